// Stand-in for the maker's client library: a client's settings, keyed by the names of RequiredClientKey.
package dk.dortaren.util;

import dk.dortaren.service.RequiredClientKey;

import java.util.Properties;

public class Config {

    private final Properties properties;

    public Config(Properties properties) {
        this.properties = properties;
    }

    public String getProperty(RequiredClientKey key) {
        return properties.getProperty(key.name());
    }
}
