// Stand-in for the DGWS schema type: the DGWS fault, carrying its fault code in the fault's detail (DGWSFaultInfo).
// Unchecked, so an operation that does not declare it still gives its message to the caller.
package dk.medcom.dgws._2006._04.dgws_1_0;

import javax.xml.ws.WebFault;

@WebFault(name = "DGWSFault", targetNamespace = Header.NAMESPACE, faultBean = "dk.medcom.dgws._2006._04.dgws_1_0.DGWSFaultInfo")
public class DGWSFault extends RuntimeException {

    private final String faultCode;

    public DGWSFault(String message, String faultCode) {
        super(message);
        this.faultCode = faultCode;
    }

    public String getFaultCode() {
        return faultCode;
    }
}
