/*
 * Exposes localized UI texts for the connection page, the key configuration page and the
 * create-key dialog as public static fields. When the class is first loaded, its static
 * initializer has Eclipse NLS fill each field from the resource bundle named by BUNDLE_NAME,
 * matching field names to property keys, so each field needs a property key with exactly its name.
 */
package com.renritor.db.redis;

import org.eclipse.osgi.util.NLS;

public class RedisMessages extends NLS {
    /**
     * Bundle base name, resolved like a class name, so the texts live in RedisResources.properties
     * in this package, with any locale variants beside it.
     */
    private static final String BUNDLE_NAME = "com.renritor.db.redis.RedisResources"; //$NON-NLS-1$

    /**
     * Connection page texts; fields ending in tip hold tooltip text rather than labels.
     */
    public static String connection_page_label_spinner_socket_timeout;

    public static String connection_page_label_spinner_connect_timeout;

    public static String connection_page_group_server;

    public static String connection_page_group_host;

    public static String connection_page_group_connection_settings;

    public static String connection_page_label_text_port;

    public static String connection_page_label_text_database;

    public static String connection_page_label_text_database_tip;

    public static String connection_page_ssl_legend_settings;

    public static String connection_page_ssl_settings_checkbox_skip_hostname_validation;

    public static String connection_page_auth_sentinel_password_label;

    public static String connection_page_auth_sentinel_password_tip;

    public static String connection_page_auth_node_password;

    /**
     * Texts for the key settings on the configuration page.
     */
    public static String config_page_group_keys;

    public static String connection_page_label_set_client;

    public static String connection_page_label_set_client_tip;

    public static String connection_page_label_spinner_tip_socket_timeout;

    public static String connection_page_label_spinner_tip_connect_timeout;

    public static String config_page_description_redis_keys_reading_settings;

    public static String config_page_title_keys_settings;

    public static String config_page_label_key_filters;

    public static String config_page_table_column_filter;

    public static String config_page_label_combo_key_group_divider;

    public static String config_page_label_spinner_max_keys_read;

    public static String config_page_label_spinner_max_cache_read;

    public static String config_page_label_spinner_tip_maximum_number;

    public static String config_page_label_spinner_tip_number_of_keys;


    /**
     * Texts for the create-key dialog, read by EnterKeyDialog.
     */
    public static String dialog_create_key_group_general;

    public static String dialog_create_key_label_key_name;

    public static String dialog_create_key_label_key_type;

    public static String dialog_create_key_label_key_value;

    public static String dialog_create_key_ttl_label;

    public static String dialog_create_key_ttl_tooltip;

    public static String dialog_create_key_title;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, RedisMessages.class);
    }

    /**
     * Private so the class is used only through its static fields.
     */
    private RedisMessages() {
    }
}
