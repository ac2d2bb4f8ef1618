/*
 * Plugs the text panel into the page plugin framework. The constructor creates a TextJPanel and
 * registers it as the Swing component, and setModel forwards the scene model to it. activate
 * mounts the panel into its parent with a vertical BoxLayout, and deinit writes the cursor back
 * into the document's text state.
 */
package de.cydeto.reader.swing.scene.textReader.page.text;

import de.cydeto.reader.api.config.ConfigurationManager;
import de.cydeto.reader.api.document.TextState;
import de.cydeto.reader.api.document.paged.PagedDocumentTextState;
import de.cydeto.reader.api.scene.page.TextPagePluginComponent;
import de.cydeto.reader.swing.scene.base.SwingPagePluginComponent;
import de.cydeto.reader.swing.scene.textReader.TextReaderSceneModel;
import de.cydeto.reader.swing.scene.textReader.TextReaderSwingSceneComponent;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.JComponent;

public class TextSwingPagePluginComponent
	extends SwingPagePluginComponent
	implements TextPagePluginComponent
{
	protected static Logger logger = Logger.getLogger(TextSwingPagePluginComponent.class.getName());

	protected TextReaderSwingSceneComponent.Events events;
	protected TextReaderSceneModel textReaderSceneModel;
	protected ConfigurationManager configurationManager;

	public TextSwingPagePluginComponent(TextReaderSwingSceneComponent.Events _events)
	{
		// Registers under the class name with the base component.
		super(TextSwingPagePluginComponent.class.getName());

		events = _events;
		setupUI();
	}

	@Override
	public void deinit()
	{
		try
		{
			// Assumes the document's text state is a PagedDocumentTextState and copies the current
			// cursor into it.
			PagedDocumentTextState pagedDocumentTextState = (PagedDocumentTextState)textReaderSceneModel.getDocumentConfigurationBean().getTextState();
			pagedDocumentTextState.initValues(textReaderSceneModel.getPagedDocumentCursor());
		}
		catch (Exception _e)
		{
			// Any failure, including a missing model or a failed cast, is logged at INFO and
			// swallowed so deinit never throws.
			logger.log(Level.INFO, null, _e);
		}
	}

	@Override
	public void activate()
	{
		JComponent jComponent = getSwingUI().getJComponentParent();
		// Each activation sets the parent's layout and adds the panel to it.
		jComponent.setLayout(new BoxLayout(jComponent, BoxLayout.Y_AXIS));
		jComponent.add(getSwingUI().getJComponent());
	}

	@Override
	public void deactivate()
	{
	}

	protected void setupUI()
	{
		TextJPanel jPanelText = new TextJPanel(events);
		getSwingUI().setJComponent(jPanelText);
	}

	public void setState(TextState _state)
	{
	}

	public TextState getState()
	{
		return null;
	}

	/**
	 * Kept for deinit and passed to the panel, which relies on setupUI having installed a
	 * TextJPanel.
	 */
	public void setModel(TextReaderSceneModel _textReaderSceneModel)
	{
		textReaderSceneModel = _textReaderSceneModel;
		((TextJPanel)getSwingUI().getJComponent()).setModel(_textReaderSceneModel);
	}
}
