/*
 * Unchecked exception that wraps the cause when a checker's service call fails.
 */
package dk.dortaren.consentservices.common.dao.validation.checkers;

public class AttributeValidationException extends RuntimeException {
    public AttributeValidationException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
