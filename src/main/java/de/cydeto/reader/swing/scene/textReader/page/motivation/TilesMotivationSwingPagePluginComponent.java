package de.cydeto.reader.swing.scene.textReader.page.motivation;

import de.cydeto.reader.api.config.ConfigurationManager;
import de.cydeto.reader.api.document.MotivationState;
import de.cydeto.reader.api.scene.page.MotivationPagePluginComponent;
import de.cydeto.reader.swing.scene.base.SwingPagePluginComponent;
import de.cydeto.reader.swing.scene.textReader.TextReaderSceneModel;
import de.cydeto.reader.swing.scene.textReader.TextReaderSwingSceneComponent;
import de.cydeto.swing.tiles.TilesImage;

import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.JComponent;

/**
 * Page plugin that shows a tiles image inside a MotivationJPanel and stacks it vertically into the
 * parent component on activation.
 */
public class TilesMotivationSwingPagePluginComponent
	extends SwingPagePluginComponent
	implements MotivationPagePluginComponent {
	
	protected static Logger logger = Logger.getLogger(TilesMotivationSwingPagePluginComponent.class.getName());
	
	protected ConfigurationManager configurationManager;
	
	/** The events is utilized to pass other components events occured on this component.
	 */
	protected TextReaderSwingSceneComponent.Events events;
	
	/** The scene model passed on to the motivation panel.
	 */
	protected TextReaderSceneModel textReaderSceneModel;
	
	/**
	 * The events must be set before setupUI, because the panel is built with them.
	 */
	public TilesMotivationSwingPagePluginComponent(TextReaderSwingSceneComponent.Events _events) {
		super(TilesMotivationSwingPagePluginComponent.class.getName());
		
		this.events = _events;

		// perform UI setup
		setupUI();
	}
	/**
	 * Writes the panel's image states back into the model before the plugin is left.
	 */
	@Override
	public void deinit() {
		// store image states into model
		(getMotivationJPanel()).updateMotivationStateList();
	}
	@Override
	public void activate() {
		// set the layout of the parent component to additive layouting
		JComponent jComponent = getSwingUI().getJComponentParent();
		
		// add the component to the parent component
		jComponent.setLayout(new BoxLayout(jComponent, BoxLayout.Y_AXIS));
		jComponent.add(getSwingUI().getJComponent());
	}
	@Override 
	public void deactivate() {
	}
	protected void setupUI() {
		// create components bottom up

		TilesImage tilesImage = new TilesImage();

		// create the concrete motivation j panel for tiles image
		MotivationJPanel jPanel = new MotivationJPanel (
			events,
			tilesImage
		);
		
		// set panel as the component of the swing ui
		getSwingUI().setJComponent(jPanel);
	}
	@Override
	public void setState(MotivationState _state) {
	}
	@Override
	public MotivationState getState() {
		MotivationState state = null;
		
		return (state);
	}
	protected TilesImage getTilesImage() {
		return getMotivationJPanel().getTilesImage();
	}
	protected MotivationJPanel getMotivationJPanel() {
		// Relies on setupUI having set a MotivationJPanel as the component; anything else fails
		// the cast.
		return (MotivationJPanel)getSwingUI().getJComponent();
	}
    public void setModel(TextReaderSceneModel _textReaderSceneModel) {
        this.textReaderSceneModel = _textReaderSceneModel;
        ((MotivationJPanel)getSwingUI().getJComponent()).setModel(_textReaderSceneModel);
    }
}
