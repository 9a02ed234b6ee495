// Stand-in of the host tool: a background job that hands its subclass a progress monitor.
package org.jkiss.dbeaver.model.runtime;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.Job;

public abstract class AbstractJob extends Job {

    protected AbstractJob(String name) {
        super(name);
    }

    @Override
    protected final IStatus run(IProgressMonitor monitor) {
        return run(new DBRProgressMonitor() {
        });
    }

    protected abstract IStatus run(DBRProgressMonitor monitor);
}
