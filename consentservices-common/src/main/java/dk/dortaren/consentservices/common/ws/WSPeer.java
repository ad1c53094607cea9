package dk.dortaren.consentservices.common.ws;

/**
 * 
 * Interface for web service peers that wrap an element.
 *
 */
public interface WSPeer<T> {
    /**
     * PeerConverter reads this to unwrap lists of peers.
     */
    public T getElement();
}
