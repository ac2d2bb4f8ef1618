/*
 * Holds a reading level limited to 0 (low) through 2 (high), defaulting to 1. It fires a "level"
 * property change only when setLevel actually changes the value, and every named setter and reset
 * go through setLevel.
 */
package de.cydeto.reader.swing.scene.textReader;

import de.cydeto.reader.api.config.AbstractConfigurationBean;

public class LevelConfigurationBean extends AbstractConfigurationBean
{
    public static final int I_LEVEL_LOW = 0;
    public static final int I_LEVEL_STANDARD = 1;
    public static final int I_LEVEL_HIGH = 2;

    public static final int I_LEVEL_MAX = I_LEVEL_HIGH;

    protected int iLevel = 1;


    @Override
    public void initConfigurationBean(AbstractConfigurationBean _abstractConfigurationBean)
    {
        // Throws ClassCastException if given any other bean type.
        initConfigurationBean((LevelConfigurationBean)_abstractConfigurationBean);
    }

    public void initConfigurationBean(LevelConfigurationBean _levelConfigurationBean)
    {
        // Copies the value directly, without clamping and without firing a change event.
        iLevel = _levelConfigurationBean.getLevel();
    }

    public void reset()
    {
        setLevel(I_LEVEL_STANDARD);
    }

    public int getLevel()
    {
        return iLevel;
    }

    public void setLevel(int _iLevel)
    {
        int iLevelOld = iLevel;
        // Clamps into range: 5 becomes 2 and -1 becomes 0.
        iLevel = Math.min(Math.max(_iLevel, I_LEVEL_LOW), I_LEVEL_MAX);
        // No event when the clamped value equals the old one, for example setLevel(7) while
        // already at 2.
        if(iLevelOld != iLevel) firePropertyChange(PROP_LEVEL, new Integer(iLevelOld), new Integer(iLevel));
    }

    public boolean isLevelLow()
    {
        return iLevel == I_LEVEL_LOW;
    }

    public void setLevelLow()
    {
        setLevel(I_LEVEL_LOW);
    }

    public boolean isLevelStandard()
    {
        return iLevel == I_LEVEL_STANDARD;
    }

    public void setLevelStandard()
    {
        setLevel(I_LEVEL_STANDARD);
    }

    public boolean isLevelHigh()
    {
        return iLevel == I_LEVEL_HIGH;
    }

    public void setLevelHigh()
    {
        setLevel(I_LEVEL_HIGH);
    }

    public static final String PROP_LEVEL = "level";
}
