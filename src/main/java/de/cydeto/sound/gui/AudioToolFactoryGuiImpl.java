/*
 * Supplies the GUI's audio components: one dialog-based messages handler shared through a static
 * field by every factory instance, and a new player or converter on each call, with each player
 * wired to that shared handler.
 */
package de.cydeto.sound.gui;

import de.cydeto.sound.audioTool.AudioToolFactory;
import de.cydeto.sound.converter.Converter;
import de.cydeto.sound.converter.ConverterImpl;
import de.cydeto.sound.player.Messages;
import de.cydeto.sound.player.Player;
import de.cydeto.sound.player.PlayerImpl;

public class AudioToolFactoryGuiImpl implements AudioToolFactory
	{

	/**
	 * the messages handler
	 */
	protected static Messages messages = null;

	public AudioToolFactoryGuiImpl ()
		{
		super ();
		} // constructor


	public Messages getMessages ()
		{
		// Created on first use; later calls, from any instance, return the same object.
		if (messages == null)
			messages = new MessagesGuiImpl ();

		return messages;
		} // getMessages


	public Player getPlayer ()
		{
		return new PlayerImpl (getMessages ());
		} // getPlayer


	public Converter getConverter ()
		{
		return new ConverterImpl ();
		} // getConverter


	} // class
