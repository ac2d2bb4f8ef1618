/*
 * Extends the quit confirmation with the reader's statistics: a greeting with the user name, then
 * a two-column grid of label and value rows for total time, reading time, syllables and syllables
 * per minute. The print and edit buttons are placed before back and quit and only forward to the
 * Events callbacks.
 */
package de.cydeto.reader.swing.application.action.gui;

import de.cydeto.reader.swing.application.action.ApplicationQuitAction;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * Bestätigung zum Beenden der Anwendung im Mehrbenutzerbetrieb:
 * zeigt die Leseergebnisse des Lesers und bietet das Drucken und
 * Bearbeiten des Leseprotokolls an.
 */
public class QuitConfirmMultiUserJDialog extends QuitConfirmJDialog
{
	protected ApplicationQuitAction.Events events;

	public QuitConfirmMultiUserJDialog(ApplicationQuitAction.Events _events, ApplicationQuitAction.Statistics _statistics)
	{
		super(QuitConfirmMultiUserJDialog.class);
		events = _events;

		/// Leseergebnisse
		jPanelContent.add(newLabel(MessageFormat.format(getString("dialog.text"), _statistics.getUserName()), Font.PLAIN, 18));
		// Zero rows with two columns makes the grid grow by one row for each addRow call, each row
		// a bold key label followed by its plain value.
		JPanel jPanelStatistics = new JPanel(new GridLayout(0, 2, 16, 4));
		jPanelStatistics.setOpaque(false);
		// Left alignment matches the greeting label in the Y-axis box, which positions children by
		// their alignmentX.
		jPanelStatistics.setAlignmentX(Component.LEFT_ALIGNMENT);
		addRow(jPanelStatistics, "label.time.total", formatTime(_statistics.getTotalTimeSeconds()));
		addRow(jPanelStatistics, "label.time.reading", formatTime(_statistics.getReadingTimeSeconds()));
		addRow(jPanelStatistics, "label.syllables", String.valueOf(_statistics.getSyllablesTotal()));
		addRow(jPanelStatistics, "label.syllables.per.minute", String.valueOf(_statistics.getSyllablesPerMinute()));
		jPanelContent.add(jPanelStatistics);

		/// Leseprotokoll drucken und bearbeiten, vor "Zurück" und "Beenden"
		jPanelButtons.add(newButton(getString("button.print"), new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				events.firePrintStatistics();
			}
		}), 0);
		// Indices 0 and 1 place print, then edit, ahead of the back and quit buttons that the
		// superclass has already added.
		jPanelButtons.add(newButton(getString("button.edit"), new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				events.fireEditStatistics();
			}
		}), 1);
		pack();
	}

	protected void addRow(JPanel _jPanel, String _strKey, String _strValue)
	{
		_jPanel.add(newLabel(getString(_strKey), Font.BOLD, 16));
		_jPanel.add(newLabel(_strValue, Font.PLAIN, 16));
	}

	/**
	 * @return Minuten und Sekunden, z.B. 125 als "2:05 min"
	 */
	protected String formatTime(int _iSeconds)
	{
		// Integer division and remainder split the seconds. For example, 59 gives 0:59 min and
		// 3725 gives 62:05 min, because minutes are not rolled into hours.
		return String.format("%d:%02d min", _iSeconds / 60, _iSeconds % 60);
	}
}
