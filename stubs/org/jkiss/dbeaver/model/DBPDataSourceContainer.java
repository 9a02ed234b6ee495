// Stand-in of the host tool: a connection as the host keeps it.
package org.jkiss.dbeaver.model;

import org.jkiss.dbeaver.model.connection.DBPConnectionConfiguration;

public interface DBPDataSourceContainer {

    DBPConnectionConfiguration getConnectionConfiguration();
}
