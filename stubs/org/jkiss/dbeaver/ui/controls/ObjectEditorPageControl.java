// Stand-in of the host tool: the composite that holds an object editor page.
package org.jkiss.dbeaver.ui.controls;

import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.jkiss.dbeaver.ui.editors.AbstractDatabaseObjectEditor;

public class ObjectEditorPageControl extends Composite {

    public ObjectEditorPageControl(Composite parent, int style, AbstractDatabaseObjectEditor<?> editor) {
        super(parent, style);
        setLayout(new GridLayout(1, false));
    }
}
