// Stand-in of the host tool: why a connection is being edited.
package org.jkiss.dbeaver.registry.configurator;

public enum DBPConnectionEditIntention {
    DEFAULT,
    CREDENTIALS_ONLY
}
