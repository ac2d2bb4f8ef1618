/*
 * Abstract factory for word, syllable and word-view managers. A concrete subclass is located at
 * run time through one shared ServiceFinder built over a properties file. Callers get that
 * subclass from newInstance and then ask it for the managers they need.
 */
package de.cydeto.document.word;

import de.cydeto.util.ServiceFinder;
import de.cydeto.util.TServiceLoader;

public abstract class WordManagersFactory extends TServiceLoader<WordManagersFactory>
{
    public static final String STR_KEY_SYLLABLELIST_FILE_NAME = "http://www.cydeto.de/syllablelist/file";

    public static final String STR_KEY_RESOURCES_ROOT_DIR_NAME = "http://www.cydeto.de/resources/root/dir";
    
    
    protected static ServiceFinder servieFinder = new ServiceFinder(WordManagersFactory.class, "word-manager.properties", "word-manager.debug");
    
    
    public static WordManagersFactory newInstance()
    {
        // A null class name leaves the choice of implementation to TServiceLoader.
        return newInstance(null);
    }
    
    
    public static WordManagersFactory newInstance(String _strFactoryImplClassName)
    {
        // Passes the finder, the requested class name, this class's name and an XML-file
        // implementation class name as the last argument.
        return TServiceLoader.newInstance(
            WordManagersFactory.class, servieFinder, _strFactoryImplClassName,
            WordManagersFactory.class.getName(),
            "de.cydeto.document.word.impl.XMLFileWordManagersFactoryImpl"
        );
    }
    
    
    public abstract WordManager newWordManager();
    
    
    public abstract SyllableManager newSyllableManager();
    
    
    /**
     * Takes one of the SyllableManager open-mode constants, true for read-write and false for
     * read-only.
     */
    public abstract SyllableManager newSyllableManager(boolean _bOpenMode);
    
    
    public abstract WordViewManager newWordViewManager();
}
