package de.cydeto.document.unit;

import java.util.Properties;

/**
 *
 * Interface of a learn unit.
 *
 */

public interface LearningUnit
{
    /**
     * The id is the key a LearningUnitManager uses to tell units apart, so two units with equal
     * ids count as the same unit.
     */
    void setId(String _strId);
    String getId();

    void setName(String _strName);
    String getName();

    /**
     * Specify a detailed description of the unit.
     * @param _strDescription a detail unit description or <code>null</code>
     */
    void setDescription(String _strDescription);

    /**
     * Retrieve a detail unit description.
     */
    String getDescription();

    /**
     * Returns a snapshot of the unit's properties; changing the returned object changes nothing in
     * the unit.
     */
    Properties getProperties();
    /**
     * Replaces all of the unit's properties with the given entries.
     */
    void setProperties(Properties _properties);

}
