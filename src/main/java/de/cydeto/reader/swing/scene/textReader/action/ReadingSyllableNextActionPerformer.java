/*
 * Steps the reading cursor forward by one syllable, or by a whole parent group when the view shows
 * more than syllables. It then sets the next timer delay from the word's reading type. When called
 * without data while reading runs, it only pauses. While paused, a one-shot countdown can trigger
 * one more step. Every step attempt notifies the ReaderContext.
 */
package de.cydeto.reader.swing.scene.textReader.action;

import de.cydeto.reader.api.action.AbstractAction;
import de.cydeto.reader.api.action.AbstractActionPerformer;
import de.cydeto.reader.api.action.Action;
import de.cydeto.reader.api.action.ActionManager;
import de.cydeto.reader.api.document.DocumentCursor;
import de.cydeto.reader.api.document.paged.PagedDocumentCursor;
import de.cydeto.reader.api.document.paged.PagedPage;
import de.cydeto.reader.api.document.paged.PagedWord;
import de.cydeto.reader.api.monitoring.MonitorFactory;
import de.cydeto.reader.swing.base.SwingApplicationTimer;
import de.cydeto.reader.swing.scene.textReader.ReaderContext;
import de.cydeto.reader.swing.scene.textReader.TextReaderSceneModel;
import de.cydeto.reader.swing.scene.textReader.TimerConfigurationBean;
import de.cydeto.reader.swing.scene.textReader.TimingsConfigurationBean;
import de.cydeto.reader.swing.scene.textReader.config.ShowStyleBean;
import de.cydeto.util.CountDownTimer;

public class ReadingSyllableNextActionPerformer extends AbstractActionPerformer 
{
    protected TextReaderSceneModel textReaderSceneModel;

	// triggers another next step 3 seconds after being started
	protected CountDownTimer countDownTimer = new CountDownTimer( 1, 3000L )
	{
		// When the countdown ends it calls the no-argument performAction, which passes null data.
		// The timer is only started while reading is stopped, so that call takes the stepping
		// branch rather than the pause branch.
		@Override
		protected void timerTickStop()
		{
		  ReadingSyllableNextActionPerformer.this.performAction();
		}
	};

    public ReadingSyllableNextActionPerformer(TextReaderSceneModel _textReaderSceneModel) {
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

		// Cancels any pending delayed step, so a step made by hand is not followed by a second
		// automatic one.
		countDownTimer.stop();

		boolean bNextSyllable = true;
        // Null data while reading means pause instead of stepping. The pause action receives an
        // ActionData wrapping the Integer 3.
        if( _data == null && ! textReaderSceneModel.getStateConfigurationBean().isReadingStoped() )
        {
        	bNextSyllable = false;
			ActionManager.getInstance().getAction( "ApplicationReadingPauseAction")
					.doAction(new AbstractAction.ActionData( new Integer( 3 ) ));
        }
        if( bNextSyllable ) {
	        PagedDocumentCursor pagedDocumentCursor = textReaderSceneModel.getPagedDocumentCursor();
	        // At the document end there is no step: the else branch pauses reading if it is still
	        // running, and no next event is sent.
	        if( ! pagedDocumentCursor.isDocumentEnd() ) {
	            TimingsConfigurationBean timingsConfigurationBean = textReaderSceneModel.getTimingsConfigurationBean();
	            TimerConfigurationBean timerConfigurationBean = textReaderSceneModel.getTimerConfigurationBean();
	            try {
	            	// Counts how many syllables this call advances, so the delay can be scaled to
	            	// cover all of them.
	            	int iAdvanceFactor = 1;
					pagedDocumentCursor.next();
					// Only a step onto a syllable leaves the page INCOMPLETE; reaching the page end
					// or the next page's start reads none.
					if( pagedDocumentCursor.getPageState() == DocumentCursor.PageState.INCOMPLETE )
						MonitorFactory.getInstance().getUserMonitor().nextSyllableEvent();
					// The delay depends on the type of the last word that matters for reading, not
					// necessarily the syllable now under the cursor.
					PagedWord pagedWord = pagedDocumentCursor.getWordLastRelevantReadingType();
					PagedWord.ReadingType wordReadingType = pagedWord.getReadingType();
		            // Commas and punctuation marks stretch the base delay by their configured
		            // factors and never advance extra syllables. Only other word types may step
		            // through a group.
		            double dSleepAmount = timerConfigurationBean.getDelayMillis();
					if( wordReadingType ==  PagedWord.ReadingType.COMMA)
						dSleepAmount *= timingsConfigurationBean.getCommaDelayFactor();
					else if( wordReadingType == PagedWord.ReadingType.PUNKTATION_MARK )
						dSleepAmount *= timingsConfigurationBean.getPunctationMarkDelayFactor();
					else {
					    // When the view does not show single syllables, the cursor walks on to the
					    // last syllable of the current parent group. Each extra step is counted
					    // and reported to the monitor.
					    if( ! isShowNextStyleSyllable() ) {
					    	// advance to next parent group
					        while( ! pagedDocumentCursor.getSyllableText().isLastRelativeToParent() ) {
					        	iAdvanceFactor++;
					            pagedDocumentCursor.next();
					            MonitorFactory.getInstance().getUserMonitor().nextSyllableEvent();
					        }
					    }
					} 
					// The cast binds before the multiplication, so the scaled delay is truncated
					// first and then multiplied. For example, a 200 ms delay with a comma factor
					// of 1.5 gives 300. A three-syllable group in word mode gives 200 * 3 = 600.
					SwingApplicationTimer.getInstance().setSleepAmountDirect( (long)dSleepAmount * iAdvanceFactor );

					// while paused, step on again later when the last visible syllable of an incomplete page is reached
					if( textReaderSceneModel.getStateConfigurationBean().isReadingStoped() ) {
					   // The countdown starts only when three conditions all hold: the page is
					   // still incomplete, it is the last page in its group, and the last visible
					   // syllable is the last one on the page.
					   PagedPage pagedPage = pagedDocumentCursor.getPage();
					   if( pagedDocumentCursor.getPageState() == DocumentCursor.PageState.INCOMPLETE
						   && pagedPage.isLastInGroup() && pagedDocumentCursor.getSyllableLastVisible().isLastRelativeToPage()
						 )
				       countDownTimer.start();
					}
	            } catch( Exception _eIgnore ) {
	               // Errors are only printed to stderr. The next event below is still sent.
	               System.err.println( _eIgnore.getMessage() );
	            }
	            // Sent after every step attempt, including ones that failed partway.
	            ReaderContext.getInstance().notifyNextEvent();
	        } else
	        	// pause if end of document reached
	        	if( ! textReaderSceneModel.getStateConfigurationBean().isReadingStoped() )
	        		ActionManager.getInstance().getAction( "ApplicationReadingPauseAction").doAction();
        }
    }


	/**
	 * Reports whether the view is set to show the next style syllable by syllable. If any object
	 * in the lookup chain is unavailable and throws, the method defaults to true.
	 */
	protected boolean isShowNextStyleSyllable()
	{
		try
		{
			return textReaderSceneModel.getViewConfigurationBean().getShowStyleBean().getShowNextStyle() == ShowStyleBean.ShowNextStyle.SHOW_NEXT_STYLE_SYLLABLE;
		} catch( Exception _eIfNotAvailable ) {}
		return true;
	}
}
