// Stand-in for the SOR client library: asks for one SOR organisation.
package dk.nsp.sorutils.lookup.io;

public class GetSorEntityInput {

    private final long sorIdentifier;

    public GetSorEntityInput(long sorIdentifier) {
        this.sorIdentifier = sorIdentifier;
    }

    public long getSorIdentifier() {
        return sorIdentifier;
    }
}
