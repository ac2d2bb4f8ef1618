/*
 * Shows the same three error texts as MessagesGuiImpl in modal JOptionPane dialogs with no parent
 * window; each method returns only after the user closes its dialog, so the caller waits on the
 * user.
 */
package de.cydeto.sound.gui;

import de.cydeto.sound.player.Messages;

import javax.swing.JOptionPane;

public class MessagesWindowImpl implements Messages
	{

	public MessagesWindowImpl ()
		{
		super ();
		} // constructor


	public void errorAudioDataFormatNotSupported ()
		{
		JOptionPane.showMessageDialog (null, "The format of the audio data is not supported.");
		} // errorAudioDataFormatNotSupported


	public void errorLineUnavailable ()
		{
		JOptionPane.showMessageDialog (null, "There is currently no line to play.");
		} // errorLineUnavailable


	public void errorReadingAudioData ()
		{
		JOptionPane.showMessageDialog (null, "Error while reading audio data.");
		} // errorReadingAudioData


	} // class
