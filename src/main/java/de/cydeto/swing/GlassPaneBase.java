/*
 * Declares a pair of calls for adding a component to a glass pane and removing it again.
 */
package de.cydeto.swing;

import java.awt.Component;

public interface GlassPaneBase {
	
	
	//----------------------------------------------------------------
	//--- Glass Pane Methods
	//----------------------------------------------------------------
	
	public void addGlassPane(Component _component);
	
	public void removeGlassPane(Component _component);

}
