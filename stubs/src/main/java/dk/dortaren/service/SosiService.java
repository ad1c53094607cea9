// Stand-in for the maker's client library: a JAX-WS service of a SOSI client with its settings.
package dk.dortaren.service;

import dk.dortaren.util.Config;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

public class SosiService extends Service {

    public SosiService(QName serviceName, Config config, URL wsdlLocation) {
        super(wsdlLocation, serviceName);
    }
}
