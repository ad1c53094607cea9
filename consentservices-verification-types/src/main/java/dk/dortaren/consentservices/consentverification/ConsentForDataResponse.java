/*
 * Holds the data identifiers returned by the data-level consent check. @XmlList writes them as one
 * element of space-separated values, so ["a","b"] becomes "a b", and an identifier that contains
 * whitespace is read back as several.
 */
package dk.dortaren.consentservices.consentverification;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlList;
import javax.xml.bind.annotation.XmlType;

@XmlType
public class ConsentForDataResponse {

    private List<String> dataIdentifiers;

    public ConsentForDataResponse(List<String> dataIdentifiers) {
        this.dataIdentifiers = dataIdentifiers;
    }

    @XmlElement(name = "DataIdentifiers")
    @XmlList
    public List<String> getDataIdentifiers() {
        return dataIdentifiers;
    }

    public ConsentForDataResponse() {
    }

    public void setDataIdentifiers(List<String> dataIdentifiers) {
        this.dataIdentifiers = dataIdentifiers;
    }
}
