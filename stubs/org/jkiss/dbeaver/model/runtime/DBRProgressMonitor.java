// Stand-in of the host tool: the progress monitor of a task.
package org.jkiss.dbeaver.model.runtime;

public interface DBRProgressMonitor {
}
