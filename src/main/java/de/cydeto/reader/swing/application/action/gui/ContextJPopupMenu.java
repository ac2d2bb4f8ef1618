/*
 * Popup menu whose items are added by addMenuItem: each label is read from the Registry under
 * SwingContext's main resource class, and each click fetches the action for the stored ID from the
 * ActionManager and runs its doAction.
 */
package de.cydeto.reader.swing.application.action.gui;

import de.cydeto.reader.api.action.ActionManager;
import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.swing.base.SwingContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Kontext Menue
 *
 */

public class ContextJPopupMenu extends JPopupMenu
{

	public ContextJPopupMenu()
	{
		super();
	}

	/**
	 * The action is looked up by its ID at click time, not when the item is added, so the ID only
	 * has to resolve once the item is clicked.
	 */
	public void addMenuItem(String _strKey, final String _strActionID)
	{
		/// 1 Init
		JMenuItem jMenuItem = new JMenuItem(getResourceString(_strKey));
		/// 2 Action
		jMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent _event)
			{
				/// Neue Aktion ausführen
				ActionManager.getInstance().getAction(_strActionID).doAction();
			}
		});
		/// 3 Add
		add(jMenuItem);
	}

	protected String getResourceString(String _strKey)
	{
		return Registry.getInstance().getProperty(SwingContext.getMainResourceClass(), _strKey);
	}
}
