/*
 * Advances the paged document cursor by one page. Both performAction forms end here, and a call
 * without data while reading runs pauses reading first.
 */
package de.cydeto.reader.swing.scene.textReader.action;

import de.cydeto.reader.api.action.AbstractActionPerformer;
import de.cydeto.reader.api.action.Action;
import de.cydeto.reader.api.action.ActionManager;
import de.cydeto.reader.swing.scene.textReader.TextReaderSceneModel;

public class ReadingPageNextActionPerformer extends AbstractActionPerformer {
	protected TextReaderSceneModel textReaderSceneModel;
	/** 
	 * @param _textReaderSceneModel 
	 */
	public ReadingPageNextActionPerformer(TextReaderSceneModel _textReaderSceneModel) {
		textReaderSceneModel = _textReaderSceneModel;
	}
	/* (non-Javadoc)
	 * @see de.cydeto.reader.api.action.AbstractActionPerformer#performAction()
	 */
	@Override
	public synchronized void performAction() {
		performAction( null );
	}
	/* (non-Javadoc)
	 * @see de.cydeto.reader.api.action.AbstractActionPerformer#performAction(de.cydeto.reader.api.action.Action.Data)
	 */
	@Override
	public synchronized void performAction(Action.Data _data) {
		// Pausing happens only for calls without data. Calls with data turn the page without
		// touching the reading state.
		if( _data == null && ! textReaderSceneModel.getStateConfigurationBean().isReadingStoped() )
			ActionManager.getInstance().getAction( "ApplicationReadingPauseAction" ).doAction();
		try {
			// Failures such as having no next page are dropped silently.
			textReaderSceneModel.getPagedDocumentCursor().nextPage();
		} catch( Exception _eIgnore )	{    }
	}
}
