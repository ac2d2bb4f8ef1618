package de.cydeto.document.unit.reading;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 *  Document root element as required for JAXB
 *
 * <pre>&lt;readingUnit id="Some unit id" &gt;</pre>
 *
 * <p>Java-Klasse für anonymous complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="metainfo" minOccurs="0"/>
 *         &lt;element ref="media"/>
 *       &lt;/sequence>
 *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "metainfo",
    "media"
})
@XmlRootElement(name = "readingUnit")
public class ReadingUnit {

    // Optional in the schema; ReadingLearningUnit still always fills it during normalization.
    protected MetaInfoType metainfo;
    protected MediaType media;
    // Written as the id attribute of the readingUnit root element; ReadingLearningUnit uses it as
    // the unit id.
    @XmlAttribute(name = "id")
    protected String id;

    /**
     * Ruft den Wert der metainfo-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link MetaInfoType }
     *     
     */
    public MetaInfoType getMetainfo() {
        return metainfo;
    }

    /**
     * Legt den Wert der metainfo-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link MetaInfoType }
     *     
     */
    public void setMetainfo(MetaInfoType value) {
        this.metainfo = value;
    }

    /**
     * Ruft den Wert der media-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link MediaType }
     *     
     */
    public MediaType getMedia() {
        return media;
    }

    /**
     * Legt den Wert der media-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link MediaType }
     *     
     */
    public void setMedia(MediaType value) {
        this.media = value;
    }


    /**
     * Ruft den Wert der id-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Legt den Wert der id-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

}
