/*
 * Tests the allow-all flags of Who, the any-origin flag of What, and the referral-period overlap
 * check.
 */
package dk.dortaren.consentservices.common.ws.elements;

import java.util.Date;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WhoWhatTest {

    @Test
    public void allowAllRules() {
        // A null CPR and an empty organisation both count as unset, so this Who allows everyone.
        assertTrue(new Who(null, "", false, false).isAllowEveryone());
        Who person = new Who("0101701234", null, false, false);
        assertFalse(person.isAllowAllPersons());
        // With only a CPR set, the Who allows every organisation but not every person.
        assertTrue(person.isAllowAllOrganizations());
        assertFalse(person.isAllowEveryone());
        assertFalse(new Who("", "1301", false, false).isAllowAllOrganizations());

        assertTrue(new What("", false, null, null).isConsentForAnyOrigin());
        assertFalse(new What("1301", false, null, null).isConsentForAnyOrigin());
    }

    @Test
    public void referralPeriodBoundsAreInclusiveAndOpenWhenNull() {
        Date start = new Date(1000);
        Date end = new Date(2000);
        What closed = new What(null, false, start, end);
        // Both bounds are inclusive: 1000 and 2000 overlap, while 999 and 2001 do not.
        assertTrue(closed.isOverlappingWithReferralPeriod(start));
        assertTrue(closed.isOverlappingWithReferralPeriod(end));
        assertFalse(closed.isOverlappingWithReferralPeriod(new Date(999)));
        assertFalse(closed.isOverlappingWithReferralPeriod(new Date(2001)));

        // A null start removes the lower bound, so 0 overlaps when only the end is set. With start
        // 1000 and no end, 0 is below the start. With both bounds null, even a null date overlaps.
        assertTrue(new What(null, false, null, end).isOverlappingWithReferralPeriod(new Date(0)));
        assertFalse(new What(null, false, start, null).isOverlappingWithReferralPeriod(new Date(0)));
        assertTrue(new What(null, false, null, null).isOverlappingWithReferralPeriod(null));
    }
}
