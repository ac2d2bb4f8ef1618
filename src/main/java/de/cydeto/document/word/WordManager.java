/*
 * Interface with no methods, returned by the factory's newWordManager.
 */
package de.cydeto.document.word;

public interface WordManager
{
}
