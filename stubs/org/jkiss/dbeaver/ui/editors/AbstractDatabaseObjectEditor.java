// Stand-in of the host tool: an editor page on one database object.
package org.jkiss.dbeaver.ui.editors;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.jkiss.dbeaver.ui.IRefreshablePart;

public abstract class AbstractDatabaseObjectEditor<OBJECT> implements IRefreshablePart {

    /**
     * Where the editor is shown.
     */
    public interface Site {
        Shell getShell();
    }

    private Site site;
    private OBJECT databaseObject;

    /**
     * Called by the host before it creates the editor's controls.
     */
    public void init(Site site, OBJECT databaseObject) {
        this.site = site;
        this.databaseObject = databaseObject;
    }

    public Site getSite() {
        return site;
    }

    public OBJECT getDatabaseObject() {
        return databaseObject;
    }

    public abstract void createPartControl(Composite parent);

    public abstract void activatePart();

    public abstract void setFocus();
}
