/*
 * Shows a popup context menu at the mouse position carried in the action data. The constructor
 * fills the single menu instance once with a quit entry, and every performAction(Data) call reuses
 * that instance. The parameterless variant throws instead.
 */
package de.cydeto.reader.swing.application.action;

import de.cydeto.reader.api.action.AbstractAction;
import de.cydeto.reader.api.action.Action;
import de.cydeto.reader.swing.application.action.gui.ContextJPopupMenu;

import java.awt.event.MouseEvent;

/**
 * Anzeige eines Kontextmenues.
 *
 */
public class ApplicationShowContextMenuAction
    extends AbstractAction
{

    /**
     * Objekt vom Typ ContextJPopupMenu
     */
    protected ContextJPopupMenu jPopupMenuContext = new ContextJPopupMenu();

    public ApplicationShowContextMenuAction()
    {
        super( "ApplicationShowContextMenuAction" );

        // konfiguriere das Popupmenue
        jPopupMenuContext.addMenuItem( "application.context.menu.item.quit", "ApplicationQuitAction" );
    }

    /**
     * Nicht unterstützt.
     */
    @Override
    public synchronized void performAction()
    {
        // Without a MouseEvent there is no component or position to show the menu at, so only the
        // data variant can be used.
        throw new UnsupportedOperationException( "Not supported. Use #doAction( ActionData _actionData ) instead." );
    }

    /**
     * Zeige das Kontextmenu an.
     *
     * @param _data transportiert die Komponente und den Mousepunkt
     */
    @Override
    public synchronized void performAction( Action.Data _data )
    {
        // The data must be a MouseEvent. Any other type throws ClassCastException, and null data
        // throws NullPointerException.
        MouseEvent mouseEvent = (MouseEvent)_data.getData();
        jPopupMenuContext.show( mouseEvent.getComponent(), mouseEvent.getX(), mouseEvent.getY() );
    }
}
