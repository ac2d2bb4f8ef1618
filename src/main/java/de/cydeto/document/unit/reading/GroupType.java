package de.cydeto.document.unit.reading;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für GroupType complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="GroupType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="introduction" type="IntroductionType" minOccurs="0"/>
 *         &lt;element name="text" type="TextType"/>
 *         &lt;element name="motivation" type="MotivationType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GroupType", propOrder = {
    "introduction",
    "text",
    "motivation"
})
public class GroupType {

    // Optional (minOccurs 0), so it has no required flag and may stay null after unmarshalling.
    protected IntroductionType introduction;
    // Required by the schema; normalizeGroup fills it in when it is missing.
    @XmlElement(required = true)
    protected TextType text;
    // Required by the schema; normalizeGroup creates a default motivation when it is missing.
    @XmlElement(required = true)
    protected MotivationType motivation;

    /**
     * Ruft den Wert der introduction-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link IntroductionType }
     *     
     */
    public IntroductionType getIntroduction() {
        return introduction;
    }

    /**
     * Legt den Wert der introduction-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link IntroductionType }
     *     
     */
    public void setIntroduction(IntroductionType value) {
        this.introduction = value;
    }

    /**
     * Ruft den Wert der text-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link TextType }
     *     
     */
    public TextType getText() {
        return text;
    }

    /**
     * Legt den Wert der text-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link TextType }
     *     
     */
    public void setText(TextType value) {
        this.text = value;
    }

    /**
     * Ruft den Wert der motivation-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link MotivationType }
     *     
     */
    public MotivationType getMotivation() {
        return motivation;
    }

    /**
     * Legt den Wert der motivation-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link MotivationType }
     *     
     */
    public void setMotivation(MotivationType value) {
        this.motivation = value;
    }

}
