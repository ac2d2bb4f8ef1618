/*
 * Lowers the auto-reading speed by one step on the shared TimerConfigurationBean. The bean is
 * fetched again from the ConfigurationManager on every call. The text reader model passed to the
 * constructor is stored but never read here.
 */
package de.cydeto.reader.swing.scene.textReader.action;

import de.cydeto.reader.api.action.AbstractActionPerformer;
import de.cydeto.reader.api.application.context.ApplicationContextFactory;
import de.cydeto.reader.api.config.ConfigurationManager;
import de.cydeto.reader.swing.scene.textReader.TextReaderSceneModel;
import de.cydeto.reader.swing.scene.textReader.TimerConfigurationBean;

public class AutoReadingSpeedDecrementActionPerformer extends AbstractActionPerformer {
	protected ConfigurationManager configurationManager;
	protected TextReaderSceneModel textReaderSceneModel;

	/** 
	 * @param _textReaderSceneModel 
	 */
	public AutoReadingSpeedDecrementActionPerformer(TextReaderSceneModel _textReaderSceneModel) {
		textReaderSceneModel = _textReaderSceneModel;
	}
	/* (non-Javadoc)
	 * @see de.cydeto.reader.api.action.AbstractActionPerformer#performAction()
	 */
	@Override
	public synchronized void performAction() {
		getTimerConfigurationBean().decrementSpeed();
	}
	protected TimerConfigurationBean getTimerConfigurationBean() {
		return getConfigurationManager().getConfiguration(TimerConfigurationBean.class);
	}
	/**
	 * Looks up the ConfigurationManager from the application context on first use and caches it in
	 * the field, so later calls skip the lookup.
	 */
	protected ConfigurationManager getConfigurationManager() {
		if( configurationManager == null )
			configurationManager = ApplicationContextFactory.getInstance().getApplicationContext().getBean(ConfigurationManager.class);
		return configurationManager;
	}
}
