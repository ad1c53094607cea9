/*
 * Returns the same outcome for every CPR, fixed at construction, so validation can run without a
 * lookup service. The input is never inspected, even when null, and a FAILURE carries no message.
 */
package dk.dortaren.consentservices.common.dao.validation.checkers;

import static dk.dortaren.consentservices.common.dao.validation.checkers.Result.FAILURE;
import static dk.dortaren.consentservices.common.dao.validation.checkers.Result.SUCCESS;

public class ConstantHealthcareProfessionalCprChecker implements HealthcareProfessionalCprChecker {

    private boolean valid;

    public ConstantHealthcareProfessionalCprChecker(boolean valid) {
        this.valid = valid;
    }

    @Override
    public ValidationResult checkHealthcareProfessionalCpr(String cpr) throws AttributeValidationException {
        return new ValidationResult(valid ? SUCCESS : FAILURE);
    }
}
