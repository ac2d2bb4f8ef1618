/*
 * A token node on a line, built from its text and token type. Word tokens are split into syllable
 * children through a WordViewManager lookup. Every other token gets a reading type from its token
 * type and punctuation content, plus a single syllable carrying its whole text. The word's
 * position on the page is set from outside through the page index and the last-on-page flag.
 */
package de.cydeto.reader.api.document.paged;

import de.cydeto.document.word.Syllable;
import de.cydeto.document.word.Word;
import de.cydeto.document.word.WordView;
import de.cydeto.document.word.WordViewManager;
import de.cydeto.document.word.WordViewManagerException;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;
import java.util.regex.Pattern;

public class PagedWord extends AbstractPagedObject<PagedLine, PagedSyllable> {

	protected static Logger logger = Logger.getLogger(PagedWord.class
			.getName());

	protected static final List<String> EMTPY_STRING_LIST = new ArrayList<String>();

	protected static Pattern PATTERN_COMMA = Pattern.compile("([,]+)");

	protected static Pattern PATTERN_PUNKTATION_MARK = Pattern.compile("([\\.;:!?]+)");

	protected static Pattern PATTERN_QUOTE = Pattern.compile("([\"]+)");

	public static enum TokenType {
		WORD, DELIMITOR, WHITESPACE
	};

	public static enum ReadingType {
		TEXT, WHITESPACE, COMMA, PUNKTATION_MARK, QUOTE, DELIMITER
	};

	protected WordViewManager wordViewManager = null;

	protected int iIndexRelativeToPage;

	protected String strText;

	protected TokenType tokenType;

	protected ReadingType readingType;

	protected WordView wordView;

	/**
	 * Stays false until setLastRelativeToPage is called; nothing in this class derives it.
	 */
	protected boolean bIsLastRelativeToPage = false;

	public PagedWord(WordViewManager _wordViewManager, String _strText, TokenType _tokenType) {
		super(Type.WORD);
		wordViewManager = _wordViewManager;
		strText = _strText;
		tokenType = _tokenType;
		if (tokenType == TokenType.WORD) {
			readingType = ReadingType.TEXT;
			try {
				// The looked-up view is kept for getWordView and supplies the syllable split.
				wordView = getWordViewManager().getWordView(new Word(strText));
				List<Syllable> listObjectSyllable = wordView.getSyllableList();
				if (listObjectSyllable != null) {
					for (Syllable syllable : listObjectSyllable) {
						addChild(new PagedSyllable(syllable.getText()));
					}
				} else {
					addChild(new PagedSyllable(_strText));
				}
			} catch (WordViewManagerException _e) {
				_e.printStackTrace(System.err);
				addChild(new PagedSyllable(_strText));
			}
		} else {
			// Classify non-word tokens by whitespace, punctuation or delimiter.
			if (tokenType == TokenType.WHITESPACE) {
				readingType = ReadingType.WHITESPACE;
			} else if (PATTERN_COMMA.matcher(strText).find()) {
				readingType = ReadingType.COMMA;
			} else if (PATTERN_PUNKTATION_MARK.matcher(strText).find()) {
				readingType = ReadingType.PUNKTATION_MARK;
			} else if (PATTERN_QUOTE.matcher(strText).find()) {
				readingType = ReadingType.QUOTE;
			} else if (tokenType == TokenType.DELIMITOR) {
				readingType = ReadingType.DELIMITER;
			} else {
				readingType = ReadingType.TEXT;
			}
			// Non-word tokens are not split: one syllable holds the entire text.
			addChild(new PagedSyllable(_strText));
		}
	}

	public ReadingType getReadingType() {
		return readingType;
	}

	public boolean isText() {
		return ReadingType.TEXT == readingType;
	}

	public int getIndexRelativeToPage() {
		return iIndexRelativeToPage;
	}

	public void setIndexRelativeToPage(int _iIndexRelativeToPage) {
		iIndexRelativeToPage = _iIndexRelativeToPage;
	}

	/**
	 * Reads the page index that is set from outside, which defaults to 0, so a word whose index
	 * was never set reports itself as first.
	 */
	public boolean isFirstRelativeToPage() {
		return iIndexRelativeToPage == 0;
	}

	public boolean isLastRelativeToPage() {
		return bIsLastRelativeToPage;
	}

	public void setLastRelativeToPage(boolean _bIsLastRelativeToPage) {
		bIsLastRelativeToPage = _bIsLastRelativeToPage;
	}

	@Override
	public void accept(PagedObjectVisitor _visitor)
			throws PagedObjectVisitorException {
		_visitor.visit(this);
	}

	public String getText() {
		return strText;
	}

	public TokenType getTokenType() {
		return tokenType;
	}

	protected WordViewManager getWordViewManager() {
		return wordViewManager;
	}

	public WordView getWordView() {
		return wordView;
	}

	@Override
	protected void doToStringTagName(StringBuffer _strbuf) {
		String strTag = "word";
		_strbuf.append(strTag);
	}

	@Override
	protected void doToStringAttributes(StringBuffer _strbuf) {
		doToStringAttribute(_strbuf, "tokenType", tokenType.toString());
		doToStringAttribute(_strbuf, "text", strText);
	}
}
