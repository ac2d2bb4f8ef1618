package de.cydeto.sound.player;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.event.EventListenerList;

/**
 * This class provides common functions to stream audio data from a file or URL.
 * To provide this functions to classes which use the Templat-Method, this class uses also inheritance.
 * And it is a Runnable to play asynchrondously.
 */
public class AbstractAudioStream implements Runnable {

	/**
	 * Shared by all instances; FINE messages are only built when that level is enabled.
	 */
	protected static Logger logger = Logger.getLogger(AbstractAudioStream.class.getName());

	/**
	 * Indicates that the whole audio clip has already been played.
	 * In this case, the value is -1.
	 */
	public static final long MEDIA_POSITION_EOF = -1L;

	/**
	 * Defines the property, which indicates the currently played position within the media.
	 */
	public static final String MEDIA_POSITION_PROPERTY = "BaseAudioStream_media_position";

	/**
	 * This is the internal limit for the size of the buffer, used to stream audio data.
	 * The size is constant and not extendimg.
	 */
	protected static final int EXTERNAL_BUFFER_SIZE = 16000; // 16 Kbyte

	/**
	 * Replaced on every start; an older thread may still be finishing its current buffer when a
	 * new one is created.
	 */
	protected Thread thisThread = null; 
	protected Object objAudioSource; // stores the audio source: could be file (File) or stream (URL)
	protected AudioInputStream audioInputStream;
	protected SourceDataLine sourceDataLine;
	protected FloatControl gainControl;
	protected FloatControl panControl;
	protected AudioFormat audioFormat; // e. g. PCM_SIGNED, 22050.0 Hz, 16 bit, stereo, 4 bytes/frame, little-endian
	/**
	 * Mark values are multiplied by dByteRateMillis in run(), so they are read as milliseconds and
	 * converted to bytes there.
	 */
	protected List<Long> listMark = null; // if this list is set before playing starts, the marks will be used; otherwise: no marks will be used 
	/**
	 * NaN means "not set"; openLine() then leaves the control at its own default.
	 */
	protected float fGain = Float.NaN;
	protected float fBalance = Float.NaN;
	protected boolean bIsRunning = false;
	protected transient EventListenerList listEventListener = new EventListenerList(); // stores the event listeners
	protected long lFrameLength = -1; // not really used and implemented, always set
	protected long lFrameSize = -1; // not really used and implemented, always set
	protected long lStreamLengthInBytes = -1; // maximum number of bytes in the stream
	protected float fFrameRate = 1.0F;
	/**
	 * Example: 16-bit stereo at 44100 Hz gives 4 * 44100 / 1000 = 176.4 bytes per millisecond.
	 */
	protected double dByteRateMillis = 44.0; // bytes per millisecond; recalculated when the line is created
	protected long lStartPosition = -1L; // in number of bytes: if lStartPosition equals -1L: there is no starting position
	protected long lEndPosition = -1L; // in number of bytes: if lEndPosition equals -1L: there is no end position
	protected boolean bIsOpen = false;

	protected AbstractAudioStream() {
		objAudioSource = null;
		audioInputStream = null;
		sourceDataLine = null;
		gainControl = null;
		panControl = null;
	}

	/**
	 * The data source is a file.
	 */
	protected synchronized void setDataSource(File file)
					throws UnsupportedAudioFileException,
					       LineUnavailableException,
				 	       IOException {
		// The stream is opened at once, so format errors surface here instead of at start().
		objAudioSource = file;
		// here: direct initialisation of stream, not lazy with open()
		initAudioInputStream();
	}

	/**
	 * The data source is an Url.
	 */
	protected synchronized void setDataSource(URL url)
					throws UnsupportedAudioFileException,
					       LineUnavailableException,
				 	       IOException {
		objAudioSource = url;
		// here: direct initialisation of stream, not lazy with open()
		initAudioInputStream();
	}

