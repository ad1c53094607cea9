/*
 * Builds JAX-WS proxies for the consent verification service, passing the WSDL location and
 * service QName up to DGWSService. Each getter returns a new ConsentVerification port proxy, and
 * the overload with a string argument points that proxy at a caller-chosen address.
 */
package dk.dortaren.consentservices.consentverification;

import dk.dortaren.service.DGWSService;

import java.net.URL;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

@WebServiceClient(targetNamespace = ConsentVerificationService.NAMESPACE)
public class ConsentVerificationService extends DGWSService {
    public final static String NAMESPACE = "urn:dk:nsi:consentservices:verification:service:1";
    public final static QName QNAME = new QName(NAMESPACE, "ConsentVerificationBeanService");
    
    public static final String CONFIG_KEY = "verification.wsdl.location";
    public static final String CONFIG_ENDPOINT = "verification.service.url";

	public ConsentVerificationService(URL wsdlLoc) {
		super(wsdlLoc, QNAME);
	}

    @WebEndpoint(name = "servicePort")
    public ConsentVerification getConsentVerificationPort() {
        // The port QName must match a port declared in the WSDL; otherwise getPort throws a
        // WebServiceException.
        return super.getPort(new QName(NAMESPACE, "servicePort"), ConsentVerification.class);
    }
    
    @WebEndpoint(name = "servicePort")
    public ConsentVerification getConsentVerificationPort(String endpoint) {
    	ConsentVerification port = super.getPort(new QName(NAMESPACE, "servicePort"), ConsentVerification.class);
    	BindingProvider bindingProvider = (BindingProvider) port;
    	Map<String, Object> context = bindingProvider.getRequestContext();
    	// This address applies only to this proxy's requests, so ports from the no-argument getter
    	// keep the address given in the WSDL.
    	context.put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, endpoint);
    	return port;
    }
}
