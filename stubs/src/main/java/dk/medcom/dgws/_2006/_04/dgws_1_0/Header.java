// Stand-in for the DGWS schema type: the medcom Header SOAP header, its elements carried as they are.
package dk.medcom.dgws._2006._04.dgws_1_0;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.w3c.dom.Element;

@XmlRootElement(name = "Header", namespace = Header.NAMESPACE)
@XmlAccessorType(XmlAccessType.FIELD)
public class Header {

    public static final String NAMESPACE = "http://www.medcom.dk/dgws/2006/04/dgws-1.0.xsd";

    @XmlAnyElement
    private List<Element> any = new ArrayList<>();

    public List<Element> getAny() {
        return any;
    }
}
