/**
 * Puts every type in this package into the consentservices types namespace, with qualified local
 * elements.
 */
@XmlSchema(namespace = "urn:dk:nsi:consentservices:types", elementFormDefault = XmlNsForm.QUALIFIED)
package dk.dortaren.consentservices.common.ws.elements;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
