/*
 * Accepts file names by suffix: a name passes if it ends with any registered filter string, and
 * directories always pass. Filters come from a string array, from one string split into tokens, or
 * from later addFilter calls. The list stays null until the first addFilter call, and accept
 * treats a null list as "accept everything".
 */
package de.cydeto.io;

import java.io.File;
import java.io.FilenameFilter;
import java.io.StreamTokenizer;
import java.io.StringReader;

public class FilenameFilterDefault implements FilenameFilter
{
protected java.util.ArrayList colFilter;

	
	/**
	 * Adds each array entry in order; a null array leaves the filter accepting all names.
	 */
	public FilenameFilterDefault (String[] _astrExtensions)
	{
		this.colFilter = null;
		if (_astrExtensions != null)
		{
			for (int i = 0; i < _astrExtensions.length; i++) this.addFilter(_astrExtensions[i]);
		}
	}
	
	/**
	 * Splits the string into filters, so "*.txt; *.log" yields ".txt" and ".log". Quoted parts are
	 * kept whole, separators included. On an exception the stack trace is printed and any filters
	 * added so far stay.
	 */
	public FilenameFilterDefault (String _strExtension)
	{
		this.colFilter = null;
		try
		{
		StreamTokenizer streamTokenizer;
		streamTokenizer = new StreamTokenizer(new StringReader(_strExtension));
		//\r <- return -> 0x0d
		final String strBoundaryChars = " \t\n\r*;,";
		// After the reset every char is a word char, then the boundary chars are turned into
		// separators. This is why '*' is dropped and "*.txt" becomes ".txt".
		streamTokenizer.resetSyntax();
		streamTokenizer.wordChars(0, 0xFFFF); //all chars!
		for (int i = 0; i < strBoundaryChars.length(); i++)
		{
		    char chr = strBoundaryChars.charAt(i);
			streamTokenizer.whitespaceChars(chr, chr);
		}
		streamTokenizer.quoteChar('"');
		streamTokenizer.quoteChar('\'');
		while (streamTokenizer.nextToken() != StreamTokenizer.TT_EOF)
		{
			if (streamTokenizer.sval != null) addFilter(streamTokenizer.sval);	
		}
		}
		catch(Exception _e) { _e.printStackTrace(); }
	}
	
	public FilenameFilterDefault () { this.colFilter = null; }
	
	public void addFilter (String _strFilter)
	{
		// The list is created lazily so that an unused filter keeps its null "accept all" state.
		if (this.colFilter == null) this.colFilter = new java.util.ArrayList();
		this.colFilter.add(_strFilter);
	}
	
	public boolean accept(File _dir, String _strFileName)
	{
		// Directories are accepted even when filters exist, so a directory listing can still show
		// folders to descend into.
		if (this.colFilter == null || new File(_dir, _strFileName).isDirectory()) return true;
		return checkFileName(_strFileName);
	}

	/**
	 * Plain case-sensitive suffix test, so "a.TXT" fails the filter ".txt". It expects a non-null
	 * list, which accept guarantees before calling.
	 */
	protected boolean checkFileName(String _strFileName)
	{
		java.util.Iterator iterFilter = this.colFilter.iterator();
		String strFilter;
		while (iterFilter.hasNext())
		{
			strFilter = (String)iterFilter.next();
			if (_strFileName.endsWith(strFilter)) return true;
		}
		return false;
	}

	/**
	 * Formats the filters as "[.txt] [.log]", or as "" when none are set.
	 */
	public String toString()
	{
		if (this.colFilter != null)
		{
			java.util.Iterator iterFilter = this.colFilter.iterator();
			String strFilter;
			StringBuffer strbuf = new StringBuffer(256);
			while (iterFilter.hasNext()) 
			{
				strFilter = (String)iterFilter.next();
				if (strbuf.length() != 0) strbuf.append(" ");
				strbuf.append("[").append(strFilter).append("]");
			}
			return strbuf.toString();
		}
		return "";
	}
}
