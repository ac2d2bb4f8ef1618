package de.cydeto.document.unit.reading;

import de.cydeto.document.unit.LearningUnit;

import java.awt.Color;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.xml.bind.JAXB;

/**
 * Implementation of {@link LearningUnit} providing a
 * JAXB root element of type {@link ReadingUnit} for reading units.
 * 
 *
 */
public class ReadingLearningUnit
    implements LearningUnit
{
    // -------------------------------------------------------------------
    // --- Keys of the unit configuration properties.                  ---
    // -------------------------------------------------------------------

    public static final String STR_KEY_CURRENT_UNIT_URI =
            "current.unit.uri";

    /**
     * Keys of the unit configuration properties; the string values are what appears in stored
     * property files, so renaming them breaks existing files.
     */
    public static final String STR_KEY_CURRENT_UNIT_RESOURCE_URL =
        "current.unit.resource.url";

    public static final String STR_KEY_CURRENT_UNIT_RESOURCES_ROOT_URL =
        "current.unit.resources.root.url";

    public static final String STR_KEY_CURRENT_UNIT_WORDLIST_URL =
            "current.unit.wordlist.url";

    public static final String STR_KEY_CURRENT_UNIT_SYLLABLES_URL =
        "current.unit.syllables.url";

    public static final String STR_KEY_CURRENT_UNIT_AUDIO_WORDS_DATA_BASE_URL =
        "current.unit.audio.data.base-url.words";

    public static final String STR_KEY_CURRENT_UNIT_HELP_BASE_URL =
        "current.unit.help.base-url";


    /**
     * Null until first needed; getReadingUnitJAXB and setReadingUnitJAXB always store a normalized
     * tree here.
     */
    protected ReadingUnit readingUnitJAXB;

    public ReadingLearningUnit()
    {
        super();
    }

    /**
     * Stores the given tree as is, without normalizing it; getter-based methods then rely on its
     * metainfo being non-null.
     */
    public ReadingLearningUnit( final ReadingUnit _readingUnitJAXB )
    {
        readingUnitJAXB = _readingUnitJAXB;
    }


    /**
     * @param _unitJAXB reading unit root object or <code>null</code>
     *      (a new root object is created); the object is normalized.
     */
    public synchronized void setReadingUnitJAXB(
        final ReadingUnit _unitJAXB)
    {
        // Normalizing ensures the id, metainfo and media are all present, so the getters below do
        // not hit null.
        readingUnitJAXB = normalizeReadingUnitJAXB( _unitJAXB );
    }

    /**
     * Access the reading unit JAXB root object, which is created on first access if missing.
     * @return reading unit root object.
     */
    public ReadingUnit getReadingUnitJAXB()
    {
        // Double-checked creation. It locks on the class, not on this instance, so all units share
        // this lock, and it is a different lock from the one used by the synchronized instance
        // methods.
        if( readingUnitJAXB == null )
        {
            synchronized (ReadingLearningUnit.class)
            {
                if( readingUnitJAXB == null )
                    readingUnitJAXB = normalizeReadingUnitJAXB( null );
            }
        }
        return readingUnitJAXB;
    }

    public String getId()
    {
        // May differ from what setId was given, because setId trims the value and replaces a blank
        // one.
        return getReadingUnitJAXB().getId();
    }

    /**
     * Set / override the current unit id.
     * @param _strID id of the unit or <code>null</code>
     *      (a valid id is computed).
     */
    public void setId( String _strID )
    {
        // For example, " abc " is stored as "abc"; null or all-whitespace input gets a generated
        // id instead.
        getReadingUnitJAXB().setId( normalizeID( _strID ) );
    }

   /**
     * @see #setDescription(String)
     * @param _strName name of the unit
     */
    public void setName( String _strName )
    {
        // Depends on metainfo being non-null; that holds after normalization, but not after
        // setMetainfo(null).
        getReadingUnitJAXB().getMetainfo().setName( _strName );
    }
    /**
     * @return unit name or <code>null</code>
     * @see #setName(String)
     */
    public String getName()
    {
        return getReadingUnitJAXB().getMetainfo().getName();
    }

    /**
     * Specify a detailed description of the unit.
     * @param _strDescription a detail unit description or <code>null</code>
     * @see #getDescription()
     */
    public void setDescription( String _strDescription )
    {
        getReadingUnitJAXB().getMetainfo().setDescription( _strDescription );
    }

    /**
     * Retrieve a detail unit description.
     * @return unit description or <code>null</code>
     * @see #setDescription(String)
     */
    public String getDescription()
    {
        return getReadingUnitJAXB().getMetainfo().getDescription();
    }

    /**
     * Reads all contained unit properties into a <code>Properties</code>
     * object - which allows easy access and manipulation. Changes of the
     * returned object only take effect after passing it to
     * {@link #setProperties(Properties)}.
     *
     * @return extract a <code>Properties</code> object from the
     *      unit properties nodes of this unit.
     *
     * @see #setProperties(java.util.Properties)
     * @see ReadingUnit#getMetainfo()
     * @see MetaInfoType#getProperty()
     */
    public Properties getProperties()
    {
        // Built fresh on every call, so changes to it reach the unit only through setProperties.
        Properties prop = new Properties();
        MetaInfoType metaInfo = getReadingUnitJAXB().getMetainfo();
        for( MetaInfoType.Property property : metaInfo.getProperty() )
        {
            // Properties rejects a null name or value with NullPointerException, so every stored
            // property needs both.
            prop.setProperty( property.getName(), property.getValue() );
        }
        return prop;
    }

    /**
     * Replaces all unit property entries by the entries of the given
     * <code>Properties</code> object.
     *
     * @param _properties new unit properties
     *
     * @see #getProperties()
     * @see ReadingUnit#getMetainfo()
     * @see MetaInfoType#getProperty()
     */
    public void setProperties( Properties _properties )
    {
        // Existing entries are cleared first, so keys missing from the argument are dropped, not
        // kept.
        MetaInfoType metaMetaInfoType = getReadingUnitJAXB().getMetainfo();
        List<MetaInfoType.Property> listProperty = metaMetaInfoType.getProperty();
        listProperty.clear();
        for( Map.Entry<Object,Object> entry : _properties.entrySet() )
        {
            final MetaInfoType.Property property = new MetaInfoType.Property();
            // Keys and values must be Strings; any other type throws ClassCastException here.
            property.setName( (String) entry.getKey() );
            property.setValue( (String) entry.getValue() );
            listProperty.add( property );
        }
    }

    /**
     * @return unit meta information
     */
    public MetaInfoType getMetainfo()
    {
        // The live JAXB object, so changes to it go straight into the unit.
        return getReadingUnitJAXB().getMetainfo();
    }

    /**
     * Set all unit meta information.
     * @param _metaInfoType
     */
    public void setMetainfo( MetaInfoType _metaInfoType )
    {
        // Not normalized; passing null makes getName, getDescription and getProperties throw
        // NullPointerException.
        getReadingUnitJAXB().setMetainfo( _metaInfoType );
    }

    /**
     * @return media data of the unit
     */
    public MediaType getMedia()
    {
        return getReadingUnitJAXB().getMedia();
    }

    /**
     * Set the media element.
     */
    public void setMedia( MediaType _mediaType )
    {
        getReadingUnitJAXB().setMedia( _mediaType );
    }


    /**
     * @return XML representation of this unit
     */
    @Override
    public String toString()
    {
        final StringWriter writer = new StringWriter();
        // Marshals the whole tree; on a unit that has none yet, this first creates and normalizes
        // a default root.
        JAXB.marshal( getReadingUnitJAXB(), writer );
        return writer.toString();
    }

    // =====================================================================
    // The following algorithms normalize the unit nodes in order to have ---
    // all mandatory unit properties. --------------------------------------
    // =====================================================================

    /**
     * Check id string. If not valid a new id is calculated.
     */
    protected String normalizeID( String _strID )
    {
        // Blank ids count as missing, so a unit never gets an empty id attribute.
        String strID;
        if( _strID != null )
        {
            strID = _strID.trim();
            if( strID.length() == 0 )
                strID = null; // Force generation of a new unit id.
        }
        else strID = null;
        // The generated id is the class name, a slash and the hex of hashCode(); for example, hash
        // 255 gives "de.cydeto.document.unit.reading.ReadingLearningUnit/ff".
        return strID != null ? strID : ReadingLearningUnit.class.getName() + "/" + Integer.toHexString( hashCode() );
    }

    /**
     * Algorithm normalizing a reading unit object. If the reading unit id is <code>null</code> the method
     * {@link #normalizeID(String)} is used to compute a new unique id.
     * The methods {@link #normalizeMetaInfo(ObjectFactory, MetaInfoType, String)} and
     * {@link #normalizeMedia(ObjectFactory, MediaType)} are used to normalize the internal structures.
     *
     * @param _readingUnit to normalize or <code>null</code> (a new object is created)
     * @return normalized reading unit
     */
    public synchronized ReadingUnit normalizeReadingUnitJAXB(ReadingUnit _readingUnit)
    {
        // A null argument produces a complete default unit; a non-null one is filled in place and
        // returned.
        final ObjectFactory objectFactory = new ObjectFactory();
        if( _readingUnit == null )
            _readingUnit = objectFactory.createReadingUnit();

        // Add an id to the unit.
        if( _readingUnit.getId() == null )
        {
            // The id has to be set before the metainfo, because normalizeMetaInfo uses it as the
            // default name.
            _readingUnit.setId( normalizeID( null ) ); // Generate new id.
        }

        // Add normalized meta info (combine all required attributes)
        _readingUnit.setMetainfo( normalizeMetaInfo( objectFactory, _readingUnit.getMetainfo(), _readingUnit.getId() ) );

        // Add media element with all its child, if not already seen.
        _readingUnit.setMedia( normalizeMedia( objectFactory, _readingUnit.getMedia() ) );
        return _readingUnit;
    }

    /**
     * Algorithm normalizing the meta information of the unit. A missing name
     * is replaced by the default id, a missing description by the name.
     * @param _objectFactory factory to create JAXB objects
     * @param _metaInfo meta information to normalize or <code>null</code>
     * @param _strDefaultID default name of the unit
     * @return normalized meta information
     */
    protected static MetaInfoType normalizeMetaInfo(
        final ObjectFactory _objectFactory,
        MetaInfoType _metaInfo,
        final String _strDefaultID )
    {
        // Name is filled before description, so a missing description copies the name, which may
        // itself be the id.
        if( _metaInfo == null )
        {
            _metaInfo = _objectFactory.createMetaInfoType();
        }

        if( _metaInfo.getName() == null )
        {
            // With no name, the unit id becomes the name.
            _metaInfo.setName( _strDefaultID );
        }

        if( _metaInfo.getDescription() == null )
        {
            _metaInfo.setDescription( _metaInfo.getName() );
        }
        return _metaInfo;
    }



    /**
     * Algorithm normalizing the media object and all its {@link GroupType} objects.
     * The normalization of {@link GroupType} objects is
     * taken over by {@link #normalizeGroup(ObjectFactory, GroupType)}.
     *
     * @param _objectFactory factory to create JAXB objects
     * @param _media media object to normalize
     * @return normalized media object
     */
    protected static MediaType normalizeMedia(
        final ObjectFactory _objectFactory,
        MediaType _media )
    {
        // Ensures at least one group exists, so every unit has a text and a motivation to show.
        if( _media == null )
            _media = _objectFactory.createMediaType();

        // Add a group element, if none exists.
        final List<GroupType> listGroup = _media.getGroup();
        if( listGroup.size() == 0 )
            listGroup.add( _objectFactory.createGroupType() );

        for( GroupType group : listGroup )
        {
            // Normalizes each group in place; the returned reference is not stored back into the
            // list.
            normalizeGroup( _objectFactory, group );
        }

        return _media;
    }

    /**
     * Algorithm normalizing a {@link GroupType} object.
     * The normalization of {@link TextType} objects is
     * taken over by {@link #normalizeText(ObjectFactory, TextType)}.
     *
     * @see #normalizeMedia(ObjectFactory, MediaType)
     * @param _objectFactory factory to create JAXB objects
     * @param _group group to normalize
     * @return normalized group object
     */
    protected static GroupType normalizeGroup(
        final ObjectFactory _objectFactory,
        GroupType _group )
    {
        // A fresh group comes back complete because text and motivation are filled right after.
        if( _group == null )
            _group = _objectFactory.createGroupType();

        _group.setText( normalizeText( _objectFactory, _group.getText() ) );
        _group.setMotivation( normalizeMotivation( _objectFactory, _group.getMotivation() ) );

        return _group;
    }

    /**
     * Algorithm normalizing a {@link TextType} object and its paragraphs.
     * @param _objectFactory factory to create JAXB objects
     * @param _text text object to normalize
     * @return normalized text object
     */
    protected static TextType normalizeText(
        final ObjectFactory _objectFactory,
        TextType _text )
    {
        // After this, the text holds at least one paragraph, and each paragraph has content and a
        // lang.
        if( _text == null )
            _text = _objectFactory.createTextType();

        // Add a paragraph, if none exists.
        final List<ParaType> listPara = _text.getPara();
        if( listPara.size() == 0 )
            listPara.add( _objectFactory.createParaType() );

        for( ParaType para : listPara )
        {
            // The placeholder is added only to paragraphs with no content; existing content is
            // never changed.
            normalizePara( _objectFactory, para, "{content}" );
        }
        return _text;
    }

    /**
     * Algorithm normalizing all motivation or media objects
     *
     * @param _objectFactory factory to create JAXB objects
     * @param _motivation motivation object to normalize
     * @return normalized motivation object
     */
    protected static MotivationType normalizeMotivation(
        final ObjectFactory _objectFactory,
        MotivationType _motivation )
    {
        // Exactly one of multimedia or para is normalized: multimedia wins when present.
        if( _motivation == null )
            _motivation = _objectFactory.createMotivationType();

        // Without multimedia element a paragraph is used.
        if( _motivation.getMultimedia() == null )
        {
            _motivation.setPara( normalizePara( _objectFactory,
                _motivation.getPara(), "{You can add a <block:multimedia xlink:href=\"some-href.png\"/> element instead}" ) );
        }
        else
        {
            _motivation.setMultimedia( normalizeMultimedia(
                _objectFactory, _motivation.getMultimedia() ) );
        }
        return _motivation;
    }

   /**
     * Algorithm normalizing a paragraph object
     * @param _objectFactory factory to create JAXB objects
     * @param _para paragraph object to normalize
     * @param _strText a default text content (if the paragraph is empty)
     * @return normalized paragraph object
     */
    protected static ParaType normalizePara(
        final ObjectFactory _objectFactory,
        ParaType _para,
        final String _strText )
    {
        // A null _strText leaves empty content as it is; only the lang is defaulted then.
        if( _para == null )
            _para = _objectFactory.createParaType();

        if( _strText != null )
        {
            final List<Serializable> listContent = _para.getContent();
            if( listContent.size() == 0 )
                listContent.add( _strText );
        }

        if( _para.getLang() == null )
        {
            // Uses the JVM default locale, for example "de_DE", so the output depends on the
            // machine that normalizes it.
            _para.setLang( Locale.getDefault().toString() );
        }
        return _para;
    }

   /**
     * Algorithm normalizing multimedia object
     * @param _objectFactory factory to create JAXB objects
     * @param _multimedia multimedia object to normalize
     * @return normalized multimedia object
     */
    protected static MultimediaType normalizeMultimedia(
        final ObjectFactory _objectFactory,
        final MultimediaType _multimedia )
    {
        // Expects a non-null argument; normalizeMotivation calls it only when multimedia is set.
        if( _multimedia.getHref() == null )
        {
            _multimedia.setHref( "a-link-to-multimedia-file.png" );
        }
        return _multimedia;
    }

    /**
     * Demo: builds a default unit with two properties and shows its XML in a window.
     */
    public static void main( String[] _astrArg )
        throws Exception
    {
        final ReadingLearningUnit unit = new ReadingLearningUnit();
        unit.setId( "Hello World" );
        final Properties properties = unit.getProperties();
        properties.setProperty( "Hallo", "World" );
        properties.setProperty( "Erika", "Max" );
        unit.setProperties( properties );

        final JFrame frame = new JFrame( "Reading unit test" );
        final JTextArea box = new JTextArea( unit.toString() );
        box.setBackground( Color.ORANGE );
        frame.add( box );
        frame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
        frame.setSize( 600, 400 );
        frame.setVisible( true );
    }


}
