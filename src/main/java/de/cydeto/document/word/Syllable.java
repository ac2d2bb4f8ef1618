/*
 * Holds the text of one syllable; the no-argument constructor leaves it null until setText is
 * called, and toString returns the text unchanged.
 */
package de.cydeto.document.word;

public class Syllable
{
    protected String strText;
    
    
    public Syllable()
    {
    }
    
    public Syllable(String _strText)
    {
        strText = _strText;
    }
    
    
    public void setText(String _strText)
    {
        strText = _strText;
    }
    
    
    public String getText()
    {
        return strText;
    }
    
    
    public String toString()
    {
        return strText;
    }    
}
