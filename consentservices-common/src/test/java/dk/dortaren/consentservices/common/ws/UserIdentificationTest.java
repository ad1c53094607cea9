/*
 * Tests UserIdentification: an on-behalf-of value of "uspecificeret" counts both as on-behalf-of
 * and as unspecified, a null organisation means there is no organisation, and createUspecificeret
 * leaves both user and on-behalf-of null.
 */
package dk.dortaren.consentservices.common.ws;

import dk.dortaren.common.OrganisationIdentifier;
import dk.dortaren.common.ws.Organization;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UserIdentificationTest {

    @Test
    public void onBehalfOfAndUnspecified() {
        UserIdentification unspecified = new UserIdentification("0101701234", "uspecificeret", new Organization("1301", "shak"));
        assertTrue(unspecified.isOnbehalfOf());
        assertTrue(unspecified.isUnspecifiedOnBehalfOf());
        // The Organization passed in must come back equal to an OrganisationIdentifier with the
        // same id and type.
        assertEquals(new OrganisationIdentifier("1301", "shak"), unspecified.getOrganisation());

        // The cast picks the constructor overload that takes an OrganisationIdentifier, since a
        // bare null would fit more than one.
        UserIdentification alone = new UserIdentification("0101701234", (OrganisationIdentifier) null);
        assertFalse(alone.isOnbehalfOf());
        assertFalse(alone.isUnspecifiedOnBehalfOf());
        assertFalse(alone.hasOrganisation());

        UserIdentification nobody = UserIdentification.createUspecificeret();
        assertEquals("UserIdentification [user=null, onBehalfOf=null]", nobody.toString());
        assertFalse(nobody.hasOrganisation());
    }
}
