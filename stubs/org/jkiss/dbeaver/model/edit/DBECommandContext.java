// Stand-in of the host tool: the context of an object edit.
package org.jkiss.dbeaver.model.edit;

public interface DBECommandContext {
}
