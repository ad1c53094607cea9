/*
 * Contract for checking an organization identifier; implementations may throw
 * AttributeValidationException.
 */
package dk.dortaren.consentservices.common.dao.validation.checkers;

public interface OrganizationIdentifierChecker {

    ValidationResult checkOrganizationIdentifier(String organizationIdentifier)
            throws AttributeValidationException;
}
