/*
 * Builds the Redis connection form: radio buttons switch the server section between a URL field
 * and host, port and database fields, a deployment selector shows a master-group field only for
 * Sentinel, and below sit the inherited auth panel, a collapsible section with timeouts and a
 * set-client checkbox, and the inherited driver panel. loadSettings copies the active data
 * source's configuration into the widgets and only afterwards sets activated, so the shared modify
 * listener ignores those programmatic edits and only later user edits refresh the dialog buttons.
 * saveSettings writes the widgets back as host fields and provider properties, and
 * saveConnectionURL keeps the URL only in URL mode. The page also offers a keys configuration page
 * as an extra dialog page.
 */
package com.renritor.db.redis.views;

import com.renritor.db.redis.RedisMessages;
import com.renritor.db.redis.model.RedisDeploymentType;

import org.eclipse.jface.dialogs.IDialogPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.events.ExpansionAdapter;
import org.eclipse.ui.forms.events.ExpansionEvent;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.jkiss.dbeaver.Log;
import org.jkiss.dbeaver.model.DBPDataSourceContainer;
import org.jkiss.dbeaver.model.connection.DBPConnectionConfiguration;
import org.jkiss.dbeaver.model.connection.DBPDriverConfigurationType;
import org.jkiss.dbeaver.ui.IDialogPageProvider;
import org.jkiss.dbeaver.ui.UIUtils;
import org.jkiss.dbeaver.ui.dialogs.connection.ConnectionPageWithAuth;
import org.jkiss.utils.CommonUtils;

public class RedisConnectionPage extends ConnectionPageWithAuth implements IDialogPageProvider
{
    private static final Log log = Log.getLog(RedisConnectionPage.class);

    private Composite settingsGroup;

    private Button typeManualRadio;
    private Button typeURLRadio;
    private Composite urlGroup;
    private Composite addrGroup;

    private Text urlText;
    private Text hostText;
    private Text portText;
    private Combo databaseCombo;
    private Text connectTimeout;
    private Text socketTimeout;
    /**
     * Stays false until loadSettings has filled every widget; while false, the shared text
     * listener does nothing.
     */
    private boolean activated;
    private Button setClientCheck;
    private Combo deploymentCombo;
    private Composite masterCredsGroup;
    private Composite deploymentGroup;
    private Text masterNameText;

    /**
     * All widgets are built first, then settingsGroup, the top composite, is handed to the dialog
     * as this page's control.
     */
    public void createControl(Composite composite)
    {
        createGeneralTab(composite);

        setControl(settingsGroup);
    }

