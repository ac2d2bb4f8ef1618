/*
 * Turns mouse movement over the text panel into word hovering, and clicks into reading actions.
 * mouseMoved hit-tests against TextContext's word box list, remembers the hovered word and shows
 * the speak cursor. mouseClicked runs "ReadWordAction" on that remembered word. Moving off a word
 * or leaving the panel forgets it and restores the default cursor.
 */
package de.cydeto.reader.swing.scene.textReader.page.text;

import de.cydeto.reader.api.action.AbstractAction;
import de.cydeto.reader.api.action.ActionManager;
import de.cydeto.reader.api.document.paged.PagedWord;
import de.cydeto.reader.swing.base.CursorUtil;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class TextJPanelMouseAdapter
	extends MouseAdapter
{
	protected TextJPanel textJPanel;
	/**
	 * Null while no eligible word is under the pointer; set only by mouseMoved.
	 */
	protected PagedWord pagedWord = null;

	/************************************************************************
	 * Constructors
	 ***********************************************************************/
	public TextJPanelMouseAdapter(TextJPanel _textJPanel)
	{
		textJPanel = _textJPanel;
	}

	/************************************************************************
	 * Methods
	 ***********************************************************************/
	@Override
	public void mouseClicked(MouseEvent _event)
	{
		// The click acts on the word found by the last move, not on a fresh hit test at the click
		// position.
		if (pagedWord != null)
		{
			ActionManager.getInstance().getAction("ReadWordAction").doAction(new AbstractAction.ActionData(pagedWord.getWordView()));
		}
	}

	@Override
	public void mousePressed(MouseEvent _event)
	{
		if (_event.isPopupTrigger())
			;
	}

	@Override
	public void mouseReleased(MouseEvent _event)
	{
		if (_event.isPopupTrigger() || _event.getButton() == MouseEvent.BUTTON1 || _event.getButton() == MouseEvent.BUTTON2)
			;
	}

	@Override
	public void mouseExited(MouseEvent _event)
	{
		// Restores the cursor only if a word was hovered, so leaving plain text changes nothing.
		if (pagedWord != null)
		{
			pagedWord = null;
			CursorUtil.restoreDefaultCursor(textJPanel);
		}
	}

	@Override
	public void mouseMoved(MouseEvent _event)
	{
		PagedWordPositionList listPagedWordPosition = TextContext.getInstance().getPagedWordPositionList();
		Rectangle rectangleBoundingBox = listPagedWordPosition.getBoundingBox(_event.getPoint());

		if (rectangleBoundingBox != null)
		{
			PagedWord pagedWordCurrent = listPagedWordPosition.getPagedWord(rectangleBoundingBox);

			// A word counts only if its page index does not exceed the last visible index; with a
			// last index of 12, a word at 15 is treated as no hit.
			if (pagedWordCurrent != null && listPagedWordPosition.getLastVisibleObjectIndex() >= pagedWordCurrent.getIndexRelativeToPage())
			{
				CursorUtil.setSpeakCursor(textJPanel);
				pagedWord = pagedWordCurrent;
				// Returning keeps the speak cursor; every miss falls through to clear the hover.
				return;
			}
		}

		// The default cursor is restored only on the transition off a word, not on every move.
		if (pagedWord != null)
		{
			pagedWord = null;
			CursorUtil.restoreDefaultCursor(textJPanel);
		}
	}
}
