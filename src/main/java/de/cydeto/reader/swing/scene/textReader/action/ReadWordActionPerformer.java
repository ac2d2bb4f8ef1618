/*
 * Pauses reading, then opens a dialog over the main frame showing the WordView carried in the
 * action data. Only the data-taking form of performAction works.
 */
package de.cydeto.reader.swing.scene.textReader.action;

import de.cydeto.document.word.WordView;
import de.cydeto.reader.api.action.AbstractActionPerformer;
import de.cydeto.reader.api.action.Action;
import de.cydeto.reader.api.action.ActionManager;
import de.cydeto.reader.swing.base.SwingContext;
import de.cydeto.reader.swing.scene.textReader.dialog.ReadWordJDialog;

public class ReadWordActionPerformer extends AbstractActionPerformer {
    /* (non-Javadoc)
     * @see de.cydeto.reader.api.action.AbstractActionPerformer#performAction(de.cydeto.reader.api.action.Action.Data)
     */
    @Override
    public synchronized void performAction(Action.Data _data) {
        // The pause runs before the dialog is built, so reading stays paused even if the dialog
        // then fails.
        ActionManager.getInstance().getAction("ApplicationReadingPauseAction").doAction();
        try {
            ReadWordJDialog readWordJDialog = new ReadWordJDialog( SwingContext.getMainJFrame() );
            // The data is cast to WordView. A null data object or a payload of another type
            // throws, and the catch below drops it, so no dialog appears.
            readWordJDialog.setModel( (WordView)_data.getData() );
            readWordJDialog.centerOnOwner();
            readWordJDialog.setVisible( true );
        } catch( Exception _eIgnore ) {
            // nothing to do
        }
    }
    
    /* (non-Javadoc)
     * @see de.cydeto.reader.api.action.AbstractActionPerformer#performAction()
     */
    @Override
    public void performAction() {
        // Calls without data are refused with an exception.
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
