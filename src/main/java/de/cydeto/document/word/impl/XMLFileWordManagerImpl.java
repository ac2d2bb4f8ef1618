/*
 * Reads word entries with a SAX handler into a map from id to syllable boundary positions. The map
 * starts empty, and the constructor only stores the factory.
 */
package de.cydeto.document.word.impl;

import de.cydeto.document.word.WordManager;

import java.util.Scanner;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLFileWordManagerImpl implements WordManager
{
	protected XMLFileWordManagersFactoryImpl xmlFileWordManagersFactoryImpl;

	protected org.w3c.dom.Document document;
	
	protected java.util.Map<String, int[]> mapSyllable = new java.util.HashMap<String, int[]>();

	protected class ImportFromWordlistContentHandler extends DefaultHandler
	{
		public void startElement(
			String _strNamespaceURI /* Namespace */,
			String _strLocalName,
			String _strQName /* Element */,
			Attributes _attributes) throws SAXException
		{
			if ("word".equals(_strLocalName))
			{
				// iCount is the syllable count, so the array holds one less position. A
				// single-syllable word gives length 0 and stores an empty array.
				int iLength = Integer.parseInt(_attributes.getValue("iCount")) - 1;
				int[] aiSyllablePos = new int[iLength];

				Scanner scanner = new Scanner(_attributes.getValue("aiLength"));
				if (iLength > 0)
					aiSyllablePos[0] = scanner.nextInt();
				for (int iIndex = 1; iIndex < iLength; iIndex++)
				{
					// A running sum over the first iCount-1 lengths gives end positions: iCount 3
					// and "3 2 4" give [3, 5], and the last length is never read.
					aiSyllablePos[iIndex] = scanner.nextInt() + aiSyllablePos[iIndex - 1];
				}
				XMLFileWordManagerImpl.this.mapSyllable.put(_attributes.getValue("id"), aiSyllablePos);
			}
		}
	}

	public XMLFileWordManagerImpl(XMLFileWordManagersFactoryImpl _xmlFileWordManagersFactoryImpl)
	{
		this.xmlFileWordManagersFactoryImpl = _xmlFileWordManagersFactoryImpl;
	}
}
