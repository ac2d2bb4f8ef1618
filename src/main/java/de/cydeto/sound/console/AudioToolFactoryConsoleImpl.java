/*
 * Hands out the console application's sound tools: one Messages object shared through a static
 * field, a new Player bound to it on each call, and a new Converter on each call.
 */
package de.cydeto.sound.console;

import de.cydeto.sound.audioTool.AudioToolFactory;
import de.cydeto.sound.converter.Converter;
import de.cydeto.sound.converter.ConverterImpl;
import de.cydeto.sound.player.Messages;
import de.cydeto.sound.player.MessagesDefaultImpl;
import de.cydeto.sound.player.Player;
import de.cydeto.sound.player.PlayerImpl;

/**
 * The factory of the console application: its messages are only logged.
 */
public class AudioToolFactoryConsoleImpl implements AudioToolFactory {

  /**
   * the messages handler
   */
  protected static Messages messages = null;

  public AudioToolFactoryConsoleImpl() {
    super();
  }

  public Messages getMessages() {
    // Created on first use and kept for every instance of this factory.
    if (messages == null) messages = new MessagesDefaultImpl();
    return messages;
  }

  public Player getPlayer() {
    return new PlayerImpl(getMessages());
  }

  public Converter getConverter() {
    return new ConverterImpl();
  }

} // class AudioToolFactoryConsoleImpl
