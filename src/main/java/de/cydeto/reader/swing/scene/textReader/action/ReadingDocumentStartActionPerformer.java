/*
 * Returns to the start of the document: it resets the chapter info to the first chapter, then
 * moves the paged cursor to its start. As with the other navigation actions, a call without data
 * while reading runs pauses reading first.
 */
package de.cydeto.reader.swing.scene.textReader.action;

import de.cydeto.reader.api.action.AbstractActionPerformer;
import de.cydeto.reader.api.action.Action;
import de.cydeto.reader.api.action.ActionManager;
import de.cydeto.reader.api.document.DocumentInfoProvider;
import de.cydeto.reader.swing.scene.textReader.TextReaderSceneModel;

public class ReadingDocumentStartActionPerformer extends AbstractActionPerformer 
{
	protected TextReaderSceneModel textReaderSceneModel;

	public ReadingDocumentStartActionPerformer(TextReaderSceneModel _textReaderSceneModel) {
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
		if( _data == null && ! textReaderSceneModel.getStateConfigurationBean().isReadingStoped() )
			ActionManager.getInstance().getAction( "ApplicationReadingPauseAction" ).doAction();
		try {
              // The chapter reset comes before the cursor move. If the reset throws, gotoStart is
              // skipped, because both steps share one try block whose exceptions are dropped.
              DocumentInfoProvider.getInstance().resetToFirstChapter();
			textReaderSceneModel.getPagedDocumentCursor().gotoStart();
		} catch( Exception _eIgnore )	{	// nothing to do			
		}
	}
}
