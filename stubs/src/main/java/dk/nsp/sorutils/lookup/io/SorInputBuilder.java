// Stand-in for the SOR client library: builds the inputs of the SOR lookups.
package dk.nsp.sorutils.lookup.io;

import dk.nsp.msbutil.SlaLogInput;

import java.util.Date;

public class SorInputBuilder {

    private final SlaLogInput slaLogInput;

    public SorInputBuilder(SlaLogInput slaLogInput) {
        this.slaLogInput = slaLogInput;
    }

    public ShakSorMapInput buildShakSorMap(String shak, Date date) {
        return new ShakSorMapInput(shak);
    }

    public GetSorEntityInput buildGetSorEntity(long sorIdentifier, Date date) {
        return new GetSorEntityInput(sorIdentifier);
    }
}
