package de.cydeto.document.unit.reading;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the de.cydeto.document.unit.reading package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Global element names; the namespace must match the one in package-info, or these elements
     * will not bind.
     */
    private final static QName _Para_QNAME = new QName("http://www.media-units.example/2005/media", "para");
    private final static QName _Emphasis_QNAME = new QName("http://www.media-units.example/2005/media", "emphasis");
    private final static QName _Multimedia_QNAME = new QName("http://www.media-units.example/2005/media", "multimedia");
    private final static QName _Title_QNAME = new QName("http://www.media-units.example/2005/media", "title");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: de.cydeto.document.unit.reading
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link TextType }
     * 
     */
    public TextType createTextType() {
        return new TextType();
    }

    /**
     * Create an instance of {@link BlockType }
     * 
     */
    public BlockType createBlockType() {
        return new BlockType();
    }

    /**
     * Create an instance of {@link ReadingUnit }
     * 
     */
    public ReadingUnit createReadingUnit() {
        // Creates an empty root; normalizeReadingUnitJAXB then fills in the id, metainfo and
        // media.
        return new ReadingUnit();
    }

    /**
     * Create an instance of {@link GroupType }
     * 
     */
    public GroupType createGroupType() {
        return new GroupType();
    }

    /**
     * Create an instance of {@link IntroductionType }
     * 
     */
    public IntroductionType createIntroductionType() {
        return new IntroductionType();
    }

    /**
     * Create an instance of {@link PropertiesType }
     * 
     */
    public PropertiesType createPropertiesType() {
        return new PropertiesType();
    }

    /**
     * Create an instance of {@link MultimediaDataType }
     * 
     */
    public MultimediaDataType createMultimediaDataType() {
        return new MultimediaDataType();
    }

    /**
     * Create an instance of {@link TitleType }
     * 
     */
    public TitleType createTitleType() {
        return new TitleType();
    }

    /**
     * Create an instance of {@link MetaInfoType }
     * 
     */
    public MetaInfoType createMetaInfoType() {
        return new MetaInfoType();
    }

    /**
     * Create an instance of {@link MultimediaType }
     * 
     */
    public MultimediaType createMultimediaType() {
        return new MultimediaType();
    }

    /**
     * Create an instance of {@link ParaType }
     * 
     */
    public ParaType createParaType() {
        return new ParaType();
    }

    /**
     * Create an instance of {@link MetaInfoType.Property }
     * 
     */
    public MetaInfoType.Property createMetaInfoTypeProperty() {
        return new MetaInfoType.Property();
    }

    /**
     * Create an instance of {@link PropertyType }
     * 
     */
    public PropertyType createPropertyType() {
        return new PropertyType();
    }

    /**
     * Create an instance of {@link MotivationType }
     * 
     */
    public MotivationType createMotivationType() {
        return new MotivationType();
    }

    /**
     * Create an instance of {@link UserParameterType }
     * 
     */
    public UserParameterType createUserParameterType() {
        return new UserParameterType();
    }

    /**
     * Create an instance of {@link EmphasisType }
     * 
     */
    public EmphasisType createEmphasisType() {
        return new EmphasisType();
    }

    /**
     * Create an instance of {@link MediaType }
     * 
     */
    public MediaType createMediaType() {
        return new MediaType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ParaType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.media-units.example/2005/media", name = "para")
    public JAXBElement<ParaType> createPara(ParaType value) {
        // A null scope declares para as a global element, so it can appear wherever the schema
        // refers to it.
        return new JAXBElement<ParaType>(_Para_QNAME, ParaType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link EmphasisType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.media-units.example/2005/media", name = "emphasis")
    public JAXBElement<EmphasisType> createEmphasis(EmphasisType value) {
        // Global emphasis element; ReadingLearningUnitUtil reads its content when splitting text
        // into words.
        return new JAXBElement<EmphasisType>(_Emphasis_QNAME, EmphasisType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link MultimediaType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.media-units.example/2005/media", name = "multimedia")
    public JAXBElement<MultimediaType> createMultimedia(MultimediaType value) {
        // Global multimedia element, referenced from MotivationType.
        return new JAXBElement<MultimediaType>(_Multimedia_QNAME, MultimediaType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TitleType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.media-units.example/2005/media", name = "title")
    public JAXBElement<TitleType> createTitle(TitleType value) {
        // Global title element, referenced from TextType.
        return new JAXBElement<TitleType>(_Title_QNAME, TitleType.class, null, value);
    }

}
