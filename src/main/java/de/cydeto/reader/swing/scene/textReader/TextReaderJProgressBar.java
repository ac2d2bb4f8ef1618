/*
 * Draws the current chapter of a paged text as a row of page cells and keeps the indices for it in
 * a nested model. The model holds a chapter boundary array with pinned first and last slots, the
 * absolute page index, the page count and the farthest visible page, and derives chapter-relative
 * values from them. Any property event the model fires reaches a listener added in the constructor
 * that only repaints, so paintComponent reads the model afresh each time. The outer setters and
 * flag methods only forward to the model.
 */
package de.cydeto.reader.swing.scene.textReader;

import de.cydeto.util.ArraysUtil;
import de.cydeto.util.bean.PropertyChangeBeanSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;

/**
 * TextReaderJProgressBar:
 *       The view of a progress bar that visualizes the pages of the current chapter,
 * the pages already read, the current page and the maximal visible page.
 *       The setter methods must be called from within the swing edt, because this
 * component is not thread safe.
 */
public class TextReaderJProgressBar extends JComponent {
	protected static Logger logger = Logger.getLogger(TextReaderJProgressBar.class.getName());
	
	// /////////////////////////////////////////////////////////////////////////
	// inner class Model
	// /////////////////////////////////////////////////////////////////////////

	/**
	 * Model: Holds the chapter and page indices shown by the progress bar.
	 */
	public static class Model extends PropertyChangeBeanSupport {
		/**
		 * Shared zero-length array used for null input; setPageCount's length check keeps it from
		 * ever being written.
		 */
		protected static int[] AI_EMPTY = new int[0];

		protected int iChapterIndex = 0;
		/**
		 * Normalized boundaries: slot i is the first page of chapter i and the last slot is the
		 * page count, so there is one more slot than chapters.
		 */
		protected int[] aiChapterPageIndex = AI_EMPTY;
		/**
		 * Recomputed as array length minus one whenever the array is replaced, so a null input
		 * gives -1.
		 */
		protected int iChapterCount = 0;

		protected int iPageIndex = 0;
		protected int iPageCount = 0;
		protected int iMaximalVisiblePageIndex = 0;

		/**
		 * Replaces every index together and fires at most one "model" event, with null as old
		 * value, instead of one event per property.
		 */
		public void setModelProperties(int _iChapterIndex, int[] _aiChapterPageIndex, int _iPageIndex, int _iPageCount,
				int _iMaximalVisiblePageIndex, boolean _bFireEvent) {
			_aiChapterPageIndex = getNormalizedChapterPageIndexArray(_aiChapterPageIndex, _iPageCount);

			// The change test must run before the fields are overwritten, since it compares the
			// arguments with the current values; if nothing differs, no event fires.
			if (_bFireEvent) {
				_bFireEvent = ((iPageIndex != _iPageIndex) || (iChapterIndex != _iChapterIndex)
						|| (iPageCount != _iPageCount) || (iMaximalVisiblePageIndex != _iMaximalVisiblePageIndex)
						|| (!Arrays.equals(aiChapterPageIndex, _aiChapterPageIndex)));
			}

			// 1.) change the data
			// //////////
			iPageIndex = _iPageIndex;
			iPageCount = _iPageCount;
			iChapterIndex = _iChapterIndex;
			iMaximalVisiblePageIndex = _iMaximalVisiblePageIndex;
			aiChapterPageIndex = _aiChapterPageIndex;
			// n input entries become n + 2 slots and so n + 1 chapters; the chapter index is
			// stored as given, not derived from the page.
			iChapterCount = aiChapterPageIndex.length - 1;

			// 2.) fire the "model" event
			// //////////////////////////
			if (_bFireEvent) {
				firePropertyChange("model", null, this);
			}
		}

		public int getChapterIndex() {
			return iChapterIndex;
		}

		public void setChapterIndex(int _iChapterIndex) {
			int iChapterIndexOld = iChapterIndex;
			iChapterIndex = _iChapterIndex;
			firePropertyChange("chapterIndex", Integer.valueOf(iChapterIndexOld), Integer.valueOf(iChapterIndex));
		}

