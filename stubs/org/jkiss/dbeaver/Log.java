// Stand-in of the host tool's logger: nothing is logged.
package org.jkiss.dbeaver;

public class Log {

    public static Log getLog(Class<?> type) {
        return new Log();
    }
}
