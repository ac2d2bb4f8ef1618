/*
 * Keeps a map from word ids to syllable boundary positions, loaded lazily from an XML syllable
 * list and written back to it. Each public operation calls ensureMapSyllable first, which on first
 * use runs readFromXMLFile; that parses the list through ImportFromSyllablesListContentHandler
 * straight into the shared map. The file name and resource root come from the factory's
 * properties, and getInputStream tries a file path and then several class-path lookups. flush, and
 * finalize when the object is collected, write the whole map back through writeToXMLFile only
 * while open mode is on.
 */
package de.cydeto.document.word.impl;

import de.cydeto.document.word.Syllable;
import de.cydeto.document.word.SyllableAlreadyExistException;
import de.cydeto.document.word.SyllableManager;
import de.cydeto.document.word.SyllableManagerException;
import de.cydeto.document.word.SyllableMergeException;
import de.cydeto.document.word.Word;
import de.cydeto.document.word.WordManagerException;
import de.cydeto.document.word.util.TextUtil;
import de.cydeto.util.ResourceLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.logging.Level;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

public class XMLFileSyllableManagerImpl implements SyllableManager
{
	protected static java.util.logging.Logger logger = java.util.logging.Logger.getLogger(XMLFileSyllableManagerImpl.class.getName());

	/**
	 * Word id to the end positions of every syllable but the last, e.g. [3, 5] for a
	 * nine-character word split 3/2/4; an empty array means one syllable. Null until the first
	 * successful read, and set back to null when a read fails.
	 */
	protected Map<String, int[]> mapSyllable;



	/**
	 * Source of the file-name and resource-root properties; the factory passed to the constructor
	 * is kept here.
	 */
	protected XMLFileWordManagersFactoryImpl xmlFileWordManagersFactoryImpl;

	/**
	 * SAX handler that turns each word element's aiLength syllable lengths into boundary positions
	 * and stores them under its id attribute.
	 */
	protected class ImportFromSyllablesListContentHandler extends DefaultHandler
	{
		/**
		 * Target map, which must be set before parsing; startElement puts entries into it
		 * directly.
		 */
		protected Map<String, int[]> mapSyllable;

		public ImportFromSyllablesListContentHandler()
		{
		}

		public void setMapSyllable(Map<String, int[]> _mapSyllable)
		{
			this.mapSyllable = _mapSyllable;
		}

		public Map<String, int[]> getMapSyllable()
		{
			return mapSyllable;
		}

		public void startElement(String _strNamespaceURI /* Namespace */, String _strLocalName, String _strQName /* Element */, Attributes _attributes) throws SAXException
		{
			// Matches by local or qualified name, so the element is found with or without
			// namespace processing.
			if ("word".equals(_strLocalName) || "word".equals(_strQName))
			{
				try
				{
					List<Integer> listSyllableEndPos = new ArrayList<Integer>(4);
					Scanner scanner = new Scanner(_attributes.getValue("aiLength"));
					int iSyllableEndPos = 0;

					while (scanner.hasNextInt())
					{
						// The running sum turns lengths into end positions: "3 2 4" gives 3, 5, 9.
						iSyllableEndPos += scanner.nextInt();
						listSyllableEndPos.add(iSyllableEndPos);
					}

					String strWord = _attributes.getValue("id");

					// An empty length list leaves the sum at 0, so the whole id becomes one
					// syllable ending at its length.
					if (iSyllableEndPos == 0)
					{
						iSyllableEndPos = strWord.length();
						listSyllableEndPos.add(iSyllableEndPos);
					}

					// The last end position is dropped because getSyllables takes the tail from
					// the previous position to the end of the word; 3, 5, 9 becomes [3, 5], and a
					// single syllable gives an empty array.
					int[] aiSyllableEndPos = new int[listSyllableEndPos.size()-1];

					Iterator<Integer> intIterSyllableEndPos = listSyllableEndPos.iterator();
					for (int iIndex = 0; iIndex < aiSyllableEndPos.length ; iIndex++)
					{
						aiSyllableEndPos[iIndex] = intIterSyllableEndPos.next().intValue();
					}

					mapSyllable.put(strWord, aiSyllableEndPos);
				}
				catch (Exception _e)
				{
					// A missing id or aiLength attribute, or a non-numeric entry, is logged and
					// skipped; parsing goes on with the next element.
					logger.warning("invalid syllable entry [" + _attributes.getValue("id") + "]");
				}
			}
		}
	}

