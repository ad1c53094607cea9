// Stand-in for the SOR client library: the SOR codes that carry a SHAK code.
package dk.nsp.sorutils.lookup.io;

import java.util.List;

public class ShakSorMapOutput {

    private final List<Long> shakSorMapResp;

    public ShakSorMapOutput(List<Long> shakSorMapResp) {
        this.shakSorMapResp = shakSorMapResp;
    }

    public List<Long> getShakSorMapResp() {
        return shakSorMapResp;
    }
}
