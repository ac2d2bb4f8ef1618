/*
 * Declares the factory and the Messages, Player and Converter an audio tool works with, each with
 * a setter and a getter.
 */
package de.cydeto.sound.audioTool;

import de.cydeto.sound.converter.Converter;
import de.cydeto.sound.player.Messages;
import de.cydeto.sound.player.Player;

public interface AudioTool 
{

    public void setAudioToolFactory( AudioToolFactory _factory );
    
    public AudioToolFactory getAudioToolFactory();

    public void setMessages( Messages _messages );
    
    public Messages getMessages();
    
    public void setPlayer( Player _player );
    
    public Player getPlayer();
    
    public void setConverter( Converter _converter );
    
    public Converter getConverter();
    
}
