// Stand-in for the SOSI library (seal): the STS's answer, an ID card or a fault.
package dk.sosi.seal.model;

public class SecurityTokenResponse {

    private final IDCard idCard;
    private final String faultString;

    public SecurityTokenResponse(IDCard idCard, String faultString) {
        this.idCard = idCard;
        this.faultString = faultString;
    }

    public IDCard getIDCard() {
        return idCard;
    }

    public boolean isFault() {
        return faultString != null;
    }

    public String getFaultString() {
        return faultString;
    }
}
