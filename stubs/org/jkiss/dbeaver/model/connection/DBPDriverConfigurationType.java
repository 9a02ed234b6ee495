// Stand-in of the host tool: whether a connection is given by its parts or by a URL.
package org.jkiss.dbeaver.model.connection;

public enum DBPDriverConfigurationType {
    MANUAL,
    URL
}
