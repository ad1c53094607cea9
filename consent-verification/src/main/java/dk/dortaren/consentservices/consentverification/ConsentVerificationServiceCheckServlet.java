/*
 * Maps the inherited service-check servlet to /servicecheck and supplies, through
 * getServiceChecker, a new consent-verification checker on each call, which in turn supplies the
 * property checker above.
 */
package dk.dortaren.consentservices.consentverification;

import dk.dortaren.consentservices.common.servicecheck.ConsentServiceChecker;
import dk.dortaren.consentservices.common.servicecheck.ServiceCheckServlet;

import javax.servlet.annotation.WebServlet;

@WebServlet("/servicecheck")
public class ConsentVerificationServiceCheckServlet extends ServiceCheckServlet {

	@Override
	protected ConsentServiceChecker getServiceChecker() {
		return new ConsentVerificationServiceChecker();
	}
}
