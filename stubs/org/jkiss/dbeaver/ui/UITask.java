// Stand-in of the host tool: runs a task on the UI thread and hands back its value.
package org.jkiss.dbeaver.ui;

public abstract class UITask<RESULT> {
    private RESULT result;

    protected abstract RESULT runTask();

    public RESULT execute() {
        UIUtils.syncExec(() -> result = runTask());
        return result;
    }
}