	/**
	 * Open and initialize the audio stream.
	 * If there is no audio source set before, this method has no effect.
	 * Although this method opens the audio stream, it should be explicitly closed by calling {@link #close()}.
	 * WARNING: use only, if you call {@link #close()} explicitly before another call to open.
	 * Sample usage:
	 * <code>
	 *   setDataSource(URL);
	 *   open();
	 *   start();
	 *   close();
	 * </code>
	 */
	protected synchronized void open() {

		// close old stream
		close();

		// create new audio stream and init line
		try {
			// Failures are swallowed; callers get no sign that the new stream could not be opened.
			initAudioInputStream();
		}
		catch(UnsupportedAudioFileException eUnsupportedAudioFile) {
		}
		catch(LineUnavailableException eLineUnavailable) {
		}
		catch(IOException eIO) {
		}
		// Wakes any thread waiting on this object's monitor after the stream state has changed.
		notifyAll();
	}

	/**
	 * Close the audio stream. This method has no effect, if there is no audio stream.
	 */
	protected synchronized void close() {

		if (logger.isLoggable(Level.FINE) && sourceDataLine != null) {
			logger.fine("is open: " + sourceDataLine.isOpen());
		}
		// stop thread
		stopThread();

		// stop source line
		if(sourceDataLine != null) {
			// stop and flush discard queued audio before close releases the line.
			sourceDataLine.stop();
			sourceDataLine.flush();
			sourceDataLine.close();
		}
		notifyAll();
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			// Errors are ignored so that finalization always reaches super.finalize().
			close();
		}
		catch(Throwable eIgnore) {
		}
		super.finalize();
	}

	/**
	 * Starts playing a stream of audio data. If there is currently a stream playing, playback stops.
	 */
	public synchronized void start() throws LineUnavailableException {
		
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("START");
		}
		
		// no loop and no marks
		listMark = null;
		lStartPosition = -1L;
		// Both -1 means: no skipping and no end limit, so the whole stream is played.
		lEndPosition = -1L;
		
		doStart();
	}

	/**
	 * Starts playing a stream of audio data. If there is currently a stream playing, playback stops.
	 * If the audio stream is given, playback of a loop is possible. If there are marks, those marks will be ignored.
	 */
	public synchronized void startLoopBytes(long _lStart, long _lEnd) throws LineUnavailableException {
		
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("START [" + _lStart + ", " + _lEnd + "]");
		}
		
		listMark = null;
		lStartPosition = _lStart;
		lEndPosition = _lEnd;
		
		// Without mark support the stream cannot be reset, so the start is dropped to -1. doRun
		// then also ignores the end position.
		if(!audioInputStream.markSupported()) {
			lStartPosition = -1L;
			if (logger.isLoggable(Level.FINE)) {
				logger.fine("mark not supported");
			}
		}
		
		doStart();
	}
	
	/**
	 * Starts playing a stream of audio data. If there is currently a stream playing, playback stops.
	 * If the audio stream is given, playback of a loop is possible. If there are marks, those marks will be ignored.
	 */
	public synchronized void startLoopMilliseconds(double _dStartMillis, double _dEndMillis) throws LineUnavailableException {
		
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("START [" + _dStartMillis + " millis, " + _dEndMillis + " millis]");
		}
		
		// Milliseconds become bytes using the rate from the last created line. Example: 1000 ms to
		// 2000 ms at 176.4 bytes/ms gives bytes 176400 to 352800.
		startLoopBytes((long) (_dStartMillis * dByteRateMillis), (long) (_dEndMillis * dByteRateMillis));
	}

	/**
	 * Starts playing a stream of audio data. If there is currently a stream playing, playback stops.
	 * If there are marks, those marks will be used.
	 */
	public synchronized void startWithMarks(List<Long> _listMark, int _iStartIndex) throws LineUnavailableException {
		
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("START with marks");
		}
		
		listMark = _listMark;
		// 0 stays the start when the index is out of range or the list is null, because the
		// exception below is ignored.
		lStartPosition = 0L;

		try {
			lStartPosition = _listMark.get(_iStartIndex);
		}
		catch (Exception _eIgnore) {
		}

		if(!audioInputStream.markSupported()) {
			lStartPosition = 0L;
			if (logger.isLoggable(Level.FINE)) {
				logger.fine("mark not supported");
			}
		}
		
		doStart();
	}
	
	/**
	 * Starts playing a stream of audio data. If there is currently a stream playing, playback stops.
	 * If the audio stream is given, playback of a loop is possible. If there are marks, those marks will be ignored.
	 */
	public synchronized void doStart() throws LineUnavailableException {
						
		// stop old thread
		if(bIsRunning) {
			// stop() clears bIsRunning, so the block below always runs afterwards.
			stop();
		}
		// wait until the old thread has ended
		if(thisThread != null && thisThread != Thread.currentThread()) {
			try {
				thisThread.join();
			}
			catch (InterruptedException _eIgnore) {
			}
		}
		
		// create new thread and line
		if(!bIsRunning) {
			bIsRunning = true;
			if (thisThread != null) {
				if (thisThread.isAlive()) {
					logger.info("WARNING: old thread still running!!");
				}
			}
			// The line must be open before the thread starts writing to it.
			openLine();
			if (logger.isLoggable(Level.FINE)) {
				logger.fine("creating new thread");
			}
			thisThread = new Thread(this);
			thisThread.start();
			if (logger.isLoggable(Level.FINE)) {
				logger.fine("additional thread started");
			}
			if (logger.isLoggable(Level.FINE)) {
				logger.fine("starting line");
			}
			// runStartPlaying() also starts the line; calling start twice on a line is harmless.
			sourceDataLine.start();
			notifyAll();
		}
	}

	/**
	 * Stops playing the current stream. Stopping means, data in internal buffers will be flushed. Playback is thus immediately stopped
	 */
	protected synchronized void stop() {

		// kill thread 
		stopThread();

		// stop source line
		if(sourceDataLine != null) {
			sourceDataLine.stop();
			sourceDataLine.flush();
		}
		notifyAll();
	}

	/**
	 * Pauses playback of the current stream. This method has no effect, if the stream is not active; i. e. not playing.
	 */
	public synchronized void pause() {

		// stop source line
		if(bIsRunning) {
			// Only the line is stopped; the thread stays alive and doRun() waits until resume().
			sourceDataLine.stop();
		}
	}

	/**
	 * Resumes playback of the current stream. This method has no effect, if the stream is active (i. e. playing a stream) or the stream has not been stopped.
	 */
	public synchronized void resume() {

		// start source line
		if(bIsRunning) {
			sourceDataLine.start();
		}
	}
        
        /**
         * Method is returned when audio is finished or when the current thread is interrupted
         */
        public void isBusy() {
            // Not synchronized: holding the monitor while joining would block stop() and pause()
            // from other threads until the sound ends.
            if(bIsRunning && thisThread != null) {
                if(thisThread.isAlive()) {
                    try {
                        thisThread.join();
                    } catch (InterruptedException ex) {
                    }
                }
            }
        }
        
        /**
         * The function is returned when audio is finished, the current thread is interrupted, or the timeout takes place.
         * 
         * @param _lMillisWait the timeout in milliseconds. The audio keeps playing if the timeout takes place.
         * The argument 0 of the timeout means to wait forever.
         */
        public void isBusy(long _lMillisWait)
        {
            if(bIsRunning && thisThread != null) {
                if(thisThread.isAlive()) {
                    try {
                        // A timeout of 0 waits until the thread ends.
                        thisThread.join(_lMillisWait);
                    } catch (InterruptedException ex) {
                    }
                }
            }
        }

	/**
	 * Gets value if the internal thread with audio stream is running.
	 * @return bEnabled
	 *         true : the internal thread is running
	 *         false: otherwise: the stream is not active (not playing)
	 */
	public synchronized boolean isActive() {

		return(bIsRunning);
	}

	protected void runStartPlaying() {
		
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("starting line");
		}

		try {
			// reset() returns to the mark set in createLine(), which is the beginning of the
			// stream, so each start plays from the top.
			if(audioInputStream.markSupported()) {
				audioInputStream.reset();
			}
			sourceDataLine.start();

			if(lStartPosition >= 0) {
				// Mark positions are milliseconds and are converted to bytes as in run().
				long lBytesStart = (listMark != null) ? (long) (lStartPosition * dByteRateMillis) : lStartPosition;
				long lBytesToSkipLast = lBytesStart;
				int iSafetyCounter = 0;
				// skip() may skip fewer bytes than asked, so it is repeated until the requested
				// count is reached.
				for(long lBytesToSkip = lBytesStart; lBytesToSkip > 0L; lBytesToSkip -= audioInputStream.skip(lBytesToSkip)) {
					if(lBytesToSkip == lBytesToSkipLast) {
						// Stops after more than 100 passes that made no progress, so a stream that
						// cannot skip does not hang the thread.
						if(++iSafetyCounter > 100) {
							logger.info("WARNING: skipping of " + lBytesStart + " bytes faild. skipped only: " + (lBytesStart - lBytesToSkip) + " bytes.");
							break;
						}
					}
					else {
						lBytesToSkipLast = lBytesToSkip;
					}
				}
			}
		}
		catch(IOException _e) {
			_e.printStackTrace(System.err);
		}
	}

	protected void runStopPlaying() {
		// drain() blocks until queued audio has been played, so the thread ends only after the
		// sound has actually finished.
		sourceDataLine.drain();
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("after drain()");
		}
	}

	/**
	 * Starts a new playing thread. A running thread is told to stop before.
	 */
	public synchronized void startThread()
					throws LineUnavailableException {

		// stop the current thread 
		stopThread();

		// create new thread
		if(!bIsRunning) {
			bIsRunning = true;
			if (thisThread != null) {
				if (thisThread.isAlive()) {
					logger.info("WARNING: old thread still running!!");
				}
			}
			if (logger.isLoggable(Level.FINE)) {
				logger.fine("creating new thread");
			}
			thisThread = new Thread(this);
			thisThread.start();

			if (logger.isLoggable(Level.FINE)) {
				logger.fine("additional thread started");
			}
			notifyAll();
		}
	}

	/**
	 * Tells the playing thread to stop after its current buffer.
	 */
	public synchronized void stopThread() {

		// stop thread
		if(bIsRunning) {
			// Only the flag is cleared; the thread notices it on its next loop check, after its
			// current write.
			bIsRunning = false;
			notifyAll();
		}
	}

	/**
	 * Main playing routine which takes the audio stream data and streams them to the audio output line.
	 * Optional marks will be used.
	 */
	public void run() {

		if (logger.isLoggable(Level.FINE)) {
			logger.fine("Thread start");
		}
		runStartPlaying();

		// used temporary buffer (just being defined here)
		byte[] abData = new byte[EXTERNAL_BUFFER_SIZE];

		if(listMark != null) {
			int iSize = listMark.size();
			// The start is scaled by the byte rate, just like each mark below.
			long lStart = (long) (lStartPosition * dByteRateMillis);
			long lMark;
			long lEnd;
			// An empty mark list plays nothing and fires no event.
			if(iSize > 0) {
				for(Long l : listMark) {
					lMark = l;
					lEnd = (long) (lMark * dByteRateMillis);
					// Marks not after the current start are skipped without an event but still
					// advance the start.
					if(lStart < lEnd) {
						doRun(abData, lStart, lEnd);
						// Drained before the event, so listeners are notified only when the
						// segment has really been heard.
						sourceDataLine.drain();
						fireReachedMarkEvent(lMark);
					}
					lStart = lEnd;
				}
				// The last segment runs to the end of the stream; -1 is MEDIA_POSITION_EOF.
				doRun(abData, lStart, -1L);
				sourceDataLine.drain();
				fireReachedMarkEvent(-1L);
			}
		}
		else {
			doRun(abData, lStartPosition, lEndPosition);
		}

		runStopPlaying();

		// finished due to audio, not from stop()
		if(bIsRunning) {
			bIsRunning = false;
		}

		if (logger.isLoggable(Level.FINE)) {
			logger.fine("Thread end");
		}
	}

	/**
	 * Helper routine for playing an audio stream. Note: audio stream and line must be available and fully initialized!
	 * @param _abData a temporary buffer used for reading the stream
	 * @param _lStartPosition if the start position is negativ, no skipping takes place; otherwise: skipping
	 * @param _lEndPosition end position only influences, if start position is not negativ.
	 */
	public void doRun(byte[] _abData, long _lStartPosition, long _lEndPosition) {

		int iBytesRead = 0;
		// -1 means no limit. Example: start 1000, end 33000 gives a budget of 32000 bytes, and the
		// first read asks for min(32000, 16000) = 16000.
		int iBytesToReadAll = (int) ((_lStartPosition >= 0) && (_lEndPosition >= 0) ? (_lEndPosition - _lStartPosition) : -1);  // number of bytes left to read.
		int iBytesToRead = (iBytesToReadAll >= 0) ? Math.min(iBytesToReadAll, _abData.length) : _abData.length;   // number of bytes currently allowed to read

		// Lets begin the play back
		while ((iBytesRead >= 0) && (iBytesToRead > 0) && bIsRunning) {

			try {
				iBytesRead = audioInputStream.read(_abData, 0, iBytesToRead); // Could be -1, if there is no more data to read. 
			}
			catch(IOException _e) {
				_e.printStackTrace();
				iBytesRead = -1;
			}

			if(iBytesRead >= 0) {

                if (logger.isLoggable(Level.FINE)) {
                	logger.fine("Trying to write: " + iBytesRead);
                }
				// write() blocks while the buffer is full; a paused (stopped) line takes only what
				// fits into its buffer, so the rest waits here for resume(); stop() drops it.
				int nBytesWritten = sourceDataLine.write(_abData, 0, iBytesRead);
				while ((nBytesWritten < iBytesRead) && bIsRunning) {
					try {
						Thread.sleep(10);
					}
					catch (InterruptedException _eIgnore) {
					}
					nBytesWritten += sourceDataLine.write(_abData, nBytesWritten, iBytesRead - nBytesWritten);
				}
				if(iBytesToReadAll > 0) {
					// The budget drops by the count actually read.
					iBytesToReadAll -= iBytesRead;
					iBytesToRead = Math.min(iBytesToReadAll, _abData.length);
				}
                if (logger.isLoggable(Level.FINE)) {
					logger.fine("Written: " + nBytesWritten);
				}
			}
		}
	}

	/**
	 * Helper routine for creating a new audio strean.
	 * Open this audio stream (file or URL) and keep it. It is used as nucleus audio stream for all supported codecs.
	 * Note: encoded audio streams will be decoded for mark functionality. 
	 */
	protected void initAudioInputStream() throws UnsupportedAudioFileException, LineUnavailableException, IOException {

		// Cleared so that getFormat() below reports the raw format of the new stream, not the
		// previous decoded one.
		audioFormat = null; // reset, so getFormat() returns the format of the new stream
		if(objAudioSource instanceof URL) {
			InputStream inputStream = ((URL) objAudioSource).openStream();
			// Buffering gives AudioSystem a mark/reset-capable stream for detecting the file type.
			InputStream bufferedInputStream = new BufferedInputStream(inputStream);
			audioInputStream = AudioSystem.getAudioInputStream(bufferedInputStream);
		}
		else if(objAudioSource instanceof File) {
			InputStream inputStream = new FileInputStream((File) objAudioSource);
			InputStream bufferedInputStream = new BufferedInputStream(inputStream);
			audioInputStream = AudioSystem.getAudioInputStream(bufferedInputStream);
		}
		else {
			throw new IOException("unknown class-type of objAudioSource in initAudioInputStream");
		}
		
		// convert encoded audio stream to PCM-stream
		AudioFormat audioFormatBase = getFormat();
		// Every source is decoded to 16-bit signed little-endian PCM. Example: stereo gives a
		// frame size of 2 * 2 = 4 bytes.
		AudioFormat audiFormatBaseDecoded = new AudioFormat(
			AudioFormat.Encoding.PCM_SIGNED, 
			audioFormatBase.getSampleRate(), 
			16, 						// 16 bits
			audioFormatBase.getChannels(), 
			audioFormatBase.getChannels() * 2,  // frame size = channels * 2 bytes. PCM is signed, but "signed" means "two's complement", so no additional byte for save the sign.
			audioFormatBase.getSampleRate(), 	// frame rate = sample rate
			false);  // little-endian
		AudioInputStream audioInputStreamWithFormat = AudioSystem.getAudioInputStream(audiFormatBaseDecoded, audioInputStream);
		// The decoded stream and format are kept only when a conversion stream was returned;
		// otherwise the raw stream stays in use.
		if (audioInputStreamWithFormat != null) {
			audioInputStream = audioInputStreamWithFormat;
			audioFormat = audiFormatBaseDecoded;
		}
	}

	/**
	 * Initialize line for playing the stream of audio data.
	 * Created and opened line must match the format of the audio stream. Otherwise the line will be closed.
	 */
	protected void initLine() throws LineUnavailableException {

		if(sourceDataLine == null) {
			createLine();
		}
		else {

			AudioFormat lineAudioFormat = sourceDataLine.getFormat();
			AudioFormat audioInputStreamFormat = (audioInputStream == null) ? null : getFormat();
			// A line whose format differs from the stream is closed, so openLine() can reopen it
			// with the stream's format.
			if(!lineAudioFormat.equals(audioInputStreamFormat)) {
				sourceDataLine.close();
				// by this close(), the line is opened again with the current format in openLine()
			}
		}
	}

	/**
	 * Helper routine for creating a new audio line.
	 * If line exists, just return.
	 */
	protected void createLine() throws LineUnavailableException {

		// An existing line is kept; the controls and byte rate below are set only when a line is
		// first created.
		if (sourceDataLine != null) {
			return;
		}

		// create new line
		AudioFormat audioFormat = getFormat();
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("BaseAudioStream.initLine(): audio format: " + audioFormat);
		}

		// NOT_SPECIFIED lets the mixer choose the buffer size.
		DataLine.Info info = new DataLine.Info(SourceDataLine.class, audioFormat, AudioSystem.NOT_SPECIFIED);
		sourceDataLine = (SourceDataLine) AudioSystem.getLine(info);

		// create gain control
		if(sourceDataLine.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
			gainControl = (FloatControl) sourceDataLine.getControl(FloatControl.Type.MASTER_GAIN);
			if (logger.isLoggable(Level.FINE)) {
				logger.fine("max gain: " + gainControl.getMaximum());
				logger.fine("min gain: " + gainControl.getMinimum());
				logger.fine("gain precision: " + gainControl.getPrecision());
			}
		}
		else {
			logger.info("FloatControl.Type.MASTER_GAIN is not supported");
		}

		// create balance control
		if(sourceDataLine.isControlSupported(FloatControl.Type.PAN)) {
			panControl = (FloatControl) sourceDataLine.getControl(FloatControl.Type.PAN);
			if (logger.isLoggable(Level.FINE)) {
				logger.fine("max balance: " + panControl.getMaximum());
				logger.fine("min balance: " + panControl.getMinimum());
				logger.fine("balance precision: " + panControl.getPrecision());
			}
		}
		else {
			logger.info("FloatControl.Type.PAN is not supported");
		}

		// frame length and frame rate
		lFrameLength = audioInputStream.getFrameLength();  // -1 if the length is not known
		lFrameSize = audioFormat.getFrameSize();
		fFrameRate = audioFormat.getFrameRate(); // -1 if the frame rate is not known
		// If the frame rate is -1 (unknown), the rate comes out negative.
		dByteRateMillis = (lFrameSize * fFrameRate) / 1000.0;

		// create marker stuff
		if((lFrameLength == -1) || (lFrameSize == -1)) {
			lStreamLengthInBytes = -1;
			if (logger.isLoggable(Level.FINE)) {
				logger.fine("cannot calculate length of AudioInputStream");
			}
		}
		else {
			lStreamLengthInBytes = lFrameSize * lFrameLength;
			// mark() takes an int, so longer streams are not marked and cannot be reset for
			// replay.
			if(lStreamLengthInBytes > (long) Integer.MAX_VALUE) {
				if (logger.isLoggable(Level.FINE)) {
					logger.fine("length of AudioInputStream exceeds " + Integer.MAX_VALUE + ", cannot properly reset stream (no looping)!");
				}
			}
			else if (audioInputStream.markSupported()) {
				// The read limit is the whole stream, so reset() stays valid after playing to the
				// end.
				audioInputStream.mark((int) lStreamLengthInBytes);
			}
		}

		if(sourceDataLine != null) {
			// register the listeners which have been added before the line existed
			for(LineListener listener : getChangeListeners()) {
				sourceDataLine.addLineListener(listener);
			}
		}
	}

	/**
	 * Open the internal audio line (because not created before) for playing a stream of audio data (file or URL)
	 */
	protected synchronized void openLine() throws LineUnavailableException {

		if(sourceDataLine == null) {
			// Without a line, nothing is opened and bIsOpen stays false.
			bIsOpen = false;
		}
		else {
			AudioFormat audioFormat = getFormat();
				sourceDataLine.open(audioFormat);
			// Reapplies the gain and balance stored before the line was opened; NaN values are
			// skipped.
			setGain(fGain);
			setBalance(fBalance);
			bIsOpen = true;
		}
	}

	/**
	 * Returns the audio format used for the clip.
	 */
	protected AudioFormat getFormat() {

		// Before a decoded format is stored, the format comes straight from the current stream,
		// which must be non-null.
		if(audioFormat == null) {
			return audioInputStream.getFormat();
		}
		else {
			return audioFormat;
		}
	}

	/**
	 * Is a gain controler available?
	 */
	public boolean hasGainControl() {

		return (gainControl != null);
	}

	/**
	 * Adds a {@link LineListener}.
	 */
	public void addLineListener(LineListener _listener) {

		listEventListener.add(LineListener.class, _listener);
		// Listeners are stored in both places: the list covers lines created later and mark
		// events.
		if(sourceDataLine != null) {
			sourceDataLine.addLineListener(_listener);
		}
	}

	/**
	 * Removes that listener, which has been added by {@link #addLineListener(LineListener)}, before. If there is no such listener: no effect.
	 */
	public void removeLineListener(LineListener _listener) {

		listEventListener.remove(LineListener.class, _listener);
		if(sourceDataLine != null) {
			sourceDataLine.removeLineListener(_listener);
		}
	}

	/**
	 * Allow to get all listeners which implement the interface LineListener to notify on changes.
	 * @return all registered listeners or an empty array, if no listener has been added.
	 */
	public LineListener[] getChangeListeners() {

		return listEventListener.getListeners(LineListener.class);
	}

	/**
	 * Allows to get an array of all listeners with the given class type.
	 * Useful if there are some individual listener for a particular property (defined by the class type)
	 * @param <T> the type of the desired listener
	 * @param _classListener the same type has given before to the generic <T>
	 * @return all registered listeners of the defined class type or an empty array, if no listener has been added.
	 */
	public <T extends LineListener> T[] getListeners(Class<T> _classListener) {

		return listEventListener.getListeners(_classListener);
	}

	/**
	 * Notifies a LineEvent to all registered listener stating, that the (next) mark has been reached.
	 * @param _lMark is the number of bytes of the mark event. If the value is {@link #MEDIA_POSITION_EOF} that the end of stream is reached.
	 */
	protected void fireReachedMarkEvent(long _lMark) {

		Object[] aobjListener = listEventListener.getListenerList();
		// process the listeners last to first, notifying those that are interested in this event
		for(int iIndex = aobjListener.length - 2; iIndex >= 0; iIndex -= 2) {
			if(aobjListener[iIndex] == LineListener.class) {
				((LineListener) aobjListener[iIndex + 1]).update(new LineEvent(sourceDataLine, null, _lMark));
			}
		}
	}

	/**
	 * Set the overall gain of the audio to the given value.
	 * @param _fGain this value is in decibels (dB) 
	 */
	public void setGain(final float _fGain) {

		// NaN leaves both the stored value and the control unchanged.
		if(!Float.isNaN(_fGain)) {
			fGain = _fGain;
			if(hasGainControl()) {
				// The line's range (e.g. -80 dB to +6 dB) is narrower than the volume slider's.
				gainControl.setValue(Math.max(gainControl.getMinimum(), Math.min(fGain, gainControl.getMaximum())));
			}
		}
	}

	/**
	 * Read the current gain value.
	 * In the case, gain is not supported: returns 0.0F.
	 */
	public float getGain() {

		if(hasGainControl()) {
			return gainControl.getValue();
		}
		else {
			return 0.0F;
		}
	}

	/**
	 * Read the maximum gain value.
	 * In the case, gain is not supported: returns 0.0F.
	 */
	public float getMaximum() {

		if(hasGainControl()) {
			return gainControl.getMaximum();
		}
		else {
			return 0.0F;
		}
	}

	/**
	 * Read the minimum gain value.
	 * In the case, gain is not supported: returns 0.0F.
	 */
	public float getMinimum() {

		if(hasGainControl()) {
			return gainControl.getMinimum();
		}
		else {
			return 0.0F;
		}
	}

	/**
	 * Is a pan controler available?
	 */
	public boolean hasPanControl() {

		return(panControl != null);
	}

	/**
	 * Get the precision of the stereo balance.
	 * In the case, balance is not supported: returns 0.0F.
	 */
	public float getPrecision() {

		if(hasPanControl()) {
			return panControl.getPrecision();
		}
		else {
			return 0.0F;
		}
	}

	/**
	 * Get the current stereo balance.
	 * @return balance the value between [-1.0..1.0]
	 *           0: neutral, sound is equal centered between both boxes
	 *          -1: sound is only from the left one
	 *           1: sound is only from the rigth one
	 *           values between are kind of fading.
	 */
	public float getBalance() {

		if(hasPanControl()) {
			return panControl.getValue();
		}
		else {
			return 0.0F;
		}
	}
	
	/**
	 * Set the stereo balance.
	 * @param _fBalance value between [-1.0..1.0]
	 *           0: neutral, sound is equal centered between both boxes
	 *          -1: sound is only from the left one
	 *           1: sound is only from the rigth one
	 *           values between are kind of fading.
	 */
	public void setBalance(final float _fBalance) {

		if(!Float.isNaN(_fBalance)) {
			fBalance = _fBalance;
			if(hasPanControl()) {
				panControl.setValue(fBalance);
			}
		}
	}
}
