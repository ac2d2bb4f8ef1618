package de.cydeto.sound.gui;

import de.cydeto.sound.audioTool.AudioToolParameter;

import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JApplet;

public class MainApplet extends JApplet
	{
	public void init ()
		{
		AudioToolParameter parameter = new AudioToolParameter (1);
		// The resolved URL is only printed to stderr; it is not passed on to the GUI.
		getURL (getParameter ("file"));

		AudioToolGui.getNewInstance (parameter, this);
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
