// Stand-in for the SOR client library: a lookup in SOR that failed.
package dk.nsp.sorutils.lookup;

public class FacadeFault extends Exception {

    public FacadeFault(String message, Throwable cause) {
        super(message, cause);
    }
}
