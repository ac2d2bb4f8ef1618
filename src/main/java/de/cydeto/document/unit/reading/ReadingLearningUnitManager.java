package de.cydeto.document.unit.reading;

import de.cydeto.document.unit.LearningUnitManager;

/**
 * Specialized interface definition for reading unit (learning) units.
 *
 */

public interface ReadingLearningUnitManager
    extends LearningUnitManager<ReadingLearningUnit>
{
    // Key prefix of the unit list entries.
    static final String STR_UNIT_LIST_KEY_PREFIX =
        "unit.list.id.";

}
