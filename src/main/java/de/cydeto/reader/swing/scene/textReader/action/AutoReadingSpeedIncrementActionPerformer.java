/*
 * Raises the auto-reading speed by one step and pushes the resulting delay straight to the
 * application timer. The ConfigurationManager is looked up lazily and cached. The stored text
 * reader model is not used by the action.
 */
package de.cydeto.reader.swing.scene.textReader.action;

import de.cydeto.reader.api.action.AbstractActionPerformer;
import de.cydeto.reader.api.application.context.ApplicationContextFactory;
import de.cydeto.reader.api.config.ConfigurationManager;
import de.cydeto.reader.swing.base.SwingApplicationTimer;
import de.cydeto.reader.swing.scene.textReader.TextReaderSceneModel;
import de.cydeto.reader.swing.scene.textReader.TimerConfigurationBean;

public class AutoReadingSpeedIncrementActionPerformer extends AbstractActionPerformer {
	protected ConfigurationManager configurationManager;
	protected TextReaderSceneModel textReaderSceneModel;

	/** 
	 * @param _textReaderSceneModel 
	 */
	public AutoReadingSpeedIncrementActionPerformer(TextReaderSceneModel _textReaderSceneModel) {
		textReaderSceneModel = _textReaderSceneModel;
	}
	/* (non-Javadoc)
	 * @see de.cydeto.reader.api.action.AbstractActionPerformer#performAction()
	 */
	@Override
	public synchronized void performAction() {
		getTimerConfigurationBean().incrementSpeed();
		// Changing the bean alone only alters the configured value. Copying getDelayMillis into
		// the shared SwingApplicationTimer makes the new pace apply at once, so incrementSpeed
		// must run first.
		SwingApplicationTimer.getInstance().setSleepAmountDirect( getTimerConfigurationBean().getDelayMillis() );
	}
	protected TimerConfigurationBean getTimerConfigurationBean() {
		return getConfigurationManager().getConfiguration(TimerConfigurationBean.class);
	}
	/**
	 * Fetched from the application context once and then reused from the field.
	 */
	protected ConfigurationManager getConfigurationManager() {
		if( configurationManager == null )
			configurationManager = ApplicationContextFactory.getInstance().getApplicationContext().getBean(ConfigurationManager.class);
		return configurationManager;
	}
}
