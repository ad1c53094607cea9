/*
 * Unchecked exception that carries a message and the set of ConsentValidationError values found,
 * so a caller can report every broken rule at once.
 */
package dk.dortaren.consentservices.common.dao.validation;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class ConsentValidationException extends RuntimeException {
    private EnumSet<ConsentValidationError> validationErrors;

    public ConsentValidationException(String message, EnumSet<ConsentValidationError> validationErrors) {
        super(message);
        this.validationErrors = validationErrors;
    }

    /**
     * Returns a read-only view of the stored set, not a copy.
     */
    public Set<ConsentValidationError> getValidationErrors() {
        return Collections.unmodifiableSet(validationErrors);
    }
}
