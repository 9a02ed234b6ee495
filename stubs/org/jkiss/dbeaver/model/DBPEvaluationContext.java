// Stand-in of the host tool: the context an object name is written for.
package org.jkiss.dbeaver.model;

public enum DBPEvaluationContext {
    DML
}
