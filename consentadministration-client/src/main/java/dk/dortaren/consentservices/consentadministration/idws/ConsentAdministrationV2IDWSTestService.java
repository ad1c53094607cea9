/*
 * Same wiring as the first IDWS client, but for the version 2 contract, which has its own
 * namespace, service and port names. One IDWSInjectHandler, built from the bootstrap and token
 * helpers, is appended to the chain of each port from getConsentAdministrationV2Port, which aims
 * the port at the given endpoint. Since getIdwsInjectHandler returns that shared handler, a
 * context set through it governs signing for all ports of the instance.
 */
package dk.dortaren.consentservices.consentadministration.idws;

import dk.dortaren.consentservices.consentadministration.ConsentAdministrationV2IDWS;

import java.net.URL;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.ws.Binding;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.handler.Handler;

@WebServiceClient(targetNamespace = ConsentAdministrationV2IDWSTestService.NAMESPACE)
public class ConsentAdministrationV2IDWSTestService extends Service {

	/**
	 * This namespace differs from the one the other clients use, so QNAME and the port name are
	 * built from it to match the WSDL.
	 */
	public static final String NAMESPACE = "http://sundhedsdatastyrelsen.dk/minspaerring/2020/11/04";

	public static final QName QNAME = new QName(NAMESPACE, "ConsentAdministrationV2BeanIDWSService");

	public static final String CONFIG_KEY = "administrationv2.idws.wsdl.location";
	public static final String CONFIG_ENDPOINT = "administrationv2.idws.service.url";

	
	@SuppressWarnings("unused")
	private IdwsTokenHelper idwsTokenHelper;
	@SuppressWarnings("unused")
	private BootstrapHelper bootstrapTokenHelper;

	private IDWSInjectHandler idwsInjectHandler;


	public ConsentAdministrationV2IDWSTestService(URL wsdlLoc, BootstrapHelper bootstrapTokenHelper,
			IdwsTokenHelper idwsTokenHelper) {
		super(wsdlLoc, QNAME);
		this.bootstrapTokenHelper = bootstrapTokenHelper;
		this.idwsTokenHelper = idwsTokenHelper;
		this.idwsInjectHandler = new IDWSInjectHandler(bootstrapTokenHelper, idwsTokenHelper);
	}

	/**
	 * The port local name must match the one in the WSDL for getPort to resolve it.
	 */
	@WebEndpoint(name = "serviceidws-2.0Port")
	public ConsentAdministrationV2IDWS getConsentAdministrationV2Port(String endpoint) {
		ConsentAdministrationV2IDWS port = super.getPort(new QName(NAMESPACE, "serviceidws-2.0Port"), 
							       ConsentAdministrationV2IDWS.class);
		
		BindingProvider bindingProvider = (BindingProvider)port;
		bindingProvider.getRequestContext().put(
				BindingProvider.ENDPOINT_ADDRESS_PROPERTY, endpoint);

		Binding binding = bindingProvider.getBinding();
		List<Handler> handlerList = binding.getHandlerChain();
		handlerList.add(idwsInjectHandler);
		// setHandlerChain is required because the list obtained above is a copy.
		binding.setHandlerChain(handlerList);

		return port;

	}

	public IDWSInjectHandler getIdwsInjectHandler() {
		return idwsInjectHandler;
	}

}
