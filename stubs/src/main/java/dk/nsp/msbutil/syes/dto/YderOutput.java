// Stand-in for the SYES client library: the yder found for a ydernummer, or null.
package dk.nsp.msbutil.syes.dto;

public class YderOutput {

    private final String yder;

    public YderOutput(String yder) {
        this.yder = yder;
    }

    public String getYder() {
        return yder;
    }
}
