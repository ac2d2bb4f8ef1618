package de.cydeto.document.word.impl;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXTransformerFactory;

/**
 * Creates the XML transformer factories used to read and write the syllable list.
 */
public class TransformerFactoryUtil
{
    public static TransformerFactory newInstance()
    {
        return TransformerFactory.newInstance();
    }


    /**
     * The cast requires the configured TransformerFactory to be a SAXTransformerFactory; otherwise
     * it throws ClassCastException.
     */
    public static SAXTransformerFactory newInstanceSAX()
    {
        return (SAXTransformerFactory) newInstance();
    }
}
