package de.cydeto.sound.gui.dragAndDrop;

import java.awt.Color;
import java.awt.Component;
import java.awt.dnd.DropTarget;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * Registers components as drop targets for files and informs a listener
 * about the dropped files.
 */
public class FileDrop
{
    /**
     * Shared by all instances; setup failures are logged only at INFO level and are otherwise
     * ignored.
     */
    protected static Logger logger = Logger.getLogger( FileDrop.class.getName());

    /**
     * Registers the specified listener for file drop support.
     *
     * @param c        The <code>Component</code> starting the drag and drop.
     * @param listener The event listener that will be notified about the dropped files.
     */
    public FileDrop( Component c, Listener listener)
    {
        // By default the drop target shows a 2 pixel blue border while a drag is over it.
        this( c, listener, BorderFactory.createMatteBorder( 2, 2, 2, 2, Color.blue));
    } // end constructor FileDrop()

    /**
     * Registers the specified listener for file drop support.
     *
     * @param c        The <code>Component</code> starting the drag and drop.
     * @param listener The event listener that will be notified about the dropped files.
     * @param dragBorder Border to draw in drag mode.
     */
    public FileDrop( Component c, Listener listener, Border dragBorder)
    {
        // The DropTarget registers itself with the component, so the local reference is not needed
        // to keep it working.
        try
        {
            DropTarget dt = new DropTarget( c, new FileDropTargetListener( c, listener, dragBorder));
        } // end try
        catch( Exception e)
        {
          // If setup fails, the constructor still returns normally and the component simply does
          // not accept drops.
          if( logger.isLoggable( Level.INFO))
          {
            logger.info( e.getMessage());
          } // end if
        } // end catch
    } // end constructor FileDrop()

    /**
     * Registers the specified listener for file drop support.
     *
     * @param c        The <code>Component</code> starting the drag and drop.
     * @param cc       The compontents managed by <code>c</code>.
     * @param listener The event listener that will be notified about the dropped files.
     * @param dragBorder Border to draw in drag mode.
     */
    public FileDrop( Component c, Component cc[], Listener listener, Border dragBorder)
    {
        try
        {
            // One listener is shared by all the components, but only c gets the drag border,
            // because the listener holds only c.
            FileDropTargetListener fdtl = new FileDropTargetListener( c, listener, dragBorder);

            DropTarget dt = new DropTarget( c, fdtl);

            if( cc != null)
            {
                for( int i = 0; i < cc.length; i++)
                {
                    // A null entry in cc throws, and the exception is caught below, so the
                    // components after it are left without a drop target.
                    dt = new DropTarget( cc[i], fdtl);
                } // end for
            } // end if
        } // end try
        catch( Exception e)
        {
          if( logger.isLoggable( Level.INFO))
          {
            logger.info( e.getMessage());
          } // end if
        } // end catch
    } // end constructor FileDrop()

    /*---------------------------------------------------------------------------*/
    /** Inner Interface ******************************************************* */
    /*---------------------------------------------------------------------------*/

    /**
     * Callback interface for informing dropped files.
     */
    public interface Listener
    {
        /**
         * This method is called when files were dropped.
         *
         * @param files The array of files that were dropped.
         */
        public abstract void filesDropped( File[] files);
    } // end Interface Listener
} // end class FileDrop
