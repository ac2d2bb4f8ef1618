package de.cydeto.sound.gui;

import de.cydeto.sound.audioTool.AudioToolParameter;
import de.cydeto.sound.audioTool.CommandLineParser;
import de.cydeto.sound.console.AudioToolConsole;
import de.cydeto.sound.gui.util.GUIUtils;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

public class Main
	{

	protected AudioToolGui audioToolGui = null;

	public void startup (String[] args)
		{
		JFrame frame;
		AudioToolParameter parameter = new AudioToolParameter (1);

		// parse command line parameter and write invalid parameter to stderr
		if (CommandLineParser.parseCommandLine (args, parameter) == null)
			{
			System.err.println ("invalid commandline parameter, settin defaults");
			parameter.setDefault ();
			}

		try
			{
			// Loading this class is optional; any failure is ignored and default logging stays in
			// effect.
			Class.forName ("de.cydeto.commons.util.logging.LoadLoggingProperties");
			}
		catch (Exception e)
			{}
		
		// adjust logger to verbose level
		if (parameter.getVerboseLevel () <= Level.FINE.intValue ())
			{
			Logger logger = Logger.getLogger ("de.cydeto");
			logger.setLevel (Level.FINE);
			} // if
		
		// check if settings contain batch mode 
		if (parameter.isBatchMode ())
			{
			// start as console application in batch mode
			AudioToolConsole.execute (parameter);
			// after processing all commands close application
			System.exit (0);
			}
		else // start main window
			{
			// create the main window
			frame = new JFrame ();
			// add window listener for closed window
			frame.addWindowListener (
				new WindowAdapter ()
					{
					// listen for window closing
					public void windowClosing (WindowEvent _event)
						{
						// audioToolGui is assigned below, before the frame is shown, so it is set
						// by the time the window can close.
						audioToolGui.evFileExit ();
						} // windowClosing
					} // WindowAdapter
				); // add WindowListener

			audioToolGui = AudioToolGui.getNewInstance (parameter, frame);

			// set the title of the frame
			frame.setTitle (audioToolGui.getName ());

			// pack the child components of the frame
			frame.pack ();

			// center component in screen
			GUIUtils.centerComponent (frame);
			// show the frame
			frame.setVisible (true);
			}
		} // startup


	/**
	 * the main entry point of this application
	 */
	public static void main (String[] _args)
		{
		new Main ().startup (_args);
		} // main


	} // class
