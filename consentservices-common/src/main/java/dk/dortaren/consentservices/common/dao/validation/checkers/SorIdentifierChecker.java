/*
 * Checks an organization identifier as a numeric SOR code by fetching the matching entity through
 * SorFacade. The text must parse as a long before any service call is made, and the identifier is
 * valid when the facade returns a SOR object. A missing object, a non-numeric value or a
 * ValidationException gives FAILURE with a message, while a FacadeFault is wrapped in
 * AttributeValidationException and thrown.
 */
package dk.dortaren.consentservices.common.dao.validation.checkers;

import dk.nsp.msbutil.SlaLogInput;
import dk.nsp.sorutils.ValidationException;
import dk.nsp.sorutils.lookup.FacadeFault;
import dk.nsp.sorutils.lookup.SorFacade;
import dk.nsp.sorutils.lookup.io.GetSorEntityInput;
import dk.nsp.sorutils.lookup.io.GetSorEntityOutput;
import dk.nsp.sorutils.lookup.io.SorInputBuilder;

import javax.inject.Inject;

import org.apache.log4j.Logger;

import static dk.dortaren.consentservices.common.dao.validation.checkers.Result.FAILURE;
import static dk.dortaren.consentservices.common.dao.validation.checkers.Result.SUCCESS;
import static java.lang.String.format;

public class SorIdentifierChecker implements OrganizationIdentifierChecker {

    private static final Logger logger = Logger.getLogger(SorIdentifierChecker.class);

    private SorFacade sorFacade;
    private SorInputBuilder sorInputBuilder;

    @Inject
    public SorIdentifierChecker(SorFacade sorFacade) {
        this.sorFacade = sorFacade;
    }

    @Override
    public ValidationResult checkOrganizationIdentifier(String organizationIdentifier) throws AttributeValidationException {
        logger.info(format("Checking sor identifier: %s", organizationIdentifier));

        // Null or empty input raises IllegalArgumentException instead of returning FAILURE.
        if (organizationIdentifier == null || organizationIdentifier.isEmpty()) {
            throw new IllegalArgumentException("Sor identifier cannot be null or empty!");
        }

        // Example: "123" parses to 123, while "12a" or a value beyond Long.MAX_VALUE throws
        // NumberFormatException and returns FAILURE without calling the facade. Inside the
        // composite checker, that FAILURE lets the loop move on to the next checker.
        long sorIdentifier = 0;
        try {
            sorIdentifier = Long.parseLong(organizationIdentifier);
        } catch (NumberFormatException e) {
            return new ValidationResult(FAILURE, "Sor identifier must be a valid long value!");
        }

        GetSorEntityInput input = getInputBuilder().buildGetSorEntity(sorIdentifier, null);
        try {
            GetSorEntityOutput output = sorFacade.callGetSorEntity(input);
            if (output.getSorObject() == null) {
                return new ValidationResult(FAILURE, format("Validation of sor identifier %s failed - no corresponding sor entities exist", organizationIdentifier));
            }
            return new ValidationResult(SUCCESS);

        } catch (FacadeFault e) {
            throw new AttributeValidationException(format("Received error when trying to validate shor identifier %s", organizationIdentifier), e);
        } catch (ValidationException e) {
            return new ValidationResult(FAILURE, format("Validation failed in SORES. Message: %s", e.getMessage()));
        }
    }

    /**
     * Creates the SorInputBuilder once per instance on first use and reuses it afterwards.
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
