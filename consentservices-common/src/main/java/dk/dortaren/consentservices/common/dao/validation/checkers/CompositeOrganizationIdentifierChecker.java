/*
 * Tests one organization identifier against three checkers in a fixed order and accepts it as soon
 * as any one succeeds. Failure messages are collected and joined only when all three fail. An
 * exception from any checker ends the loop and propagates to the caller.
 */
package dk.dortaren.consentservices.common.dao.validation.checkers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.log4j.Logger;

import static dk.dortaren.consentservices.common.dao.validation.checkers.Result.FAILURE;
import static dk.dortaren.consentservices.common.dao.validation.checkers.Result.SUCCESS;
import static java.lang.String.format;

public class CompositeOrganizationIdentifierChecker implements OrganizationIdentifierChecker {

    private static final Logger logger = Logger.getLogger(CompositeOrganizationIdentifierChecker.class);

    private List<OrganizationIdentifierChecker> checkers;

    @Inject
    public CompositeOrganizationIdentifierChecker(ShakIdentifierChecker shakIdentifierChecker,
                                                  SorIdentifierChecker sorIdentifierChecker,
                                                  YderIdentifierChecker yderIdentifierChecker) {
        // Order matters: once an earlier checker succeeds, the later ones are not called, so the
        // Shak check runs first for every identifier.
        this.checkers = new ArrayList<OrganizationIdentifierChecker>();
        checkers.add(shakIdentifierChecker);
        checkers.add(sorIdentifierChecker);
        checkers.add(yderIdentifierChecker);
    }

    @Override
    public ValidationResult checkOrganizationIdentifier(String organizationIdentifier) throws AttributeValidationException {
        logger.info(String.format("Checking organization identifier %s", organizationIdentifier));

        List<String> validationMessages = new ArrayList<String>();

        for (OrganizationIdentifierChecker checker : checkers) {
            ValidationResult validationResult = checker.checkOrganizationIdentifier(organizationIdentifier);
            switch (validationResult.getResult()) {
                case SUCCESS:
                    return new ValidationResult(SUCCESS);
                case FAILURE:
                    validationMessages.add(validationResult.getErrorMessage());
                    break;
                // Any Result other than the two handled values raises IllegalStateException
                // instead of being skipped.
                default:
                    throw new IllegalStateException(format("Unknown Result: %s", validationResult.getResult()));
            }
        }

        // Example: if all three checkers fail with messages A, B and C, the returned message ends
        // in "Messages: [A, B, C]".
        return new ValidationResult(FAILURE, format("Failed to validate organization identifier %s. Messages: [%s]",
                organizationIdentifier, String.join(", ", validationMessages)));
    }
}
