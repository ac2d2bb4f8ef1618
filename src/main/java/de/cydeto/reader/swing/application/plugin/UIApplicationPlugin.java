/*
 * Wires the main window into the application in a background SwingWorker while the plugin's icon
 * pulses. The worker fetches the main frame and, by bean name from the application context, a
 * window listener, a mouse listener and key bindings for the frame's root pane. It also registers
 * a shutdown step for the scene component manager. Errors are logged, and done() then always
 * finishes the icon pulse and calls setStopWorking.
 */
package de.cydeto.reader.swing.application.plugin;

import de.cydeto.reader.api.application.Application;
import de.cydeto.reader.api.application.ApplicationFactory;
import de.cydeto.reader.api.application.context.ApplicationContext;
import de.cydeto.reader.api.application.context.ApplicationContextFactory;
import de.cydeto.reader.api.scene.SceneComponentManager;
import de.cydeto.reader.swing.application.ApplicationHelper;
import de.cydeto.reader.swing.application.gui.KeyMapBindings;
import de.cydeto.reader.swing.base.SwingContext;

import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.SwingWorker;

public class UIApplicationPlugin extends IconApplicationPlugin {

    protected static Logger logger = Logger.getLogger(UIApplicationPlugin.class.getName());

    public UIApplicationPlugin() {
        super(
            UIApplicationPlugin.class.getName(),
            SwingUI.class.getResource("resources/ui-plugin.svg"),
            "image/svg"
        );
    }

    public void initApplication() {
        setStartWorking();
        SwingWorker swingWorker = new SwingWorker<Void, Void>() {
            protected Void doInBackground() {
                initPluginStart();
                return null;
            }

            public void done() {
                initPluginDone();
            }
        };
        swingWorker.execute();
    }

    protected void initPluginStart() {
        logger.info("TRY init " + getClass().getSimpleName());
        iconAddToParentComponentAndStartPulse();
        try {
            ApplicationContext applicationContext = ApplicationContextFactory.getInstance().getApplicationContext();
            final JFrame jFrame = de.cydeto.reader.swing.base.SwingContext.getMainJFrame();
            // Fullscreen is switched on here only on Mac, and only when the start mode asks for
            // it.
            if (ApplicationHelper.isSystemTypeMac() && ApplicationHelper.isStartModeFullscreen()) {
                de.cydeto.reader.swing.base.SwingContext.setFullScreen(true);
            }
            jFrame.addWindowListener(applicationContext.getBean(WindowListener.class, "ApplicationWindowListener"));
            jFrame.addMouseListener(applicationContext.getBean(MouseListener.class, "ApplicationMouseListener"));
            applicationContext.getBean(KeyMapBindings.class, "ApplicationKeyMapBindings").setBindingsFor(jFrame.getRootPane());
            // The shutdown step catches every throwable and prints it to standard error, so a
            // failing scene shutdown does not throw out of shutdown().
            ApplicationFactory.getInstance().getApplication().addShutdownObject(new Application.ShutdownObject() {
                public void shutdown() {
                    try {
                        SceneComponentManager.getInstance().shutdown();
                    } catch (Throwable _e) {
                        _e.printStackTrace(System.err);
                    }
                }
            });
        } catch (Throwable _e) {
            logger.log(Level.SEVERE, "TRY init " + getClass().getSimpleName() + ": Fatal UI initalisation error", _e);
        }
    }

    protected void initPluginDone() {
        logger.info("DONE init " + getClass().getSimpleName());
        iconFinishPulse();
        setStopWorking();
    }
}
