// Stand-in of the host tool: an authentication model.
package org.jkiss.dbeaver.model.access;

public interface DBAAuthModel<CREDENTIALS> {
}
