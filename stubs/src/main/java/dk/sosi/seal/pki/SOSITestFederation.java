// Stand-in for the SOSI library (seal): the test federation.
package dk.sosi.seal.pki;

import java.util.Properties;

public class SOSITestFederation extends Federation {

    public SOSITestFederation(Properties properties) {
        super(properties);
    }
}
