/*
 * Checks a healthcare professional CPR by calling the SaesFacade authorization lookup. The CPR is
 * valid only when the response holds at least one authorization; a null response, null list or
 * empty list gives FAILURE with a message. A ValidationException from the facade also gives
 * FAILURE, while a DGWSFault is wrapped in AttributeValidationException and thrown.
 */
package dk.dortaren.consentservices.common.dao.validation.checkers;

import dk.medcom.dgws._2006._04.dgws_1_0.DGWSFault;
import dk.nsp.msbutil.SlaLogInput;
import dk.nsp.msbutil.exception.ValidationException;
import dk.nsp.msbutil.saes.SaesFacade;
import dk.nsp.msbutil.saes.dto.AuthorizationInput;
import dk.nsp.msbutil.saes.dto.AuthorizationOutput;

import org.apache.log4j.Logger;

import static dk.dortaren.consentservices.common.dao.validation.checkers.Result.FAILURE;
import static dk.dortaren.consentservices.common.dao.validation.checkers.Result.SUCCESS;
import static java.lang.String.format;

public class SaesHealthcareProfessionalCprChecker implements HealthcareProfessionalCprChecker {
    private static final Logger logger = Logger.getLogger(SaesHealthcareProfessionalCprChecker.class);


    private SaesFacade saesFacade;

    public SaesHealthcareProfessionalCprChecker(SaesFacade saesFacade) {
        this.saesFacade = saesFacade;
    }

    @Override
    public ValidationResult checkHealthcareProfessionalCpr(String attribute) throws AttributeValidationException {
        logger.info(format("Checking HealthcareProfessional"));

        // Null or empty input raises IllegalArgumentException rather than returning FAILURE.
        // ConsentValidator avoids this by calling the checker only after its hasText check passes.
        if (attribute == null || attribute.isEmpty()) {
            throw new IllegalArgumentException("HealthcareProfessional cpr cannot be null or empty!");
        }

        AuthorizationInput input = new AuthorizationInput();
        input.setCpr(attribute);
        input.setSlaLogInput(getSlaLogInput());

        try {
            AuthorizationOutput output = saesFacade.callAuthorization(input);
            if (output == null || output.getAuthorizations() == null || output.getAuthorizations().isEmpty()) {
                return new ValidationResult(FAILURE, format("Validation of HealthcareProfessional cpr %s failed - no corresponding entity exists is SAES", attribute));
            }
            return new ValidationResult(SUCCESS);

        } catch (DGWSFault e) {
            throw new AttributeValidationException(format("Received error when trying to validate HealthcareProfessional cpr %s", attribute), e);
        } catch (ValidationException e) {
            return new ValidationResult(FAILURE, format("Validation failed in SAES. Message: %s", e.getMessage()));
        }
    }

    /**
     * Builds a new SlaLogInput on each call, with both app name fields set to the same value.
     */
    private SlaLogInput getSlaLogInput() {
        SlaLogInput input = new SlaLogInput();
        input.setAppName("saes");
        input.setShortAppName("saes");
        return input;
    }
}