	protected void log(String _strWord, int[] _aiSyllableEndPos)
	{
		// The message is built only when FINE is enabled.
		if (logger.isLoggable(Level.FINE))
		{
			StringBuffer strbuf = new StringBuffer();
			strbuf.append("Word: [").append(_strWord).append("] index: [");
	
			for(int iPos : _aiSyllableEndPos)
			{
				strbuf.append(" ").append(iPos);
			}
	
			strbuf.append("]");
	
			logger.fine(strbuf.toString());
		}
	}

	/**
	 * When true, flush and finalize write the map back to the file; when false, changes stay in
	 * memory only.
	 */
	protected boolean bOpenMode = true;

	public XMLFileSyllableManagerImpl(XMLFileWordManagersFactoryImpl _xmlFileWordManagersFactoryImpl)
	{
		// Open mode defaults to true.
		this(_xmlFileWordManagersFactoryImpl, true);
	}

	public XMLFileSyllableManagerImpl(XMLFileWordManagersFactoryImpl _xmlFileWordManagersFactoryImpl, boolean _bOpenMode)
	{
		this.xmlFileWordManagersFactoryImpl = _xmlFileWordManagersFactoryImpl;

		this.bOpenMode = _bOpenMode;
	}

	@Override
	public void setOpenMode(boolean _bOpenMode)
	{
		bOpenMode = _bOpenMode;
	}

	@Override
	public boolean getOpenMode()
	{
		return bOpenMode;
	}

	@Override
	public List<Syllable> getSyllables(Word _word) throws WordManagerException
	{
		ensureMapSyllable();

		// Looks up by the lower-cased text but cuts syllables from the original text, so the
		// result keeps its case; an unknown word returns null.
		int[] aiSyllablePos = mapSyllable.get(_word.getText().toLowerCase());

		if (aiSyllablePos != null)
		{
			List<Syllable> listSyllable = new ArrayList<Syllable>(aiSyllablePos.length + 1);

			// Empty positions mean the word is one syllable.
			if (aiSyllablePos.length == 0)
			{
				listSyllable.add(new Syllable(_word.getText()));
			}
			else
			{
				// Each position closes a syllable and opens the next; for a nine-character word
				// and [3, 5] this gives 0-3 and 3-5, then the tail 5-9 below.
				int iLastPos = 0;

				for (int iCurPos : aiSyllablePos)
				{
					listSyllable.add(new Syllable(_word.getText().substring(iLastPos, iCurPos)));

					iLastPos = iCurPos;
				}

				listSyllable.add(new Syllable(_word.getText().substring(iLastPos)));
			}

			return listSyllable;
		}

		return null;
	}

	@Override
	public void addSyllables(List<Syllable> _listSyllable) throws SyllableManagerException, SyllableAlreadyExistException
	{
		String strWordID = TextUtil.getWordID(_listSyllable);

		// A null id makes the call do nothing.
		if (strWordID != null)
		{	
			ensureMapSyllable();
	
			int[] aiSyllablePosNew = TextUtil.getSyllablePosArray(_listSyllable);
			int[] aiSyllablePosOld = mapSyllable.get(strWordID);
	
			// The same word with equal positions is accepted silently; only a differing split
			// throws.
			if (aiSyllablePosOld == null)
			{
				mapSyllable.put(strWordID, aiSyllablePosNew);
			}
			else if (!Arrays.equals(aiSyllablePosNew, aiSyllablePosOld))
			{
				throw new SyllableAlreadyExistException("Differnt syllables already exist for word id: " + strWordID);
			}
		}
	}

	@Override
	public void updateSyllables(List<Syllable> _listSyllable) throws SyllableManagerException
	{
		String strWordID = TextUtil.getWordID(_listSyllable);

		if (strWordID != null)
		{	
			ensureMapSyllable();
	
			// Replaces any existing entry without comparing, unlike addSyllables.
			mapSyllable.put(strWordID, TextUtil.getSyllablePosArray(_listSyllable));
		}
	}

	@Override
	public void removeSyllables(List<Syllable> _listSyllable) throws SyllableManagerException
	{
		String strWordID = TextUtil.getWordID(_listSyllable);

		if (strWordID != null)
		{	
			ensureMapSyllable();
	
			// Removing an unknown id does nothing.
			mapSyllable.remove(strWordID);
		}
	}

