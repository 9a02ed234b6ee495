// Stand-in of the host tool: a page of the connection dialog.
package org.jkiss.dbeaver.ui.dialogs.connection;

import org.eclipse.jface.dialogs.DialogPage;
import org.jkiss.dbeaver.model.DBPDataSourceContainer;

public abstract class ConnectionPageAbstract extends DialogPage {

    /**
     * The connection dialog as its pages see it.
     */
    public interface Site {
        DBPDataSourceContainer getActiveDataSource();

        Driver getDriver();

        /**
         * The configurator of the driver's auth model.
         */
        DatabaseNativeAuthModelConfigurator getAuthModelConfigurator();

        void updateButtons();
    }

    public interface Driver {
        String getDefaultPort();
    }

    protected Site site;

    /**
     * Called by the host before it creates the page's control.
     */
    public void setSite(Site site) {
        this.site = site;
    }

    public abstract boolean isComplete();

    public abstract void loadSettings();

    public void saveSettings(DBPDataSourceContainer dataSource) {
    }
}
