// Stand-in of the host tool: a page that brings more dialog pages.
package org.jkiss.dbeaver.ui;

import org.eclipse.jface.dialogs.IDialogPage;

public interface IDialogPageProvider {

    IDialogPage[] getDialogPages(boolean extrasOnly, boolean forceCreate);
}
