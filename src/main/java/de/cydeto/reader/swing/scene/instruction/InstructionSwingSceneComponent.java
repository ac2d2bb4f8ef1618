/*
 * Scene component for the help screen. It builds an InstructionJPanel wired to its own Events
 * object and, on each activation, points that panel at the help page named in the registry. A
 * press of O.K. in the panel comes back through Events.fireOk as a state change named OK.
 */
package de.cydeto.reader.swing.scene.instruction;

import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.swing.base.SwingContext;
import de.cydeto.reader.swing.scene.base.SimpleSwingSceneComponentTester;
import de.cydeto.reader.swing.scene.base.SwingSceneComponent;

import java.util.logging.Logger;

public class InstructionSwingSceneComponent extends SwingSceneComponent {
    
    protected static Logger logger = Logger.getLogger(InstructionSwingSceneComponent.class.getName());
    
    protected class Events {
        
        //------------------------------------------------------------------
        //-- Event methods...
        
        public void fireOk() {
            InstructionSwingSceneComponent.this.fireStateChangedEvent("OK");
        }
    }
    
    /**
     * Initialized before the constructor body runs, so setupUI can already hand it to the panel.
     */
    protected Events events = new Events();
    
    //------------------------------------------------------------------
    //-- Konstruktoren...
    
    /** Creates a new instance of InstructionSwingSceneComponent */
    public InstructionSwingSceneComponent() {
        super("InstructionSceneComponent");
        this.setupUI();
    }
    
    //------------------------------------------------------------------
    //-- Interface Methoden...
    
    @Override
    public void activate() {
        // The cast holds because setupUI installs an InstructionJPanel. If the registry has no
        // help base URL, html/help/index.html is loaded instead.
        SwingContext.setCurrentComponent(this.getSwingUI().getJComponent());
        ((InstructionJPanel)this.getSwingUI().getJComponent()).setPageURL(
                Registry.getInstance().getProperty("current.unit.help.base-url", "html/help/index.html"));
    }
    
    protected void setupUI() {
        
        InstructionJPanel jPanelIntro = new InstructionJPanel(this.events);
        this.getSwingUI().setJComponent(jPanelIntro);
    }
    
    public static void main(String[] _strArguments) {
        SwingSceneComponent swingSceneComponent = new InstructionSwingSceneComponent();
        SimpleSwingSceneComponentTester.testSwingSceneComponent(swingSceneComponent);
    }
    
}
