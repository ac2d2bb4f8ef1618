package de.cydeto.sound.player;

import java.util.logging.Logger;

/**
 * This class stores all texts (i.e. error messages), which are returned by the methods of the PlayableAudioStream class.
 */
public class MessagesDefaultImpl implements Messages {

	protected static Logger logger = Logger.getLogger(MessagesDefaultImpl.class.getName());
	
	/**
	 * Display some message (text, image, or animation) about error AudioDataFormatNotSupported.
	 */
	public void errorAudioDataFormatNotSupported() {
		// All errors are only logged at INFO; nothing is shown to the user.
		logger.info("The format of the audio data is not supported.");
	}

	/**
	 * Display some message (text, image, or animation) about error LineUnavailable.
	 */
	public void errorLineUnavailable() {
		// Logged at INFO only.
		logger.info("There is currently no line to play.");
	}

	/**
	 * Display some message (text, image, or animation) about error while audio data is reading.
	 */
	public void errorReadingAudioData() {
		// Logged at INFO only.
		logger.info("Error while reading audio data.");
	}
}
