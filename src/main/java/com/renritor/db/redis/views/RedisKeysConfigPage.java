/*
 * Builds a connection-settings page that controls how Redis keys are read. It offers a key-group
 * divider combo, two read-count spinners and an editable table of key filters, each backed by a
 * provider property of the connection configuration. createControl builds the widgets and then
 * calls loadSettings, which fills them from the active data source and only afterwards sets the
 * activated flag. Widget changes made while loading therefore do not trigger button updates.
 * saveSettings writes each widget value back as a string, joining the filters with a separator,
 * before handing off to the superclass.
 */
package com.renritor.db.redis.views;

import com.renritor.db.redis.RedisMessages;
import com.renritor.db.redis.RedisUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.jkiss.dbeaver.model.DBPDataSourceContainer;
import org.jkiss.dbeaver.model.connection.DBPConnectionConfiguration;
import org.jkiss.dbeaver.ui.DBeaverIcons;
import org.jkiss.dbeaver.ui.UIIcon;
import org.jkiss.dbeaver.ui.UIUtils;
import org.jkiss.dbeaver.ui.controls.CustomTableEditor;
import org.jkiss.dbeaver.ui.dialogs.connection.ConnectionPageAbstract;
import org.jkiss.dbeaver.ui.internal.UINavigatorMessages;
import org.jkiss.utils.CommonUtils;

public class RedisKeysConfigPage extends ConnectionPageAbstract {

    /**
     * Root composite of the page; createGeneralTab creates it and returns it, and it becomes the
     * page control.
     */
    private Composite settingsGroup;

    /**
     * Stays false until loadSettings finishes; the shared modify listener checks it so the setText
     * and setSelection calls made during loading do not call site.updateButtons.
     */
    private boolean activated;

    public RedisKeysConfigPage() {
        super();
        setTitle(RedisMessages.config_page_title_keys_settings);
        setDescription(RedisMessages.config_page_description_redis_keys_reading_settings);
    }

    @Override
    public void createControl(Composite composite) {
        // The widgets must exist before loadSettings runs, since loadSettings fills them only when
        // keyDivider is non-null.
        setControl(createGeneralTab(composite));

        // Load values from new connection info
        loadSettings();
    }

    private Combo keyDivider;
    private Spinner keyCountSpinner;
    private Spinner patternCountSpinner;
    private Table keyFilterTable;
    private Button addFilterButton;
    private Button removeFilterButton;

    private Composite createGeneralTab(final Composite parent) {

        // One listener shared by the divider combo and both spinners; it only refreshes the page
        // buttons and does not store any values.
        final ModifyListener textListener = e -> {
            if (activated) {
                saveAndUpdate();
            }
        };

        this.settingsGroup = new Composite(parent, SWT.NONE);
        GridLayout gl = new GridLayout(1, false);
        gl.marginHeight = 10;
        gl.marginWidth = 10;
        settingsGroup.setLayout(gl);
        GridData gd = new GridData(GridData.FILL_BOTH);
        settingsGroup.setLayoutData(gd);

        Composite keysGroup = UIUtils.createTitledComposite(settingsGroup, RedisMessages.config_page_group_keys, 2, GridData.FILL_HORIZONTAL);

        keyDivider = UIUtils.createLabelCombo(keysGroup, RedisMessages.config_page_label_combo_key_group_divider, SWT.BORDER | SWT.DROP_DOWN);
        // Preset divider choices; the combo uses DROP_DOWN rather than READ_ONLY, so the user can
        // also type a divider that is not listed.
        keyDivider.add(":");
        keyDivider.add(".");
        keyDivider.add("/");
        keyDivider.add("\\");
        keyDivider.add("|");
        keyDivider.add("^");
        keyDivider.add("$");
        gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.widthHint = 30;
        keyDivider.setLayoutData(gd);
        keyDivider.addModifyListener(textListener);

        // The 10000 passed here matches the default that loadSettings uses when the key-count
        // property is missing.
        keyCountSpinner = UIUtils.createLabelSpinner(keysGroup, RedisMessages.config_page_label_spinner_max_keys_read,
            RedisMessages.config_page_label_spinner_tip_maximum_number, 10000, 0, Integer.MAX_VALUE);
        keyCountSpinner.setIncrement(1000);
        gd = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
        gd.widthHint = 60;
        keyCountSpinner.setLayoutData(gd);
        keyCountSpinner.addModifyListener(textListener);

        // Likewise, 100000 matches the default that loadSettings uses for the pattern read count.
        patternCountSpinner = UIUtils.createLabelSpinner(keysGroup, RedisMessages.config_page_label_spinner_max_cache_read,
            RedisMessages.config_page_label_spinner_tip_number_of_keys, 100000, 0, Integer.MAX_VALUE);
        patternCountSpinner.setIncrement(1000);
        gd = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
        gd.widthHint = 60;
        patternCountSpinner.setLayoutData(gd);
        patternCountSpinner.addModifyListener(textListener);

        Composite filterGroup = UIUtils.createPlaceholder(keysGroup, 2, 5);
        gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalSpan = 2;
        filterGroup.setLayoutData(gd);

        Label filterLabel = UIUtils.createControlLabel(filterGroup, RedisMessages.config_page_label_key_filters);
        gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalSpan = 2;
        filterLabel.setLayoutData(gd);

        keyFilterTable = new Table(filterGroup, SWT.BORDER | SWT.FULL_SELECTION | SWT.SINGLE);
        UIUtils.createTableColumn(keyFilterTable, SWT.LEFT, RedisMessages.config_page_table_column_filter);
        gd = new GridData(GridData.FILL_HORIZONTAL);
        // Sizes the table to show about four rows.
        gd.heightHint = keyFilterTable.getItemHeight() * 4;
        keyFilterTable.setLayoutData(gd);
        // Turns the remove button off when a selection event leaves no row selected.
        keyFilterTable.addSelectionListener(SelectionListener.widgetSelectedAdapter(event -> {
            if (keyFilterTable.getSelectionIndex() < 0) {
                removeFilterButton.setEnabled(false);
            }
        }));
        // Pack columns on first resize
        keyFilterTable.addListener(SWT.Resize, new Listener() {
            @Override
            public void handleEvent(Event event) {
                // The listener removes itself so columns are packed only once, on the first
                // resize, when the table has a real width.
                keyFilterTable.removeListener(SWT.Resize, this);
                UIUtils.packColumns(keyFilterTable, true);
            }
        });
        // In-place cell editor: a Text control is seeded with the cell text and fully selected, so
        // typing replaces it; saveEditorValue copies the typed text back into the row.
        CustomTableEditor tableEditor = new CustomTableEditor(keyFilterTable) {
            @Override
            protected Control createEditor(Table table, int index, TableItem item) {
                Text editor = new Text(table, SWT.BORDER);
                editor.setText(item.getText(index));
                editor.selectAll();
                return editor;
            }

            @Override
            protected void saveEditorValue(Control control, int index, TableItem item) {
                Text text = (Text) control;
                item.setText(index, text.getText());
            }
        };

        Composite keysCtrl = UIUtils.createPlaceholder(filterGroup, 1);
        gd = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
        keysCtrl.setLayoutData(gd);
        addFilterButton = UIUtils.createPushButton(keysCtrl, null, DBeaverIcons.getImage(UIIcon.ROW_ADD),
            SelectionListener.widgetSelectedAdapter(event -> {
                // A new filter row starts as "*", is selected, and opens straight into the editor.
                TableItem item = new TableItem(keyFilterTable, SWT.NONE);
                item.setText("*");
                keyFilterTable.setSelection(item);
                tableEditor.showEditor(item);
            })

        );
        removeFilterButton = UIUtils.createPushButton(keysCtrl, null, DBeaverIcons.getImage(UIIcon.ROW_DELETE),
            SelectionListener.widgetSelectedAdapter(event -> {
                // The table is SINGLE-select, so this disposes at most one row; saveSettings reads
                // getItems, so disposed rows are not saved.
                for (TableItem item : keyFilterTable.getSelection()) {
                    item.dispose();
                }
            })
        );

        UIUtils.createInfoLabel(keysGroup, UINavigatorMessages.dialog_filter_hint_text);

        return this.settingsGroup;
    }

