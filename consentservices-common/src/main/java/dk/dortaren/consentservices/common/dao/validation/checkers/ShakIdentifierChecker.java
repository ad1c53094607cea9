/*
 * Checks an organization identifier as a Shak code by asking SorFacade for its Shak-to-SOR
 * mapping. The identifier is valid when the mapping response list is non-empty. An empty list or a
 * ValidationException gives FAILURE with a message, while a FacadeFault is wrapped in
 * AttributeValidationException and thrown.
 */
package dk.dortaren.consentservices.common.dao.validation.checkers;

import dk.nsp.msbutil.SlaLogInput;
import dk.nsp.sorutils.ValidationException;
import dk.nsp.sorutils.lookup.FacadeFault;
import dk.nsp.sorutils.lookup.SorFacade;
import dk.nsp.sorutils.lookup.io.ShakSorMapInput;
import dk.nsp.sorutils.lookup.io.ShakSorMapOutput;
import dk.nsp.sorutils.lookup.io.SorInputBuilder;

import javax.inject.Inject;

import org.apache.log4j.Logger;

import static dk.dortaren.consentservices.common.dao.validation.checkers.Result.FAILURE;
import static dk.dortaren.consentservices.common.dao.validation.checkers.Result.SUCCESS;
import static java.lang.String.format;

public class ShakIdentifierChecker implements OrganizationIdentifierChecker {

    private static final Logger logger = Logger.getLogger(ShakIdentifierChecker.class);

    private SorFacade sorFacade;
    private SorInputBuilder sorInputBuilder;

    @Inject
    public ShakIdentifierChecker(SorFacade sorFacade) {
        this.sorFacade = sorFacade;
    }

    @Override
    public ValidationResult checkOrganizationIdentifier(String organizationIdentifier) throws AttributeValidationException {
        logger.info(format("Checking shak identifier: %s", organizationIdentifier));

        // Null or empty input raises IllegalArgumentException. Because
        // CompositeOrganizationIdentifierChecker does not catch it, this exception ends the whole
        // composite check before the other checkers run.
        if (organizationIdentifier == null || organizationIdentifier.isEmpty()) {
            throw new IllegalArgumentException("Shak identifier cannot be null or empty!");
        }

        ShakSorMapInput input = getInputBuilder().buildShakSorMap(organizationIdentifier, null);
        try {
            ShakSorMapOutput output = sorFacade.callShakSorMap(input);
            // The check asks only whether any SOR entity maps to the code, not which ones.
            if (output.getShakSorMapResp().isEmpty()) {
                return new ValidationResult(FAILURE, format("Validation of shak identifier %s failed - no corresponding sor entities exist", organizationIdentifier));
            }
            return new ValidationResult(SUCCESS);

        } catch (FacadeFault e) {
            throw new AttributeValidationException(format("Received error when trying to validate shak identifier %s", organizationIdentifier), e);
        } catch (ValidationException e) {
            return new ValidationResult(FAILURE, format("Validation failed in SORES. Message: %s", e.getMessage()));
        }
    }

    /**
     * Creates the SorInputBuilder on first use and keeps it in the field, so its SlaLogInput is
     * built once per checker instance and reused for later calls.
     */
    private SorInputBuilder getInputBuilder() {
        if (sorInputBuilder == null) {
            sorInputBuilder = new SorInputBuilder(getSlaLogInput());
        }
        return sorInputBuilder;
    }

    private SlaLogInput getSlaLogInput() {
        SlaLogInput input = new SlaLogInput();
        input.setAppName("sor");
        input.setShortAppName("sor");
        return input;
    }
}
