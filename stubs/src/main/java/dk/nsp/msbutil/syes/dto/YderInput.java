// Stand-in for the SYES client library: asks for a ydernummer.
package dk.nsp.msbutil.syes.dto;

import dk.nsp.msbutil.SlaLogInput;

public class YderInput {

    private String ydernummer;
    private SlaLogInput slaLogInput;

    public String getYdernummer() {
        return ydernummer;
    }

    public void setYdernummer(String ydernummer) {
        this.ydernummer = ydernummer;
    }

    public void setSlaLogInput(SlaLogInput slaLogInput) {
        this.slaLogInput = slaLogInput;
    }
}
