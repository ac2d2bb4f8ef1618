/*
 * Converts between a list of Syllable objects and two text forms. In the editable form, a hyphen
 * separates syllables and a backslash escapes a literal hyphen or backslash. In the XHTML form,
 * span elements wrap the word and each separator. Writing goes through syllableList2String, with a
 * Formater choosing the markup. Reading goes through editString2SyllableList, which normalizes the
 * input and then tokenizes it with EditTextScanner. The class also derives a lowercase word key
 * and the character offsets of the syllable boundaries.
 */
package de.cydeto.document.word.util;

import de.cydeto.document.word.Syllable;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.logging.Logger;
import java.util.regex.Pattern;

public class TextUtil {

	/**
	 * Used only by editString2SyllableList, to report tokens that it does not turn into syllables.
	 */
	protected static Logger logger = Logger.getLogger(TextUtil.class.getName());

	//===========================================================================

	public interface Formater {

		/**
		 * The text prefix and postfix enclose the whole syllable list once. The hyphenation marker
		 * goes between neighbouring syllables, and formatText is applied to each non-empty
		 * syllable text.
		 */
		String getTextPrefix();

		String getTextPostfix();

		// ---------------------------------------------------------------------------

		String getHyph();

		/**
		 * The emphasis markers match the < and > control characters that EditTextScanner reports
		 * as EM_START and EM_END. The list-to-string methods here never emit them.
		 */
		String getEmPrefix();

		String getEmPostfix();

		// ---------------------------------------------------------------------------

		String formatText(String _str);

	}

	//===========================================================================

	public static class FormaterEdit implements Formater {

		@Override
		public String getTextPrefix() {
			return "";
		}

		@Override
		public String getTextPostfix() {
			return "";
		}

		// ---------------------------------------------------------------------------

		@Override
		public String getHyph() {
			// A bare hyphen is the separator that EditTextScanner reads back as HYPH.
			return "-";
		}

		@Override
		public String getEmPrefix() {
			return "<";
		}

		@Override
		public String getEmPostfix() {
			return ">";
		}

		// ---------------------------------------------------------------------------

		@Override
		public String formatText(String _str) {
			// Backslashes are doubled first and hyphens get a backslash second; in the other
			// order, the backslash added before a hyphen would itself be doubled. Example: a-b\c
			// becomes a\-b\\c, which the scanner reads back as the single text a-b\c.
			return _str.
					replaceAll("\\\\", "\\\\\\\\").
					replaceAll("\\-", "\\\\\\-");
		}

	}

	//===========================================================================

	public static class FormaterXhtml implements Formater {

		@Override
		public String getTextPrefix() {
			return "<span class=\"text\">";
		}

		@Override
		public String getTextPostfix() {
			return "</span>";
		}

		// ---------------------------------------------------------------------------

		@Override
		public String getHyph() {
			return "<span class=\"hyph\">-</span>";
		}

		@Override
		public String getEmPrefix() {
			return "<b class=\"em\">";
		}

		@Override
		public String getEmPostfix() {
			return "</b>";
		}
		
		// ---------------------------------------------------------------------------

		@Override
		public String formatText(String _str) {
			return _str; // no changes.
		}

	}

	//===========================================================================

	protected static class EditTextScanner {

		// ---------------------------------------------------------------------------

		public enum TokenType {
			/**
			 * EOF is reported once the input is used up, or at once when normalization leaves
			 * nothing.
			 */
			HYPH, EM_START, EM_END, TEXT, EOF
		}

		// ---------------------------------------------------------------------------

		// an escaped char, a control char (<, >, -) or any other single char
		protected static Pattern PATTERN = Pattern.compile("(\\\\.)|([<>-])|([^<>-])");

		// ---------------------------------------------------------------------------

		protected String strTextToken;
		protected TokenType tokenType;

		/**
		 * Reused to build each TEXT token and emptied after every one.
		 */
		protected StringBuffer strbuf;

		protected Scanner scanner;

		/**
		 * The character of the last match, with any escaping backslash removed.
		 */
		protected char ch;
		/**
		 * The raw last match, kept so that pushBackChar can hand it to the next findInLine call.
		 */
		protected String strChar;
		/**
		 * One-match lookahead: when not null, the next findInLine returns this instead of reading
		 * the scanner.
		 */
		protected String strNextChar;

		// ---------------------------------------------------------------------------

		public EditTextScanner(String _str) {
			// Normalization turns whitespace-only input into null, which is handled like null
			// input: there is no scanner, the token type is EOF, and next() returns false at once.
			_str = normalize(_str);

			if (_str == null) {
				this.scanner = null;
				this.tokenType = TokenType.EOF;
			} else {
				this.scanner = new Scanner(_str);
				this.strbuf = new StringBuffer(_str.length());

				this.strTextToken = null;

				this.strChar = null;
				this.strNextChar = null;
			}
		}

