package de.cydeto.document.unit.reading;

import java.io.Serializable;
import java.util.List;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 *
 * @see ReadingLearningUnit
 */

public class ReadingLearningUnitUtil
{
    /**
     * Used to report content types the word splitter does not recognize.
     */
    protected static Logger logger = Logger.getLogger( ReadingLearningUnitUtil.class.getName() );

    /**
     * Splits on runs of whitespace or of any character that is neither a letter nor a hyphen, so
     * hyphenated words stay whole. For example, "Guten Tag, Welt!" splits into Guten, Tag and
     * Welt.
     */
    public static final Pattern PATTERN_SPLITT_LINE_TO_WORDS =
            Pattern.compile( "([\\s]+)|([^\\p{L}-]+)" );

    /**
     * Matches one token at a time: group 1 is a word, group 2 is whitespace, group 3 is other
     * characters.
     */
    public static final Pattern PATTERN_EXTRACT_WORD =
            Pattern.compile( "([\\p{L}-]+)|([\\s]+)|([^\\p{L}\\s-]+)" );

    /**
     * Extract a normalized string (all sequences of white spaces
     * were replaced by a single space character).
     * <pre>
     *     [\s]+
     * </pre>
     *
     * Uses {@link #getNormalizedString(java.util.List)}
     */
    public static String getNormalizedStringFromTitle(
        final TitleType _title )
    {
        // A null title yields "" rather than throwing.
        return _title != null ? getNormalizedString( _title.getContent() ) : "";
    }

    /**
     * Extract a normalized string (all sequences of white spaces
     * were replaced by a single space character).
     * <pre>
     *     [\s]+
     * </pre>
     *
     * Uses {@link #getNormalizedString(java.util.List)}
     */
    public static String getNormalizedStringFromPara(
        final ParaType _para )
    {
        return _para != null ? getNormalizedString( _para.getContent() ) : "";
    }

    /**
     * Extract a normalized string (all sequences of white spaces
     * were replaced by a single space character).
     * <pre>
     *     [\s]+
     * </pre>
     */
    public static String getNormalizedString(
        final List<Serializable> _listSerializable )
    {
        // Concatenates each item's toString(), then collapses whitespace; for example, "a \n  b "
        // becomes "a b".
        final StringBuffer strbuf = new StringBuffer();
        for( Serializable obj : _listSerializable )
        {
            strbuf.append( obj );
        }
        return strbuf.toString().replaceAll( "[\\s]+", " " ).trim();
    }

    /**
     * Splits the text of the given paragraphs into an array of words.
     */
    protected static String[] getWordStringArrayFromParaList(
        final List<ParaType> _listPara )
    {
        final StringBuffer strbuf = new StringBuffer();
        for( ParaType paraType : _listPara )
        {
            // The leading space keeps the last word of one paragraph from merging with the first
            // word of the next.
            strbuf.append( ' ' );
            for( Serializable serializableContent : paraType.getContent() )
            {
                if( serializableContent instanceof String )
                {
                    strbuf.append( serializableContent );
                }
                else if( serializableContent instanceof EmphasisType )
                {
                    // Emphasized text contributes its words just like plain text.
                    strbuf.append( ((EmphasisType) serializableContent).getContent() );
                }
                else
                {
                    logger.warning( "Unexpected content-type: " + serializableContent );
                    strbuf.append( serializableContent );
                    // When assertions are enabled this fails on unknown content; without them, the
                    // content's toString() is used as text.
                    assert false : serializableContent.toString();
                }
            }
        }
        final String strText = strbuf.toString().replaceAll( "[\\s]+", " " ).trim();
        // An empty paragraph list gives [""], not an empty array, and leading punctuation also
        // produces an empty first word.
        return PATTERN_SPLITT_LINE_TO_WORDS.split( strText );
    }
}
