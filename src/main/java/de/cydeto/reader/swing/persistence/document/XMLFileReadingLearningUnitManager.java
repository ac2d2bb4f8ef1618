/*
 * Loads reading learning units from XML resources named by a list of resource URL strings,
 * unmarshalling each with JAXB into a ReadingLearningUnit and filling in default path properties.
 * A setter stores the list and marks the cache stale. The next id list or lookup call then runs
 * getMapReadingLearingUnit, which loads each listed resource once and records id to resource URL
 * and id to unit. getLearningUnitById reloads a unit from its recorded URL when its cached value
 * is null. Each parse also writes the unit's title and paths into the global Registry, so the
 * Registry reflects the last unit parsed.
 */
package de.cydeto.reader.swing.persistence.document;

import de.cydeto.document.unit.LearningUnitAlreadyExistException;
import de.cydeto.document.unit.reading.ReadingLearningUnit;
import de.cydeto.document.unit.reading.ReadingLearningUnitManager;
import de.cydeto.document.unit.reading.ReadingUnit;
import de.cydeto.reader.api.application.context.ApplicationContextFactory;
import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.swing.persistence.RegisterApplicationContext;
import de.cydeto.util.ResourceLoader;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.WeakHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXB;

public class XMLFileReadingLearningUnitManager implements ReadingLearningUnitManager {
    
    protected static Logger logger = Logger.getLogger(XMLFileReadingLearningUnitManager.class.getName());
    
    /**
     * Cache of units by id; as a WeakHashMap it holds its String keys weakly, so entries can
     * vanish once nothing else references the key.
     */
    protected WeakHashMap<String,ReadingLearningUnit> mapReadingLearningUnit = new WeakHashMap();
    /**
     * Id to the resource string exactly as listed, kept so a unit can be parsed again on demand.
     */
    protected Map<String,String>mapResourceURL = new HashMap();
    
    /**
     * Stays null until a setter runs, so a setter must be called before the first id list or
     * lookup, which iterates it.
     */
    protected List<String> listUnitResourceURL;
    
    /**
     * True initially and after every setter call; a full load pass clears it.
     */
    boolean bNeedsUpdate = true;
    
    /**
     * Returns a copy of the cached ids, so triggers the load pass first if needed; callers may
     * change the copy freely.
     */
    public synchronized List<String> getLearningUnitIdList() {
        return new ArrayList(getMapReadingLearingUnit().keySet());
    }

    /**
     * Yields null for an unknown id or a failed reload; a failed reload is logged and the map
     * entry is left as it was.
     */
    public synchronized ReadingLearningUnit getLearningUnitById(String _strId) {
        Map<String,ReadingLearningUnit> mapReadingLearningUnit = getMapReadingLearingUnit();
        ReadingLearningUnit readingLearningUnit = null;
        
        if (mapReadingLearningUnit.containsKey(_strId)) {
            readingLearningUnit = mapReadingLearningUnit.get(_strId);
            if (readingLearningUnit == null) {
                String strResourceURL = mapResourceURL.get(_strId);
               
                try {
                    readingLearningUnit = loadReadingLearningUnitFromResource(strResourceURL);
                    mapReadingLearningUnit.put(_strId, readingLearningUnit);
                } catch (Exception _e) {
                    logger.log(Level.SEVERE, "Unit [" + strResourceURL + "] not found. Remov from list.", _e );
                }
            }
        }

        return readingLearningUnit;
    }

    /**
     * Signals the unsupported operation through the interface's checked exception rather than an
     * unchecked one.
     */
    @Override
    public synchronized void addLearningUnit(ReadingLearningUnit _learningUnit) throws LearningUnitAlreadyExistException {
        throw new LearningUnitAlreadyExistException("Not supported yet.");
    }

