/*
 * Moves the paged document cursor to the end of the document. When triggered without data while
 * reading is running, it first fires the pause action.
 */
package de.cydeto.reader.swing.scene.textReader.action;

import de.cydeto.reader.api.action.AbstractActionPerformer;
import de.cydeto.reader.api.action.Action;
import de.cydeto.reader.api.action.ActionManager;
import de.cydeto.reader.swing.scene.textReader.TextReaderSceneModel;

public class ReadingDocumentEndActionPerformer extends AbstractActionPerformer 
{
	protected TextReaderSceneModel textReaderSceneModel;

	public ReadingDocumentEndActionPerformer(TextReaderSceneModel _textReaderSceneModel) {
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
		// Only a call without data pauses reading. Calls that carry data move the cursor and leave
		// the reading state as it is.
		if( _data == null && ! textReaderSceneModel.getStateConfigurationBean().isReadingStoped() )
			ActionManager.getInstance().getAction( "ApplicationReadingPauseAction" ).doAction();
		try {
			// Any failure of gotoEnd is swallowed, and the cursor keeps wherever the call left it.
			textReaderSceneModel.getPagedDocumentCursor().gotoEnd();
		} catch( Exception _eIgnore )	{	// nothing to do			
		}
	}
}
