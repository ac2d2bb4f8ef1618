/*
 * Scene component that shows an error's stack trace and fires "NextScene" when the reader presses
 * the panel's button. The constructor builds the panel once and hands it the inner Events object.
 * setUserData sends a String to the ID and anything else to the user data. activate then reads
 * that user data as an Exception, passes it to the panel and makes the panel the current
 * component.
 */
package de.cydeto.reader.swing.scene.base;

import de.cydeto.reader.swing.base.SwingContext;

import java.util.logging.Logger;

public class ErrorSwingSceneComponent extends SwingSceneComponent {

    protected static Logger logger = Logger.getLogger(ErrorSwingSceneComponent.class.getName());
    /**
     * Given to the panel so that its button can raise the scene's state change without holding the
     * component itself.
     */
    protected class Events {
        public void fireNext() {
            fireStateChangedEvent("NextScene");
        }
    }
    protected Events events = new Events();

    public ErrorSwingSceneComponent() {
        super("ErrorSceneComponent");
        setupUI();
    }

    @Override
    public void setUserData(Object _objUserData) {
        // A null argument is ignored, so user data set earlier stays in place.
        if (_objUserData != null) {
            if (_objUserData instanceof String) {
                setID((String)_objUserData);
            } else {
                super.setUserData(_objUserData);
            }
        }
    }

    @Override
    public void activate() {
        ErrorSwingSceneComponentJPanel jPanelErrorSwingSceneComponent = (ErrorSwingSceneComponentJPanel)getSwingUI().getJComponent();
        // If the user data is null, the panel shows its plain "Error" text.
        jPanelErrorSwingSceneComponent.setError((Exception)getUserData());
        SwingContext.setCurrentComponent(jPanelErrorSwingSceneComponent);
    }

    protected void setupUI() {
        ErrorSwingSceneComponentJPanel jPanel = new ErrorSwingSceneComponentJPanel(this.events);
        getSwingUI().setJComponent(jPanel);
    }

    public static void main(String[] args) {
        SwingSceneComponent swingSceneComponent = new ErrorSwingSceneComponent();
        SimpleSwingSceneComponentTester.testSwingSceneComponent(swingSceneComponent);
    }

}
