/*
 * Extends the trust-store SSL settings UI with a checkbox for skipping host-name validation. The
 * checkbox value is kept as a boolean handler property. createControl builds the trust-store
 * group, the SSL hint and the checkbox. loadSettings and saveSettings first call the superclass
 * and then read or write the checkbox, so createControl must run before either of them.
 */
package com.renritor.db.redis.views;

import com.renritor.db.redis.RedisMessages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.jkiss.dbeaver.model.net.DBWHandlerConfiguration;
import org.jkiss.dbeaver.registry.configurator.DBPConnectionEditIntention;
import org.jkiss.dbeaver.ui.UIUtils;
import org.jkiss.dbeaver.ui.dialogs.net.SSLConfiguratorTrustStoreUI;

public class RedisSSLConfigurator extends SSLConfiguratorTrustStoreUI {
    private Button skipHostNameValidation;

    @Override
    public void createControl(Composite parent, Object object, Runnable propertyChangeListener) {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout(1, false));
        GridData gd = new GridData(GridData.FILL_BOTH);
        // A minimum height of 200 keeps the trust-store fields from collapsing.
        gd.minimumHeight = 200;
        composite.setLayoutData(gd);

        Composite sslParameters = createTrustStoreConfigGroup(composite);

        createSSLConfigHint(sslParameters, true, 1);
        Composite settingsGroup = UIUtils.createTitledComposite(composite,
            RedisMessages.connection_page_ssl_legend_settings, 1, GridData.FILL_HORIZONTAL);
        skipHostNameValidation = UIUtils.createCheckbox(
            settingsGroup,
            RedisMessages.connection_page_ssl_settings_checkbox_skip_hostname_validation,
            false
        );
        // When only credentials are being edited, the checkbox shows the stored value but cannot
        // be changed.
        if (getEditIntention() == DBPConnectionEditIntention.CREDENTIALS_ONLY) {
            skipHostNameValidation.setEnabled(false);
        }
    }

    @Override
    protected boolean useCACertificate() {
        return true;
    }

    @Override
    protected boolean isKeystoreSupported() {
        return true;
    }

    @Override
    public void loadSettings(DBWHandlerConfiguration configuration) {
        super.loadSettings(configuration);
        // The saved flag is read back as a boolean under the same key that saveSettings writes.
        skipHostNameValidation.setSelection(configuration.getBooleanProperty("@dbeaver-redis.ssl.skipHostValidation"));
    }

    @Override
    public void saveSettings(DBWHandlerConfiguration configuration) {
        super.saveSettings(configuration);
        configuration.setProperty("@dbeaver-redis.ssl.skipHostValidation", skipHostNameValidation.getSelection());
    }
}
