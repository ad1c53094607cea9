/*
 * Tests how MinSpaerringContext builds the acting user, invoker, audience and message details from
 * the SecurityContext set through TestSecurity, and for non-IDWS calls from an HSUID header. Each
 * test sets the security context before constructing the object, and the @After method clears it
 * so nothing leaks between tests. The idws flag selects the source: false reads the user type and
 * acting CPR from the header, true reads the users and audience from the ticket.
 */
package dk.dortaren.consentservices.minspaerringcontext;

import dk.dortaren.hsuid.Attribute;
import dk.dortaren.hsuid._2016._08.hsuid_1_1.HsuidHeader;
import dk.dortaren.hsuid.hsuidattributes.ValidatedHsuidAttributes;
import dk.sds.nsp.security.SecurityContext;
import dk.sds.nsp.security.SecurityContext.User;
import dk.sds.nsp.security.TestSecurity;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class MinSpaerringContextTest {

    /**
     * A valid ticket with no audience.
     */
    private static final SecurityContext.Ticket VALID = new SecurityContext.Ticket(true, null);

    /**
     * Builds a header holding the user type and, when the CPR is non-null, the acting user's CPR.
     */
    private static HsuidHeader hsuid(String userType, String actingCpr) {
        HsuidHeader header = new HsuidHeader();
        header.getAttributes().add(new Attribute(ValidatedHsuidAttributes.USER_TYPE, userType));
        if (actingCpr != null) {
            header.getAttributes().add(new Attribute(ValidatedHsuidAttributes.ACTING_USER_CPR, actingCpr));
        }
        return header;
    }

    private static MinSpaerringContext context(SecurityContext securityContext, HsuidHeader header, boolean idws) throws MinSpaerringContextException {
        // The constructor reads the security context, so it must be set before construction.
        TestSecurity.set(securityContext);
        return new MinSpaerringContext(header, idws);
    }

    private static SecurityContext system() {
        // Arguments in order: ticket, acting user, principal user, organisation, message.
        // Organisation "12345678" becomes the invoker id, and Message("m1", "f1") supplies the
        // message id and flow id.
        return new SecurityContext(VALID, null, null, new SecurityContext.Organisation("12345678"), new SecurityContext.Message("m1", "f1"));
    }

    @After
    public void clear() {
        TestSecurity.set(null);
    }

    @Test
    public void refusesMissingOrInvalidTicket() {
        // A missing context, a context without a ticket and an invalid ticket are all refused with
        // the same message.
        for (SecurityContext refused : new SecurityContext[] {null, new SecurityContext(null, null, null, null, null),
                new SecurityContext(new SecurityContext.Ticket(false, null), null, null, null, null)}) {
            try {
                context(refused, null, false);
                fail("refused: " + refused);
            } catch (MinSpaerringContextException e) {
                assertEquals("Sikkerhedsbilletten var ikke valid", e.getMessage());
            }
        }
    }

    @Test
    public void systemCallTakesUserFromHsuidHeader() throws Exception {
        MinSpaerringContext citizen = context(system(), hsuid(ValidatedHsuidAttributes.CITIZEN, "0101011234"), false);
        assertTrue(citizen.isCitizen());
        assertEquals("0101011234", citizen.getActingUser());
        assertEquals("0101011234", citizen.getActingUserCivilRegistrationNumber());
        assertEquals("12345678", citizen.getInvokerId());
        assertEquals("m1", citizen.getMessageId());
        assertEquals("f1", citizen.getFlowId());
        // A non-IDWS call gets this fixed audience regardless of the ticket.
        assertEquals("https://audience.nspop.dk/minspaerring", citizen.getAudience());
        assertFalse(citizen.isUserActingOnBehalfOfAnother());

        MinSpaerringContext professional = context(system(), hsuid(ValidatedHsuidAttributes.HEALTHCARE_PROFESSIONAL, "0101701234"), false);
        assertFalse(professional.isCitizen());
        // Only citizens get an acting user, even though a professional's CPR is still available.
        assertNull(professional.getActingUser());
        assertEquals("0101701234", professional.getActingUserCivilRegistrationNumber());

        MinSpaerringContext unauthorized = context(system(), hsuid(ValidatedHsuidAttributes.UNAUTHORIZED_PROFESSIONAL, null), false);
        // An unauthorized professional without a CPR reports USPECIFICERET both as acting user and
        // as CPR.
        assertEquals("USPECIFICERET", unauthorized.getActingUser());
        assertEquals("USPECIFICERET", unauthorized.getActingUserCivilRegistrationNumber());

        try {
            // A citizen header without an acting CPR fails at construction with
            // IllegalArgumentException.
            context(system(), hsuid(ValidatedHsuidAttributes.CITIZEN, null), false);
            fail("a citizen header needs the acting user's CPR");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void idwsCallTakesUserFromTicket() throws Exception {
        SecurityContext onBehalf = new SecurityContext(new SecurityContext.Ticket(true, "https://audience"), new User("0202022345", User.UserType.Citizen),
                new User("0101011234", User.UserType.Citizen), null, new SecurityContext.Message("m2", null));
        MinSpaerringContext context = context(onBehalf, null, true);
        assertTrue(context.isCitizen());
        assertEquals("0202022345", context.getActingUser());
        // The acting user differs from the principal, so the user is acting on behalf of another.
        assertTrue(context.isUserActingOnBehalfOfAnother());
        assertEquals("0101011234", context.getPrincipalUser());
        assertEquals("https://audience", context.getAudience());
        // No organisation and no flow id in the context give null for both.
        assertNull(context.getInvokerId());
        assertNull(context.getFlowId());

        MinSpaerringContext noUser = context(new SecurityContext(VALID, null, null, null, null), hsuid(ValidatedHsuidAttributes.CITIZEN, "0101011234"), true);
        // In IDWS mode a ticket without an audience gives an empty audience, not the fixed one
        // used for non-IDWS calls.
        assertEquals("", noUser.getAudience());
        // Even in IDWS mode the CPR falls back to the HSUID header when the ticket names no user.
        assertEquals("0101011234", noUser.getActingUserCivilRegistrationNumber());
        try {
            // With no acting user in the ticket, both the user-type query and the acting-user
            // query throw.
            noUser.isCitizen();
            fail("IDWS without an acting user has no user type");
        } catch (RuntimeException expected) {
        }
        try {
            noUser.getActingUser();
            fail("IDWS without an acting user has no acting user");
        } catch (RuntimeException expected) {
        }
    }
}
