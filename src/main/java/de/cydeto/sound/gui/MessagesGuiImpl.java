/*
 * Reports the player's three error cases as modal JOptionPane message dialogs; with a null parent
 * each dialog uses a default frame, and each call blocks until the user dismisses it.
 */
package de.cydeto.sound.gui;

import de.cydeto.sound.player.Messages;

import javax.swing.JOptionPane;

public class MessagesGuiImpl implements Messages
	{

	public MessagesGuiImpl ()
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
