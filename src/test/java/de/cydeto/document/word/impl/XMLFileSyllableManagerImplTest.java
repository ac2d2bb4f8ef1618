/*
 * Checks that the XML-backed syllable list survives a save and a reload, and that a list file cut
 * off mid-element makes flush fail without overwriting it. Each check opens a fresh manager on the
 * same file, so the assertions see only what reached the disk.
 */
package de.cydeto.document.word.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import de.cydeto.document.word.Syllable;
import de.cydeto.document.word.SyllableManager;
import de.cydeto.document.word.SyllableManagerException;
import de.cydeto.document.word.Word;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLFileSyllableManagerImplTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Each call builds its own factory, so a test can reopen the file as a second, independent
	 * read-write manager.
	 */
	static SyllableManager newSyllableManager(File _file) {
		XMLFileWordManagersFactoryImpl xmlFileWordManagersFactoryImpl = new XMLFileWordManagersFactoryImpl();
		xmlFileWordManagersFactoryImpl.setProperty("http://www.cydeto.de/syllablelist/file", _file.getPath());
		return xmlFileWordManagersFactoryImpl.newSyllableManager(SyllableManager.OPEN_MODE_READ_WRITE);
	}

	@Test
	public void flushSavesTheListAndABrokenListIsNotWrittenOver() throws Exception {
		File file = folder.newFile("syllables.xml");
		// The stored id is lower case and aiLength 3 2 cuts the five letters into Blu and me, the
		// split that the lookup of the capitalized word expects below.
		Files.writeString(file.toPath(), "<words><word id=\"blume\" aiLength=\"3 2\"/></words>");
		SyllableManager syllableManager = newSyllableManager(file);
		syllableManager.updateSyllables(Arrays.asList(new Syllable("Ha"), new Syllable("se")));
		syllableManager.flush();
		assertEquals("[Ha, se]", newSyllableManager(file).getSyllables(new Word("Hase")).toString());
		assertEquals("[Blu, me]", newSyllableManager(file).getSyllables(new Word("Blume")).toString());

		// a list that breaks off is read as an error, and the partial list is not saved over it
		String strBroken = "<words><word id=\"blume\" aiLength=\"3 2\"/><word id=\"hase\"";
		Files.writeString(file.toPath(), strBroken);
		try {
			newSyllableManager(file).flush();
			fail();
		}
		catch (SyllableManagerException _e) {
			assertEquals(strBroken, Files.readString(file.toPath()));
		}
	}
}
