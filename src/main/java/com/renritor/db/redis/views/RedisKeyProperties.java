/*
 * Read-only editor page that shows a Redis key's name, type and TTL. createPartControl builds
 * three read-only text fields, and activatePart fills the name at once, then schedules a
 * background job that reads the type and TTL through a progress monitor and pushes them into the
 * fields on the UI thread. Refresh requests are ignored, so the values change only when the part
 * is activated again.
 */
package com.renritor.db.redis.views;

import com.renritor.db.redis.model.RedisKey;
import com.renritor.db.redis.model.RedisKeyType;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.jkiss.dbeaver.model.DBPEvaluationContext;
import org.jkiss.dbeaver.model.runtime.AbstractJob;
import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;
import org.jkiss.dbeaver.ui.IRefreshablePart;
import org.jkiss.dbeaver.ui.UIUtils;
import org.jkiss.dbeaver.ui.controls.ObjectEditorPageControl;
import org.jkiss.dbeaver.ui.editors.AbstractDatabaseObjectEditor;
import org.jkiss.dbeaver.utils.GeneralUtils;

public class RedisKeyProperties extends AbstractDatabaseObjectEditor<RedisKey>
{
    private Text keyNameText;
    Text keyTypeText;
    Text keyTtlText;

    @Override
    public void createPartControl(Composite parent) {
        ObjectEditorPageControl editorControl = new ObjectEditorPageControl(parent, SWT.NONE, this);
        Composite container = UIUtils.createTitledComposite(editorControl, "Key properties", 2, GridData.HORIZONTAL_ALIGN_BEGINNING);

        keyNameText = UIUtils.createLabelText(container, "Key Name", "", SWT.BORDER | SWT.READ_ONLY);
        keyTypeText = UIUtils.createLabelText(container, "Key Type", "", SWT.BORDER | SWT.READ_ONLY);
        keyTtlText = UIUtils.createLabelText(container, "Key TTL", "", SWT.BORDER | SWT.READ_ONLY);
    }

    @Override
    public void setFocus() {
    }

    @Override
    public void activatePart() {
        // The name is set at once on the calling thread because it needs no monitor, unlike type
        // and TTL.
        keyNameText.setText(getDatabaseObject().getFullyQualifiedName(DBPEvaluationContext.DML));
        // Type and TTL reads take a progress monitor, so they run in a scheduled job rather than
        // inside activatePart.
        new AbstractJob("Read key properties") {

            @Override
            protected IStatus run(DBRProgressMonitor monitor) {
                try {
                    final RedisKeyType keyType = getDatabaseObject().getKeyType(monitor);
                    final long ttl = getDatabaseObject().getTTL(monitor);
                    // Widgets are updated only through syncExec, which runs the update on the UI
                    // thread while the job waits for it.
                    UIUtils.syncExec(new Runnable() {
                        @Override
                        public void run() {
                            keyTypeText.setText(keyType.name());
                            keyTtlText.setText(String.valueOf(ttl));
                        }
                    });
                } catch (Exception e) {
                    // A failure in either read ends the job with an error status, and both fields
                    // keep their previous text.
                    return GeneralUtils.makeExceptionStatus(e);
                }
                return Status.OK_STATUS;
            }
        }.schedule();
    }

    @Override
    public IRefreshablePart.RefreshResult refreshPart(Object source, boolean force)
    {
        // Refresh requests are ignored; activatePart is the only place that reloads the values.
        return IRefreshablePart.RefreshResult.IGNORED;
    }
}
