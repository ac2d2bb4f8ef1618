/*
 * Builds styled text for one title or paragraph by flattening its mixed content into a plain
 * string and applying a label-specific attribute map to each character range through an
 * AttributedString. Either initialize overload picks the base label and calls doInitialize.
 * doInitialize clears the three result fields and asks getLabeledPara for the text and its
 * labelled ranges. It then builds the AttributedString and styles each range. The results are read
 * through the getters after initialize, and content with no text leaves them all null.
 */
package de.cydeto.reader.api.document.paged.helper;

import de.cydeto.document.unit.reading.EmphasisType;
import de.cydeto.document.unit.reading.ParaType;
import de.cydeto.document.unit.reading.TitleType;

import java.io.Serializable;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.xml.bind.JAXBElement;

public class AttributedPara {

	protected static Logger logger = Logger.getLogger(AttributedPara.class.getName());

	public static final String STR_LABEL_TITLE      = "title";
	public static final String STR_LABEL_PARA       = "para";
	public static final String STR_LABEL_PARA_EMPHASIS       = "para-em";
	public static final String STR_LABEL_PARA_MONOSPACE      = "monospace";
	public static final String STR_LABEL_PARA_MONOSPACE_EMPHASIS       = "monospace-em";
	
	/**
	 * Set together with strPara and labeledPara by doInitialize; all three stay null when the
	 * content yields no text.
	 */
	public AttributedString attributedString = null;
	public String strPara = null;
	
	protected LabeledPara  labeledPara = null;
	
	// -------------------------------------------------------------------------------------------------- //

	public void initialize (
			TitleType _titleType
			, Map<String, Map<AttributedCharacterIterator.Attribute, Object>> _mapTextAttributes) {
		// A null title skips doInitialize, so the results of any earlier call stay in place.
		if (_titleType != null){
			doInitialize(_titleType.getContent(), STR_LABEL_TITLE, _mapTextAttributes);
		}
	}

	public void initialize (
			ParaType _paraType
			, Map<String, Map<AttributedCharacterIterator.Attribute, Object>> _mapTextAttributes) {
		if (_paraType != null) {
			// The paragraph's own label, when set, replaces "para" as the key of its plain runs;
			// emphasis runs take their keys from the emphasis elements instead.
			doInitialize(_paraType.getContent(), (_paraType.getLabel() != null) ? _paraType.getLabel() : STR_LABEL_PARA , _mapTextAttributes);
		}
	}

	// -------------------------------------------------------------------------------------------------- //

	/**
	 * @return the attributedString
	 */
	public AttributedString getAttributedString() {
		return attributedString;
	}
	
	/**
	 * @return the strPara
	 */
	public String getParaString() {
		return strPara;
	}

	// -------------------------------------------------------------------------------------------------- //

	public static class LabelInfo {

		public String strKey = null;
		public int iStart = 0;			// inclusive
		public int iEnd = 0;				// exclusive

		public String  getKey() {
			return strKey;
		}
	}

	/**
	 * The ranges follow text order, touch end to end, and together cover every character of
	 * strPara exactly once.
	 */
	public static class LabeledPara {

		public List<LabelInfo>  listLabelInfo = new ArrayList<LabelInfo>();
		public String strPara = null;

		public void addLabelnfo(LabelInfo _labelInfo) {
			listLabelInfo.add(_labelInfo);
		}

		public List<LabelInfo> getLabelnfoList() {
			return listLabelInfo;
		}
	}

	public LabeledPara getLabeledPara() {
		return labeledPara;
	}

	// -------------------------------------------------------------------------------------------------- //

