// Stand-in data of the registries SAES, SYES and SOR: the lines of stub-registries.properties on the classpath.
package dk.nsp.msbutil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class RegistryData {

    public static final String RESOURCE = "/stub-registries.properties";

    public static Properties load() throws IOException {
        try (InputStream in = RegistryData.class.getResourceAsStream(RESOURCE)) {
            if (in == null) {
                throw new IOException("Registry data " + RESOURCE + " not found");
            }
            Properties properties = new Properties();
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            return properties;
        }
    }
}
