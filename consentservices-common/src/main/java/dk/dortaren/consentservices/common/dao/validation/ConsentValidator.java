/*
 * Checks a ConsentItem against the consent rules and returns every broken rule as a set of
 * ConsentValidationError values, without stopping at the first one. validateConsent runs the
 * checks that apply to all consents, then hands off to the positive or negative branch based on
 * the consent's flag. Each branch builds its own set, which is merged into the caller's set. The
 * who and what helpers add directly to the set passed to them. Identifier checks go to the two
 * injected checkers, and only a FAILURE result turns into an error. Exceptions from the checkers
 * are not caught here and pass up to the caller.
 */
package dk.dortaren.consentservices.common.dao.validation;

import dk.dortaren.common.util.DateUtil;
import dk.dortaren.consentservices.common.dao.entities.ConsentItem;
import dk.dortaren.consentservices.common.dao.entities.WhatItem;
import dk.dortaren.consentservices.common.dao.entities.WhoItem;
import dk.dortaren.consentservices.common.dao.validation.checkers.HealthcareProfessionalCprChecker;
import dk.dortaren.consentservices.common.dao.validation.checkers.OrganizationIdentifierChecker;
import dk.dortaren.consentservices.common.dao.validation.checkers.Result;
import dk.dortaren.consentservices.common.dao.validation.checkers.ValidationResult;

import java.util.Date;
import java.util.EnumSet;

import static dk.dortaren.common.util.DateUtil.alignToDay;
import static dk.dortaren.consentservices.common.dao.validation.ConsentValidationError.*;
import static dk.dortaren.consentservices.common.dao.validation.checkers.Result.FAILURE;

public class ConsentValidator {

    private HealthcareProfessionalCprChecker healthcareProfessionalCprChecker;
    private OrganizationIdentifierChecker organizationIdentifierValidator;

    public ConsentValidator(HealthcareProfessionalCprChecker healthcareProfessionalCprChecker,
                            OrganizationIdentifierChecker organizationIdentifierValidator) {
        this.healthcareProfessionalCprChecker = healthcareProfessionalCprChecker;
        this.organizationIdentifierValidator = organizationIdentifierValidator;
    }

    /**
     * An empty result means the consent passed. Example: a positive consent with a CPR and
     * validFrom, but no validTo and no who item, yields exactly
     * VALID_TO_DATE_NOT_SET_FOR_POSITIVE_CONSENT and WHO_ITEM_NOT_SET_FOR_POSITIVE_CONSENT.
     */
    public EnumSet<ConsentValidationError> validateConsent(ConsentItem consent) {
        EnumSet<ConsentValidationError> validationErrors = EnumSet.noneOf(ConsentValidationError.class);

        if (!hasText(consent.getCitizenCPR())) {
            validationErrors.add(CITIZEN_CPR_NOT_SET);
        }

        if (!isSet(consent.getValidFrom())) {
            validationErrors.add(VALID_FROM_DATE_NOT_SET);
        }

        // This comparison runs only when both dates are present. Equal dates fail it, because
        // validTo must be strictly after validFrom.
        if (isSet(consent.getValidTo()) && isSet(consent.getValidFrom()) && !consent.getValidTo().after(consent.getValidFrom())) {
            validationErrors.add(VALID_TO_DATE_NOT_AFTER_VALID_FROM_DATE);
        }

        if (consent.isPositiveConsent()) {
            validationErrors.addAll(validatePositiveConsent(consent));
        } else {
            validationErrors.addAll(validateNegativeConsent(consent));
        }

        return validationErrors;
    }

    private EnumSet<ConsentValidationError> validatePositiveConsent(ConsentItem consent) {
        EnumSet<ConsentValidationError> validationErrors = EnumSet.noneOf(ConsentValidationError.class);

        //positive consent checks
        Date validTo = consent.getValidTo();
        // The limit is the date returned by DateUtil.yearsFromTodayAligned(1). A validTo equal to
        // it passes; only a later date is rejected.
        if (!isSet(validTo)) {
            validationErrors.add(VALID_TO_DATE_NOT_SET_FOR_POSITIVE_CONSENT);
        } else if (validTo.after(DateUtil.yearsFromTodayAligned(1))) {
            validationErrors.add(POSITIVE_CONSENT_VALID_FOR_MORE_THAN_A_YEAR);
        }

        if (consent.hasWhoItem()) {
            validateWhoItem(consent.getWhoItem(), validationErrors);
        } else {
            validationErrors.add(WHO_ITEM_NOT_SET_FOR_POSITIVE_CONSENT);
        }

        // A what item is optional for positive consents, unlike the who item, and is validated
        // only when present.
        if (consent.hasWhatItem()) {
            validateWhatItem(consent.getWhatItem(), validationErrors);
        }

        return validationErrors;
    }

