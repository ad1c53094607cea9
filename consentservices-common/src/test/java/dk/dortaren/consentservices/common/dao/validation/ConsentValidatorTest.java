/*
 * Tests ConsentValidator.validateConsent. Small factories build each Consent, which is wrapped in
 * a ConsentItem, and the returned EnumSet of ConsentValidationError must equal the expected set
 * exactly. The default validator uses constant checkers that accept every CPR and organization
 * identifier, so only rule errors can appear. The checker test swaps in refusing checkers. All
 * dates are relative to when the class loads.
 */
package dk.dortaren.consentservices.common.dao.validation;

import dk.dortaren.common.util.DateUtil;
import dk.dortaren.consentservices.common.dao.entities.ConsentItem;
import dk.dortaren.consentservices.common.dao.validation.checkers.ConstantHealthcareProfessionalCprChecker;
import dk.dortaren.consentservices.common.dao.validation.checkers.ConstantOrganizationIdentifierChecker;
import dk.dortaren.consentservices.common.ws.elements.Consent;
import dk.dortaren.consentservices.common.ws.elements.What;
import dk.dortaren.consentservices.common.ws.elements.Who;

import java.util.Date;
import java.util.EnumSet;

import org.junit.Test;

import static dk.dortaren.consentservices.common.dao.validation.ConsentValidationError.*;
import static org.junit.Assert.assertEquals;

public class ConsentValidatorTest {

    /**
     * Taken once at class load and used as the valid-from date of every consent built here.
     */
    private static final Date NOW = new Date();
    private static final Date NEXT_MONTH = DateUtil.daysFromTodayAligned(30);
    private static final Date YESTERDAY = DateUtil.daysFromTodayAligned(-1);

    private final ConsentValidator validator = new ConsentValidator(new ConstantHealthcareProfessionalCprChecker(true),
            new ConstantOrganizationIdentifierChecker(true));

    private static Consent positive(Who who, Date validTo) {
        // Arguments in order: citizen CPR, positive flag, who, what, valid-from, valid-to;
        // everything else is null.
        return new Consent("0101011234", true, who, null, NOW, validTo, null, null, null, null, null, null);
    }

    private static Consent negative(Who who, What what, Date validTo) {
        return new Consent("0101011234", false, who, what, NOW, validTo, null, null, null, null, null, null);
    }

    private static Who person() {
        // A Who with only a health professional CPR. Organisation is null, and both flags are
        // false.
        return new Who("0101701234", null, false, false);
    }

    private static What what(Date start, Date end) {
        return new What("1301", false, start, end);
    }

    private EnumSet<ConsentValidationError> errors(ConsentValidator consentValidator, Consent consent) {
        return consentValidator.validateConsent(new ConsentItem(consent));
    }

    private EnumSet<ConsentValidationError> errors(Consent consent) {
        return errors(validator, consent);
    }

    @Test
    public void validConsentsPass() {
        assertEquals(EnumSet.noneOf(ConsentValidationError.class), errors(positive(person(), NEXT_MONTH)));
        // A negative consent with no who, no what and no valid-to date is valid.
        assertEquals(EnumSet.noneOf(ConsentValidationError.class), errors(negative(null, null, null)));
        assertEquals(EnumSet.noneOf(ConsentValidationError.class), errors(negative(null, what(YESTERDAY, NEXT_MONTH), null)));
        // A Who with no CPR and no organisation but the last flag set passes as a positive
        // consent. With the flag unset, the same empty Who gives the "neither" error tested below.
        assertEquals(EnumSet.noneOf(ConsentValidationError.class), errors(positive(new Who(null, null, false, true), NEXT_MONTH)));
    }

    @Test
    public void commonRules() {
        // setCitizenCPR returns the consent, which allows chaining. An empty CPR counts as not
        // set.
        assertEquals(EnumSet.of(CITIZEN_CPR_NOT_SET), errors(positive(person(), NEXT_MONTH).setCitizenCPR("")));
        assertEquals(EnumSet.of(VALID_FROM_DATE_NOT_SET), errors(positive(person(), NEXT_MONTH).setValidFromDate(null)));
        // A valid-to date equal to valid-from fails, so valid-to must be strictly later.
        assertEquals(EnumSet.of(VALID_TO_DATE_NOT_AFTER_VALID_FROM_DATE), errors(positive(person(), NOW)));
    }

    @Test
    public void positiveRules() {
        assertEquals(EnumSet.of(VALID_TO_DATE_NOT_SET_FOR_POSITIVE_CONSENT), errors(positive(person(), null)));
        // 400 days is over the one-year limit, while the 30 days used elsewhere passes.
        assertEquals(EnumSet.of(POSITIVE_CONSENT_VALID_FOR_MORE_THAN_A_YEAR), errors(positive(person(), DateUtil.daysFromTodayAligned(400))));
        assertEquals(EnumSet.of(WHO_ITEM_NOT_SET_FOR_POSITIVE_CONSENT), errors(positive(null, NEXT_MONTH)));
    }

    @Test
    public void negativeRules() {
        // A negative consent may not have a valid-to date in the future.
        assertEquals(EnumSet.of(VALID_TO_DATE_IS_SET_IN_THE_FUTURE_FOR_NEGATIVE_CONSENT), errors(negative(null, null, NEXT_MONTH)));
        assertEquals(EnumSet.of(BOTH_WHO_AND_WHAT_SET_FOR_NEGATIVE_CONSENT), errors(negative(person(), what(NOW, NEXT_MONTH), null)));
    }

    @Test
    public void whoAndWhatRules() {
        // A Who may name a professional or an organisation, but not both.
        assertEquals(EnumSet.of(BOTH_HEALTH_PROFESSIONAL_AND_ORGANISATION_SET_ON_WHO_ITEM), errors(negative(new Who("0101701234", "1301", false, false), null, null)));
        // An empty CPR with a null organisation counts as neither being set.
        assertEquals(EnumSet.of(NEITHER_HEALTH_PROFESSIONAL_NOR_ORGANISATION_SET_ON_WHO_ITEM), errors(negative(new Who("", null, false, false), null, null)));
        assertEquals(EnumSet.of(FOREIGN_HEALTH_PROFESSIONAL_SET_WITH_DOMESTIC_IDENTIFIERS_ON_WHO_ITEM), errors(negative(new Who(null, "1301", false, true), null, null)));
        // A What with no start and no end date yields two errors at once, so errors add up rather
        // than stopping at the first.
        assertEquals(EnumSet.of(REFERRAL_START_DATE_NOT_SET_ON_WHAT_ITEM, REFERRAL_END_DATE_NOT_SET_ON_WHAT_ITEM), errors(negative(null, what(null, null), null)));
    }

    @Test
    public void checkerFailuresAreReported() {
        ConsentValidator refusing = new ConsentValidator(new ConstantHealthcareProfessionalCprChecker(false), new ConstantOrganizationIdentifierChecker(false));
        // Only the identifier actually present is checked: a CPR-only Who gives just the CPR
        // error, and an organisation-only Who gives just the organisation error.
        assertEquals(EnumSet.of(HEALTHCARE_PROFESSIONAL_CPR_INVALID), errors(refusing, positive(person(), NEXT_MONTH)));
        assertEquals(EnumSet.of(ORGANIZATION_IDENTIFIER_INVALID), errors(refusing, positive(new Who(null, "1301", false, false), NEXT_MONTH)));
        // The origin "1301" of a What is also checked as an organization identifier.
        assertEquals(EnumSet.of(ORGANIZATION_IDENTIFIER_INVALID), errors(refusing, negative(null, what(NOW, NEXT_MONTH), null)));
    }
}
