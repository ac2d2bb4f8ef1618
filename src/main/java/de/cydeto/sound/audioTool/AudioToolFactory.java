/*
 * Supplies the Messages, Player and Converter instances for an audio tool.
 */
package de.cydeto.sound.audioTool;

import de.cydeto.sound.converter.Converter;
import de.cydeto.sound.player.Messages;
import de.cydeto.sound.player.Player;

public interface AudioToolFactory 
{
    public Messages getMessages();

    public Player getPlayer();

    public Converter getConverter();
    
}
