// Stand-in of the host tool: the properties of a network handler such as SSL.
package org.jkiss.dbeaver.model.net;

import java.util.HashMap;
import java.util.Map;

import org.jkiss.utils.CommonUtils;

/**
 * Only a property map here; the host's class also keeps an enabled flag and saved credentials.
 */
public class DBWHandlerConfiguration {
    private final Map<String, Object> properties = new HashMap<>();

    public Map<String, Object> getProperties() {
        return properties;
    }

    public String getStringProperty(String name) {
        Object value = properties.get(name);
        return value == null ? null : value.toString();
    }

    public boolean getBooleanProperty(String name) {
        return CommonUtils.toBoolean(getStringProperty(name));
    }

    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }
}
