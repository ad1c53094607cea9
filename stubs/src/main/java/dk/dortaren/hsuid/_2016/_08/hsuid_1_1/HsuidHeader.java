// Stand-in for the maker's HSUID library: the HsuidHeader SOAP header, a list of named attributes.
package dk.dortaren.hsuid._2016._08.hsuid_1_1;

import dk.dortaren.hsuid.Attribute;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "HsuidHeader", namespace = HsuidHeader.NAMESPACE)
@XmlAccessorType(XmlAccessType.FIELD)
public class HsuidHeader {

    public static final String NAMESPACE = "http://www.dortaren.dk/hsuid/2016/08/hsuid-1.1.xsd";

    @XmlElement(name = "Attribute", namespace = NAMESPACE)
    private List<Attribute> attributes = new ArrayList<>();

    public List<Attribute> getAttributes() {
        return attributes;
    }
}
