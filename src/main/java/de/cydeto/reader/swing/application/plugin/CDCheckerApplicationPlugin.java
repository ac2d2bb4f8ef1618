/*
 * Runs the original-disc check in a background SwingWorker while the plugin's icon pulses, then
 * settles the icon in done(). The outcome is not returned. It is written as "true" or "false" to
 * the registry property "application.check-for-disc.ok".
 */
package de.cydeto.reader.swing.application.plugin;

import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.swing.application.ApplicationHelper;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

public class CDCheckerApplicationPlugin extends IconApplicationPlugin {

    protected static Logger logger = Logger.getLogger(CDCheckerApplicationPlugin.class.getName());

    public CDCheckerApplicationPlugin() {
        super(
            CDCheckerApplicationPlugin.class.getName(),
            SwingUI.class.getResource("resources/cd_check-plugin.svg"),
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
        boolean bCheckDisc = true;
        try {
            // When the property is missing, the default "true" turns the check on. When the check
            // is off, the stored result stays true.
            bCheckDisc = Boolean.parseBoolean(Registry.getInstance().getProperty("application.check-for-disc", "true"));
            boolean bCheckDiskOK = true;
            if (bCheckDisc) {
                // The volume name comes from the current unit plugin's properties. The marker file
                // path depends on whether the system is Windows.
                bCheckDiskOK = new DiscChecker(
                    UnitApplicationPlugin.getCurrentUnitPlugin().getProperties().getProperty("current.unit.devide.id"),
                    ApplicationHelper.isSystemTypeWindows() ? "setup_jre.exe" : ".addons/.License.txt"
                ).originalDiscInserted();
            }
            Registry.getInstance().setProperty("application.check-for-disc.ok", Boolean.toString(bCheckDiskOK));
        } catch (Throwable _e) {
            logger.log(Level.SEVERE, "TRY init " + getClass().getSimpleName() + ": Fatal UI initalisation error", _e);
        }
    }

    /**
     * Runs whatever the check found, so the icon always ends at its full level.
     */
    protected void initPluginDone() {
        logger.info("DONE init " + getClass().getSimpleName());
        iconFinishPulse();
        setStopWorking();
    }
}
