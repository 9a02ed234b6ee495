// Stand-in of the host tool: the settings of one connection.
package org.jkiss.dbeaver.model.connection;

import java.util.HashMap;
import java.util.Map;

/**
 * Carries only the settings this plug-in reads; the host's class also keeps driver properties,
 * network handler settings and bootstrap options.
 */
public class DBPConnectionConfiguration {
    private String url;
    private String hostName;
    private String hostPort;
    private String databaseName;
    private String userName;
    private String userPassword;
    private DBPDriverConfigurationType configurationType = DBPDriverConfigurationType.MANUAL;
    private final Map<String, String> providerProperties = new HashMap<>();
    private final Map<String, String> authProperties = new HashMap<>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHostPort() {
        return hostPort;
    }

    public void setHostPort(String hostPort) {
        this.hostPort = hostPort;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public DBPDriverConfigurationType getConfigurationType() {
        return configurationType;
    }

    public void setConfigurationType(DBPDriverConfigurationType configurationType) {
        this.configurationType = configurationType;
    }

    public Map<String, String> getProviderProperties() {
        return providerProperties;
    }

    public String getProviderProperty(String name) {
        return providerProperties.get(name);
    }

    public void setProviderProperty(String name, String value) {
        providerProperties.put(name, value);
    }

    public void removeProviderProperty(String name) {
        providerProperties.remove(name);
    }

    public Map<String, String> getAuthProperties() {
        return authProperties;
    }

    public String getAuthProperty(String name) {
        return authProperties.get(name);
    }

    /**
     * A null value removes the property.
     */
    public void setAuthProperty(String name, String value) {
        if (value == null) {
            authProperties.remove(name);
        } else {
            authProperties.put(name, value);
        }
    }
}
