/*
 * Plugs the consent-verification property checker into the inherited service check, handing out a
 * new one on every getPropertyChecker call.
 */
package dk.dortaren.consentservices.consentverification;

import dk.dortaren.consentservices.common.servicecheck.ConsentServiceChecker;
import dk.dortaren.consentservices.common.servicecheck.PropertyChecker;

public class ConsentVerificationServiceChecker extends ConsentServiceChecker {

	@Override
	protected PropertyChecker getPropertyChecker() {
		return new ConsentVerificationPropertyChecker();
	}
}
