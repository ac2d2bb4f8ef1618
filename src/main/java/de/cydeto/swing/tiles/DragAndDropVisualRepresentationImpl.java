/*
 * A transparent overlay that shows the dragged tile above the window while a drag runs. dragStart
 * looks up the drag context's root pane. It then either adds itself to an existing GlassPaneBase
 * glass pane or puts itself in as the glass pane, and becomes visible with a hand cursor.
 * paintComponent hands drawing to the renderer set by setDragDragingRenderer, and dragEnd undoes
 * these steps. dragStart and dragEnd have to come in pairs, because the earlier glass pane and its
 * visibility are held between them.
 */
package de.cydeto.swing.tiles;

import de.cydeto.swing.GlassPaneBase;
import de.cydeto.swing.Renderable2D;
import de.cydeto.swing.dnd.DragAndDropEvent;
import de.cydeto.swing.dnd.DragAndDropVisualRepresentation;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.JRootPane;

public class DragAndDropVisualRepresentationImpl
	extends JComponent
	implements DragAndDropVisualRepresentation
{
	protected JComponent jComponentDragContext = null;
	protected JRootPane jRootPane = null;
	/**
	 * Set by the handler before dragStart; painted only while bIsDraging is true.
	 */
	protected Renderable2D renrerable2DDragDraging = null;

	protected Component componentGlassPaneOld = null;
	protected boolean bOldGlassPaneWasVisible = false;

	protected boolean bIsDraging = false;


	public DragAndDropVisualRepresentationImpl(JComponent _jComponentDragContext)
	{
		super();

		this.jComponentDragContext = _jComponentDragContext;

		// Not opaque, so the window shows through except where the renderer draws; hidden until a
		// drag starts.
		this.setOpaque(false);
		this.setVisible(false);
	}


	public void paintComponent(Graphics _graphics)
	{
		if (this.bIsDraging  &&  this.renrerable2DDragDraging != null)
		{
			this.renrerable2DDragDraging.render((Graphics2D)_graphics, this.getBounds());
		}
	}

	
	public void setDragDragingRenderer(Renderable2D _renrerable2D)
	{
		this.renrerable2DDragDraging = _renrerable2D;
	}


	public void dragStart(DragAndDropEvent _event)
	{
		JRootPane jRootPane = this.getRootPaneOfDragContext();

		if (jRootPane != null)
		{
			// Kept so that dragEnd can give back or restore this glass pane.
			this.componentGlassPaneOld = jRootPane.getGlassPane(); // remember it

			if ( (this.componentGlassPaneOld != null) && (this.componentGlassPaneOld instanceof GlassPaneBase) )
			{
				// Its visibility is saved because the glass pane is forced visible for the drag
				// and must be reset afterwards.
				this.bOldGlassPaneWasVisible = this.componentGlassPaneOld.isVisible();
				((GlassPaneBase)this.componentGlassPaneOld).addGlassPane(this);
				this.componentGlassPaneOld.setVisible(true);
			}
			else
			{
				// If the glass pane is not a GlassPaneBase, the overlay replaces it for the
				// duration of the drag.
				jRootPane.setGlassPane(this);
			}
		}
		else
		{
			System.err.println("jRootPane == null");
		}

		this.setVisible(true);

		this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		this.bIsDraging = true;
	}

	public void dragDraging(DragAndDropEvent _event)
	{
	}

	public void dragEnd(DragAndDropEvent _event)
	{
		this.setCursor(Cursor.getDefaultCursor());
		
		this.bIsDraging = false;
		// The overlay is hidden and stops painting before the glass pane is handed back.
		this.setVisible(false);
		
		JRootPane jRootPane = this.getRootPaneOfDragContext();

		if (jRootPane != null)
		{
			if ( (this.componentGlassPaneOld != null) && (this.componentGlassPaneOld instanceof GlassPaneBase) )
			{
				((GlassPaneBase)this.componentGlassPaneOld).removeGlassPane(this);
				this.componentGlassPaneOld.setVisible(this.bOldGlassPaneWasVisible);
				this.componentGlassPaneOld = null;
			}
			else
			{
				// Puts back the glass pane that dragStart replaced.
				jRootPane.setGlassPane(this.componentGlassPaneOld);	// restore old
			}

		}
		else
		{
			System.err.println("jRootPane == null");
		}

	}

	public void drop(DragAndDropEvent _event)
	{

	}


	public JRootPane getRootPaneOfDragContext()
	{
		// The root pane is looked up once and cached; while the lookup gives null, it is tried
		// again on the next call.
		if (this.jRootPane == null)
		{
			this.jRootPane = this.jComponentDragContext.getRootPane();
		}

		return this.jRootPane;
	}
}