    @Override
    public synchronized void updateLearningUnit(ReadingLearningUnit _learningUnit) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }
    
    @Override
    public synchronized void removeLearningUnit(ReadingLearningUnit _learningUnit) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    /**
     * Clearing both maps drops ids from the previous list; units are not loaded here but on the
     * next read.
     */
    public synchronized void setUnitResourceURLList (List<String> _listUnitResourceURL) {
        if (logger.isLoggable(Level.FINE)) {
            logger.fine(_listUnitResourceURL.toString());
        }
        listUnitResourceURL = _listUnitResourceURL;
        mapResourceURL.clear();
        mapReadingLearningUnit.clear();
        bNeedsUpdate = true;
    }
    
    /**
     * Values are taken in sorted key order, trimmed, and blanks skipped; e.g. {"02"=" /a ",
     * "01"=""} gives ["/a"].
     */
    public synchronized void setUnitResourceURLList (Properties _properties) {
        List<String> listKey = new ArrayList<String>(_properties.stringPropertyNames());
        
        if (logger.isLoggable(Level.FINE)) {
            logger.fine(_properties.toString());
        }
        Collections.sort(listKey);
        List<String> listUnitResourceURL = new ArrayList<String>();
        for (String strKey : listKey) {
            String strUnitResourceURL = _properties.getProperty(strKey);
            if (strUnitResourceURL != null) {
                strUnitResourceURL= strUnitResourceURL.trim();
                if (strUnitResourceURL.length() > 0) {
                    listUnitResourceURL.add(strUnitResourceURL);
                }
            }
        }
        setUnitResourceURLList(listUnitResourceURL);
    }
    
    /**
     * A path not ending in ".xml" is treated as a directory: "/resources/unit/sternchen" is read
     * from ".../sternchen/unit.xml". The untouched string goes to parseFromXML as the base for
     * derived property paths.
     */
    protected synchronized ReadingLearningUnit loadReadingLearningUnitFromResource(String _strResourceURL) {
        String strUnitResourceURL = _strResourceURL;
        
        if (!strUnitResourceURL.endsWith(".xml")) {
            strUnitResourceURL += "/unit.xml";
        }
        URL urlResource = findResourceURL(strUnitResourceURL);
        ReadingLearningUnit readingLearningUnit = parseFromXML(urlResource, _strResourceURL);
        
        return readingLearningUnit;
    }
    
    protected synchronized URL findResourceURL(String _strResourceURL)  {
        // Resolution uses the Registry's unit resources root URL and this class as context.
        return ResourceLoader.findResourceURL(_strResourceURL, getCurrentUnitResourcesRootURLString(), XMLFileReadingLearningUnitManager.class);
    }
    
    /**
     * The first call after a setter parses every listed resource in list order. A thrown exception
     * is logged at SEVERE and a null result only at FINE; either way the loop moves on. With
     * duplicate ids the later resource overwrites the earlier one in both maps.
     */
    protected synchronized Map<String, ReadingLearningUnit> getMapReadingLearingUnit() {
        if (mapReadingLearningUnit == null) {
            synchronized(this) {
                if (mapReadingLearningUnit == null) {
                    mapReadingLearningUnit = new WeakHashMap();
                }
            }
        }

        if (bNeedsUpdate) {
            if (logger.isLoggable(Level.FINE)) {
                logger.fine("TRY loading units from list[" + listUnitResourceURL + "]");
            }
            for (String strResourceURL : listUnitResourceURL) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.fine("TRY loading ReadingLearningUnit:[" + strResourceURL + "]");
                }
                try {
                    ReadingLearningUnit readingLearningUnit = loadReadingLearningUnitFromResource(strResourceURL);
                    if (readingLearningUnit != null) {
                        // Record the source URL before caching so getLearningUnitById can re-parse
                        // this id later.
                        mapResourceURL.put(readingLearningUnit.getId(), strResourceURL);
                        mapReadingLearningUnit.put(readingLearningUnit.getId(), readingLearningUnit);
                        if (logger.isLoggable(Level.FINE)) {
                            logger.fine("DONE loading ReadingLearningUnit:[" + strResourceURL + "] [" + readingLearningUnit.getId() + "]");
                        }
                    } else {
                        if (logger.isLoggable(Level.FINE)) {
                            logger.fine("FAILED loading ReadingLearningUnit:[" + strResourceURL + "]");
                        }
                    }
                } catch (Exception _e) {
                    logger.log(Level.SEVERE, null, _e);
                }
            }
            // Cleared even when some resources failed, so failures are not retried until the list
            // is set again.
            bNeedsUpdate = false;
        }
        
        return mapReadingLearningUnit;
    }
    
    protected synchronized String getCurrentUnitResourcesRootURLString() {
        // An absent property yields the empty string.
        return Registry.getInstance().getProperty("current.unit.resources.root.url", "");
    }
    
    /**
     * Returns null only when unmarshalling fails. Later problems are logged and the unit is still
     * returned, possibly with only some properties set.
     */
    public synchronized ReadingLearningUnit parseFromXML(URL _url, String _strResourceURL) {
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("_url [" + _url + "] _strResourceURL [" + _strResourceURL + "] ");
        }
        
        ReadingLearningUnit readingLearningUnit = new ReadingLearningUnit();
        ReadingUnit readingUnitJAXB = null;
        try {
            readingUnitJAXB = JAXB.unmarshal(new InputStreamFactory().getInputStream(_url), ReadingUnit.class);
        } catch (Exception _e) {
            logger.severe(_e.getMessage());
            return null;
        }
        readingLearningUnit.setReadingUnitJAXB(readingUnitJAXB);
        
   
        String strId = readingLearningUnit.getId();
        // Every parse overwrites this global property, so after a load pass it holds the name of
        // the last unit loaded.
        Registry.getInstance().setProperty("current.unit.title", readingLearningUnit.getName());
        
        // A missing or empty id becomes the URL's file part plus this manager's hash code, e.g.
        // "/res/u/unit.xml/12345".
        if ((strId == null) || (strId.length() == 0)) {
            strId = _url.getFile() + "/" + hashCode();
            readingLearningUnit.setId(strId);
        }
        
        try{
                // Covers toURI, which can throw for URLs that are not valid URIs; the exception's
                // message is logged.
                Properties properties = readingLearningUnit.getProperties();
                properties.setProperty("current.unit.uri", _url.toURI().toString());
                properties.setProperty("current.unit.resource.url", _strResourceURL);
                
                // Paths below the unit resource URL always use slashes.
                ensureProperties(properties, "current.unit.resources.root.url", getCurrentUnitResourcesRootURLString());
                // Defaults are built from the resource string as listed, e.g.
                // "/resources/unit/sternchen" gives
                // "/resources/unit/sternchen/xml/woerterliste.xml".
                ensureProperties(properties, "current.unit.wordlist.url", _strResourceURL + "/" + "xml/woerterliste.xml");
                ensureProperties(properties, "current.unit.syllables.url", _strResourceURL + "/" + "xml/syllables.xml");
                ensureProperties(properties, "current.unit.audio.data.base-url.words", _strResourceURL + "/" + "audio/words");
                ensureProperties(properties, "current.unit.help.base-url", _strResourceURL + "/" + "html/help/index.html");
                
                readingLearningUnit.setProperties(properties);
        } catch (Exception _e) {
            logger.severe(_e.getMessage());
        }
        return readingLearningUnit;
    }
    
    protected synchronized void ensureProperties(Properties _properties, String _strKey, String _strValueDefault) {
        // A value already in the unit's properties wins over the default; the result is written
        // back so the key is always present.
        String strValue = _properties.getProperty(_strKey, _strValueDefault);
        _properties.setProperty(_strKey, strValue);
        // Mirrored globally, so the Registry holds the values of the most recently parsed unit.
        Registry.getInstance().setProperty(_strKey, strValue);
    }
    
    /** TEST Main* */
    public static void main(String[] args) {
        try {
            
            // The application context must be registered before the manager bean can be looked up
            // below.
            RegisterApplicationContext.register();
            
            // Registers one list entry under the "unit.list.id." prefix that the worker thread
            // reads back as Properties.
            Registry.getInstance().setProperty("unit.list.id.", "01_sternchen", "/resources/unit/sternchen");
            
            // The work runs on a separate thread, so "Ready" may print before any unit output.
            Thread thread = new Thread(new Runnable() {
                @Override
        public void run() {
            // The cast assumes the context supplies this implementation; only it offers the
            // Properties setter.
            ReadingLearningUnitManager readingLearningUnitManager = ApplicationContextFactory.getInstance().getApplicationContext().getBean(ReadingLearningUnitManager.class);
                    ((XMLFileReadingLearningUnitManager)readingLearningUnitManager).setUnitResourceURLList(Registry.getInstance().getProperties("unit.list.id."));
            
            List<String> listLearningUnitId = readingLearningUnitManager.getLearningUnitIdList();
            for (String strId: listLearningUnitId) {
                // A null result makes the getId call throw; the inner catch prints the trace and
                // the loop continues with the next id.
                ReadingLearningUnit readingLearningUnit = readingLearningUnitManager.getLearningUnitById(strId);
                try {
                    System.out.println("ID: " + readingLearningUnit.getId());
                    System.out.println("  Name: " + readingLearningUnit.getName());
                    System.out.println("  Description: " + readingLearningUnit.getDescription());
                    
                    Properties p = readingLearningUnit.getProperties();
                    p.list(System.out);
                    System.out.println(readingLearningUnit);
                    
                } catch (Exception _e) {
                    _e.printStackTrace(System.err);
                }
            }
        }});
        thread.start();   
        System.out.println("Ready");
        } catch (Exception _e) {
            _e.printStackTrace(System.err);
        }
    }
}
