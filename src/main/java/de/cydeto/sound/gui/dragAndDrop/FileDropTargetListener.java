package de.cydeto.sound.gui.dragAndDrop;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.border.Border;

/**
 * Accepts drags that carry a Java file list, shows a drag border on the component while one is
 * over it, and passes dropped files to the FileDrop listener.
 */
public class FileDropTargetListener implements DropTargetListener
{
  /** strings */
  protected static final String STR_DRAG_ENTER_EVENT = "dragEnter event.";
  protected static final String STR_DRAG_EXIT_EVENT = "dragExit event.";
  protected static final String STR_DROP_EVENT = "drop event.";
  protected static final String STR_DROP_ACTION_CHANGED_EVENT = "dropActionChanged event.";
  protected static final String STR_DOP_COMPLETE = "drop complete.";
  protected static final String STR_DRAG_EVENT_ACCEPTED = "event accepted.";
  protected static final String STR_DRAG_EVENT_REJECTED = "event rejected.";
  protected static final String STR_BORDER_SET_DRAG = "drag border set.";
  protected static final String STR_BORDER_RESTORED_NORMAL = "normal border restored.";
  protected static final String STR_BORDER_SAVED_NORMAL = "normal border saved.";
  protected static final String STR_FILE_LIST_ACCEPTED = "file list accepted.";
  protected static final String STR_ABORT_NO_FILE_LIST = "not a file list - abort.";
  protected static final String STR_ABORT_IOEXCEPTION = "IOException - abort:";
  protected static final String STR_ABORT_UNSUPPORTEDFLAVOREXCEPTION = "UnsupportedFlavorException - abort:";

  /** component to react on drop */
  protected Component component = null;

  /** listener to be informed */
  protected FileDrop.Listener listener = null;

  /** normal border */
  protected Border normalBorder = null;

  /** border on drop */
  protected Border dragBorder = null;

  /** whether the drag border is currently set */
  protected boolean borderSet = false;

  /** logging */
  protected static Logger logger = Logger.getLogger( FileDropTargetListener.class.getName());

  /**
   * creates an instance of "FileDropTargetListener"
   * @param _component component to react on drop
   * @param _listener listener to be informed about dropped files
   * @param _dragBorder border to show while dragging
   */
  public FileDropTargetListener( Component _component, FileDrop.Listener _listener, Border _dragBorder)
  {
    component = _component;
    listener = _listener;
    dragBorder = _dragBorder;
  } // end of constructor FileDropTargetListener()

  /**
   * Called when the drag operation enters the drop site.
   * @param _event The drop target drag event.
   */ 
  public void dragEnter( DropTargetDragEvent _event)
  {
      // The drag border is only set when the drag carries a file list; a rejected drag leaves the
      // normal border as it is.
      logger.fine( FileDropTargetListener.STR_DRAG_ENTER_EVENT);

      if( isDragOk( _event))
      {
          setBorder();

          _event.acceptDrag( DnDConstants.ACTION_COPY_OR_MOVE);
          logger.fine( FileDropTargetListener.STR_DRAG_EVENT_ACCEPTED);
      } // end if 
      else
      {
          _event.rejectDrag(); 
          logger.fine( FileDropTargetListener.STR_DRAG_EVENT_REJECTED);
      } // end else 
  } // end dragEnter()

  /**
   * Called while the drag operation is over the drop site.
   * @param _event The drop target drag event.
   */
  public void dragOver( DropTargetDragEvent _event)
  {
      // This is called continually as long as the mouse is over the drag component.
  } // end dragOver()

  /**
   * Is called when drag operation has terminated with a drop on the operable part of the drop site for the DropTarget registered with this listener.
   * @param _event Drop event.
   */
  public void drop( DropTargetDropEvent _event)
  {
      logger.fine( FileDropTargetListener.STR_DROP_EVENT);

      try
      {
          Transferable tr = _event.getTransferable();

          // The flavor is checked again at drop time because the drop can arrive without a prior
          // accepted dragEnter.
          if( tr.isDataFlavorSupported( DataFlavor.javaFileListFlavor))
          {
              // The drop must be accepted before getTransferData is called, or the data may not be
              // available.
              _event.acceptDrop( DnDConstants.ACTION_COPY_OR_MOVE);
              logger.fine( FileDropTargetListener.STR_FILE_LIST_ACCEPTED);

              List<File> fileList = (List)tr.getTransferData( DataFlavor.javaFileListFlavor);
              fileList.iterator();

              if( this.listener != null)
              {
                  // If the list is empty, the listener is still called, with an array of length
                  // zero.
                  File[] aFile = fileList.toArray( new File[ fileList.size()]);
                  this.listener.filesDropped( aFile);
              } // end if

              // dropComplete is only signalled after the listener returns; an unchecked exception
              // from the listener skips it and only the border is reset.
              _event.getDropTargetContext().dropComplete( true);
              logger.fine( FileDropTargetListener.STR_DOP_COMPLETE);
          } // end if 
          else
          {
              logger.fine( FileDropTargetListener.STR_ABORT_NO_FILE_LIST);
              _event.rejectDrop();
          } // end else : not a file list 
      } // end try

      catch( IOException _e)
      {
          logger.fine( FileDropTargetListener.STR_ABORT_IOEXCEPTION);
          _event.rejectDrop();
      } // end catch: IOException

      catch( UnsupportedFlavorException _e)
      {
          logger.log( java.util.logging.Level.FINE, 
                      FileDropTargetListener.STR_ABORT_UNSUPPORTEDFLAVOREXCEPTION,
                      _e);
          _event.rejectDrop();
      } // end catch: UnsupportedFlavorException()
      finally
      {
          // The border is restored on every path, including rejected drops and exceptions.
          this.resetBoder();
      } // end finally()
  } // end drop()

