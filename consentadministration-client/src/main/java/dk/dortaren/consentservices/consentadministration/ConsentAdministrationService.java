/*
 * Provides a JAX-WS client for the consent administration web service, built on SosiService with a
 * fixed service QName. Each getter returns a typed ConsentAdministration proxy for the
 * "servicePort" port; one variant also sends calls to an address the caller supplies.
 */
package dk.dortaren.consentservices.consentadministration;

import dk.dortaren.service.SosiService;
import dk.dortaren.util.Config;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

@WebServiceClient(targetNamespace = "urn:dk:nsi:consentservices:administration:service:1")
public class ConsentAdministrationService extends SosiService {
    public final static String NAMESPACE = "urn:dk:nsi:consentservices:administration:service:1";
    public final static QName QNAME = new QName(NAMESPACE, "ConsentAdministrationBeanService");
    public final static String CONFIG_KEY = "administration.wsdl.location";
    public final static String CONFIG_ENDPOINT = "administration.service.url";

    public ConsentAdministrationService(Config config, URL wsdlLoc) {
        super(QNAME, config, wsdlLoc);
    }

    @WebEndpoint(name = "servicePort")
    public ConsentAdministration getConsentAdministrationPort() {
        return super.getPort(new QName(NAMESPACE, "servicePort"), ConsentAdministration.class);
    }

    @WebEndpoint(name = "servicePort")
    public ConsentAdministration getConsentAdministrationPort(String endpoint) {
        ConsentAdministration port = super.getPort(new QName(NAMESPACE, "servicePort"), ConsentAdministration.class);
        // JAX-WS port proxies implement BindingProvider, so this cast gives access to the proxy's
        // request context.
        BindingProvider bindingProvider = (BindingProvider) port;
        // Setting the endpoint address on this proxy's request context replaces the WSDL address
        // for calls made through this port only.
        bindingProvider.getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, endpoint);
        return port;
    }
}
