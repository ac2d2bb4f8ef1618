package de.cydeto.sound.gui;

import de.cydeto.sound.audioTool.AudioToolParameter;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import javax.swing.JApplet;

public class MainApplet extends JApplet
	{
	protected AudioToolGui audioToolGui = null;

	public void init ()
		{
		AudioToolParameter parameter = new AudioToolParameter (1);
		// The resolved URL is loaded into the list; without the parameter it is null and the list
		// stays empty.
		URL url = getURL (getParameter ("file"));

		audioToolGui = AudioToolGui.getNewInstance (parameter, this);
		if (url != null)
			audioToolGui.evLoadAudioFile (new File[] { new File (URLDecoder.decode (url.getPath (), StandardCharsets.UTF_8)) });
		} // init


	public URL getURL (String _strFileName)
		{
		URL url = null;
		URL urlCodeBase = this.getCodeBase ();

		try
			{
			// Resolves the name relative to the applet's code base, so a plain file name points
			// next to the applet.
			url = new URL (urlCodeBase, _strFileName);
			System.err.println (url);
			return url;
			}
		catch (MalformedURLException _e)
			{
			System.err.println ("Error: badly specified URL");
			return null;
			} // try
		} // getURL


	} // class
