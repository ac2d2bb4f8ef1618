package de.cydeto.reader.swing.plugin.pfannekuchen.scene.end;

import de.cydeto.reader.api.action.ActionManager;
import de.cydeto.reader.api.audio.impl.WordAudioManagerImpl;
import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.swing.base.SwingContext;
import de.cydeto.reader.swing.scene.base.SimpleSwingSceneComponentTester;
import de.cydeto.reader.swing.scene.base.SwingSceneComponent;

import java.util.logging.Logger;

/**
 * SceneComponent für den Abspann.
 * 
 */
public class EndSwingSceneComponent extends SwingSceneComponent  {

    /**
     * Shared by all instances.
     */
    protected static Logger logger = Logger.getLogger(EndSwingSceneComponent.class.getName());
	
	/**
	 * Abspann - Events.
	 * 
	 */	
	protected class Events {
		public void fireBookRestart() {		
			// The wait cursor is shown for the whole switch; an exception in the events below
			// would leave it set.
			SwingContext.setWaitCursor();
			
			// Neu lesen
			fireCommandEvent("event.book.restart", null);
			// The command comes before the state change, so the restart happens before the text
			// reader is shown.
			fireStateChangedEvent("TextReaderSceneComponent");
			
			SwingContext.restoreDefaultCursor();
		} // fireBookRestart()
		
		
		public void fireQuitApplication () {
			// A missing "ApplicationQuitAction" would throw a NullPointerException here.
			ActionManager.getInstance().getAction("ApplicationQuitAction").doAction();
		} // fireQuitApplication ()			
	} // Events abschliessen

	/** Abspann - Events.  */  
	protected EndSwingSceneComponent.Events events = new Events(); 	
		
	/**
	 * Konstruktor. 
	 * 
	 */
	public EndSwingSceneComponent () {
		// Name under which this scene is known to the framework.
		super("EndSceneComponent");
		
		// The Events field is initialised before this constructor body, so EndJPanel receives a
		// non-null events object.
		setupUI();

	} // Konstruktor abschliessen

	 
	/**
	 * Führt alle Aktionen durch, die nötig sind, damit die Komponente aktiv wird.  
	 */	
	@Override
	public void activate() {	
		// The panel is made current before it is activated and before audio starts.
		SwingContext.setCurrentComponent(getSwingUI().getJComponent());
		
		getSwingUI().activate();
		
		//neuer Lesedurchgang  .
		Registry.getInstance().setProperty("audio.data.url.intro", "resources/unit/pfannekuchen/audio/intro/intro.ogg");

		// Abspielen		
		WordAudioManagerImpl.getInstance().playIntro();		
	} // activate()

	/**
	 * Führt alle Aktionen durch, die nötig sind, damit die Komponente deaktiv wird.  
	 */	
	@Override
	public void deactivate() {	
		getSwingUI().deactivate();
	} // deactivate()	

	// <editor-fold defaultstate="collapsed" desc=" Setup UI "> 	

	protected void setupUI() {
		
		// The same Events object is shared with the panel, whose buttons call back into it.
		EndJPanel jPanelIntro = new EndJPanel(events);
		getSwingUI().setJComponent(jPanelIntro);
	} // setupUI()
	
	// </editor-fold> Setup UI 	

	/**
	 * Main-Methode nur zum Testen dieser Komponente.
	 * @param args String[], kein Parameter unterstützt
	 */
	public static void main(String[] args) {

		SwingSceneComponent swingSceneComponent = new EndSwingSceneComponent();
		SimpleSwingSceneComponentTester.testSwingSceneComponent(swingSceneComponent);
	} // main()

} // EndSwingSceneComponent
