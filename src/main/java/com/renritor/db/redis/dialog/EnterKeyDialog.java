/*
 * Collects a new key's name, type, value and time to live, and enables OK only when the entry is
 * complete and valid. Each field's modify listener copies its text into a plain field. Except for
 * the TTL, each listener then re-runs updateDialogCompletion, which asks checkValueValidity to
 * parse the value for the chosen type and report problems through setStatus. Callers read the
 * results through the getters after open() returns.
 */
package com.renritor.db.redis.dialog;

import com.renritor.db.redis.RedisMessages;
import com.renritor.db.redis.model.RedisKeyType;

import java.util.Arrays;
import java.util.Locale;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.jkiss.dbeaver.model.DBIcon;
import org.jkiss.dbeaver.ui.DBeaverIcons;
import org.jkiss.dbeaver.ui.UIUtils;
import org.jkiss.dbeaver.ui.dialogs.BaseDialog;
import org.jkiss.dbeaver.utils.RuntimeUtils;
import org.jkiss.utils.CommonUtils;

public class EnterKeyDialog extends BaseDialog {
    private String name;
    private RedisKeyType type;
    private String value;

    private Text nameText;
    private Combo typeCombo;
    private Text valueText;
    private Text timeToLiveText;
    private CLabel errorLabel;
    /**
     * -1 means no TTL was given; it matches the field's initial text and is the fallback when the
     * text does not convert to an int.
     */
    private int ttl = -1;

    public EnterKeyDialog(Shell activeWorkbenchShell) {
        super(activeWorkbenchShell, RedisMessages.dialog_create_key_title, null);
    }

    @Override
    protected Composite createDialogArea(Composite parent) {
        Composite composite = super.createDialogArea(parent);

        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.widthHint = UIUtils.getFontHeight(composite.getFont()) * 40;
        Composite groupCentral = UIUtils.createTitledComposite(composite,
                RedisMessages.dialog_create_key_group_general,
                2,
                GridData.FILL_HORIZONTAL);
        groupCentral.setLayoutData(gridData);

        nameText = UIUtils.createLabelText(groupCentral, RedisMessages.dialog_create_key_label_key_name, "");
        nameText.addModifyListener(e -> {
            // Trimmed, so a name of only spaces counts as empty and keeps OK disabled.
            name = nameText.getText().trim();
            updateDialogCompletion();
        });

        typeCombo = UIUtils.createLabelCombo(groupCentral, RedisMessages.dialog_create_key_label_key_type, SWT.READ_ONLY);
        typeCombo.addModifyListener(e -> {
            // Maps the displayed text back to an enum constant, so each entry added below needs a
            // toString equal to its constant name.
            type = RedisKeyType.valueOf(typeCombo.getText());
            updateDialogCompletion();
        });
        for (RedisKeyType value : RedisKeyType.values()) {
            if (value.isValid()) {
                typeCombo.add(value.toString());
            }

        }

        Composite groupBottom = UIUtils.createTitledComposite(composite,
                RedisMessages.dialog_create_key_label_key_value,
                1,
                GridData.FILL_HORIZONTAL);
        Composite container = new Composite(groupBottom, SWT.NONE);
        container.setLayout(new GridLayout(1, true));
        container.setLayoutData(new GridData(GridData.FILL_BOTH));


        GridData gd = new GridData(GridData.FILL_BOTH);
        gd.heightHint = UIUtils.getFontHeight(container.getFont()) * 12;
        valueText = new Text(container, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL);
        valueText.setLayoutData(gd);

        valueText.addModifyListener(e -> {
            value = valueText.getText();
            updateDialogCompletion();
        });

        timeToLiveText = UIUtils.createLabelText(groupCentral, RedisMessages.dialog_create_key_ttl_label, "-1");
        timeToLiveText.setToolTipText(RedisMessages.dialog_create_key_ttl_tooltip);
        // The TTL listener does not re-check OK, since the TTL has no part in validity.
        timeToLiveText.addVerifyListener(UIUtils.getNumberVerifyListener(Locale.getDefault()));
        timeToLiveText.addModifyListener(e -> ttl = CommonUtils.toInt(timeToLiveText.getText(), -1));

        errorLabel = new CLabel(container, SWT.NONE);
        errorLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        errorLabel.setVisible(false);

        // Deferred because the OK button is created after the dialog area, so calling this now
        // would find no button.
        UIUtils.asyncExec(this::updateDialogCompletion);

        return composite;
    }

    private void updateDialogCompletion() {
        Button okButton = getButton(IDialogConstants.OK_ID);
        // This runs after checkValueValidity has set the button, so this result decides the final
        // state.
        okButton.setEnabled(type != null && checkValueValidity() && !CommonUtils.isEmpty(name));
    }

    private boolean checkValueValidity() {
        if (CommonUtils.isEmpty(value)) {
            // An empty value is accepted only for the string type; the empty message hides the
            // error label.
            boolean isString = type == RedisKeyType.string;
            setStatus(!isString, isString ? "" : "This type does not support empty values");
            return isString;
        }
        // Splits the value into tokens the way a command line is split.
        String[] strings = RuntimeUtils.splitCommandLine(value, false)
                .stream().toArray(String[]::new);
        // Hash and zset values are read as pairs, so they need an even number of non-empty tokens;
        // for example, 'a 1 b 2' gives four.
        if (type == RedisKeyType.hash || type == RedisKeyType.zset) {
            if (Arrays.stream(strings).anyMatch(CommonUtils::isEmpty)) {
                setStatus(true, "This type does not support empty values");
                return false;
            }
            if (strings.length % 2 != 0) {
                setStatus(true, "Count of parameters is not even");
                return false;
            }
            if(type == RedisKeyType.zset){
                // Checks tokens 1, 3, 5 and so on as numbers; for 'a 1 b x', token 3 fails and the
                // message reads 'Wrong value format 3'.
                for (int n = 1; n < strings.length; n+=2){
                    if(Double.isNaN(CommonUtils.toDouble(strings[n]))){
                        setStatus(true, "Wrong value format " + n);
                        return false;
                    }
                }
            }
        }

        setStatus(false, "");
        return true;
    }

    private void setStatus(boolean error, String message) {
        // An error disables OK; the label appears only for a non-empty message, with an error or
        // info icon.
        getButton(IDialogConstants.OK_ID).setEnabled(!error);
        errorLabel.setVisible(!message.isEmpty());
        if (!message.isEmpty()) {
            errorLabel.setImage(DBeaverIcons.getImage(error ? DBIcon.SMALL_ERROR : DBIcon.SMALL_INFO));
            errorLabel.setText(message);
        }
    }

    public RedisKeyType getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public int getTTL() {
        return ttl;
    }
}
