// Stand-in of the host tool: an editor page on one database object.
package org.jkiss.dbeaver.ui.editors;

import org.eclipse.swt.widgets.Composite;
import org.jkiss.dbeaver.ui.IRefreshablePart;

public abstract class AbstractDatabaseObjectEditor<OBJECT> implements IRefreshablePart {

    private OBJECT databaseObject;

    /**
     * Called by the host before it creates the editor's controls.
     */
    public void init(OBJECT databaseObject) {
        this.databaseObject = databaseObject;
    }

    public OBJECT getDatabaseObject() {
        return databaseObject;
    }

    public abstract void createPartControl(Composite parent);

    public abstract void activatePart();

    public abstract void setFocus();
}
