package de.cydeto.document.unit.reading;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für MediaType complex type.
 * 
 * <pre>
 * &lt;complexType name="MediaType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="group" type="GroupType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MediaType", propOrder = {
    "group"
})
public class MediaType {

    // Null until getGroup is first called. Groups stay in document order and are written back as
    // repeated group elements.
    protected List<GroupType> group;

    /**
     * Gets the value of the group property; the live list, never null.
     */
    public List<GroupType> getGroup() {
        // There is no setter. Replace the groups by clearing and refilling this live list.
        if (group == null) {
            group = new ArrayList<GroupType>();
        }
        return this.group;
    }

}