    private EnumSet<ConsentValidationError> validateNegativeConsent(ConsentItem consent) {
        EnumSet<ConsentValidationError> validationErrors = EnumSet.noneOf(ConsentValidationError.class);

        // A negative consent may leave validTo unset. If set, it must not be after the current
        // date as returned by alignToDay.
        if (isSet(consent.getValidTo()) && consent.getValidTo().after(alignToDay(new Date()))) {
            validationErrors.add(VALID_TO_DATE_IS_SET_IN_THE_FUTURE_FOR_NEGATIVE_CONSENT);
        }

        // Neither item is required here. When both are present, only the combination error is
        // added and neither item is validated further.
        if (consent.hasWhoItem() || consent.hasWhatItem()) {

            if (consent.hasWhoItem() && consent.hasWhatItem()) {
                validationErrors.add(BOTH_WHO_AND_WHAT_SET_FOR_NEGATIVE_CONSENT);
            }
            else if (consent.hasWhoItem()) {
                validateWhoItem(consent.getWhoItem(), validationErrors);
            }
            else {
                validateWhatItem(consent.getWhatItem(), validationErrors);
            }
        }

        return validationErrors;
    }

    /**
     * Both referral dates are required, while the organization identifier is optional and is
     * checked only when non-null.
     */
    private void validateWhatItem(WhatItem whatItem, EnumSet<ConsentValidationError> validationErrors) {
        if (!isSet(whatItem.getReferralStart())) {
            validationErrors.add(REFERRAL_START_DATE_NOT_SET_ON_WHAT_ITEM);
        }
        if (!isSet(whatItem.getReferralEnd())) {
            validationErrors.add(REFERRAL_END_DATE_NOT_SET_ON_WHAT_ITEM);
        }
        if (isSet(whatItem.getOrganizationIdentifier())) {
            ValidationResult validationResult = organizationIdentifierValidator.checkOrganizationIdentifier(whatItem.getOrganizationIdentifier());
            if (validationResult.getResult() == FAILURE) {
                validationErrors.add(ORGANIZATION_IDENTIFIER_INVALID);
            }
        }
    }


    /**
     * Exactly one of health professional CPR and organization identifier must have text, unless
     * the foreign flag is set, in which case neither may. Example: CPR empty, identifier set and
     * foreign flag false gives no structural error and sends the identifier to
     * organizationIdentifierValidator.
     */
    private void validateWhoItem(WhoItem whoItem, EnumSet<ConsentValidationError> validationErrors) {
        boolean healthProfessionalIsSet = hasText(whoItem.getHealthProfessionalCPR());
        boolean organizationalIdentiferIsSet = hasText(whoItem.getOrganizationIdentifier());
        if (healthProfessionalIsSet && organizationalIdentiferIsSet) {
            validationErrors.add(BOTH_HEALTH_PROFESSIONAL_AND_ORGANISATION_SET_ON_WHO_ITEM);
        } else if (!healthProfessionalIsSet && !organizationalIdentiferIsSet) {
            if (!whoItem.isForeignHealthProfessionals()) {
                validationErrors.add(NEITHER_HEALTH_PROFESSIONAL_NOR_ORGANISATION_SET_ON_WHO_ITEM);
            }
        } else {
            // This error does not stop the check below, so the identifier is still sent to its
            // checker.
            if (whoItem.isForeignHealthProfessionals()) {
                validationErrors.add(FOREIGN_HEALTH_PROFESSIONAL_SET_WITH_DOMESTIC_IDENTIFIERS_ON_WHO_ITEM);
            }
            if (healthProfessionalIsSet) {
                ValidationResult validationResult = healthcareProfessionalCprChecker.checkHealthcareProfessionalCpr(whoItem.getHealthProfessionalCPR());
                if (validationResult.getResult() == FAILURE) {
                    validationErrors.add(HEALTHCARE_PROFESSIONAL_CPR_INVALID);
                }
            } else {
                ValidationResult validationResult = organizationIdentifierValidator.checkOrganizationIdentifier(whoItem.getOrganizationIdentifier());
                if (validationResult.getResult() == FAILURE) {
                    validationErrors.add(ORGANIZATION_IDENTIFIER_INVALID);
                }
            }
        }
    }

    private boolean isSet(Object object) {
        return object != null;
    }

    /**
     * Null and the empty string both count as unset; whitespace-only text counts as set.
     */
    private boolean hasText(String string) {
        return isSet(string) && !string.isEmpty();
    }
}
