/*
 * Implements AudioTool by keeping each part in a field. When a getter finds its field null, it
 * fetches the part once from the factory and caches it. The factory must be set, by constructor or
 * setter, before any getter runs on an unset part, or that call throws NullPointerException.
 */
package de.cydeto.sound.audioTool;

import de.cydeto.sound.converter.Converter;
import de.cydeto.sound.player.Messages;
import de.cydeto.sound.player.Player;

public class AudioToolImpl implements AudioTool 
{

    protected AudioToolFactory  audioToolFactory = null;

    protected Player            player = null;
    protected Converter         converter = null;
    protected Messages          messages = null;
    
    
    public AudioToolImpl()
    {
    }

    
    public AudioToolImpl( AudioToolFactory _factory  )
    {
        audioToolFactory = _factory;
    }
    
    
    public void setAudioToolFactory( AudioToolFactory _factory )
    {
        audioToolFactory = _factory;
    }
    
    
    public AudioToolFactory getAudioToolFactory()
    {
        return audioToolFactory;
    }
    

    public void setMessages( Messages _messages )
    {
        messages = _messages;
        // This goes through getPlayer, so it may fetch a player from the factory; a player set
        // afterwards does not receive these messages.
        getPlayer().setMessages( _messages );
    }
    
    
    public Messages getMessages()
    {
        if ( messages == null )
        {
            messages = audioToolFactory.getMessages();
        }
            
        return messages;
    }
    
    
    public void setPlayer( Player _player )
    {
        player = _player;
    }
    
    
    public Player getPlayer()
    {
        if ( player == null )
        {
            player = audioToolFactory.getPlayer();
        }
        
        return player;
    }
    
    
    public void setConverter( Converter _converter )
    {
        converter = _converter;
    }
    
    
    public Converter getConverter()
    {
        if ( converter == null )
        {
            converter = audioToolFactory.getConverter();
        }
        
        return converter;
    }
    
}
