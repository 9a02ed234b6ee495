// Stand-in of the host tool: a part that can be refreshed.
package org.jkiss.dbeaver.ui;

public interface IRefreshablePart {

    enum RefreshResult {
        REFRESHED,
        IGNORED
    }

    RefreshResult refreshPart(Object source, boolean force);
}