    @Override
    public boolean isComplete() {
        // The page sets no required fields, so it always reports itself complete.
        return true;
    }

    @Override
    public void loadSettings() {
        // Values come from the site's active data source, not from the container that saveSettings
        // later receives.
        DBPConnectionConfiguration connectionInfo = site.getActiveDataSource().getConnectionConfiguration();
        if (keyDivider != null) {
            String keyDivString = connectionInfo.getProviderProperty("@dbeaver-redis.key.divider");
            // A missing divider property falls back to ":".
            if (keyDivString == null) {
                keyDivString = ":";
            }
      		keyDivider.setText(keyDivString);
            // Stored counts are strings; CommonUtils.toInt turns them into ints, with 10000 here
            // and 100000 below as the defaults.
            keyCountSpinner.setSelection(CommonUtils.toInt(
                connectionInfo.getProviderProperty("@dbeaver-redis.key.read.count"), 10000
            ));
            patternCountSpinner.setSelection(CommonUtils.toInt(
                connectionInfo.getProviderProperty("@dbeaver-redis.pattern.read.count"), 100000
            ));
            String keyFilters = connectionInfo.getProviderProperty("@dbeaver-redis.key.filters");
            if (keyFilters == null) {
                keyFilters = "";
            }
            // Empty entries are skipped, so a blank stored string adds no rows.
            for (String filter : RedisUtils.parseKeyFilterString(keyFilters)) {
                if (filter.isEmpty()) {
                    continue;
                }
                final TableItem item = new TableItem(keyFilterTable, SWT.NONE);
                item.setText(filter);
            }
        }
        activated = true;
    }

    @Override
    public void saveSettings(DBPDataSourceContainer dataSource) {
        DBPConnectionConfiguration connectionInfo = dataSource.getConnectionConfiguration();
        connectionInfo.setProviderProperty("@dbeaver-redis.key.divider", keyDivider.getText());
        // Spinner values are stored as decimal strings, for example 10000 becomes "10000".
        connectionInfo.setProviderProperty("@dbeaver-redis.key.read.count", String.valueOf(keyCountSpinner.getSelection()));
        connectionInfo.setProviderProperty("@dbeaver-redis.pattern.read.count", String.valueOf(patternCountSpinner.getSelection()));
        // Filters are joined with "@@filter@@", so rows "user:*" and "cache:*" give
        // "user:*@@filter@@cache:*". An empty table gives "", which loadSettings later passes to
        // RedisUtils.parseKeyFilterString.
        StringBuilder filters = new StringBuilder();
        for (TableItem item : keyFilterTable.getItems()) {
            if (filters.length() > 0) {
                filters.append("@@filter@@");
            }
            filters.append(item.getText());
        }
        connectionInfo.setProviderProperty("@dbeaver-redis.key.filters", filters.toString());
        // Save properties
        super.saveSettings(dataSource);
    }

    /**
     * Only refreshes the wizard buttons; settings are not written until saveSettings runs.
     */
    private void saveAndUpdate() {
        site.updateButtons();
    }

}
