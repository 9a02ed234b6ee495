// Stand-in of the host tool: turns an exception into a job status.
package org.jkiss.dbeaver.utils;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class GeneralUtils {

    public static IStatus makeExceptionStatus(Throwable error) {
        return new Status(IStatus.ERROR, "org.jkiss.dbeaver", error.getMessage(), error);
    }
}