		public int getChapterCount() {
			return iChapterCount;
		}

		public int[] getChapterPageIndexArray() {
			return aiChapterPageIndex;
		}

		/**
		 * Normalizes against the current page count; a later setPageCount also rewrites the last
		 * slot.
		 */
		public void setChapterPageIndexArray(int[] _aiChapterPageIndex) {
			_aiChapterPageIndex = getNormalizedChapterPageIndexArray(_aiChapterPageIndex, iPageCount);
			int[] aiChapterPageIndexOld = aiChapterPageIndex;
			aiChapterPageIndex = _aiChapterPageIndex;
			iChapterCount = aiChapterPageIndex.length - 1;
			boolean bHasChanged = !Arrays.equals(aiChapterPageIndex, aiChapterPageIndexOld);
			// The dirty flag is set to whether the array changed, so with firing off a change is
			// only recorded there.
			setDirty(bHasChanged);
			if (isFireEvent() && bHasChanged) {
				firePropertyChange("chapterPageIndexArray", null, aiChapterPageIndex);
			}
		}

		protected static int[] getNormalizedChapterPageIndexArray(int[] _aiChapterPageIndex, int _iPageCount) {
			if (_aiChapterPageIndex == null) {
				return AI_EMPTY;
			}

			// The result has two more slots than the input: index 0 is pinned to page 0 and the
			// last slot to the page count, so chapter i spans pages [a[i], a[i+1]). The input
			// holds the last page before each new chapter, as PagedDocument gives it, so input
			// {4, 11} with 20 pages gives {0, 5, 12, 20}, three chapters.
			int[] aiChapterPageIndexNew = new int[_aiChapterPageIndex.length + 2];
			// Copies the caller's entries into slot 1 onward, adding 1 to each to get the first
			// page of each new chapter.
			ArraysUtil.copyToAndAdd(aiChapterPageIndexNew, 1, _aiChapterPageIndex, 1);
			aiChapterPageIndexNew[0] = 0;
			aiChapterPageIndexNew[aiChapterPageIndexNew.length - 1] = _iPageCount;
			return aiChapterPageIndexNew;
		}

		public void setMaximalVisiblePageIndex(int _iMaximalVisiblePageIndex) {
			int iMaximalVisiblePageIndexOld = iMaximalVisiblePageIndex;
			iMaximalVisiblePageIndex = _iMaximalVisiblePageIndex;
			firePropertyChange("maximalVisiblePageIndex", Integer.valueOf(iMaximalVisiblePageIndexOld),
					Integer.valueOf(iMaximalVisiblePageIndex));
		}

		public int getMaximalVisiblePageIndex() {
			return iMaximalVisiblePageIndex;
		}

		public int getPageIndex() {
			return iPageIndex;
		}

		public void setPageIndex(int _iPageIndex) {
			int iPageIndexOld = iPageIndex;
			iPageIndex = _iPageIndex;
			// The chapter is recomputed from the boundaries, yet only a "pageIndex" event is fired
			// for both changes.
			iChapterIndex = getChapterIndexOfPage(iPageIndex);
			firePropertyChange("pageIndex", Integer.valueOf(iPageIndexOld), Integer.valueOf(iPageIndex));
		}

		public int getPageCount() {
			return iPageCount;
		}

		public void setPageCount(int _iPageCount) {
			int iPageCountOld = iPageCount;
			iPageCount = _iPageCount;
			// Writes into the existing array in place, so an array already returned by
			// getChapterPageIndexArray changes too.
			if (aiChapterPageIndex.length > 0) {
				aiChapterPageIndex[aiChapterPageIndex.length - 1] = iPageCount;
			}
			firePropertyChange("pageCount", Integer.valueOf(iPageCountOld), Integer.valueOf(iPageCount));
		}

