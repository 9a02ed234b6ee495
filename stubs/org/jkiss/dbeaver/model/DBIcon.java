// Stand-in of the host tool's icons.
package org.jkiss.dbeaver.model;

public enum DBIcon {
    SMALL_ERROR,
    SMALL_INFO
}
