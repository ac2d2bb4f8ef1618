/*
 * JAXB binding of a standalone property element with name and value attributes, both null when
 * absent. @XmlRootElement lets it be marshalled or unmarshalled as a document root.
 */
package de.cydeto.document.unit.reading;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für PropertyType complex type.
 * 
 * <pre>
 * &lt;element name="property">
 *   &lt;complexType>
 *     &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;attribute name="value" type="{http://www.w3.org/2001/XMLSchema}string" />
 *   &lt;/complexType>
 * &lt;/element>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PropertyType")
@XmlRootElement(name = "property")
public class PropertyType {

    /**
     * MetaInfoType.Property has the same two attributes but is a distinct nested class, so
     * instances of one can't go into the other's list.
     */
    @XmlAttribute(name = "name")
    protected String name;
    @XmlAttribute(name = "value")
    protected String value;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