	protected void doInitialize (
			List<Serializable> _listSerializable
			, String _strLabel
			, Map<String, Map<AttributedCharacterIterator.Attribute, Object>> _mapTextAttributes) {

		// Cleared first so a call that yields no text does not leave the previous paragraph's
		// results behind.
		strPara = null;
		attributedString = null;
		labeledPara = null;

		labeledPara = getLabeledPara(_listSerializable, _strLabel);

		if (labeledPara != null) {

			strPara = labeledPara.strPara;

			attributedString = new AttributedString(strPara);

			for (LabelInfo labelInfo : labeledPara.listLabelInfo) {

				// A label with no entry of its own falls back to the "para" attributes, and when
				// that is missing too the range stays unstyled; the map must not be null once
				// there is text.
				Map<AttributedCharacterIterator.Attribute, Object> mapAttribut = _mapTextAttributes.get(labelInfo.strKey);
				if (mapAttribut == null) {
					mapAttribut = _mapTextAttributes.get(STR_LABEL_PARA);
				}
				if (mapAttribut != null) {
					// addAttributes rejects empty or out-of-range spans, and the start < end
					// checks in getLabeledPara keep those out.
					attributedString.addAttributes(mapAttribut, labelInfo.iStart, labelInfo.iEnd);
				}
			}
		}
	}

	/**
	 * Walks the content once and closes the open run whenever an emphasis begins or ends; for
	 * example, ["Hello ", emphasis "world", "!"] with label "para" gives "Hello world!" with para
	 * 0..6, para-em 6..11 and para 11..12.
	 */
	protected LabeledPara getLabeledPara (
			List<Serializable> _listSerializable
			, String _strLabel) {

		LabeledPara labeledPara = new LabeledPara();

		StringBuffer strbuf = new StringBuffer();

		// The open run starts at 0 with the base label, and after each recorded range a new one
		// starts at the current text length.
		LabelInfo labelInfo = new LabelInfo();
		labelInfo.strKey = _strLabel;

		for (Serializable serializableContent : _listSerializable) {

			if (serializableContent instanceof String) {

				strbuf.append(serializableContent);	// append String

			} else if (serializableContent instanceof JAXBElement) {

				Object objValue = null;

				JAXBElement jaxbElement = (JAXBElement) serializableContent;

				if (jaxbElement.getValue() != null && jaxbElement.getValue() instanceof EmphasisType) {

					{
						int iLength = strbuf.length();
						// The end is set to length, matching the exclusive end documented in
						// LabelInfo. Example: "abc" before an emphasis gives the range 0..3.
						labelInfo.iEnd = iLength;

						// A range is recorded only when start < end, so empty runs are dropped.
						if (labelInfo.iStart < labelInfo.iEnd) {
							labeledPara.addLabelnfo(labelInfo);
							labelInfo = new LabelInfo();
							labelInfo.iEnd = iLength;
							labelInfo.iStart = iLength;
							labelInfo.strKey = _strLabel;
						}
					}

					EmphasisType emphasisType = (EmphasisType)jaxbElement.getValue();

					strbuf.append(emphasisType.getContent());	// append for EmphasisType

					{
						int iLength = strbuf.length();
						labelInfo.iEnd = iLength;

						if (labelInfo.iStart < labelInfo.iEnd) {
							// The emphasis label is assigned only after the check, so an emphasis
							// that adds no text never gets a range under its key.
							labelInfo.strKey = (emphasisType.getLabel() != null) ? emphasisType.getLabel() : STR_LABEL_PARA_EMPHASIS;
							labeledPara.addLabelnfo(labelInfo); // only if the EmphasisType has content
							labelInfo = new LabelInfo();
							labelInfo.iEnd = iLength;
							labelInfo.iStart = iLength;
							labelInfo.strKey = _strLabel;
						}
					}

				} else {
					// With assertions disabled, the value's string form is still appended and
					// becomes part of the open run.
					logger.warning("Unexpected jaxbElement.value(): " + jaxbElement.getValue());
					objValue = jaxbElement.getValue();
					strbuf.append(objValue);
					assert false : objValue;
				}
			} else {
				logger.warning("Unexpected content-type: " + serializableContent);
				strbuf.append(serializableContent);
				assert false : serializableContent.toString();
			}
		}

		labeledPara.strPara = strbuf.toString();
		
		// Empty text returns null instead of an empty paragraph, so doInitialize builds no
		// AttributedString for it.
		if (labeledPara.strPara.length() == 0) {
			labeledPara = null;
		} else {
			// Closes the trailing run after the last emphasis, using the same exclusive end as
			// the inner runs.
			labelInfo.iEnd = strbuf.length();
			if (labelInfo.iStart < labelInfo.iEnd) {
				labeledPara.addLabelnfo(labelInfo);
			}
		}
		
		return labeledPara;
	}
}
