/*
 * Turns a Word into a WordView, reporting failure as WordViewManagerException.
 */
package de.cydeto.document.word;

public interface WordViewManager
{
    public WordView getWordView(Word _word)
        throws WordViewManagerException;
}
