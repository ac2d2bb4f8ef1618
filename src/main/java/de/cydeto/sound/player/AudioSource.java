package de.cydeto.sound.player;

import java.io.File;
import java.net.URL;

/**
 * Holds either a URL or a file; each setter clears the other, but the constructors set only one
 * field.
 */
public class AudioSource {

	// is an object, because we expect player may not use both of them.
	// the player should test on null.
	// otherwise they can use both class attributes.
	protected URL url = null;
	protected File file = null;

    public AudioSource () {
    }

    public AudioSource (URL _url)  {
		url = _url;
    }
    
	public AudioSource (File _file)
	{
		file = _file;
	}
		
	/**
	 * Clearing the file keeps at most one source set.
	 */
	public void setURL (URL _url) {
        url = _url;
		file = null;
	}
        
    public URL getURL () {
		return url;
	}
    
	/**
	 * Clearing the URL keeps at most one source set.
	 */
	public void setFile (File _file)
	{
		file = _file;
		url = null;
	}
        
	public File getFile ()
	{
		return file;
	}
}
