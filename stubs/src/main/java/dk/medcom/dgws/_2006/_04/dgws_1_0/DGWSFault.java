// Stand-in for the DGWS schema type: the DGWS fault, carrying its fault code. Unchecked, so an operation that does
// not declare it still gives its message to the caller; one that declares it also puts the fault code in the detail.
package dk.medcom.dgws._2006._04.dgws_1_0;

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
