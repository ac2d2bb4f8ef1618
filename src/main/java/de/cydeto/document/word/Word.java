/*
 * Holds a serializable word with an ID, a text and a locale. The three-argument constructor fills
 * each missing value in turn: the ID from the class name and hash code, the text from the finished
 * ID, and the locale as German.
 */
package de.cydeto.document.word;

import java.io.Serializable;
import java.util.Locale;

public class Word implements Serializable
{

    public static enum Type
    {
        SYSTEM,
        USER
    }



    protected String strText;
    
    
    protected String strID;
    
    
    protected Locale locale;
    
    
    
    
    
    
    public Word()
    {
        // All defaults apply here, so the text equals the generated ID and the locale is German.
        this(null, null, null);
    }
    
    
    public Word(String _strText)
    {
        this(null, _strText, null);
    }
    
    
    public Word(String _strID, String _strText, java.util.Locale _locale)
    {
        

        strID = _strID;
        if(strID == null)
        {
            // With no ID given, the class name plus hash code stands in, for example
            // "de.cydeto.document.word.Word@1b6d3586".
            strID = getClass().getName() + "@" + hashCode();
        }        
        
        // Text is set after the ID so that a null text can fall back to the ID already built.
        strText = _strText;
        if(strText == null)
        {
            strText = strID;
        }
        
        
        locale = _locale;
        if(locale == null)
        {
            locale = Locale.GERMAN;
        }
    }

    
    /**
     * Setters store the value as given, null included; the defaults are applied only in the
     * constructor.
     */
    public void setText(String _strText)
    {
        strText = _strText;
    }
    
    
    public String getText()
    {
        return strText;
    }    

    
    public void setID(String _strID)
    {
        strID = _strID;
    }
    
    
    public String getID()
    {
        return strID;
    }
    
    
    
    
    public void setLocal(Locale _locale)
    {
        locale = _locale;
    }
    
    
    public Locale getLocale()
    {
        return locale;
    }
    
    
    

        
    
    
    
    public String toString()
    {
        return strText;
    }
    
    
}
