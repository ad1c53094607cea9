// Stand-in for the SOSI library (seal): the stand-in signs nothing, so there is no crypto provider to set up.
package dk.sosi.seal.model;

import java.util.Properties;

public class SignatureUtil {

    public static Properties setupCryptoProviderForJVM() {
        return new Properties();
    }
}
