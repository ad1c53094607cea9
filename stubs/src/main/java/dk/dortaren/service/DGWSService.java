// Stand-in for the maker's client library: a JAX-WS service of a DGWS client.
package dk.dortaren.service;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

public class DGWSService extends Service {

    public DGWSService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }
}
