package de.cydeto.document.unit.reading;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für BlockType complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="BlockType" mixed="true">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="emphasis" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="label" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="lang" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BlockType", propOrder = {
    "content"
})
@XmlSeeAlso({
    // @XmlSeeAlso makes JAXB know TitleType and ParaType when only BlockType is bound, so those
    // subclasses can be read and written as blocks.
    TitleType.class,
    ParaType.class
})
public class BlockType {

    // Mixed content: Strings for the text and JAXBElement<EmphasisType> for each emphasis.
    @XmlElementRef(name = "emphasis", namespace = "http://www.media-units.example/2005/media", type = JAXBElement.class, required = false)
    @XmlMixed
    protected List<Serializable> content;
    // Both attributes are optional in the schema, so label and lang stay null when the element
    // omits them.
    @XmlAttribute(name = "label")
    protected String label;
    @XmlAttribute(name = "lang")
    protected String lang;

    /**
     * Gets the value of the content property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot.
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * {@link JAXBElement }{@code <}{@link EmphasisType }{@code >}
     * 
     * 
     */
    public List<Serializable> getContent() {
        // There is no setter. The list is created on first access, so callers always get a
        // non-null list and change the content by editing it. Text runs and emphasis elements sit
        // in it in document order.
        if (content == null) {
            content = new ArrayList<Serializable>();
        }
        return this.content;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String value) {
        this.label = value;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String value) {
        this.lang = value;
    }

}
