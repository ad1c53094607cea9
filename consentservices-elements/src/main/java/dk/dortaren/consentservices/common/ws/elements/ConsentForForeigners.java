/*
 * Lists the two consent answers a foreigner can give.
 */
package dk.dortaren.consentservices.common.ws.elements;

import javax.xml.bind.annotation.XmlEnum;

@XmlEnum
public enum ConsentForForeigners
{
    POSITIVE, NEGATIVE
}
