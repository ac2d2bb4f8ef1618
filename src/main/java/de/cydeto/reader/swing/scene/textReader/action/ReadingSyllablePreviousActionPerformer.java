/*
 * Moves the reading cursor back one syllable or, when the view shows whole groups, to the first
 * syllable of the previous text word group. A call without data while reading runs only pauses.
 * Calls with data, or calls made while paused, step back.
 */
package de.cydeto.reader.swing.scene.textReader.action;

import de.cydeto.reader.api.action.AbstractActionPerformer;
import de.cydeto.reader.api.action.Action;
import de.cydeto.reader.api.action.ActionManager;
import de.cydeto.reader.api.document.paged.PagedDocumentCursor;
import de.cydeto.reader.api.document.paged.PagedWord;
import de.cydeto.reader.swing.scene.textReader.TextReaderSceneModel;
import de.cydeto.reader.swing.scene.textReader.config.ShowStyleBean;

public class ReadingSyllablePreviousActionPerformer extends AbstractActionPerformer 
{
    protected TextReaderSceneModel textReaderSceneModel;

    public ReadingSyllablePreviousActionPerformer(TextReaderSceneModel _textReaderSceneModel) {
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
        // Stepping back without data needs two calls while reading runs: the first only pauses,
        // the second moves the cursor.
        if( _data == null ) {
            if( !  textReaderSceneModel.getStateConfigurationBean().isReadingStoped() )
                ActionManager.getInstance().getAction( "ApplicationReadingPauseAction").doAction();
            else
            	doPrevious();
        }
        else
        	doPrevious();
    }

    /**
     * Falls back to true when the view configuration cannot be read, which keeps the backward step
     * to single syllables.
     */
    protected boolean isShowNextStyleSyllable() {
    	try {
    		return textReaderSceneModel.getViewConfigurationBean().getShowStyleBean().getShowNextStyle() == ShowStyleBean.ShowNextStyle.SHOW_NEXT_STYLE_SYLLABLE;
    	} catch( Exception _eIfNotAvailable ) {}
    	return true;
    }
    
    /**
     * First steps back one syllable. Then, for TEXT words in group mode, it keeps stepping back
     * until the syllable's index in its parent is 0. For example, moving back from index 0 of one
     * word lands on index 2 of the word before, and the loop runs back to its index 0. Exceptions
     * are swallowed, so the cursor can be left partway through that walk.
     */
    protected void doPrevious() {
        try {
            PagedDocumentCursor pagedDocumentCursor = textReaderSceneModel.getPagedDocumentCursor();
            pagedDocumentCursor.previous();
            // goto first of previous parent word group
            if( ! isShowNextStyleSyllable() && pagedDocumentCursor.getWordText().getReadingType() == PagedWord.ReadingType.TEXT  )
                while( pagedDocumentCursor.getSyllableText().getIndexRelativeToParent() > 0 )
                   pagedDocumentCursor.previous();
        } catch( Exception _eIgnore )	{    }
    }
}
