/*
 * Extends the native login panel of a connection page with a second password field for the
 * sentinel master. createControl must run first, since it builds the field that loadSettings fills
 * and saveSettings reads. Both of those call their base versions before handling the extra field,
 * which is kept in the auth property redis.sentinel.master.password.
 */
package com.renritor.db.redis.configurator;

import com.renritor.db.redis.RedisMessages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.jkiss.dbeaver.model.DBPDataSourceContainer;
import org.jkiss.dbeaver.model.access.DBAAuthModel;
import org.jkiss.dbeaver.ui.UIUtils;
import org.jkiss.dbeaver.ui.dialogs.connection.DatabaseNativeAuthModelConfigurator;
import org.jkiss.utils.CommonUtils;

public class RedisMultiPasswordConfigurator extends DatabaseNativeAuthModelConfigurator {
    private Text sentinelPasswordText;

    @Override
    public void createControl(Composite authPanel, DBAAuthModel<?> object, Runnable propertyChangeListener) {

        // Base controls are created first, so the sentinel label and field are added after them in
        // the same panel.
        super.createControl(authPanel, object, propertyChangeListener);

        UIUtils.createControlLabel(authPanel, RedisMessages.connection_page_auth_sentinel_password_label);
        Composite ph = UIUtils.createPlaceholder(authPanel, 1);
        ph.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL));
        sentinelPasswordText = new Text(ph, SWT.BORDER | SWT.PASSWORD);
        sentinelPasswordText.setToolTipText(RedisMessages.connection_page_auth_sentinel_password_tip);
        int fontHeight = UIUtils.getFontHeight(authPanel);
        GridData gd = new GridData(GridData.GRAB_HORIZONTAL);
        // The width is twenty font heights, for example 300 pixels with a 15-pixel font.
        gd.widthHint = fontHeight * 20;
        sentinelPasswordText.setLayoutData(gd);
    }

    @Override
    public void loadSettings(DBPDataSourceContainer dataSource) {
        super.loadSettings(dataSource);

        String sentinelPassword = dataSource.getConnectionConfiguration().getAuthProperty("redis.sentinel.master.password");
        // A missing property leaves the field as it is.
        if (sentinelPassword != null) {
            sentinelPasswordText.setText(sentinelPassword);
        }
    }

    protected String getPasswordFieldLabel() {
        return RedisMessages.connection_page_auth_node_password;
    }

    @Override
    public void saveSettings(DBPDataSourceContainer dataSource) {
        super.saveSettings(dataSource);

        // An empty field is saved as null rather than an empty string, so clearing the text clears
        // the stored value.
        if (!CommonUtils.isEmpty(sentinelPasswordText.getText())) {
            dataSource.getConnectionConfiguration().setAuthProperty("redis.sentinel.master.password", sentinelPasswordText.getText());
        } else {
            dataSource.getConnectionConfiguration().setAuthProperty("redis.sentinel.master.password", null);
        }
    }
}