		/**
		 * Subtracts the current chapter's first page; an index outside the array, as with the
		 * empty array, is caught and gives 0.
		 */
		public int getMaximalVisiblePageIndexRelativeToCurrentChapter() {
			try {
				return iMaximalVisiblePageIndex - aiChapterPageIndex[iChapterIndex];
			}
			catch (Exception _eIgnore) {
				return 0;
			}
		}

		/**
		 * With boundaries {0, 5, 12, 20}, chapter 1 and page 7 this gives 7 - 5 = 2.
		 */
		public int getPageIndexRelativeToCurrentChapter() {
			try {
				return iPageIndex - aiChapterPageIndex[iChapterIndex];
			}
			catch (Exception _eIgnore) {
				return 0;
			}
		}

		public int getPageCountOfCurrentChapter() {
			return getPageCountOfChapter(iChapterIndex);
		}

		/**
		 * Next boundary minus this one: chapter 1 of {0, 5, 12, 20} has 12 - 5 = 7 pages; an
		 * out-of-range chapter gives 0.
		 */
		public int getPageCountOfChapter(int _iChapterIndex) {
			try {
				return aiChapterPageIndex[_iChapterIndex + 1] - aiChapterPageIndex[_iChapterIndex];
			}
			catch (Exception _eIgnore) {
				return 0;
			}
		}

		/**
		 * Returns the chapter before the first boundary above the page. With {0, 5, 12, 20}, page
		 * 7 fails 7 < 5 and passes 7 < 12, giving 1; page 20 or more passes no test and falls to
		 * length - 2, the last chapter; the empty array gives -2.
		 */
		public int getChapterIndexOfPage(int _iPageIndex) {
			for (int imChapterIndex = 1; imChapterIndex < aiChapterPageIndex.length; ++imChapterIndex) {
				if (_iPageIndex < aiChapterPageIndex[imChapterIndex]) {
					return imChapterIndex - 1;
				}
			}
			return (aiChapterPageIndex.length - 2);
		}
	}

	// fields
	// ////////
	protected Model model = new Model();
	protected Color colorPageIndexFrame = new Color(128, 128, 128);
	protected Color colorPageIndexAlreadyRead = new Color(200, 200, 200);
	protected Color colorPageIndexCurrent = new Color(128, 128, 128);
	protected Color colorMaximalVisiblePageIndex = new Color(200, 200, 200);

