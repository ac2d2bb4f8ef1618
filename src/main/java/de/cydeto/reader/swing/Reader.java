/*
 * Empty class with no members or behaviour.
 */
package de.cydeto.reader.swing;

public class Reader {
}
