package de.cydeto.util;

/**
 * To hold all functions used more than once...<br>
 *
 */
public class TextUtil
{

	/**
	 * Default for indent is tabulator \t.
	 */
	protected final static String STR_INDENT_DEFAULT = "\t";

	/**
	 * Appends an indent with the default indent string to the given string buffer.
	 * @param _strbuf - here we append the indentation.
	 * @param _iIndent - the size of the indent: null-size means no indent.
	 * @return the modified string buffer.
	 */
	public static StringBuffer indent (StringBuffer _strbuf, int _iIndent)
	{
		// The default indenter string is tab "\t".
		return indent (_strbuf, _iIndent, STR_INDENT_DEFAULT);
	}

	/**
	 * Appends an indent with the given indent string to the given string buffer.
	 * @param _strbuf - here we append the indentation.
	 * @param _iIndent - the size of the indent: null-size means no indent.
	 * @param _strIndent - the string appended for each indent level.
	 * @return the modified string buffer.
	 */
	public static StringBuffer indent (StringBuffer _strbuf, int _iIndent, String _strIndent)
	{
		// A zero or negative indent appends nothing.
		for (int iIndex = 0; iIndex < _iIndent; iIndex ++)
		{
			_strbuf.append (_strIndent);
		}
		
		return _strbuf;
	}

	/**
	 * Appends a newline with an indent with the default indent string to the given string buffer.
	 * @param _strbuf - here we append the new line plus indentation.
	 * @param _iIndent - the size of the indent: null-size means no indent, so we only append a newline.
	 * @return the modified string buffer.
	 */
	public static StringBuffer newLineIndent (StringBuffer _strbuf, int _iIndent)
	{
		// The default indenter string is tab "\t".
		return newLineIndent (_strbuf, _iIndent, STR_INDENT_DEFAULT);
	}

	/**
	 * Appends a newline with an indent with the given indent string to the given string buffer.
	 * @param _strbuf - here we append the new line plus indentation.
	 * @param _iIndent - the size of the indent: null-size means no indent, so we only append a newline.
	 * @param _strIndent - the string appended for each indent level.
	 * @return the modified string buffer.
	 */
	public static StringBuffer newLineIndent (StringBuffer _strbuf, int _iIndent, String _strIndent)
	{
		// First we append the newline character.
		_strbuf.append ('\n');
		// Then we append the indentation.
		return indent (_strbuf, _iIndent, _strIndent);
	}

	
	/**
	 * Will return a string with the first char uppercase. If there is only a single character, it will completely converted.
	 * @param _str - the string to convert.
	 * @return the modified string.
	 */
	public static String firstLetterToUpperCase (String _str)
			{
				
				String strResult = _str;
				if (_str != null)
				{
					if (_str.length () > 0)
					{
						if (_str.length () == 1)
						{
							strResult = _str.toUpperCase ();
						}
						else
						{
							// Only the first char is changed, e.g. "value" becomes "Value"; a
							// surrogate pair at the start is split.
							strResult = _str.substring (0, 1).toUpperCase() + _str.substring(1);
						}
					}
				}
				
				return strResult; 
			}
	
	
	/**
	 * Will return a string with the first char lowercase. If there is only a single character, it will completely converted.
	 * @param _str - the string to convert.
	 * @return the modified string.
	 */
	public static String firstLetterToLowerCase (String _str)
			{
				
				String strResult = _str;
				if (_str != null)
				{
					if (_str.length () > 0)
					{
						if (_str.length () == 1)
						{
							strResult = _str.toLowerCase ();
						}
						else
						{
							// Only the first char is changed, e.g. "Value" becomes "value".
							strResult = _str.substring (0, 1).toLowerCase() + _str.substring(1);
						}
					}
				}
				
				return strResult; 
			}
	

				
	
}
