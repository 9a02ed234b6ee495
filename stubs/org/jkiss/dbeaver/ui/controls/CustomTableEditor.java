// Stand-in of the host tool: an in-place editor on a table cell.
package org.jkiss.dbeaver.ui.controls;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

public abstract class CustomTableEditor {
    private final Table table;
    private final TableEditor tableEditor;

    public CustomTableEditor(Table table) {
        this.table = table;
        tableEditor = new TableEditor(table);
        tableEditor.grabHorizontal = true;
        tableEditor.grabVertical = true;
    }

    protected abstract Control createEditor(Table table, int index, TableItem item);

    protected abstract void saveEditorValue(Control control, int index, TableItem item);

    /**
     * Opens the editor on the item's first cell; its value is saved when it loses focus or Enter
     * is pressed.
     */
    public void showEditor(TableItem item) {
        // Only column 0 is edited here, while the host's editor takes a column index and also
        // opens on a mouse click in any cell.
        Control editor = createEditor(table, 0, item);
        Listener closer = new Listener() {
            @Override
            public void handleEvent(Event event) {
                if (event.type == SWT.Traverse) {
                    if (event.detail != SWT.TRAVERSE_RETURN) {
                        return;
                    }
                    event.doit = false;
                }
                editor.removeListener(SWT.FocusOut, this);
                editor.removeListener(SWT.Traverse, this);
                saveEditorValue(editor, 0, item);
                editor.dispose();
            }
        };
        editor.addListener(SWT.FocusOut, closer);
        editor.addListener(SWT.Traverse, closer);
        tableEditor.setEditor(editor, item, 0);
        editor.setFocus();
    }
}
