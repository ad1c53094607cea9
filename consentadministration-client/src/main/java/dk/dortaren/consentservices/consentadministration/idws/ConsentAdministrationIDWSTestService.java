/*
 * Provides the IDWS variant of the consent administration port, with requests signed by an
 * IDWSInjectHandler. The constructor loads the service from the WSDL under QNAME and builds one
 * handler from the bootstrap and token helpers. getConsentAdministrationPort returns a port aimed
 * at the caller's endpoint with that handler appended to its chain. getIdwsInjectHandler exposes
 * the same handler so callers can set the citizen context before a call. Because the handler is
 * shared, that context applies to every port of this instance.
 */
package dk.dortaren.consentservices.consentadministration.idws;

import dk.dortaren.consentservices.consentadministration.ConsentAdministrationIDWS;

import java.net.URL;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.ws.Binding;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.handler.Handler;

@WebServiceClient(targetNamespace = ConsentAdministrationIDWSTestService.NAMESPACE)
public class ConsentAdministrationIDWSTestService extends Service {

	public static final String NAMESPACE = "urn:dk:nsi:consentservices:administration:service:1";

	public static final QName QNAME = new QName(NAMESPACE, "ConsentAdministrationBeanIDWSService");

	public static final String CONFIG_KEY = "administration.idws.wsdl.location";
	public static final String CONFIG_ENDPOINT = "administration.idws.service.url";

	
	@SuppressWarnings("unused")
	private IdwsTokenHelper idwsTokenHelper;
	@SuppressWarnings("unused")
	private BootstrapHelper bootstrapTokenHelper;

	private IDWSInjectHandler idwsInjectHandler;


	public ConsentAdministrationIDWSTestService(URL wsdlLoc, BootstrapHelper bootstrapTokenHelper,
			IdwsTokenHelper idwsTokenHelper) {
		super(wsdlLoc, QNAME);
		this.bootstrapTokenHelper = bootstrapTokenHelper;
		this.idwsTokenHelper = idwsTokenHelper;
		this.idwsInjectHandler = new IDWSInjectHandler(bootstrapTokenHelper, idwsTokenHelper);
	}

	@WebEndpoint(name = "serviceidwsPort")
	public ConsentAdministrationIDWS getConsentAdministrationPort(String endpoint) {
		ConsentAdministrationIDWS port = super.getPort(new QName(NAMESPACE, "serviceidwsPort"), 
			    ConsentAdministrationIDWS.class);
		
		BindingProvider bindingProvider = (BindingProvider)port;
		// The endpoint argument replaces the address named in the WSDL.
		bindingProvider.getRequestContext().put(
				BindingProvider.ENDPOINT_ADDRESS_PROPERTY, endpoint);

		Binding binding = bindingProvider.getBinding();
		List<Handler> handlerList = binding.getHandlerChain();
		handlerList.add(idwsInjectHandler);
		// The list from getHandlerChain is a copy, so it must be set back for the handler to run.
		binding.setHandlerChain(handlerList);

		return port;

	}

	/**
	 * Callers use this to call setContext before invoking the port.
	 */
	public IDWSInjectHandler getIdwsInjectHandler() {
		return idwsInjectHandler;
	}

}
