// Stand-in for the maker's HSUID library: the HsuidHeader SOAP header, a list of named attributes.
package dk.dortaren.hsuid._2016._08.hsuid_1_1;

import dk.dortaren.hsuid.Attribute;
import dk.medcom.dgws._2006._04.dgws_1_0.DGWSFaultInfo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

// Every operation of both services carries this header, so through it the detail of a DGWS fault is known to each.
@XmlSeeAlso(DGWSFaultInfo.class)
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
