/*
 * Three flags decide whether the resume-reading, stop-reading and timer-settings info dialogs are
 * shown; all are true by default and after reset. The copy constructor and both
 * initConfigurationBean methods copy all three flags. Unlike LevelConfigurationBean and
 * StateConfigurationBean, the setters here fire no property change events.
 */
package de.cydeto.reader.swing.scene.textReader;

import de.cydeto.reader.api.config.AbstractConfigurationBean;

public class ShowInfoDialogConfigurationBean extends AbstractConfigurationBean
{
    public ShowInfoDialogConfigurationBean(){}

    public ShowInfoDialogConfigurationBean(ShowInfoDialogConfigurationBean _showInfoDialogConfigurationBean)
    {
        // Field initializers run before this body, so the copied values replace the true defaults.
        initConfigurationBean(_showInfoDialogConfigurationBean);
    }

    @Override
    public void initConfigurationBean(AbstractConfigurationBean _abstractConfigurationBean)
    {
        // Throws ClassCastException if given any other bean type.
        initConfigurationBean((ShowInfoDialogConfigurationBean)_abstractConfigurationBean);
    }

    public void initConfigurationBean(ShowInfoDialogConfigurationBean _showInfoDialogConfigurationBean)
    {
        bShowResumeReadingInfoDialog = _showInfoDialogConfigurationBean.isShowResumeReadingInfoDialog();
        bShowStopReadingInfoDialog = _showInfoDialogConfigurationBean.isShowStopReadingInfoDialog();
        bShowTimerSettingsInfoDialog = _showInfoDialogConfigurationBean.isShowTimerSettingsInfoDialog();
    }

    public void reset()
    {
        bShowResumeReadingInfoDialog =  bShowStopReadingInfoDialog = bShowTimerSettingsInfoDialog = true;
    }


    public boolean isShowResumeReadingInfoDialog()
    {
        return bShowResumeReadingInfoDialog;
    }

    public void setShowResumeReadingInfoDialog(boolean _bShowResumeReadingInfoDialog)
    {
        bShowResumeReadingInfoDialog = _bShowResumeReadingInfoDialog;
    }

    public boolean isShowStopReadingInfoDialog()
    {
        return bShowStopReadingInfoDialog;
    }

    public void setShowStopReadingInfoDialog(boolean _bShowStopReadingInfoDialog)
    {
        bShowStopReadingInfoDialog = _bShowStopReadingInfoDialog;
    }

    public boolean isShowTimerSettingsInfoDialog()
    {
        return bShowTimerSettingsInfoDialog;
    }

    public void setShowTimerSettingsInfoDialog(boolean _bShowTimerSettingsInfoDialog)
    {
        bShowTimerSettingsInfoDialog = _bShowTimerSettingsInfoDialog;
    }


    /**
     * Declared after the methods, but still initialized before any constructor body runs.
     */
    protected boolean bShowResumeReadingInfoDialog = true;

    protected boolean bShowStopReadingInfoDialog = true;

    protected boolean bShowTimerSettingsInfoDialog = true;
}
