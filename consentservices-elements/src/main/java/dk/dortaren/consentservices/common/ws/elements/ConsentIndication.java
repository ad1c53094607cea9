/*
 * Gives the kinds of consent: positive, negative or data-specific.
 */
package dk.dortaren.consentservices.common.ws.elements;

import javax.xml.bind.annotation.XmlEnum;

@XmlEnum
public enum ConsentIndication
{
    POSITIVE, NEGATIVE, DATA_SPECIFIC_CONSENT
}
