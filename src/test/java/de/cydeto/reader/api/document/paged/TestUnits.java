package de.cydeto.reader.api.document.paged;

import de.cydeto.document.unit.reading.GroupType;
import de.cydeto.document.unit.reading.ObjectFactory;
import de.cydeto.document.unit.reading.ParaType;
import de.cydeto.document.unit.reading.ReadingLearningUnit;
import de.cydeto.document.unit.reading.TextType;
import de.cydeto.document.unit.reading.TitleType;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.text.AttributedCharacterIterator;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;

/**
 * Test helper: small units built in memory with ObjectFactory and the page context to lay them
 * out, as UnitController and the text panel hand them to the pager.
 */
public class TestUnits {
	/**
	 * Monospaced, so every letter has the same width and where words wrap depends only on word
	 * length, not on which letters they hold.
	 */
	public static final Font FONT = new Font(Font.MONOSPACED, Font.PLAIN, 20);
	/**
	 * The pager must lay out with this same context; a different transform or hint setting can
	 * give other widths and so other line breaks.
	 */
	public static final FontRenderContext FONT_RENDER_CONTEXT = new FontRenderContext(new AffineTransform(), true, true);

	/**
	 * Chapter "Hase" with "Blume Hase Garten Blume." and chapter "Garten" with "Hase Blume".
	 */
	public static ReadingLearningUnit newUnit() {
		ReadingLearningUnit readingLearningUnit = new ReadingLearningUnit();
		// Cleared so the unit holds exactly the two chapters below, in this order; the tests set
		// and read the groups by index.
		readingLearningUnit.getMedia().getGroup().clear();
		readingLearningUnit.getMedia().getGroup().add(newGroup("Hase", "Blume Hase Garten Blume."));
		readingLearningUnit.getMedia().getGroup().add(newGroup("Garten", "Hase Blume"));
		readingLearningUnit.setReadingUnitJAXB(readingLearningUnit.getReadingUnitJAXB());
		Properties properties = readingLearningUnit.getProperties();
		// The expected syllables in the tests ("Ha|se", "Blu|me", "Gar|ten") come from this
		// resource.
		properties.setProperty("current.unit.syllables.url", "de/cydeto/reader/api/document/paged/syllables.xml");
		readingLearningUnit.setProperties(properties);
		return readingLearningUnit;
	}

	public static GroupType newGroup(String _strTitle, String _strPara) {
		ObjectFactory objectFactory = new ObjectFactory();
		TitleType titleType = objectFactory.createTitleType();
		titleType.getContent().add(_strTitle);
		ParaType paraType = objectFactory.createParaType();
		paraType.getContent().add(_strPara);
		TextType textType = objectFactory.createTextType();
		textType.setTitle(titleType);
		textType.getPara().add(paraType);
		GroupType groupType = objectFactory.createGroupType();
		groupType.setText(textType);
		return groupType;
	}

	/**
	 * Two lines a page, each line as wide as "Blume Hase", so two five-letter words fit on it.
	 */
	public static PageRenderContext newPageRenderContext() {
		// Keyed as "para" in the style map below, so paragraph text is laid out in FONT, the font
		// the line width is measured in.
		Map<AttributedCharacterIterator.Attribute, Object> mapAttributes = Collections.singletonMap(TextAttribute.FONT, FONT);
		// The width includes the trailing space: "Blume Hase" fits on one line, a third word of
		// five letters does not.
		Rectangle2D rectangle2DLine = FONT.getStringBounds("Blume Hase ", FONT_RENDER_CONTEXT);
		return new PageRenderContext(FONT_RENDER_CONTEXT, new Rectangle2D.Double(0, 0, rectangle2DLine.getWidth(), 400),
			Collections.singletonMap("para", mapAttributes), 2, 0);
	}

	/**
	 * A new unit and context on each call, so tests share no document state.
	 */
	public static PagedDocument newPagedDocument() {
		return new ReadingLearningUnitPager().renderReadingLearninUnit(newUnit(), newPageRenderContext());
	}
}
