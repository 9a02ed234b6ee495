// Stand-in of the host tool's UI icons.
package org.jkiss.dbeaver.ui;

public enum UIIcon {
    ROW_ADD,
    ROW_DELETE
}
