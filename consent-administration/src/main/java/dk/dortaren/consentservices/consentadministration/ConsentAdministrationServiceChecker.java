/*
 * Plugs consent administration's property rules into the shared service check by returning its own
 * property checker.
 */
package dk.dortaren.consentservices.consentadministration;

import dk.dortaren.consentservices.common.servicecheck.ConsentServiceChecker;
import dk.dortaren.consentservices.common.servicecheck.PropertyChecker;

public class ConsentAdministrationServiceChecker extends ConsentServiceChecker {

	@Override
	protected PropertyChecker getPropertyChecker() {
		return new ConsentAdministrationPropertyChecker();
	}
}