  /**
   * Is called when the drag operation leaves the drop site.
   * @param _event The drop target event.
   */
  public void dragExit( DropTargetEvent _event)
  {
      logger.fine( FileDropTargetListener.STR_DRAG_EXIT_EVENT);

      // Restores the border saved by setBorder; if no drag was accepted, the component's border
      // is left as it is.
      this.resetBoder();
  } // end dragExit()

  /**
   * Is called if the user has modified the current drop gesture.
   * @param _event The drop target drag event.
   */
  public void dropActionChanged( DropTargetDragEvent _event)
  {
      logger.fine( FileDropTargetListener.STR_DROP_ACTION_CHANGED_EVENT);

      if( isDragOk( _event))
      {
          _event.acceptDrag( DnDConstants.ACTION_COPY_OR_MOVE);
          logger.fine( FileDropTargetListener.STR_DRAG_EVENT_ACCEPTED);
      } // end if 
      else
      {
          _event.rejectDrag();
          logger.fine( FileDropTargetListener.STR_DRAG_EVENT_REJECTED);
      } // end else 
  } // end dropActionChanged()

  /**
   * Whether or not the drag should be allowed through this drop target.
   * This method examines the data flavors of the drop object and looks
   * for a file list flavor.
   * @param _event Event to check.
   * @return <code>true</code> only when the drag will drop files.
   */
    protected boolean isDragOk( DropTargetDragEvent _event)
    {
        boolean bDragOK = false;

        DataFlavor[] flavors = _event.getCurrentDataFlavors();

        int i = 0;

        // Stops at the first matching flavor; with no flavors the drag is rejected.
        while( !bDragOK && i < flavors.length)
        {
            if( flavors[i].equals( DataFlavor.javaFileListFlavor))
            {
                bDragOK = true;
            } // end if: data flavor ok
            i++;
        } // end while: check flavors

        // The flavor list is only turned into text when FINE logging is enabled.
        if( logger.isLoggable( Level.FINE))
        {
            logger.fine( this.createDebugMessage( flavors));
        } // end if

        return bDragOK;
    } // end isDragOk()

    /**
     * Sets the border to draw in drag mode 
     */
    protected void setBorder()
    {
        if( this.component instanceof JComponent)
        {
            JComponent jComponent = (JComponent) this.component;

            // Saved on each accepted dragEnter so that resetBoder can put it back; a second enter
            // without an exit would save the drag border itself.
            this.normalBorder = jComponent.getBorder();
            logger.fine( FileDropTargetListener.STR_BORDER_SAVED_NORMAL);
            
            jComponent.setBorder( this.dragBorder);
            this.borderSet = true;
            logger.fine( FileDropTargetListener.STR_BORDER_SET_DRAG);
        } // end if 
    } // end setBorder()

    /**
     * Resets the border 
     */
    protected void resetBoder()
    {
        if( this.component instanceof JComponent && this.borderSet)
        {
            JComponent jComponent = (JComponent) this.component;
            this.borderSet = false;
            jComponent.setBorder( this.normalBorder);
            logger.fine( FileDropTargetListener.STR_BORDER_RESTORED_NORMAL);
        } // end if 
    } // end resetBorder()

    /**
     * Creates a debug message
     * @param _flavors Flavours
     * @return Message
     */
    protected String createDebugMessage( DataFlavor[] _flavors)
    {
        // Example: two flavors give "[flavor1][flavor2]", each item using the flavor's toString.
        if( _flavors.length == 0)
        {
            return "no data flavors.";
        } // end if 

        StringBuffer strbuf = new StringBuffer( 256);
        int i = 0;

        while( i < _flavors.length)
        {
            strbuf.append( '[').append( _flavors[i].toString()).append( ']');
            i++;
        } // end while

        return strbuf.toString();
    } // end createDebugMessage()
} // end class FileDropTargetListener
