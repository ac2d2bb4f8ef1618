/*
 * Unmarshals one XML document with JAXB into ReadingUnit and wraps it in ReadingLearningUnit. It
 * then checks the unit's id, name and metainfo property, the title and first paragraph of the
 * first group, and the href and properties of that group's motivation multimedia.
 */
package de.cydeto.document.unit.reading;

import static org.junit.Assert.assertEquals;

import de.cydeto.reader.api.document.paged.helper.AttributedPara;

import java.io.StringReader;
import java.util.HashMap;
import java.util.List;

import javax.xml.bind.JAXB;

import org.junit.Test;

/**
 * A reading unit in its XML format is read back through JAXB and ReadingLearningUnit.
 */
public class ReadingUnitFormatTest
{
    /**
     * The emphasis element sits inside the paragraph, so the paragraph check below shows its text
     * is joined into the plain string. The xlink namespace is declared because the multimedia href
     * carries that prefix.
     */
    static final String STR_UNIT =
        "<readingUnit xmlns='http://www.media-units.example/2005/media'"
        + " xmlns:xlink='http://www.w3.org/1999/xlink' id='test-unit'>"
        + "<metainfo><name>Test</name><property name='author' value='Anna'/></metainfo>"
        + "<media><group><text><title>Der Titel</title>"
        + "<para>Es war <emphasis label='em'>einmal</emphasis> ein Kind.</para></text>"
        + "<motivation><multimedia xlink:href='bild.png'><properties>"
        + "<property name='level' value='1'/></properties></multimedia></motivation>"
        + "</group></media></readingUnit>";

    @Test
    public void unitXmlIsReadBack()
    {
        // JAXB.unmarshal throws a DataBindingException if the string cannot be bound, which fails
        // the test here.
        ReadingUnit readingUnit = JAXB.unmarshal( new StringReader( STR_UNIT ), ReadingUnit.class );
        ReadingLearningUnit unit = new ReadingLearningUnit( readingUnit );

        assertEquals( "test-unit", unit.getId() );
        assertEquals( "Test", unit.getName() );
        assertEquals( "Anna", unit.getProperties().getProperty( "author" ) );

        GroupType group = unit.getMedia().getGroup().get( 0 );
        assertEquals( "Der Titel", ReadingLearningUnitUtil.getNormalizedStringFromTitle( group.getText().getTitle() ) );

        AttributedPara attributedPara = new AttributedPara();
        // The expected string is the paragraph with the emphasised word inlined and its
        // surrounding spaces kept.
        attributedPara.initialize( group.getText().getPara().get( 0 ), new HashMap<>() );
        assertEquals( "Es war einmal ein Kind.", attributedPara.getParaString() );

        MultimediaType multimedia = group.getMotivation().getMultimedia();
        assertEquals( "bild.png", multimedia.getHref() );
        List<PropertyType> listProperty = multimedia.getProperties().getProperty();
        assertEquals( "level", listProperty.get( 0 ).getName() );
        assertEquals( "1", listProperty.get( 0 ).getValue() );
    }
}
