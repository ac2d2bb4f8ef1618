package de.cydeto.document.unit.reading;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für MotivationType complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="MotivationType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="multimedia" minOccurs="0"/>
 *         &lt;element ref="para" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MotivationType", propOrder = {
    "multimedia",
    "para"
})
public class MotivationType {

    // When set, normalizeMotivation leaves para alone and only normalizes this element.
    protected MultimediaType multimedia;
    // Filled with a placeholder paragraph by normalizeMotivation only when multimedia is null.
    protected ParaType para;

    /**
     * Ruft den Wert der multimedia-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link MultimediaType }
     *     
     */
    public MultimediaType getMultimedia() {
        return multimedia;
    }

    /**
     * Legt den Wert der multimedia-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link MultimediaType }
     *     
     */
    public void setMultimedia(MultimediaType value) {
        this.multimedia = value;
    }

    /**
     * Ruft den Wert der para-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link ParaType }
     *     
     */
    public ParaType getPara() {
        return para;
    }

    /**
     * Legt den Wert der para-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link ParaType }
     *     
     */
    public void setPara(ParaType value) {
        this.para = value;
    }

}
