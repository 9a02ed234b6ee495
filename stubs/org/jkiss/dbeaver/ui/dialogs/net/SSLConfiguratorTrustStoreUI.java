// Stand-in of the host tool: the trust-store fields of an SSL handler page.
package org.jkiss.dbeaver.ui.dialogs.net;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.jkiss.dbeaver.model.net.DBWHandlerConfiguration;
import org.jkiss.dbeaver.registry.configurator.DBPConnectionEditIntention;
import org.jkiss.dbeaver.ui.UIUtils;
import org.jkiss.utils.CommonUtils;

public abstract class SSLConfiguratorTrustStoreUI {
    /**
     * The trust-store fields by the handler property that each one holds.
     */
    private final Map<String, Text> fields = new LinkedHashMap<>();
    private DBPConnectionEditIntention editIntention = DBPConnectionEditIntention.DEFAULT;

    public abstract void createControl(Composite parent, Object object, Runnable propertyChangeListener);

    /**
     * Called by the host before it creates the page's control.
     */
    public void setEditIntention(DBPConnectionEditIntention editIntention) {
        this.editIntention = editIntention;
    }

    protected DBPConnectionEditIntention getEditIntention() {
        return editIntention;
    }

    protected boolean useCACertificate() {
        return false;
    }

    protected boolean isKeystoreSupported() {
        return false;
    }

    /**
     * Plain text fields here, while the host's group uses file choosers and also offers client
     * certificate and client key fields.
     */
    protected Composite createTrustStoreConfigGroup(Composite parent) {
        Composite group = UIUtils.createTitledComposite(parent, "Trust store", 2, GridData.FILL_HORIZONTAL);
        if (useCACertificate()) {
            fields.put("ssl.ca.cert", UIUtils.createLabelText(group, "CA certificate", ""));
        }
        if (isKeystoreSupported()) {
            fields.put("ssl.keystore", UIUtils.createLabelText(group, "Keystore", ""));
            fields.put("ssl.keystore.password", UIUtils.createLabelText(group, "Keystore password", "", SWT.BORDER | SWT.PASSWORD));
        }
        return group;
    }

    protected void createSSLConfigHint(Composite parent, boolean showHint, int horizontalSpan) {
        if (showHint) {
            UIUtils.createEmptyLabel(parent, horizontalSpan, 1);
            UIUtils.createInfoLabel(parent, "Certificate and keystore are file paths on this machine");
        }
    }

    public void loadSettings(DBWHandlerConfiguration configuration) {
        fields.forEach((name, text) -> text.setText(CommonUtils.notEmpty(configuration.getStringProperty(name))));
    }

    public void saveSettings(DBWHandlerConfiguration configuration) {
        fields.forEach((name, text) -> configuration.setProperty(name, text.getText().trim()));
    }
}
