/*
 * Starts the word-audio manager, unless the "application.sound.disable" registry property turns
 * sound off. In that case the manager is muted and the plugin stops at once. Otherwise a
 * SwingWorker runs the manager's initialization while the plugin's icon pulses, and a countdown
 * timer cancels the worker if it runs too long. When the worker ends, normally or by cancellation,
 * done() stops the timer and passes the initialized flag to initPluginDone. That method either
 * settles the icon, or mutes audio and sets the icon to its disabled level.
 */
package de.cydeto.reader.swing.application.plugin;

import de.cydeto.reader.api.audio.impl.WordAudioManagerImpl;
import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.swing.start.Main;
import de.cydeto.util.CountDownTimer;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

public class AudioApplicationPlugin extends IconApplicationPlugin {

    protected static Logger logger = Logger.getLogger(AudioApplicationPlugin.class.getName());

    public AudioApplicationPlugin() {
        super(
            AudioApplicationPlugin.class.getName(),
            SwingUI.class.getResource("resources/speaker-loud.svg"),
            "image/svg"
        );
    }

    public void initApplication() {
        boolean bMuteAudioManager = false;
        try {
            // Boolean.valueOf gives true only for "true" in any letter case. Null, any other text,
            // or an exception from the registry leaves sound enabled.
            bMuteAudioManager = Boolean.valueOf(Registry.getInstance().getProperty("application.sound.disable"));
        } catch (Exception _eIgnore) {
        }
        if (bMuteAudioManager) {
            WordAudioManagerImpl.getInstance().setMute(true);
            setStopWorking();
            return;
        }
        setStartWorking();
        try {
            Registry.getInstance().getProperty(Main.class, "audio.data.url.intro", "resources/commons/audio/intro/intro.ogg");
            Registry.getInstance().getProperty(Main.class, "audio.data.url.tiles-reached-position", "resources/commons/audio/intro/tile-reached-original-position.ogg");
            Registry.getInstance().getProperty(Main.class, "audio.data.url.document-end", "resources/commons/audio/end/klatschen_kurz.ogg");
            Registry.getInstance().getProperty(Main.class, "audio.data.base-url.words", "resources/commons/audio/words");
            SwingWorker swingWorker = new SwingWorker<Void, Void>() {

                // Set only after the manager's initialization returns, and read by done().
                protected boolean bAudioManagerIsInitialiezd;

                // Started in doInBackground. If its timerTickStop callback fires, the worker is
                // cancelled with interruption.
                protected CountDownTimer countDownTimer = new CountDownTimer(1, 50000L) {
                    protected void timerTickStop() {
                        cancelAudioManagerStart();
                    }
                };

                protected void cancelAudioManagerStart() {
                    cancel(true);
                }

                protected Void doInBackground() {
                    bAudioManagerIsInitialiezd = false;
                    countDownTimer.start();
                    initPluginStart();
                    bAudioManagerIsInitialiezd = WordAudioManagerImpl.getInstance().isInitialized();
                    return null;
                }

                // SwingWorker also calls this right after a cancellation, while the flag is still
                // false, so a timed-out start ends muted with a disabled icon.
                public void done() {
                    countDownTimer.stop();
                    initPluginDone(bAudioManagerIsInitialiezd);
                }
            };
            swingWorker.execute();
        } catch (Throwable _e) {
            logger.log(Level.SEVERE, "TRY init " + getClass().getSimpleName() + ": Fatal Audio initalisation error", _e);
        }
    }

    protected void initPluginStart() {
        logger.info("TRY init " + getClass().getSimpleName());
        iconAddToParentComponentAndStartPulse();
        WordAudioManagerImpl.getInstance().initManager(50000L);
    }

    protected void initPluginDone(boolean _bAudioManagerIsInitialized) {
        logger.info("DONE init " + getClass().getSimpleName() + "; AudioManager is initialized ["+_bAudioManagerIsInitialized+"]");
        if (_bAudioManagerIsInitialized) {
            iconFinishPulse();
        } else {
            WordAudioManagerImpl.getInstance().setMute(true);
            iconSetDisabled();
        }
        setStopWorking();
    }
}