		// ----------------------------------------------------------------------------

		public String getTextToken() {
			// Only meaningful after next() returned true with TEXT. Control tokens leave the
			// previous text in place.
			return this.strTextToken;
		}

		public TokenType getTokenType() {
			return this.tokenType;
		}

		/**
		 * Advances to the next token and returns false at the end. A run of ordinary characters
		 * and escaped hyphens becomes one TEXT token: the loop reads until a non-TEXT match, then
		 * pushes that match back so the following call starts with it. Example: ab-c yields TEXT
		 * ab, then HYPH, then TEXT c.
		 */
		public boolean next() {
			if (this.scanner == null) {
				return false;
			}

			switch (findInLine()) {
			case EOF:
				this.tokenType = TokenType.EOF;
				return false;
			case HYPH:
				this.tokenType = TokenType.HYPH;
				return true;
			case EM_START:
				this.tokenType = TokenType.EM_START;
				return true;
			case EM_END:
				this.tokenType = TokenType.EM_END;
				return true;
			}

			this.tokenType = TokenType.TEXT;
			this.strbuf.append(this.ch);

			while (findInLine() == TokenType.TEXT) {
				this.strbuf.append(this.ch);
			}

			// If the loop stopped at the end of input, strChar is null, so nothing is pushed back.
			// The scanner is already closed and dropped, so the next call returns false.
			pushBackChar();

			this.strTextToken = this.strbuf.toString();
			this.strbuf.setLength(0);

			return true;
		}

		/**
		 * Classifies one match. Control characters give their own token types. An escaped hyphen
		 * is always TEXT, while any other escape is classified by the character after the
		 * backslash alone, so \\ gives a backslash as TEXT. The scanner is closed and dropped on
		 * the first failed match.
		 */
		protected TokenType findInLine() {
			this.strChar = this.strNextChar;

			if (this.strChar == null) {
				this.strChar = this.scanner.findInLine(PATTERN);
			} else {
				this.strNextChar = null;
			}

			if (this.strChar == null) {
				this.scanner.close();
				this.scanner = null;
				return TokenType.EOF;
			}

			if (this.strChar.charAt(0) == '\\') {
				this.ch = this.strChar.charAt(1);
				if (this.ch == '-') { // an escaped hyphen is text
					return TokenType.TEXT;
				}
			} else {
				this.ch = this.strChar.charAt(0);
			}

			switch (this.ch) {
			case '-':
				return TokenType.HYPH;
			case '<':
				return TokenType.EM_START;
			case '>':
				return TokenType.EM_END;
			}

			return TokenType.TEXT;
		}

		protected void pushBackChar() {
			this.strNextChar = this.strChar;
		}

		// ---------------------------------------------------------------------------

		protected String normalize(String _str) {
			// Removes all whitespace, tidies hyphen and emphasis markers, and trims one leading
			// and one trailing hyphen. Null or all-whitespace input gives null.
			if (_str == null) {
				return null;
			}

			_str = _str.replaceAll("\\s", "");
			if (_str.length() == 0) {
				return null;
			}

			// The pieces between escaped hyphens are tidied separately, so the hyphen rules never
			// see or merge an escaped hyphen. They are then joined again with the same escape.
			String[] astr = _str.split("\\\\-"); // split at escaped hyphens
			doNormalize(astr);
			if (astr.length == 1) {
				_str = astr[0];
			} else {
				StringBuffer strbuf = new StringBuffer(_str.length());
				strbuf.append(astr[0]);

				for (int iIndex = 1; iIndex < astr.length; iIndex++) {
					strbuf.append("\\-");
					strbuf.append(astr[iIndex]);
				}

				_str = strbuf.toString();
			}

			// Only one hyphen is trimmed at each end, but runs were collapsed before, so --ab-
			// becomes ab.
			_str = _str.replaceAll("-$", "");
			_str = _str.replaceAll("^-", "");

			return _str;
		}

		protected void doNormalize(String[] _astr) {
			for (int iIndex = 0; iIndex < _astr.length; iIndex++) {
				_astr[iIndex] = doNormalize(_astr[iIndex]);
			}
		}

		/**
		 * After each rewrite, runs of hyphens are collapsed again, because a rewrite can leave two
		 * hyphens side by side. In order: runs shrink to one hyphen; spans split only by a hyphen
		 * are joined (<ab>-<cd> becomes <ab-cd>); touching spans are joined (<ab><cd> becomes
		 * <abcd>); and hyphens at a span's inner edge move outside it (<-ab becomes -<ab, ab->
		 * becomes ab>-).
		 */
		protected String doNormalize(String _str) {
			_str = normalizeHyphenations(_str);

			_str = _str.replaceAll(">-<", "-");
			_str = normalizeHyphenations(_str);

			_str = _str.replaceAll("><", "");
			_str = normalizeHyphenations(_str);

			_str = _str.replaceAll("<-", "-<");
			_str = normalizeHyphenations(_str);

			_str = _str.replaceAll("->", ">-");
			_str = normalizeHyphenations(_str);

			return _str;
		}