	protected String getSyllableListFileName()
	{
		// Property key and default match the values the factory's constructor sets.
		return (String) xmlFileWordManagersFactoryImpl.getProperty("http://www.cydeto.de/syllablelist/file", "resources/syllables.xml");
	}

	protected InputStream getSyllableListInputStream()
	{
		return getInputStream(getSyllableListFileName());
	}

	/**
	 * Tries in order the URL as a file, the URL string as a class resource, then the name with and
	 * without a leading slash as a resource; each failure is swallowed and the next is tried.
	 * Returns null when no URL is found or every attempt fails.
	 */
	protected InputStream getInputStream(String _strFile)
	{
		InputStream inputStream = null;

		String strFallbackParentDir = (String) xmlFileWordManagersFactoryImpl.getProperty("http://www.cydeto.de/resources/root/dir", /* fallback */ "");

		URL urlFileWordList = ResourceLoader.findResourceURL(_strFile, strFallbackParentDir, getClass());

		if (urlFileWordList != null)
		{
			try
			{
				// Making a File from a URI throws for URIs that are not file URIs, such as jar
				// entries, which drops through to the resource lookups.
				File file = new File(urlFileWordList.toURI());

				if (logger.isLoggable(Level.FINE))
				{
					logger.fine("File exist [" + file.exists() + "] file [" + file + "]");
				}
	
				inputStream = new FileInputStream(file);
			}
			catch (Exception _eIgnore)
			{
			}

			// Try as resource...
			if (inputStream == null)
			{
				logger.fine("#File not found: " + urlFileWordList.toString());

				try
				{
					inputStream = getClass().getResourceAsStream(urlFileWordList.toString());
				}
				catch (Exception _eIgnore)
				{
				}
			}

			// Try as resource with leading '/'...
			if (inputStream == null)
			{
				logger.fine("File not found: " + urlFileWordList.toString());

				try
				{
					inputStream = getClass().getResourceAsStream("/" + _strFile);
				}
				catch (Exception _eIgnore)
				{
				}
			}

			if (inputStream == null)
			{
				logger.fine("Resource not found: " + urlFileWordList.toString());

				try
				{
					inputStream = getClass().getResourceAsStream(_strFile);
				}
				catch (Exception _eIgnore)
				{
				}
			}

			if (inputStream == null)
			{
				logger.fine("Resourcee not found: " + _strFile);
			}
		}

		return inputStream;
	}

	/**
	 * Reloads the whole map from the file: the map is created if null, emptied, then filled by the
	 * handler during the parse.
	 */
	protected synchronized void readFromXMLFile() throws WordManagerException, SyllableMergeException
	{
		if (mapSyllable == null)
		{
			mapSyllable = new HashMap<String, int[]>();
		}

		synchronized (mapSyllable)
		{
			Map<String, int[]> mapSyllableXML = new HashMap<String, int[]>();

			mapSyllable.clear();

			try
			{
				TransformerFactory transformerFactory = TransformerFactoryUtil.newInstance();

				// Without SAX source support the read fails before any parsing.
				if (!transformerFactory.getFeature(SAXSource.FEATURE))
				{
					throw new WordManagerException(transformerFactory.getClass().getName() + " does not support SAX features!");
				}

				ImportFromSyllablesListContentHandler contentHandler = new ImportFromSyllablesListContentHandler();

				try
				{
					// The handler writes straight into the live map; on a parse error partway the
					// entries read so far are dropped with the map and the error is thrown.
					contentHandler.setMapSyllable(mapSyllable);

					SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
	
					saxParserFactory.setNamespaceAware(true);
					saxParserFactory.setValidating(false);

					// Do not resolve external entities
					saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					saxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	
					SAXParser saxParser = saxParserFactory.newSAXParser();
	
					saxParser.parse(new InputSource(getSyllableListInputStream()), contentHandler);
				}
				catch (Exception _e)
				{
					logger.warning("Can not read syllabelist from syllablelist [ " + getSyllableListFileName() + "] " + _e.getMessage());
					mapSyllable = null;
					throw new WordManagerException(_e, _e.getMessage());
				}
			}
			catch (Exception _e)
			{
				// This catch also receives the already wrapped inner parse error, so that failure
				// reaches the caller wrapped twice.
				_e.printStackTrace();
				throw new WordManagerException(_e, _e.getMessage());
			}
		}
	}

