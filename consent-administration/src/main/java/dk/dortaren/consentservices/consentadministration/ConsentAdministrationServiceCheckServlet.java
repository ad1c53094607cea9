/*
 * Serves the service check at /servicecheck, supplying the consent administration checker to the
 * shared servlet logic.
 */
package dk.dortaren.consentservices.consentadministration;

import dk.dortaren.consentservices.common.servicecheck.ConsentServiceChecker;
import dk.dortaren.consentservices.common.servicecheck.ServiceCheckServlet;

import javax.servlet.annotation.WebServlet;

@WebServlet("/servicecheck")
public class ConsentAdministrationServiceCheckServlet extends ServiceCheckServlet {

	@Override
	protected ConsentServiceChecker getServiceChecker() {
		return new ConsentAdministrationServiceChecker();
	}
}
