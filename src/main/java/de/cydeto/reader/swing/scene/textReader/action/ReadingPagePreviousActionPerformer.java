/*
 * Moves the paged document cursor back one page. A call without data while reading runs pauses
 * reading first, and cursor errors are swallowed.
 */
package de.cydeto.reader.swing.scene.textReader.action;

import de.cydeto.reader.api.action.AbstractActionPerformer;
import de.cydeto.reader.api.action.Action;
import de.cydeto.reader.api.action.ActionManager;
import de.cydeto.reader.swing.scene.textReader.TextReaderSceneModel;

public class ReadingPagePreviousActionPerformer extends AbstractActionPerformer 
{
	protected TextReaderSceneModel textReaderSceneModel;

	public ReadingPagePreviousActionPerformer(TextReaderSceneModel _textReaderSceneModel) {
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
		// Null data together with active reading is the only case that triggers the pause action.
		if( _data == null && ! textReaderSceneModel.getStateConfigurationBean().isReadingStoped() )
			ActionManager.getInstance().getAction( "ApplicationReadingPauseAction" ).doAction();
		try {
			// If previousPage throws, the cursor stays where the call left it and nothing is
			// reported.
			textReaderSceneModel.getPagedDocumentCursor().previousPage();
		} catch( Exception _eIgnore )	{	// nothing to do			
		}
	}
}
