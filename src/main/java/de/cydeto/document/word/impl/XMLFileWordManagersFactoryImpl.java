/*
 * Factory that sets the default syllable list file and resource root as properties and passes
 * itself to every manager it creates, so they read those properties back.
 */
package de.cydeto.document.word.impl;

import de.cydeto.document.word.SyllableManager;
import de.cydeto.document.word.WordManager;
import de.cydeto.document.word.WordManagersFactory;
import de.cydeto.document.word.WordViewManager;

public class XMLFileWordManagersFactoryImpl extends WordManagersFactory
{
	public XMLFileWordManagersFactoryImpl()
	{
		// Same key and default that XMLFileSyllableManagerImpl uses when reading and writing the
		// list.
		setProperty("http://www.cydeto.de/syllablelist/file", "resources/syllables.xml");
		// Empty root, passed to the resource lookup as the fallback parent directory.
		setProperty("http://www.cydeto.de/resources/root/dir", /* relative path */ "");
	}

	@Override
	public WordManager newWordManager()
	{
		return new XMLFileWordManagerImpl(this);
	}

	@Override
	public SyllableManager newSyllableManager()
	{
		// Open mode defaults to true here, so flush writes the list back.
		return new XMLFileSyllableManagerImpl(this);
	}

	@Override
	public SyllableManager newSyllableManager(boolean _bOpenMode)
	{
		return new XMLFileSyllableManagerImpl(this, _bOpenMode);
	}

	@Override
	public WordViewManager newWordViewManager()
	{
		return new WordViewManagerImpl(this);
	}
}
