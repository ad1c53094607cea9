// Stand-in for the DGWS schema type: the detail of a DGWS fault.
package dk.medcom.dgws._2006._04.dgws_1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "DGWSFault", namespace = Header.NAMESPACE)
@XmlAccessorType(XmlAccessType.FIELD)
public class DGWSFaultInfo {

    private String faultCode;

    public String getFaultCode() {
        return faultCode;
    }

    public void setFaultCode(String faultCode) {
        this.faultCode = faultCode;
    }
}
