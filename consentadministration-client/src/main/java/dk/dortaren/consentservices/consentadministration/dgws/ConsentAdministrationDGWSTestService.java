/*
 * Hands out JAX-WS ports for the consent administration service whose outbound requests are
 * rewritten by a DGWS handler. The constructor loads the service from the given WSDL under QNAME
 * and wraps the supplied SOSI request document in one DGWSInjectHandler. Each call to
 * getConsentAdministrationPort then creates a port, aims it at the caller's endpoint address and
 * appends that same handler to the port's chain, so every port from one instance injects the same
 * SOSI document.
 */
package dk.dortaren.consentservices.consentadministration.dgws;

import dk.dortaren.consentservices.consentadministration.ConsentAdministration;
import dk.dortaren.consentservices.consentadministration.idws.BootstrapHelper;

import java.net.URL;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.ws.Binding;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.handler.Handler;

import org.w3c.dom.Document;

@WebServiceClient(targetNamespace = ConsentAdministrationDGWSTestService.NAMESPACE)
public class ConsentAdministrationDGWSTestService extends Service {

	public static final String NAMESPACE = "urn:dk:nsi:consentservices:administration:service:1";

	public static final QName QNAME = new QName(NAMESPACE, "ConsentAdministrationBeanService");

	public static final String CONFIG_KEY = "administration.wsdl.location";
	public static final String CONFIG_ENDPOINT = "administration.service.url";

	
	@SuppressWarnings("unused")
	private BootstrapHelper bootstrapTokenHelper;

	/**
	 * Created once in the constructor and shared by every port this service returns.
	 */
	private DGWSInjectHandler dgwsInjectHandler;


	public ConsentAdministrationDGWSTestService(URL wsdlLoc, Document sosiRequestDocument) {
		super(wsdlLoc, QNAME);
		dgwsInjectHandler = new DGWSInjectHandler(sosiRequestDocument);
	}

	@WebEndpoint(name = "servicePort")
	public ConsentAdministration getConsentAdministrationPort(String endpoint) {
		ConsentAdministration port = super.getPort(new QName(NAMESPACE, "servicePort"), 
			    ConsentAdministration.class);
		
		BindingProvider bindingProvider = (BindingProvider)port;
		// Replaces the address named in the WSDL, so the WSDL only supplies the contract and the
		// endpoint argument decides where calls go.
		bindingProvider.getRequestContext().put(
				BindingProvider.ENDPOINT_ADDRESS_PROPERTY, endpoint);

		Binding binding = bindingProvider.getBinding();
		List<Handler> handlerList = binding.getHandlerChain();
		handlerList.add(dgwsInjectHandler);
		// getHandlerChain returns a copy, so the added handler only takes effect once the list is
		// set back on the binding.
		binding.setHandlerChain(handlerList);

		return port;

	}
}
