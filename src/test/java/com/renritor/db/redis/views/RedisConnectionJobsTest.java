/*
 * Drives the host's connection dialog without blocking. Each open() builds a fresh dialog over the
 * same connectionInfo and sslConfiguration, so a second open() in a test reloads what the first OK
 * saved. Widgets are reached through their private field names and clicked through UITestSupport.
 * Each test then checks the provider, auth or SSL properties written on OK. The cases are the
 * saved defaults, the sentinel master-group requirement, URL versus manual mode, loading a stored
 * redis.use.cluster flag, key filter editing, the SSL host-name option and the sentinel password.
 */
package com.renritor.db.redis.views;

import static com.renritor.db.redis.UITestSupport.button;
import static com.renritor.db.redis.UITestSupport.click;
import static com.renritor.db.redis.UITestSupport.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renritor.db.redis.RedisMessages;
import com.renritor.db.redis.model.RedisDeploymentType;

import example.RedisPluginHost.ConnectionDialog;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.jkiss.dbeaver.model.connection.DBPConnectionConfiguration;
import org.jkiss.dbeaver.model.connection.DBPDriverConfigurationType;
import org.jkiss.dbeaver.model.net.DBWHandlerConfiguration;
import org.jkiss.dbeaver.registry.configurator.DBPConnectionEditIntention;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The connection jobs J1-J4 in the host's connection dialog.
 */
class RedisConnectionJobsTest {
    /**
     * These stand for the stored connection and its SSL settings and outlive every dialog a test
     * opens.
     */
    private final DBPConnectionConfiguration connectionInfo = new DBPConnectionConfiguration();
    private final DBWHandlerConfiguration sslConfiguration = new DBWHandlerConfiguration();
    /**
     * The last dialog opened, closed after each test; when a test opens twice, OK has already
     * closed the first one.
     */
    private ConnectionDialog dialog;

    private ConnectionDialog open(DBPConnectionEditIntention intention) {
        dialog = new ConnectionDialog(() -> connectionInfo, sslConfiguration, intention);
        // With blocking off, open() returns at once, and the test works the widgets itself instead
        // of waiting in the dialog's loop.
        dialog.setBlockOnOpen(false);
        dialog.open();
        return dialog;
    }

    private ConnectionDialog open() {
        return open(DBPConnectionEditIntention.DEFAULT);
    }

    private Button okButton() throws Exception {
        return button(dialog, IDialogConstants.OK_ID);
    }

    /**
     * Picks the URL or the Manual radio as a user's click does.
     */
    private void chooseUrlMode(boolean url) throws Exception {
        Button urlRadio = field(dialog.mainPage, "typeURLRadio");
        Button manualRadio = field(dialog.mainPage, "typeManualRadio");
        // setSelection sends no event and does not clear the other radio, so both radios are set
        // and only the chosen one's Selection listener is fired.
        urlRadio.setSelection(url);
        manualRadio.setSelection(!url);
        click(url ? urlRadio : manualRadio);
    }

    private String property(String name) {
        return connectionInfo.getProviderProperty(name);
    }

    @AfterEach
    void close() {
        if (dialog != null) {
            dialog.close();
        }
    }

    @Test
    void newConnectionSavesItsDefaults() throws Exception {
        open();
        // The defaults alone make the main page complete.
        assertTrue(okButton().isEnabled());
        click(okButton());
        assertEquals("localhost", connectionInfo.getHostName());
        assertEquals("6379", connectionInfo.getHostPort());
        assertEquals("0", connectionInfo.getDatabaseName());
        // Manual mode stores an empty URL rather than null.
        assertEquals("", connectionInfo.getUrl());
        assertEquals(DBPDriverConfigurationType.MANUAL, connectionInfo.getConfigurationType());
        assertEquals("STANDALONE", property("redis.deployment.type"));
        assertEquals("10000", property("@dbeaver-redis.timeout.connect"));
        assertEquals("100000", property("@dbeaver-redis.timeout.socket"));
        assertEquals("true", property("redis.set.client"));
    }

    @Test
    void sentinelIsCompleteOnlyWithMasterGroup() throws Exception {
        open();
        Combo deployment = field(dialog.mainPage, "deploymentCombo");
        // Combo.select sends no event, so Selection is notified by hand to make the page react to
        // Sentinel.
        deployment.select(RedisDeploymentType.SENTINEL.ordinal());
        deployment.notifyListeners(SWT.Selection, new Event());
        assertFalse(okButton().isEnabled());
        // Here OK is expected to be enabled again after select alone, with no listener notified.
        deployment.select(RedisDeploymentType.STANDALONE.ordinal());
        assertTrue(okButton().isEnabled());
        deployment.select(RedisDeploymentType.SENTINEL.ordinal());
        Text masterName = field(dialog.mainPage, "masterNameText");
        // Text.setText fires Modify, so the page checks itself again once the master group is
        // filled in.
        masterName.setText("mymaster");
        assertTrue(okButton().isEnabled());
        click(okButton());
        assertEquals("SENTINEL", property("redis.deployment.type"));
        assertEquals("mymaster", property("redis.sentinel.master"));
    }