    private Composite createGeneralTab(Composite parent)
    {
        // One listener shared by the URL, host, port, database, deployment, master name and
        // timeout widgets; it refreshes dialog buttons only once the page is activated.
        ModifyListener textListener = e -> {
            if (activated) {
                saveAndUpdate();
            }
        };

        settingsGroup = new Composite(parent, SWT.NONE);
        GridLayout gl = new GridLayout(1, false);
        settingsGroup.setLayout(gl);
        GridData gd = new GridData(GridData.FILL_BOTH);
        settingsGroup.setLayoutData(gd);


        Composite serverGroup = UIUtils.createTitledComposite(settingsGroup, RedisMessages.connection_page_group_server, 1, GridData.FILL_HORIZONTAL);

        Composite typeComposite = UIUtils.createComposite(serverGroup, 3);
        UIUtils.createControlLabel(typeComposite, "Type");

        // The handler reads the clicked radio's widget data as a Boolean and passes it as showURL
        // to toggle the URL and address groups.
        SelectionListener typeSwitcher = SelectionListener.widgetSelectedAdapter(e -> showTypeControls((Boolean) e.widget.getData()) );

        typeManualRadio = UIUtils.createRadioButton(typeComposite, "Manual", false, typeSwitcher);
        // The URL radio starts selected, but loadSettings later sets both radios from the stored
        // configuration type.
        typeURLRadio = UIUtils.createRadioButton(typeComposite, "URL", true, typeSwitcher);

        urlGroup = UIUtils.createComposite(serverGroup, 2);
        urlGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        urlText = UIUtils.createLabelText(urlGroup, "URL", "");
        urlText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        urlText.addModifyListener(textListener);
        UIUtils.createEmptyLabel(urlGroup, 1, 1);
        UIUtils.createLabel(urlGroup, "Redis service URI, starts with redis: or rediss:. May contain user name and password");

        addrGroup = UIUtils.createComposite(serverGroup, 4);
        addrGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        hostText = UIUtils.createLabelText(addrGroup, RedisMessages.connection_page_group_host, "");
        gd = new GridData(GridData.FILL_HORIZONTAL);
        hostText.setLayoutData(gd);
        UIUtils.setDefaultTextControlWidthHint(hostText);
        hostText.addModifyListener(textListener);


        portText = UIUtils.createLabelText(addrGroup, RedisMessages.connection_page_label_text_port, "");
        gd = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
        gd.widthHint = 60;
        portText.setLayoutData(gd);
        portText.addModifyListener(textListener);

        databaseCombo = UIUtils.createLabelCombo(addrGroup, RedisMessages.connection_page_label_text_database, RedisMessages.connection_page_label_text_database_tip, SWT.BORDER | SWT.READ_ONLY | SWT.DROP_DOWN);
        gd = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
        databaseCombo.setLayoutData(gd);
        databaseCombo.addModifyListener(textListener);
        // Adds the sixteen entries "0" to "15" as selectable database indexes.
        for (int i = 0; i < 16; i++) {
            databaseCombo.add(String.valueOf(i));
        }

        deploymentGroup = UIUtils.createComposite(serverGroup, 2);
        deploymentGroup.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
        deploymentCombo = UIUtils.createLabelCombo(deploymentGroup, "Deployment", "Use multi-node cluster or Sentinel connection.\nSome Redis features may not work in this mode", SWT.READ_ONLY);
        // Each description is inserted at its enum ordinal, and since values() is walked in order
        // each insert lands at the end; this keeps combo index equal to ordinal, which
        // updateMasterNameVisibility, isComplete, loadSettings and saveSettings all depend on.
        for (RedisDeploymentType value : RedisDeploymentType.values()) {
            deploymentCombo.add(value.getDescription(), value.ordinal());
        }
        deploymentCombo.addModifyListener(textListener);

        // Holds the Sentinel master group name; updateMasterNameVisibility shows it only while
        // SENTINEL is selected.
        masterCredsGroup = UIUtils.createPlaceholder(serverGroup, 2);
        masterCredsGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        masterNameText = UIUtils.createLabelText(masterCredsGroup, "Master Group", "");
        gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.widthHint = 32;
        masterNameText.setLayoutData(gd);
        masterNameText.addModifyListener(textListener);


        // This selection listener only toggles the master group field; the modify listener added
        // above separately refreshes the buttons.
        deploymentCombo.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> updateMasterNameVisibility()));

        createAuthPanel(settingsGroup, 3);

        ExpandableComposite extSettingsGroup = new ExpandableComposite(settingsGroup, SWT.NONE);
        // Resizes the shell on expand or collapse so the dialog grows or shrinks to fit the
        // connection settings section.
        extSettingsGroup.addExpansionListener(new ExpansionAdapter() {
            @Override
            public void expansionStateChanged(ExpansionEvent e)
            {
                UIUtils.resizeShell(parent.getShell());
            }
        });
        extSettingsGroup.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
        extSettingsGroup.setText(RedisMessages.connection_page_group_connection_settings);

        Composite serverSettings = UIUtils.createTitledComposite(extSettingsGroup, RedisMessages.connection_page_group_connection_settings, 4, GridData.FILL_BOTH);
        // The parent of the returned titled composite becomes the expandable client, so the titled
        // frame and its fields collapse together.
        extSettingsGroup.setClient(serverSettings.getParent());

        // Starts at 10000, the same value loadSettings falls back to when no connect timeout
        // property is stored.
        connectTimeout = UIUtils.createLabelText(serverSettings, RedisMessages.connection_page_label_spinner_connect_timeout, String.valueOf(10000));
        connectTimeout.setToolTipText(RedisMessages.connection_page_label_spinner_tip_connect_timeout);
        gd = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
        gd.widthHint = UIUtils.getFontHeight(connectTimeout) * 10;
        connectTimeout.setLayoutData(gd);
        connectTimeout.addModifyListener(textListener);

        socketTimeout = UIUtils.createLabelText(serverSettings, RedisMessages.connection_page_label_spinner_socket_timeout, String.valueOf(100000));
        socketTimeout.setToolTipText(RedisMessages.connection_page_label_spinner_tip_socket_timeout);
        gd = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
        gd.widthHint = UIUtils.getFontHeight(socketTimeout) * 10;
        socketTimeout.setLayoutData(gd);
        socketTimeout.addModifyListener(textListener);

        // Checked by default and spanning all four columns of the settings grid.
        setClientCheck = UIUtils.createCheckbox(serverSettings, RedisMessages.connection_page_label_set_client, RedisMessages.connection_page_label_set_client_tip, true, 4);

        createDriverPanel(settingsGroup);

        return settingsGroup;
    }

    private void updateMasterNameVisibility()
    {
        // Visible only when the selected index equals the SENTINEL ordinal; the whole page is then
        // laid out again so the change shows.
        UIUtils.setControlVisible(masterCredsGroup, deploymentCombo.getSelectionIndex() == RedisDeploymentType.SENTINEL.ordinal());
        settingsGroup.layout(true, true);
    }

    private void showTypeControls(boolean showURL)
    {
        // Exactly one of the URL and address groups is visible at a time; the buttons are
        // refreshed after the relayout so completeness reflects the new mode.
        UIUtils.setControlVisible(urlGroup, showURL);
        UIUtils.setControlVisible(addrGroup, !showURL);
        settingsGroup.layout(true, true);
        site.updateButtons();
    }

    /**
     * Complete when host and port text are non-empty and, for Sentinel, a master group name is
     * given; for example Sentinel with host "localhost", port "6379" and an empty master name
     * returns false.
     */
    public boolean isComplete()
    {
        boolean isValidDeployment = deploymentCombo.getSelectionIndex() != RedisDeploymentType.SENTINEL.ordinal() || !masterNameText.getText().isEmpty();
        return !hostText.getText().isEmpty() && !portText.getText().isEmpty() && isValidDeployment;
    }

    @Override
    public void loadSettings()
    {
        // Load values from new connection info

        DBPConnectionConfiguration connectionInfo = site.getActiveDataSource().getConnectionConfiguration();

        if (urlText != null) {
            urlText.setText(CommonUtils.notEmpty(connectionInfo.getUrl()));
        }
        // An empty stored host becomes "localhost"; an empty port takes the driver's default port,
        // or an empty string when the driver has none.
        if (hostText != null) {
            if (!CommonUtils.isEmpty(connectionInfo.getHostName())) {
                hostText.setText(CommonUtils.notEmpty(connectionInfo.getHostName()));
            } else {
                hostText.setText("localhost");
            }
            if (!CommonUtils.isEmpty(connectionInfo.getHostPort())) {
                portText.setText(connectionInfo.getHostPort());
            } else {
                if (site.getDriver().getDefaultPort() != null) {
                    portText.setText(site.getDriver().getDefaultPort());
                } else {
                    portText.setText("");
                }
            }
            // An empty database name maps to "0", the first combo entry.
            String dbName = connectionInfo.getDatabaseName();
            if (CommonUtils.isEmpty(dbName)) {
                dbName = String.valueOf(0);
            }
            databaseCombo.setText(dbName);
            // A stored type name is resolved with valueOf, which throws for a name not in the
            // enum; with no stored type, a true "redis.use.cluster" value selects CLUSTER and
            // anything else STANDALONE.
            String type = connectionInfo.getProviderProperty("redis.deployment.type");
            if (CommonUtils.isEmpty(type)) {
                if (CommonUtils.toBoolean(connectionInfo.getProviderProperty("redis.use.cluster"))) {
                    deploymentCombo.select(RedisDeploymentType.CLUSTER.ordinal());
                } else {
                    deploymentCombo.select(RedisDeploymentType.STANDALONE.ordinal());
                }
            } else {
                deploymentCombo.select(RedisDeploymentType.valueOf(type).ordinal());
            }
            // Visibility is updated from the selection just made, and the master name is read only
            // when Sentinel is selected.
            updateMasterNameVisibility();
            if (deploymentCombo.getSelectionIndex() == RedisDeploymentType.SENTINEL.ordinal()) {
                masterNameText.setText(CommonUtils.notEmpty(connectionInfo.getProviderProperty("redis.sentinel.master")));
            }

            // Only a null property falls back to the default, so a stored empty string is shown as
            // empty.
            String timeout = connectionInfo.getProviderProperty("@dbeaver-redis.timeout.connect");
            if (timeout == null) {
                timeout = String.valueOf(10000);
            }
            connectTimeout.setText(timeout);
            timeout = connectionInfo.getProviderProperty("@dbeaver-redis.timeout.socket");
            if (timeout == null) {
                timeout = String.valueOf(100000);
            }
            socketTimeout.setText(timeout);
            // A missing "redis.set.client" property leaves the checkbox checked.
            setClientCheck.setSelection(CommonUtils.getBoolean(connectionInfo.getProviderProperty("redis.set.client"), true));
        }

        // The parent loads its own panels before activated becomes true, so nothing loaded so far
        // triggers the button refresh in the text listener.
        super.loadSettings();

        // Activate
        activated = true;

        // Only the URL configuration type shows URL mode; any other type selects manual.
        boolean showURL = connectionInfo.getConfigurationType() == DBPDriverConfigurationType.URL;
        typeURLRadio.setSelection(showURL);
        typeManualRadio.setSelection(!showURL);
        showTypeControls(showURL);
    }

    @Override
    public void saveSettings(DBPDataSourceContainer dataSource)
    {
        DBPConnectionConfiguration connectionInfo = dataSource.getConnectionConfiguration();
        // The master name is written whenever the field exists, even when the deployment is not
        // Sentinel.
        if (masterNameText != null) {
            connectionInfo.setProviderProperty("redis.sentinel.master", masterNameText.getText());
        }
        if (hostText != null) {
            connectionInfo.setHostName(hostText.getText().trim());
            connectionInfo.setHostPort(portText.getText().trim());
            connectionInfo.setDatabaseName(databaseCombo.getText().trim());

            // The boolean cluster flag is removed so only the deployment type name remains; the
            // lookup needs a selected item, which loadSettings always sets, since an index of -1
            // would be out of range.
            connectionInfo.removeProviderProperty("redis.use.cluster");
            connectionInfo.setProviderProperty("redis.deployment.type", RedisDeploymentType.values()[deploymentCombo.getSelectionIndex()].name());
        }
        // Timeout text is stored exactly as typed, without trimming or number checks.
        connectionInfo.setProviderProperty("@dbeaver-redis.timeout.connect", connectTimeout.getText());
        connectionInfo.setProviderProperty("@dbeaver-redis.timeout.socket", socketTimeout.getText());
        connectionInfo.setProviderProperty("redis.set.client", String.valueOf(setClientCheck.getSelection()));
        // The configuration type follows the URL radio: selected gives URL, otherwise MANUAL.
        connectionInfo.setConfigurationType(typeURLRadio.getSelection() ? DBPDriverConfigurationType.URL : DBPDriverConfigurationType.MANUAL);

        super.saveSettings(dataSource);
    }

    @Override
    protected void saveConnectionURL(DBPConnectionConfiguration connectionInfo)
    {
        // In URL mode the trimmed URL text is stored; in manual mode the URL is cleared to an
        // empty string.
        if (typeURLRadio.getSelection()) {
            connectionInfo.setUrl(urlText.getText().trim());
        } else {
            connectionInfo.setUrl("");
        }
    }

    /**
     * No values are written here; it only asks the dialog site to refresh its buttons, and saving
     * happens in saveSettings.
     */
    private void saveAndUpdate()
    {
        site.updateButtons();
    }

    @Override
    public IDialogPage[] getDialogPages(boolean extrasOnly, boolean forceCreate) {
        return new IDialogPage[] {
            new RedisKeysConfigPage()
        };
    }
}
