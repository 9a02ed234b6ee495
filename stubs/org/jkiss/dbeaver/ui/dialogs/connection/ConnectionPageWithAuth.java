// Stand-in of the host tool: a connection page with the driver's authentication panel.
package org.jkiss.dbeaver.ui.dialogs.connection;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.jkiss.dbeaver.model.DBPDataSourceContainer;
import org.jkiss.dbeaver.model.connection.DBPConnectionConfiguration;
import org.jkiss.dbeaver.ui.UIUtils;

public abstract class ConnectionPageWithAuth extends ConnectionPageAbstract {
    private DatabaseNativeAuthModelConfigurator authModelConfigurator;

    protected Composite createAuthPanel(Composite parent, int horizontalSpan) {
        authModelConfigurator = site.getAuthModelConfigurator();
        Composite authPanel = UIUtils.createTitledComposite(parent, "Authentication", 2, GridData.FILL_HORIZONTAL);
        authModelConfigurator.createControl(authPanel, null, site::updateButtons);
        return authPanel;
    }

    /**
     * The host's driver panel is not part of this stand-in.
     */
    protected void createDriverPanel(Composite parent) {
    }

    /**
     * Leaves the URL as it is, whereas the host builds it here from the driver and the host fields
     * when the connection is configured manually.
     */
    protected void saveConnectionURL(DBPConnectionConfiguration connectionInfo) {
    }

    @Override
    public void loadSettings() {
        authModelConfigurator.loadSettings(site.getActiveDataSource());
    }

    @Override
    public void saveSettings(DBPDataSourceContainer dataSource) {
        saveConnectionURL(dataSource.getConnectionConfiguration());
        authModelConfigurator.saveSettings(dataSource);
        super.saveSettings(dataSource);
    }
}
