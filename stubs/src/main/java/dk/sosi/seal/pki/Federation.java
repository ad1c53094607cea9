// Stand-in for the SOSI library (seal): the federation whose certificates are trusted.
package dk.sosi.seal.pki;

import java.util.Properties;

public class Federation {

    private final Properties properties;

    public Federation(Properties properties) {
        this.properties = properties;
    }
}