	/**
	 * create a progress bar
	 */
	public TextReaderJProgressBar() {
		setMinimumSize(new Dimension(100, 10));
		setPreferredSize(new Dimension(100, 10));

		getModel().addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent _event) {
				repaint();
			}
		});
	}

	public Model getModel() {
		return model;
	}

	public void setModel(Model _model) {
		model = _model;
	}

	public void setChapterPageIndexArray(int[] _aiChapterPageIndex) {
		getModel().setChapterPageIndexArray(_aiChapterPageIndex);
	}

	public void setCurrentPageIndex(int _iCurrentPageIndex) {
		getModel().setPageIndex(_iCurrentPageIndex);
	}

	public void setMaximalVisiblePageIndex(int _iMaximalVisiblePageIndex) {
		getModel().setMaximalVisiblePageIndex(_iMaximalVisiblePageIndex);
	}

	public int getPageCount() {
		return getModel().getPageCount();
	}

	public void setPageCount(int _iPageCount) {
		getModel().setPageCount(_iPageCount);
	}

	public int getChapterIndex() {
		return getModel().getChapterIndex();
	}

	public int getChapterCount() {
		return getModel().getChapterCount();
	}

	public void setFireEvent(boolean _bFireEvent) {
		getModel().setFireEvent(_bFireEvent);
	}

	public void setDirty(boolean _bIsDirty) {
		getModel().setDirty(_bIsDirty);
	}

	public void fireEventIfDirtyAndClearDirtyFlag() {
		getModel().fireEventIfDirtyAndClearDirtyFlag();
	}

	@Override
	protected void paintComponent(Graphics _graphics) {
		// Only the current chapter is drawn; with no pages, as with an empty array or bad chapter
		// index, nothing is painted.
		int iPageCount = getModel().getPageCountOfCurrentChapter();
		if (iPageCount > 0) {
			Graphics2D graphics2D = (Graphics2D) _graphics;
			// One less than the size because drawRect covers width + 1 pixels; this keeps the
			// right and bottom frame lines inside the component.
			int iWidth = getWidth() - 1;
			int iHeight = getHeight() - 1;

			double dFactor = iWidth / (double) iPageCount;
			int iCurrentPageIndex = getModel().getPageIndexRelativeToCurrentChapter();

			// draw the area that was already read
			// /////////
			graphics2D.setColor(colorPageIndexAlreadyRead);
			// Fills the chapter's pages before the current one; a current page of 0 fills none.
			for (int iPageIndex = 0; iPageIndex < iCurrentPageIndex; ++iPageIndex) {
				graphics2D.fillRect(makeIntPositionFromPageIndex(iPageIndex, dFactor), 0,
						makeIntWidthFromPageIndex(iPageIndex, dFactor), iHeight);
			}

			// draw the maximal visible page
			// /////////
			int iMaximalVisiblePageIndex = getModel().getMaximalVisiblePageIndexRelativeToCurrentChapter();
			// Skipped when past the chapter's last cell or equal to the current page, which is
			// painted over it next anyway.
			if ((iMaximalVisiblePageIndex < iPageCount) && (iMaximalVisiblePageIndex != iCurrentPageIndex)) {
				graphics2D.setColor(colorMaximalVisiblePageIndex);
				graphics2D.fillRect(makeIntPositionFromPageIndex(iMaximalVisiblePageIndex, dFactor), 0,
						makeIntWidthFromPageIndex(iMaximalVisiblePageIndex, dFactor), iHeight);
			}

			// draw the current page
			// /////////
			graphics2D.setColor(colorPageIndexCurrent);
			// Painted after the other fills so the current page stays on top; frames come last so
			// every cell keeps its outline.
			graphics2D.fillRect(makeIntPositionFromPageIndex(iCurrentPageIndex, dFactor), 0,
					makeIntWidthFromPageIndex(iCurrentPageIndex, dFactor), iHeight);

			// draw the page index frames
			// /////////
			graphics2D.setColor(colorPageIndexFrame);
			for (int iPageIndex = 0; iPageIndex < iPageCount; ++iPageIndex) {
				graphics2D.drawRect(makeIntPositionFromPageIndex(iPageIndex, dFactor), 0,
						makeIntWidthFromPageIndex(iPageIndex, dFactor), iHeight);
			}

			// logging
			// //////////
			if (logger.isLoggable(Level.FINE)) {
				logger.log(Level.FINE, new StringBuilder().append("iCurrentPageIndex[").append(iCurrentPageIndex)
						.append("]").//
						append(" iMaximalVisiblePageIndex[").append(iMaximalVisiblePageIndex).append("]").//
						append(" iMaximalVisiblePageIndex[").append(iMaximalVisiblePageIndex).append("]").//
						append(" iPageCount[").append(iPageCount).append("]").//
						toString());
			}
		}
	}

	/**
	 * Rounds the left edge by adding 0.5 before truncating: width 101 gives iWidth 100, 7 pages
	 * give a factor of about 14.29, and page 2 starts at (int) 29.07 = 29.
	 */
	protected int makeIntPositionFromPageIndex(int _iPageIndex, double _dFactor) {
		return (int) ((_dFactor * _iPageIndex) + 0.5);
	}

	/**
	 * Taken as the gap between two rounded edges so cells tile without gaps or overlap: page 2
	 * spans 43 - 29 = 14 pixels, and the last cell ends at exactly iWidth.
	 */
	protected int makeIntWidthFromPageIndex(int _iPageIndex, double _dFactor) {
		return makeIntPositionFromPageIndex(_iPageIndex + 1, _dFactor)
				- makeIntPositionFromPageIndex(_iPageIndex, _dFactor);
	}

}