    @Test
    void urlModeSavesTheUrlAndManualModeClearsIt() throws Exception {
        open();
        chooseUrlMode(true);
        ((Text) field(dialog.mainPage, "urlText")).setText("redis://localhost:6380");
        click(okButton());
        // URL mode stores both the URL and the URL configuration type.
        assertEquals("redis://localhost:6380", connectionInfo.getUrl());
        assertEquals(DBPDriverConfigurationType.URL, connectionInfo.getConfigurationType());

        // Reopening over the same connectionInfo shows URL mode selected, because the dialog loads
        // the saved type.
        open();
        assertTrue(((Button) field(dialog.mainPage, "typeURLRadio")).getSelection());
        chooseUrlMode(false);
        click(okButton());
        // Switching back to manual clears the stored URL to an empty string.
        assertEquals("", connectionInfo.getUrl());
        assertEquals(DBPDriverConfigurationType.MANUAL, connectionInfo.getConfigurationType());
    }

    @Test
    void storedClusterFlagLoadsAsClusterAndIsRemovedOnSave() throws Exception {
        // A stored cluster flag without any deployment type loads as Cluster; saving writes
        // redis.deployment.type and removes the flag.
        connectionInfo.setProviderProperty("redis.use.cluster", "true");
        open();
        click(okButton());
        assertEquals("CLUSTER", property("redis.deployment.type"));
        assertNull(property("redis.use.cluster"));
    }

    @Test
    void keyFiltersAreEditedAndJoined() throws Exception {
        // Two filters joined by the same separator that RedisUtils.parseKeyFilterString splits on.
        connectionInfo.setProviderProperty("@dbeaver-redis.key.filters", "a:*@@filter@@b:*");
        open();
        // The key page is the first page that the main page brings along, so it sits at index 1,
        // after the main page.
        RedisKeysConfigPage keysPage = (RedisKeysConfigPage) dialog.pages.get(1);
        Table filters = field(keysPage, "keyFilterTable");
        assertEquals(2, filters.getItemCount());
        // Removing the selected row 0 (a:*) leaves b:* at row 0; Add then appends a row holding
        // the default pattern * at row 1.
        filters.setSelection(0);
        click(field(keysPage, "removeFilterButton"));
        click(field(keysPage, "addFilterButton"));
        assertEquals("*", filters.getItem(1).getText());
        // The table's first child is taken as the inline editor that Add opened on the new row.
        Text editor = (Text) filters.getChildren()[0];
        editor.setText("c:*");
        // A Return traverse on the editor commits its text, c:*, to the row.
        Event enter = new Event();
        enter.detail = SWT.TRAVERSE_RETURN;
        editor.notifyListeners(SWT.Traverse, enter);
        click(okButton());
        // Expected result: b:* and c:* joined by the separator, in table order.
        assertEquals("b:*@@filter@@c:*", property("@dbeaver-redis.key.filters"));
        // Key settings left untouched are still saved, with their default values.
        assertEquals(":", property("@dbeaver-redis.key.divider"));
        assertEquals("10000", property("@dbeaver-redis.key.read.count"));
        assertEquals("100000", property("@dbeaver-redis.pattern.read.count"));

        open();
        filters = field(dialog.pages.get(1), "keyFilterTable");
        // removeAll sends no event; an empty table then saves an empty string rather than leaving
        // the property out.
        filters.removeAll();
        click(okButton());
        assertEquals("", property("@dbeaver-redis.key.filters"));
    }

    @Test
    void sslSkipHostNameValidationIsSavedAndLockedForCredentialsOnly() throws Exception {
        open();
        Button skip = field(dialog.sslPage, "skipHostNameValidation");
        assertTrue(skip.isEnabled());
        skip.setSelection(true);
        click(okButton());
        // The option is stored in the SSL handler properties as a Boolean; a string "true" would
        // fail this equality.
        assertEquals(true, sslConfiguration.getProperties().get("@dbeaver-redis.ssl.skipHostValidation"));

        // With the credentials-only intention, the saved setting still loads but the checkbox
        // cannot be changed.
        open(DBPConnectionEditIntention.CREDENTIALS_ONLY);
        skip = field(dialog.sslPage, "skipHostNameValidation");
        assertTrue(skip.getSelection());
        assertFalse(skip.isEnabled());
    }

    @Test
    void sentinelPasswordIsSavedAndClearedWhenEmpty() throws Exception {
        open();
        // The label with this message text must appear somewhere in the shell; hasLabel searches
        // every nested composite.
        assertTrue(hasLabel(dialog.getShell(), RedisMessages.connection_page_auth_node_password));
        // The sentinel password field belongs to the auth model configurator held by the main
        // page, so it takes two field lookups.
        Text sentinelPassword = field(field(dialog.mainPage, "authModelConfigurator"), "sentinelPasswordText");
        sentinelPassword.setText("s3cret");
        click(okButton());
        // The password is stored as an auth property, not a provider property.
        assertEquals("s3cret", connectionInfo.getAuthProperty("redis.sentinel.master.password"));

        open();
        sentinelPassword = field(field(dialog.mainPage, "authModelConfigurator"), "sentinelPasswordText");
        assertEquals("s3cret", sentinelPassword.getText());
        // Emptying the field removes the auth property entirely instead of storing an empty
        // string.
        sentinelPassword.setText("");
        click(okButton());
        assertNull(connectionInfo.getAuthProperty("redis.sentinel.master.password"));
    }

    /**
     * Depth-first search of the control tree for a Label with exactly this text. Because && binds
     * tighter than ||, each side of the condition tests one kind of control.
     */
    private static boolean hasLabel(Composite parent, String text) {
        for (Control control : parent.getChildren()) {
            if (control instanceof Label label && text.equals(label.getText())
                || control instanceof Composite composite && hasLabel(composite, text)) {
                return true;
            }
        }
        return false;
    }
}
