/*
 * JAXB binding of an emphasis element: its text becomes content and its label attribute becomes
 * label. BlockType holds instances wrapped in JAXBElement, mixed in among the plain strings of its
 * content.
 */
package de.cydeto.document.unit.reading;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java-Klasse für EmphasisType complex type.
 * 
 * <pre>
 * &lt;complexType name="EmphasisType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *       &lt;attribute name="label" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EmphasisType", propOrder = {
    "content"
})
public class EmphasisType {

    // @XmlValue maps the element's whole text, so this class may carry attributes beside it but no
    // child elements.
    @XmlValue
    protected String content;
    @XmlAttribute(name = "label")
    protected String label;

    public String getContent() {
        return content;
    }

    public void setContent(String value) {
        this.content = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String value) {
        this.label = value;
    }

}
