/*
 * Lists the configuration keys consent administration requires: the three database check
 * statements and the whitelist statement must be present, and the valid-from skew key must be an
 * integer. Keys are checked in a fixed order, so failing keys come back in that order; with the
 * who statement removed and the skew set to "five", the result is exactly those two keys.
 */
package dk.dortaren.consentservices.consentadministration;

import dk.dortaren.consentservices.common.dao.impl.ConsentDAOProducer;
import dk.dortaren.consentservices.common.servicecheck.PropertyChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The keys that consent administration reads from /ConsentAdministration.properties.
 */
public class ConsentAdministrationPropertyChecker extends PropertyChecker {

	@Override
	protected List<String> verifyNonNullProperties(Properties props) {
		List<String> missingOrNull = new ArrayList<String>();
		checkForNull(props, "databasecheck.statement.consent", missingOrNull);
		checkForNull(props, "databasecheck.statement.what", missingOrNull);
		checkForNull(props, "databasecheck.statement.who", missingOrNull);
		checkForNull(props, "whitelistds.statement", missingOrNull);
		// Checks the skew key named by ConsentDAOProducer so the checker and the DAO cannot
		// disagree on its name.
		checkForInteger(props, ConsentDAOProducer.SKEW_PROPERTY, missingOrNull);
		return missingOrNull;
	}
}
