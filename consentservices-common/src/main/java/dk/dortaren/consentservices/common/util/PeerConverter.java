/*
 * Unwraps web service peers into their elements, keeping order and one entry per peer; the result
 * list is presized to the input size.
 */
package dk.dortaren.consentservices.common.util;

import dk.dortaren.consentservices.common.ws.WSPeer;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Converter class used for peer lists
 *
 */
public class PeerConverter {
    public static <T> List<T> toPeerList(List<? extends WSPeer<T>> list) {
        List<T> result = new ArrayList<T>(list.size());
        for (WSPeer<T> elem : list) {
            result.add(elem.getElement());
        }
        
        return result;
    }

}
