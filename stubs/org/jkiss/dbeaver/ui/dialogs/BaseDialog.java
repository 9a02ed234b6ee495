// Stand-in of the host tool: a dialog with a title and OK/Cancel buttons.
package org.jkiss.dbeaver.ui.dialogs;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class BaseDialog extends Dialog {
    private final String title;

    /**
     * The icon argument is ignored in this stub, while the host tool's dialog shows it as the
     * shell's image.
     */
    public BaseDialog(Shell parentShell, String title, Image icon) {
        super(parentShell);
        this.title = title;
    }

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText(title);
    }

    @Override
    protected Composite createDialogArea(Composite parent) {
        return (Composite) super.createDialogArea(parent);
    }
}
