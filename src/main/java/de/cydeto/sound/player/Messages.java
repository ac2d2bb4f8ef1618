package de.cydeto.sound.player;

/**
 * This class stores all texts (i.e. error messages), which are returned by the methods of the PlayableAudioStream class.
 */
public interface Messages {

	/**
	 * Print some message (text, image, or animation) about error AudioDataFormatNotSupported.
	 */
	public void errorAudioDataFormatNotSupported();

	/**
	 * Print some message (text, image, or animation) about error LineUnavailable.
	 */
	public void errorLineUnavailable();

	/**
	 * Print some message (text, image, or animation) about error while audio data is reading.
	 */
	public void errorReadingAudioData();
}
