// Stand-in for the SOR client library: asks which SOR organisations carry a SHAK code.
package dk.nsp.sorutils.lookup.io;

public class ShakSorMapInput {

    private final String shak;

    public ShakSorMapInput(String shak) {
        this.shak = shak;
    }

    public String getShak() {
        return shak;
    }
}
