/*
 * Fills in a new key object from the values a user enters in EnterKeyDialog. The dialog runs
 * inside a UITask, and execute() hands back what runTask returned. That result is the object
 * passed in, now updated, or null when the dialog is closed without OK.
 */
package com.renritor.db.redis.config;

import com.renritor.db.redis.dialog.EnterKeyDialog;
import com.renritor.db.redis.model.RedisKeyWithValue;

import java.util.Map;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.jkiss.dbeaver.model.edit.DBECommandContext;
import org.jkiss.dbeaver.model.edit.DBEObjectConfigurator;
import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;
import org.jkiss.dbeaver.ui.UITask;
import org.jkiss.dbeaver.ui.UIUtils;

public class RedisKeyConfigurator implements DBEObjectConfigurator<RedisKeyWithValue> {

    @Override
    public RedisKeyWithValue configureObject(DBRProgressMonitor monitor,
                                             DBECommandContext commandContext,
                                             Object container,
                                             RedisKeyWithValue object,
                                             Map<String, Object> options) {
        return new UITask<RedisKeyWithValue>() {
            @Override
            protected RedisKeyWithValue runTask() {
                EnterKeyDialog dialog = new EnterKeyDialog(UIUtils.getActiveWorkbenchShell());
                if (dialog.open() != IDialogConstants.OK_ID) {
                    return null;
                }

                // The value stays null when its field was never edited, so null is stored as an
                // empty string; a TTL of -1 is the dialog's default and leaves the object's TTL
                // untouched.
                object.setName(dialog.getName());
                object.setKeyType(dialog.getType());
                object.setValue(dialog.getValue() == null ? "" : dialog.getValue());
                if (dialog.getTTL() != -1) {
                    object.setTTL(dialog.getTTL());
                }
                return object;
            }
        }.execute();


    }
}
