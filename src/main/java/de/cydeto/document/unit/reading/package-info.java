/**
 * Puts every JAXB-bound type of this package in the media namespace, with namespace-qualified
 * elements.
 */
@XmlSchema(namespace = "http://www.media-units.example/2005/media", elementFormDefault = XmlNsForm.QUALIFIED)
package de.cydeto.document.unit.reading;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
