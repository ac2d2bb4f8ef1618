package de.cydeto.sound.player;

import java.io.File;
import java.net.URL;
import java.util.List;

import javax.sound.sampled.LineListener;

/**
 * A playback facade: set a source, optionally open it, start one of the play modes, then wait,
 * stop or close it.
 */
public interface Player {

	// messages

	public void setMessages (Messages _messages);

	// playable audio sources

	public boolean setAudioSource (URL _url);

	/**
	 * Returns whether the source could be used.
	 */
	public boolean setAudioSource (File _file);

	/**
	 * An AudioSource holds either a URL or a file, at most one of them after a setter call.
	 */
	public boolean setAudioSource (AudioSource _audioSource);

	// a way to access (preload) audio
	public void open ();

	/**
	 * Releases the stream and line; open() must be called again before playing.
	 */
	public void close ();

	/**
	 * Starts playing a stream of audio data. If there is currently a stream playing, playback stops.
	 */
	public boolean start ();

	/**
	 * Starts playing a stream of audio data. If there is currently a stream playing,
	 * playback stops.
	 * If the audio stream is given, playback of a loop is possible. If there are marks,
	 * those marks will be ignored.
	 */
	public void startLoopBytes (long _lStart, long _lEnd);

	/**
	 * Starts playing a stream of audio data. If there is currently a stream playing,
	 * playback stops.
	 * If the audio stream is given, playback of a loop is possible. If there are marks,
	 * those marks will be ignored.
	 */
	public void startLoopMilliseconds (double _dStartMillis, double _dEndMillis);

	/**
	 * Starts playing a stream of audio data. If there is currently a stream playing,
	 * playback stops.
	 * If there are marks, those marks will be used.
	 */
	public void startWithMarks (List<Long> _listMark, int _iStartIndex);

	/**
	 * Stops playing the current stream. Stopping means, data in internal buffers will be flushed.
	 * Playback is thus immediately stopped.
	 */
	public void stop ();

	/**
	 * Pauses playback of the current stream. If there is no current stream,
	 * nothing happens. If the stream is already paused, nothing happens.
	 */
	public void pause ();

	/**
	 * Resumes playback of the current stream. If there is no paused stream, nothing happens.
	 */
	public void resume ();

	/**
	 * Returns when the playing is finished.
	 */
	public void isBusy ();

	/**
	 * Returns when the playing is finished or the timeout takes place.
	 */
	public void isBusy (long _lMillisWait);

	/**
	 * Returns whether the current stream is playing.
	 */
	public boolean isActive ();

	// gain and balance

	public void setGain (float _fGain);

	/**
	 * Gain is in decibels.
	 */
	public float getGain ();

	/**
	 * Balance ranges from -1.0 (left) to 1.0 (right), with 0 centred.
	 */
	public void setBalance (float _fBalance);

	/**
	 * Returns 0 when balance is not supported.
	 */
	public float getBalance ();

	// line listener

	/**
	 * Add listener to for positioning the wave file.
	 */
	public void addLineListener (LineListener _listener);

	/**
	 * Remove the listener from the set of positioning listeners.
	 */
	public void removeLineListener (LineListener _listener);
}