		protected String normalizeHyphenations(String _str) {
			return _str.replaceAll("-+", "-");
		}

	}

	//===========================================================================

	public static final Formater FORMATER_EDIT = new FormaterEdit();

	/**
	 * Both formaters hold no fields, so one shared instance of each serves every caller.
	 */
	public static final Formater FORMATER_XHTML = new FormaterXhtml();

	// ---------------------------------------------------------------------------

	public static String syllableList2EditString(List<Syllable> _listSyllable) {
		return syllableList2String(_listSyllable, FORMATER_EDIT);
	}

	public static String syllableList2XhtmlString(List<Syllable> _listSyllable) {
		return syllableList2String(_listSyllable, FORMATER_XHTML);
	}

	public static String syllableList2String(List<Syllable> _listSyllable, Formater _formater) {
		StringBuffer strbuf = new StringBuffer(32);
		syllableList2String(strbuf, _listSyllable, _formater);

		return strbuf.toString();
	}

	/**
	 * Appends to the given buffer and returns that same buffer.
	 */
	public static StringBuffer syllableList2String(StringBuffer _strbuf, List<Syllable> _listSyllable,
			Formater _formater) {

		_strbuf.append(_formater.getTextPrefix());
		syllableList2StringNoTextPrePostfix(_strbuf, _listSyllable, _formater);

		return _strbuf.append(_formater.getTextPostfix());
	}

	public static StringBuffer syllableList2StringNoTextPrePostfix(StringBuffer _strbuf,
			List<Syllable> _listSyllable, Formater _formater) {

		// The separator goes before every syllable except the first, so n syllables get n-1
		// separators. An empty syllable still gets its separator but no text. Example with the
		// edit formater: Sil and be give Sil-be.
		int iSize = _listSyllable.size();
		for (int iIndex = 0; iIndex < iSize; iIndex++) {
			String strText = _listSyllable.get(iIndex).getText();
			if (iIndex > 0) {
				_strbuf.append(_formater.getHyph());
			}

			if (strText.length() > 0) {
				_strbuf.append(_formater.formatText(strText));
			}
		}

		return _strbuf;
	}

	// ---------------------------------------------------------------------------

	public static List<Syllable> editString2SyllableList(String _str) {
		// Only TEXT tokens become syllables. Hyphens just end the current text run. Emphasis
		// markers are logged and skipped, or fail the assert when assertions are enabled. Example:
		// Sil-be gives Sil and be, and a\-b-c gives a-b and c. Null or blank input gives an empty
		// list.
		List<Syllable> listSyllable = new ArrayList<Syllable>();

		EditTextScanner scanner = new EditTextScanner(_str);
		while (scanner.next()) {
			switch (scanner.getTokenType()) {
			case HYPH:
				// do nothing
				break;
			case TEXT:
				listSyllable.add(new Syllable(scanner.getTextToken()));
				break;
			default:
				logger.warning("Unexpected TokenType: [" + scanner.getTokenType() + "], is ignored.");
				assert false : scanner.getTokenType();
			}
		}

		return listSyllable;
	}

	// ---------------------------------------------------------------------------

	public static String getWordID(List<Syllable> _listSyllable) {
		// Joins the syllable texts and lowercases the result, so Sil and be give silbe. Null or
		// empty input gives null.
		if ((_listSyllable == null) || _listSyllable.size() == 0) {
			return null;
		}
		if (_listSyllable.size() == 1) {
			return _listSyllable.get(0).getText().toLowerCase();
		}

		StringBuffer strbuf = new StringBuffer(16);
		for (Syllable syllable : _listSyllable) {
			strbuf.append(syllable.getText());
		}

		return strbuf.toString().toLowerCase();
	}

	/**
	 * Returns the end offset, in the joined word, of every syllable except the last; these are the
	 * boundary positions. Example: Sil, be and n give [3, 5]. One syllable gives an empty array,
	 * and none gives null.
	 */
	public static int[] getSyllablePosArray(List<Syllable> _listSyllable) {
		if ((_listSyllable == null) || _listSyllable.size() == 0) {
			return null;
		}
		if (_listSyllable.size() == 1) {
			return new int[0];
		}

		int iLength = _listSyllable.size() - 1;
		int[] aiSyllablePos = new int[iLength];

		int iLastPos = 0;
		for (int iIndex = 0; iIndex < iLength; iIndex++) {
			aiSyllablePos[iIndex] = iLastPos + _listSyllable.get(iIndex).getText().length();
			iLastPos = aiSyllablePos[iIndex];
		}

		return aiSyllablePos;
	}

	// ---------------------------------------------------------------------------

	public static void main(String[] args) {
	}
}
