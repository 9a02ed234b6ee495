// Stand-in of the host tool: the user and password fields of the native auth model.
package org.jkiss.dbeaver.ui.dialogs.connection;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.jkiss.dbeaver.model.DBPDataSourceContainer;
import org.jkiss.dbeaver.model.access.DBAAuthModel;
import org.jkiss.dbeaver.model.connection.DBPConnectionConfiguration;
import org.jkiss.dbeaver.ui.UIUtils;
import org.jkiss.utils.CommonUtils;

public class DatabaseNativeAuthModelConfigurator {
    private Text usernameText;
    private Text passwordText;

    /**
     * This stub ignores the auth model and the change listener, so typing in these fields never
     * calls back to the page; the host tool's configurator reports each edit through the listener.
     */
    public void createControl(Composite authPanel, DBAAuthModel<?> object, Runnable propertyChangeListener) {
        usernameText = UIUtils.createLabelText(authPanel, "Username", "");
        passwordText = UIUtils.createLabelText(authPanel, getPasswordFieldLabel(), "", SWT.BORDER | SWT.PASSWORD);
    }

    protected String getPasswordFieldLabel() {
        return "Password";
    }

    public void loadSettings(DBPDataSourceContainer dataSource) {
        DBPConnectionConfiguration connectionInfo = dataSource.getConnectionConfiguration();
        usernameText.setText(CommonUtils.notEmpty(connectionInfo.getUserName()));
        passwordText.setText(CommonUtils.notEmpty(connectionInfo.getUserPassword()));
    }

    public void saveSettings(DBPDataSourceContainer dataSource) {
        DBPConnectionConfiguration connectionInfo = dataSource.getConnectionConfiguration();
        connectionInfo.setUserName(usernameText.getText().trim());
        connectionInfo.setUserPassword(passwordText.getText());
    }
}
