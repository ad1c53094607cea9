/*
 * Supplies the consent-verification service check with its required property keys: four statement
 * keys, each passed to the inherited checkForNull along with one shared list.
 */
package dk.dortaren.consentservices.consentverification;

import dk.dortaren.consentservices.common.servicecheck.PropertyChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The keys that consent verification reads from /ConsentVerification.properties.
 */
public class ConsentVerificationPropertyChecker extends PropertyChecker {

	@Override
	protected List<String> verifyNonNullProperties(Properties props) {
		// Starts empty and is filled only by the four checkForNull calls below, so the returned
		// list holds nothing beyond what those calls add.
		List<String> missingOrNull = new ArrayList<String>();
		checkForNull(props, "databasecheck.statement.consent", missingOrNull);
		checkForNull(props, "databasecheck.statement.what", missingOrNull);
		checkForNull(props, "databasecheck.statement.who", missingOrNull);
		checkForNull(props, "whitelistds.statement", missingOrNull);
		return missingOrNull;
	}
}
