/*
 * Declares an empty public class with only a no-argument constructor that does nothing.
 */
package de.cydeto.reader.swing.application.action.gui;

public class ActionResources
{
	public ActionResources()
	{

	}
}
