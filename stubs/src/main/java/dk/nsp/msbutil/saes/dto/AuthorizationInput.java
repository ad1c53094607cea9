// Stand-in for the SAES client library: asks for the authorisations of a health professional's CPR.
package dk.nsp.msbutil.saes.dto;

import dk.nsp.msbutil.SlaLogInput;

public class AuthorizationInput {

    private String cpr;
    private SlaLogInput slaLogInput;

    public String getCpr() {
        return cpr;
    }

    public void setCpr(String cpr) {
        this.cpr = cpr;
    }

    public void setSlaLogInput(SlaLogInput slaLogInput) {
        this.slaLogInput = slaLogInput;
    }
}
