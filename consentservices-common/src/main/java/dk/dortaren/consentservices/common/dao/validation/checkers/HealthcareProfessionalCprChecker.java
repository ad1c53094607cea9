/*
 * Contract for checking a healthcare professional CPR and returning a ValidationResult.
 */
package dk.dortaren.consentservices.common.dao.validation.checkers;

public interface HealthcareProfessionalCprChecker {

    ValidationResult checkHealthcareProfessionalCpr(String cpr) throws AttributeValidationException;
}
