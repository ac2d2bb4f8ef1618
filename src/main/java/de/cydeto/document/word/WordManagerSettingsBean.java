/*
 * Holds the class name of a DAO factory implementation, normalised whenever it is set.
 */
package de.cydeto.document.word;

public class WordManagerSettingsBean
{
    protected String strWordsDAOFactoryImpl = null;
    
    
    public WordManagerSettingsBean()
    {
        super();
    }
        
    
    /**
     * Trims the name and turns a blank one into null, so "  a.B  " is stored as "a.B" and "   " as
     * null.
     */
    public void setWordsDAOFactoryImpl(String _strClassName)
    {
        if(_strClassName != null){
            _strClassName = _strClassName.trim();
            if(_strClassName.length() == 0){
                _strClassName = null;
            }
        }
        strWordsDAOFactoryImpl = _strClassName;
    }
    
    
    public String getWordsDAOFactoryImpl()
    {
        return strWordsDAOFactoryImpl;
    }
}
