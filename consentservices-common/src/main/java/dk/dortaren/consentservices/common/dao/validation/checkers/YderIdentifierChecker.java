/*
 * Checks an organization identifier as a ydernummer through the SyesFacade lookup. The identifier
 * is valid when the response carries a yder record. A null response, a missing record or a
 * ValidationException gives FAILURE with a message, while a DGWSFault is wrapped in
 * AttributeValidationException and thrown.
 */
package dk.dortaren.consentservices.common.dao.validation.checkers;

import dk.medcom.dgws._2006._04.dgws_1_0.DGWSFault;
import dk.nsp.msbutil.SlaLogInput;
import dk.nsp.msbutil.exception.ValidationException;
import dk.nsp.msbutil.syes.SyesFacade;
import dk.nsp.msbutil.syes.dto.YderInput;
import dk.nsp.msbutil.syes.dto.YderOutput;

import org.apache.log4j.Logger;

import static dk.dortaren.consentservices.common.dao.validation.checkers.Result.FAILURE;
import static dk.dortaren.consentservices.common.dao.validation.checkers.Result.SUCCESS;
import static java.lang.String.format;

public class YderIdentifierChecker implements OrganizationIdentifierChecker {
    private static final Logger logger = Logger.getLogger(YderIdentifierChecker.class);


    private SyesFacade syesFacade;

    public YderIdentifierChecker(SyesFacade syesFacade) {
        this.syesFacade = syesFacade;
    }

    @Override
    public ValidationResult checkOrganizationIdentifier(String identifier) throws AttributeValidationException {
        logger.info(format("Checking ydernummer: %s", identifier));

        // Null or empty input raises IllegalArgumentException rather than returning FAILURE, and
        // the composite checker does not catch it.
        if (identifier == null || identifier.isEmpty()) {
            throw new IllegalArgumentException("HealthcareProfessional cpr cannot be null or empty!");
        }

        // The identifier text goes to the service unchanged, with no local format check, unlike
        // the numeric parse in the SOR checker.
        YderInput input = new YderInput();
        input.setYdernummer(identifier);
        input.setSlaLogInput(getSlaLogInput());

        try {
            YderOutput output = syesFacade.callYder(input);
            if (output == null || output.getYder() == null) {
                return new ValidationResult(FAILURE, format("Validation of ydernummer %s failed - no corresponding entity exists is SYES", identifier));
            }
            return new ValidationResult(SUCCESS);

        } catch (DGWSFault e) {
            throw new AttributeValidationException(format("Received error when trying to validate ydernummer %s", identifier), e);
        } catch (ValidationException e) {
            return new ValidationResult(FAILURE, format("Validation failed in SYES. Message: %s", e.getMessage()));
        }
    }

    /**
     * Builds a new SlaLogInput on each call, with both app name fields set to the same value.
     */
    private SlaLogInput getSlaLogInput() {
        SlaLogInput input = new SlaLogInput();
        input.setAppName("syes");
        input.setShortAppName("syes");
        return input;
    }
}