	/**
	 * Serializes the map as a words element with one empty word element per entry, holding id,
	 * iCount (syllable count) and aiLength (space-separated syllable lengths), the format the
	 * handler reads back.
	 */
	protected synchronized void writeToXMLFile() throws SyllableManagerException
	{
		ensureMapSyllable();

		try
		{
			// The write target uses the same property and default as the reader, so both refer to
			// the same file.
			File fileSyllablelist = new File(getSyllableListFileName());

			// A path, not a file URL, since the serializer opens the system id as a file name.
			StreamResult streamResult = new StreamResult(fileSyllablelist.getCanonicalPath());
			SAXTransformerFactory saxTransformerFactory = TransformerFactoryUtil.newInstanceSAX();

			TransformerHandler transformerHandler = saxTransformerFactory.newTransformerHandler();
			Transformer transformer = transformerHandler.getTransformer();
			// UTF-8 output with indentation.
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformerHandler.setResult(streamResult);

			AttributesImpl atts = new AttributesImpl();

			transformerHandler.startDocument();
			transformerHandler.startElement("", "words", "words", atts);

			for (Map.Entry<String, int[]> entry : mapSyllable.entrySet())
			{
				int[] aiSyllablePos = entry.getValue();
				String strAiLength = null;

				// A single-syllable entry writes the id length as its only length, with iCount 1.
				if (aiSyllablePos.length == 0)
				{
					strAiLength = Integer.toString(entry.getKey().length());
				}
				else
				{
					StringBuffer strbuf = new StringBuffer(16);
				
					int iSyllablePosLast = 0;

					for (int iIndex = 0; iIndex < aiSyllablePos.length; iIndex++)
					{
						// Positions become lengths by differences; [3, 5] for a nine-character id
						// gives "3 2 " here and 4 for the tail below, so aiLength is "3 2 4" and
						// iCount 3.
						strbuf.append(aiSyllablePos[iIndex] - iSyllablePosLast);

						strbuf.append(' ');

						iSyllablePosLast = aiSyllablePos[iIndex];
					}

					strbuf.append(entry.getKey().length() - iSyllablePosLast);

					strAiLength = strbuf.toString();
				}

				// The attribute set is reused, so it is cleared for each entry.
				atts.clear();
				atts.addAttribute ("", "id",       "id",       "CDATA", entry.getKey());
				atts.addAttribute ("", "iCount",   "iCount",   "CDATA", Integer.toString(aiSyllablePos.length + 1));
				atts.addAttribute ("", "aiLength", "aiLength", "CDATA", strAiLength);
				transformerHandler.startElement("", "word", "word", atts);
				transformerHandler.endElement("", "word", "word");
			}

			transformerHandler.endElement("", "words", "words");
			transformerHandler.endDocument();
		}
		catch (IOException _e)
		{
			throw new SyllableManagerException(_e, _e.getMessage());
		}
		catch (TransformerConfigurationException _e)
		{
			throw new SyllableManagerException(_e, _e.getMessage());
		}
		catch (SAXException _e)
		{
			throw new SyllableManagerException(_e, _e.getMessage());
		}
	}

	protected void ensureMapSyllable() throws SyllableManagerException
	{
		// Lazy load on first use; a read error is thrown and the map stays null, so the next call
		// reads again.
		if (mapSyllable == null)
		{
			// Read XML file
			try
			{
				readFromXMLFile();
			}
			catch (Exception _e)
			{
				// Any read error, including SyllableMergeException, reaches the caller as
				// SyllableManagerException.
				throw new SyllableManagerException(_e, _e.getMessage());
			}
		}
	}

	@Override
	public synchronized void flush() throws SyllableManagerException
	{
		// In closed mode flush does nothing and edits are not saved.
		if (bOpenMode)
		{
			writeToXMLFile();
		}
	}

	@Override
	protected void finalize() throws Throwable
	{
		// Saves once more on garbage collection in open mode; errors are only printed, so they
		// never stop finalization.
		if (bOpenMode)
		{
			try
			{
				writeToXMLFile();
			}
			catch (Exception _eIgnore)
			{
				_eIgnore.printStackTrace();
			}
		}

		super.finalize();
	}
}
