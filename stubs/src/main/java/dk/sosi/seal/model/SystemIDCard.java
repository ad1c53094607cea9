// Stand-in for the SOSI library (seal): the ID card of an IT system.
package dk.sosi.seal.model;

import org.w3c.dom.Element;

public class SystemIDCard extends IDCard {

    public static final String IT_SYSTEM_NAME = "ITSystemName";
    public static final String CARE_PROVIDER_ID = "CareProviderID";
    public static final String CARE_PROVIDER_TYPE = "CareProviderType";
    public static final String CARE_PROVIDER_NAME = "CareProviderName";
    public static final String AUTHENTICATION_LEVEL = "AuthenticationLevel";

    public SystemIDCard(Element assertion) {
        super(assertion);
    }
}
