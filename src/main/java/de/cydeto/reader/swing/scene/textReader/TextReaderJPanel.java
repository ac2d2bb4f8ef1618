/*
 * Builds and drives a reading screen with a menu column of icon buttons, a page made of a
 * motivation panel and a text panel, previous and next page buttons, a chapter and page progress
 * line, and a marker button beside the current line. Button clicks go to the injected Events
 * object, mostly through SwingUtilities.invokeLater. Property change listeners on the scene model,
 * its view and state beans, the paged document cursor, TextContext and ReaderContext feed changes
 * back into the widgets. setModel must run before any state-dependent method, because those read
 * textReaderSceneModel without a null check. Sprite animations appear on a sprite panel that is
 * swapped in as the root pane's glass pane and swapped back out when the animation stops.
 */
package de.cydeto.reader.swing.scene.textReader;

import de.cydeto.game.JAnimatedSpritePanel;
import de.cydeto.reader.api.audio.impl.WordAudioManagerImpl;
import de.cydeto.reader.api.document.paged.PagedDocumentCursor;
import de.cydeto.reader.swing.scene.base.SceneJPanel;
import de.cydeto.reader.swing.scene.textReader.page.text.TextContext;
import de.cydeto.swing.AspectRatioLayoutManager;
import de.cydeto.swing.GlassPaneBase;
import de.cydeto.swing.svg.SVGToImageConverter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Scene panel whose widgets are created by initComponents and then restyled, re-laid-out and wired
 * to listeners by the constructor.
 */
public class TextReaderJPanel extends SceneJPanel {
	/**
	 * Used only for FINER tracing of the marker button position.
	 */
	protected static Logger logger = Logger.getLogger(TextReaderJPanel.class.getName());
	
	/**
	 * Receiver of every user action. Most handlers call it from a Runnable queued with invokeLater
	 * rather than directly inside the Swing action callback.
	 */
	protected TextReaderSwingSceneComponent.Events events;
	/**
	 * Null until setModel is called. isReadingStoped, updateButtonView, the listeners and getScale
	 * all dereference it without a check.
	 */
	protected TextReaderSceneModel textReaderSceneModel;
	
	/**
	 * These four icons are loaded once and swapped onto jButtonStartStopReading by
	 * updateButtonView: the stop pair while reading runs, the resume pair while it is stopped.
	 */
	protected ImageIcon imageIconStopReadingNormal;
	protected ImageIcon imageIconStopReadingSelected;
	protected ImageIcon imageIconResumeReadingNormal;
	protected ImageIcon imageIconResumeReadingSelected;
	/**
	 * Screen location of the last mouse click on the timer button, set by a mouse listener. The
	 * value is never cleared, so later activations reuse the most recent click.
	 */
	protected Point pointJButtonTimerSettingsLastClick;
	
	/**
	 * Created with the field, before the constructor body runs, so the constructor can style it
	 * and add it to the status line.
	 */
	protected TextReaderJProgressBar jProgressBar = new TextReaderJProgressBar();

	/**
	 * Sprite surface that serves as the root pane's glass pane while an animation runs. It is also
	 * the marker value for componentOldGlassPane.
	 */
	protected JAnimatedSpritePanel jAnimatedSpritePanel;
	/**
	 * Sprite panel that also satisfies GlassPaneBase by passing glass pane additions and removals
	 * straight to the container's own add and remove.
	 */
	protected class JAnimatedSpriteGlassPane extends JAnimatedSpritePanel implements GlassPaneBase {
		public void addGlassPane(Component _component) {
			super.add(_component);
		}

		public void removeGlassPane(Component _component) {
			super.remove(_component);
		}
	}
	
	// the default glass pane is set, when the animation starts
	protected Component componentOldGlassPane = null;
	
	/**
	 * Both sprites are created lazily by their getters and set back to null by stopAnimation, so a
	 * new sprite picks up the scale in force at that time.
	 */
	protected EuleSpriteAnimation.EuleSprite euleSprite;
	protected EndSpriteAnimation.EndSprite endSprite;
	
	/**
	 * Loads the icons, builds the widgets, then replaces the generated layout of jPanelContent
	 * with an aspect-ratio layout and registers listeners on the TextContext and ReaderContext
	 * singletons.
	 */
	public TextReaderJPanel(TextReaderSwingSceneComponent.Events _events) {
		super(TextReaderJPanel.class);
		
		events = _events;
		
		// The stop and resume icons are kept in fields because updateButtonView switches between
		// them. The other buttons receive their icon pairs once, through setMenuButton.
		imageIconStopReadingNormal = getImageIconFromResource("image_button_stop_reading_normal", "resources/icon-stopp-grau.jpg");
		imageIconStopReadingSelected = getImageIconFromResource("image_button_stop_reading_selected", "resources/icon-stopp-bunt.jpg");
		imageIconResumeReadingNormal = getImageIconFromResource("image_button_resume_reading_normal", "resources/icon-weiter-grau.jpg");
		imageIconResumeReadingSelected = getImageIconFromResource("image_button_resume_reading_selected", "resources/icon-weiter-bunt.jpg");
		
		// Must run before any jPanel or jButton field below is touched, because it is the code
		// that assigns them.
		initComponents();

		jAnimatedSpritePanel = new JAnimatedSpriteGlassPane();
		// Storing the sprite panel here means no foreign glass pane is saved yet, so
		// resetAnimatedGlassPane does nothing until setAnimatedGlassPane has recorded a real one.
		componentOldGlassPane = jAnimatedSpritePanel;

		jProgressBar.setForeground(new Color(0xc0, 0xc0, 0xc0));
		jProgressBar.setBorder(null);
		// jPanelStatusLine uses a GridBagLayout. A horizontal fill with weightx 1 stretches the
		// progress bar across the whole width of the status line.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0D;
		
		jPanelStatusLine.add(jProgressBar, gridBagConstraints);

		// Example: base "resources/icon-tacho" with the default extension gives
		// "resources/icon-tacho-grau.jpg" as the normal icon and "resources/icon-tacho-bunt.jpg"
		// as the rollover icon.
		setMenuButton(jButtonTimerSettings, "image_button_timer_settings", "resources/icon-tacho");
		// Starts with the resume icons. updateButtonView replaces them once a model tells whether
		// reading is stopped.
		setMenuButton(jButtonStartStopReading, "image_button_resume_reading_normal", "resources/icon-weiter");
		setMenuButton(jButtonInstruction, "image_button_instruction", "resources/icon-sogehts");
		setMenuButton(jButtonExtra, "image_button_extra", "resources/icon-extras");
		setMenuButton(jButtonQuitApplication, "image_button_quit_application", "resources/icon-exit", "png");
		setMenuButton(jButtonContinueOnPreviousPage, "image_button_previous_page", "resources/icon-page-previous", "png");
		setMenuButton(jButtonContinueOnNextPage, "image_button_next_page", "resources/icon-page-next", "png");
		setMenuButton(jButtonStartReadingFirst, "image_button_start_reading_first", "resources/icon-arrow-right-blue_50x", "png");
		// Replaces the normal icon set by setMenuButton with a 50 by 50 rendering of the SVG
		// arrow. If the SVG cannot be read, the stack trace is printed and the PNG icon stays in
		// place.
		try {
			SVGToImageConverter svgToImageConverter = new SVGToImageConverter(TextReaderJPanel.class.getResource("resources/arrow-right-blue.svg"));
			ImageIcon imageIcon = svgToImageConverter.getImageIcon(50, 50);
			jButtonStartReadingFirst.setIcon(imageIcon);
		} catch (IOException _e) {
			_e.printStackTrace(System.err);
		}

		// Records where the user clicked so the timer settings event can be positioned at the
		// pointer. Keyboard or programmatic activation falls back to the button's own location in
		// the action handler.
		jButtonTimerSettings.addMouseListener(
				new MouseAdapter() {
					@Override
					public void mouseClicked(MouseEvent _event) {
						pointJButtonTimerSettingsLastClick = _event.getLocationOnScreen();
					}
				}
			);

		// 350/495 is about 0.707 and serves only as a starting ratio. doSetAspectRatio overwrites
		// it with the page style's ratio whenever a model is set or its aspectRatio changes.
		AspectRatioLayoutManager aspectRatioLayoutManager = new AspectRatioLayoutManager();
		aspectRatioLayoutManager.setAspectRatio((double)350/(double)495);
		aspectRatioLayoutManager.addLayoutComponent(jPanelLeft, new AspectRatioLayoutManager.AspectRatioConstraints("left.middle", null));
		// Light grey borders apply until doSetPageBorderColor replaces them with the model's text
		// border colour.
		jPanelPage.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY, 1));
		jPanelMotivation.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY, 1));
		// The page panel gets 10 pixels of top and bottom inset. The side and bottom panels get
		// none, and the left and right columns pass no insets.
		aspectRatioLayoutManager.addLayoutComponent(jPanelPage, new AspectRatioLayoutManager.AspectRatioConstraints("center.middle", new Insets(10,0,10,0)));
		aspectRatioLayoutManager.addLayoutComponent(jPanelRight, new AspectRatioLayoutManager.AspectRatioConstraints("right.middle", null));
		aspectRatioLayoutManager.addLayoutComponent(jPanelBottomLeft, new AspectRatioLayoutManager.AspectRatioConstraints("left.bottom", new Insets(0,0,0,0)));
		aspectRatioLayoutManager.addLayoutComponent(jPanelBottomRight, new AspectRatioLayoutManager.AspectRatioConstraints("right.bottom", new Insets(0,0,0,0)));
		aspectRatioLayoutManager.addLayoutComponent(jPanelStatusLine, new AspectRatioLayoutManager.AspectRatioConstraints("center.bottom", new Insets(0,0,0,0)));
		
		// Replaces the null layout set in initComponents, so the hard-coded bounds given there act
		// only as starting positions for these panels.
		jPanelContent.setLayout(aspectRatioLayoutManager);
		
		jButtonStartReadingFirst.setVisible(true);
		
		// Any TextContext property change moves the marker button to the current line. The update
		// runs at once on the thread that fired the change.
		TextContext.getInstance().addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent _event) {
				updateButtonStartReadingFirstPosition();
			}
		});

		// A change that follows a press of the stop button is consumed once: it clears the flag
		// and notifies the marker only if the marker is hidden. Every other change always notifies
		// it. The cast holds because initComponents creates this button as a
		// CurrentLineMarkerJButton.
		ReaderContext.getInstance().addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent _event) {
				CurrentLineMarkerJButton currentLineMarkerJButton = (CurrentLineMarkerJButton)jButtonStartReadingFirst;
				if (bButtonStopReadingWasPressed) {
					bButtonStopReadingWasPressed = false;
					
					if (!currentLineMarkerJButton.isVisible()) {
						currentLineMarkerJButton.notifyNextEvent();
					}
				} else {
					currentLineMarkerJButton.notifyNextEvent();
				}
			}
		});
	}
	
	/**
	 * Defers the repositioning to a later turn of the event queue, so it uses component bounds
	 * after pending layout work. Any exception from queuing is ignored.
	 */
	protected void updateButtonStartReadingFirstPositionLater() {
		try {
			SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						updateButtonStartReadingFirstPosition();
					}			
				});
		} catch (Exception _e) {}
	}
	
	/**
	 * Moves the marker to the current line's height on screen and pins it horizontally to the left
	 * panel's edge. jPanelLeft has a null layout, so this setLocation sticks until the next call.
	 */
	protected void updateButtonStartReadingFirstPosition() {
		// A copy is made because convertPointFromScreen changes the point it is given in place.
		Point pointCurrentLinePosition = new Point(TextContext.getInstance().getCurrentLinePositionOnScreen());
		
		SwingUtilities.convertPointFromScreen(pointCurrentLinePosition, jPanelLeft);
		
		// align the button with the right edge of the left panel
		pointCurrentLinePosition.x = (int)(jPanelLeft.getBounds().getMaxX() - jButtonStartReadingFirst.getWidth());

		jButtonStartReadingFirst.setLocation(pointCurrentLinePosition);

		if (logger.isLoggable(Level.FINER))
			logger.finer(pointCurrentLinePosition.toString());
	}
	
	/**
	 * Lets the owner show or hide the marker directly. updateButtonView and the start/stop handler
	 * also change its visibility.
	 */
	public void setStartReadingFirstButtonVisible(boolean _bIsVisible) {
		jButtonStartReadingFirst.setVisible(_bIsVisible);
	}
	
	/**
	 * Detaches the model listener from the previous model and attaches the model, view and state
	 * listeners to the new one. The view is then brought in line with the new model.
	 */
	public void setModel(TextReaderSceneModel _textReaderSceneModel) {
		// Only the model-level listener is removed here. The view and state bean listeners of a
		// previous model are not touched.
		if (textReaderSceneModel != null) {
			textReaderSceneModel.removePropertyChangeListener(modelPropertyChangeListener);
		}
		
		textReaderSceneModel = _textReaderSceneModel;
		
		if (textReaderSceneModel != null) {
			textReaderSceneModel.addPropertyChangeListener(modelPropertyChangeListener);
			textReaderSceneModel.getViewConfigurationBean().addPropertyChangeListener(viewConfigurationBeanPropertyChangeListener);
			textReaderSceneModel.getStateConfigurationBean().addPropertyChangeListener(stateConfigurationBeanPropertyChangeListener);
		}
		
		// Passing null makes the listener apply border colour, background colour and aspect ratio
		// all at once, so the view matches the new model without waiting for a property event.
		// This runs only when a model is set, since the listener reads the model without a null
		// check.
		if (textReaderSceneModel != null) {
			viewConfigurationBeanPropertyChangeListener.propertyChange(null);
			updateButtonView();
		}
		// Runs even when the model is null, because the marker position comes from TextContext and
		// not from the model.
		updateButtonStartReadingFirstPositionLater();
	}
	
	/**
	 * Uses "jpg" as the extension. Callers with PNG artwork pass the extension explicitly.
	 */
	protected void setMenuButton(JButton _jButton, String _strResourceIDBase, String _strResourceFileBase) {
		setMenuButton(_jButton, _strResourceIDBase, _strResourceFileBase, "jpg");
	}
	
	/**
	 * Resource IDs get "_normal" and "_selected" appended, and file names get "-grau." or "-bunt."
	 * plus the extension. The button is then made borderless and transparent, so only the icon
	 * shows.
	 */
	protected void setMenuButton(JButton _jButton, String _strResourceIDBase, String _strResourceFileBase, String _strExtension) {
		_jButton.setRolloverEnabled(true);
		_jButton.setIcon(getImageIconFromResource(_strResourceIDBase + "_normal", _strResourceFileBase + "-grau." + _strExtension));
		_jButton.setRolloverIcon(getImageIconFromResource(_strResourceIDBase + "_selected", _strResourceFileBase + "-bunt." + _strExtension));
		_jButton.setMargin(new Insets(0, 0, 0, 0));
		_jButton.setBorder(null);
		_jButton.setBorderPainted(false);
		_jButton.setContentAreaFilled(false);
		_jButton.setOpaque(false);
	}
	
	/**
	 * Needs a model, since it reads the state bean directly.
	 */
	protected boolean isReadingStoped() {
		return textReaderSceneModel.getStateConfigurationBean().isReadingStoped();
	}
	
	/**
	 * Sets the start/stop icons from the current reading state and hides the marker while reading
	 * runs. It does not show the marker when reading is stopped; only the stop branch of the
	 * start/stop handler does that.
	 */
	protected void updateButtonView() {
		if (isReadingStoped()) {
			jButtonStartStopReading.setIcon(imageIconResumeReadingNormal);
			jButtonStartStopReading.setRolloverIcon(imageIconResumeReadingSelected);
		} else {
			jButtonStartStopReading.setIcon(imageIconStopReadingNormal);
			jButtonStartStopReading.setRolloverIcon(imageIconStopReadingSelected);

			jButtonStartReadingFirst.setVisible(false);
		}
		
		// The page buttons are refreshed on every call, so any state bean change also updates
		// their enabled state.
		updateNextPageButtonView();
	}
	
	/**
	 * Each page button is enabled by its own flag on the state bean. For example, both flags false
	 * disable both buttons.
	 */
	protected void updateNextPageButtonView() {
		jButtonContinueOnNextPage.setEnabled(textReaderSceneModel.getStateConfigurationBean().isPageStateNext());
		jButtonContinueOnPreviousPage.setEnabled(textReaderSceneModel.getStateConfigurationBean().isPageStatePrevious());
	}
	
	/**
	 * Maps view bean property names to the matching update. A null event or null property name
	 * applies all three, and unknown names are ignored.
	 */
	protected class ViewConfigurationBeanPropertyChangeListener implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent _event) {
			// setModel passes null to force a full refresh. A PropertyChangeEvent with a null name
			// likewise takes the refresh-everything branch.
			String strProperty = _event != null ? _event.getPropertyName() : null;
			ViewConfigurationBean viewConfigurationBean = textReaderSceneModel.getViewConfigurationBean();
			
			if (strProperty == null) {
				doSetPageBorderColor(viewConfigurationBean);
				doSetPageBackgroundColor(viewConfigurationBean);
				doSetAspectRatio(viewConfigurationBean);
			} else if (strProperty.equals("textBorderColor")) {
				doSetPageBorderColor(viewConfigurationBean);
			} else if (strProperty.equals("backgroundColor")) {
				doSetPageBackgroundColor(viewConfigurationBean);
			} else if (strProperty.equals("aspectRatio")) {
				doSetAspectRatio(viewConfigurationBean);
			}
		}
	}
	/**
	 * The listener instances are created with the panel, so setModel can register them before any
	 * event arrives.
	 */
	protected ViewConfigurationBeanPropertyChangeListener viewConfigurationBeanPropertyChangeListener = new ViewConfigurationBeanPropertyChangeListener();
	
	/**
	 * Reacts to any state bean property by refreshing the start/stop and page buttons, whatever
	 * the property name.
	 */
	protected class StateConfigurationBeanPropertyChangeListener implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent _event) {
			updateButtonView();
		}
	}
	protected StateConfigurationBeanPropertyChangeListener stateConfigurationBeanPropertyChangeListener = new StateConfigurationBeanPropertyChangeListener();
	
	/**
	 * The page panel and the motivation panel always share the same border colour, drawn 1 pixel
	 * wide.
	 */
	protected void doSetPageBorderColor(ViewConfigurationBean _viewConfigurationBean) {
		Color color = _viewConfigurationBean.getPageStyleBean().getTextBorderColor();
		jPanelPage.setBorder(BorderFactory.createLineBorder(color, 1));
		jPanelMotivation.setBorder(BorderFactory.createLineBorder(color, 1));
	}

	/**
	 * The page panel and the text panel get the same background. The motivation panel keeps its
	 * own colour set in initComponents.
	 */
	protected void doSetPageBackgroundColor(ViewConfigurationBean _viewConfigurationBean) {
		Color color = _viewConfigurationBean.getPageStyleBean().getBackgroundColor();
		jPanelPage.setBackground(color);
		jPanelText.setBackground(color);
	}

	/**
	 * The cast relies on the constructor having installed an AspectRatioLayoutManager on
	 * jPanelContent.
	 */
	protected void doSetAspectRatio(ViewConfigurationBean _viewConfigurationBean) {
		((AspectRatioLayoutManager)jPanelContent.getLayout()).setAspectRatio(_viewConfigurationBean.getPageStyleBean().getAspectRatio());
		jPanelContent.repaint();
	}

	/**
	 * Exposes the inner panels so other code can fill them. The panels are created in
	 * initComponents and stay the same instances afterwards.
	 */
	public JPanel getMotivationJPanel() {
		return jPanelMotivation;
	}

	public JPanel getTextJPanel() {
		return jPanelText;
	}

	/**
	 * Listens on the current paged document cursor. Page start and page end events refresh the
	 * progress line, and a page end at the document's end starts the end animation.
	 */
	protected class CursorPropertyChangeListener implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent _event) {
			// Compares by name, so each event is expected to carry a property name.
			boolean bIsPageStart = _event.getPropertyName().equals("page_start");
			boolean bIsPageEnd = _event.getPropertyName().equals("page_end");
			boolean bDocumentEnd = true;
			
			if (bIsPageStart || bIsPageEnd) {
				updateJProgressBar(textReaderSceneModel.getPagedDocumentCursor());
				
				// Example: a "page_end" event while the cursor reports the document end starts the
				// end animation and returns. The same event earlier in the document falls through
				// and stops any running animation.
				if (bIsPageEnd && textReaderSceneModel.getPagedDocumentCursor().isDocumentEnd()) {
					documentEndEvent();
					
					return;
				}
			}
			
			// Reached for every event except a page end at the document's end, including events
			// other than page start or page end, which skip the progress update.
			documentNotEndEvent();
		}
	}
	protected CursorPropertyChangeListener cursorPropertyChangeListener = new CursorPropertyChangeListener();
	
	/**
	 * Follows cursor replacement on the model so that exactly the current cursor carries
	 * cursorPropertyChangeListener.
	 */
	protected class ModelPropertyChangeListener implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent _event) {
			// Other model properties are ignored here. View and state changes arrive through their
			// own bean listeners.
			if (_event.getPropertyName().equals("pagedDocumentCursor")) {
				PagedDocumentCursor pagedDocumentCursorOld = (PagedDocumentCursor)_event.getOldValue();
				if (pagedDocumentCursorOld != null)
					pagedDocumentCursorOld.removePropertyChangeListener(cursorPropertyChangeListener);

				PagedDocumentCursor pagedDocumentCursorNew = (PagedDocumentCursor)_event.getNewValue();
				if (pagedDocumentCursorNew != null) {
					pagedDocumentCursorNew.addPropertyChangeListener(cursorPropertyChangeListener);

					// Event firing is switched off while the page count and chapter array are set,
					// then switched back on before updateJProgressBar decides whether to fire.
					jProgressBar.setDirty(false);
					jProgressBar.setFireEvent(false);
					// The page count is the number of children of the cursor's document.
					jProgressBar.setPageCount(pagedDocumentCursorNew.getDocument().getChildList().size());
					jProgressBar.setChapterPageIndexArray(pagedDocumentCursorNew.getChapterPageIndexArray());
					jProgressBar.setFireEvent(true);

					// When the new cursor is null, the progress bar and labels keep their previous
					// values.
					updateJProgressBar(pagedDocumentCursorNew);
				}
			}
		}
	}
	protected ModelPropertyChangeListener modelPropertyChangeListener = new ModelPropertyChangeListener();
	
	/**
	 * Sets the current page and the furthest visited page with firing suppressed, then fires at
	 * most once, and only if those setters marked the bar dirty.
	 */
	protected void updateJProgressBar(PagedDocumentCursor _pagedDocumentCursor) {
		int iPageIndex = _pagedDocumentCursor.getPage().getIndexRelativeToDocument();

		jProgressBar.setFireEvent(false);
		jProgressBar.setCurrentPageIndex(iPageIndex);
		jProgressBar.setMaximalVisiblePageIndex(_pagedDocumentCursor.getMaximalAlreadyVisitedPageIndexRelativeToDocument());
		jProgressBar.setFireEvent(true);
		
		jProgressBar.fireEventIfDirtyAndClearDirtyFlag();
		
		// The chapter index is read back from the progress bar after the page index is set. For
		// example, chapter index 9 of 16 is shown as "Kap. 10/16".
		jLabelProgressBarLeft.setText("Kap. " + String.valueOf(jProgressBar.getChapterIndex()+1) + "/" + jProgressBar.getChapterCount());
		// Indexes are zero-based, so page index 4 of 100 pages is shown as "Seite 5/100".
		jLabelProgressBarRight.setText("Seite " + String.valueOf(iPageIndex+1) + "/" + jProgressBar.getPageCount());
	}
	
	/**
	 * Leaving the scene stops any running animation, which also restores the previous glass pane.
	 */
	@Override
	public void deactivate() {
		documentNotEndEvent();
	}

	/**
	 * Starts the Eule sprite animation each time a reading unit has been read to the end.
	 */
	public void currentUnitCompletelyReadedEvent() {
		startEuleAnimation();
	}

	protected void documentEndEvent() {
		startEndAnimation();
	}
	
	protected void documentNotEndEvent() {
		stopAnimation();
	}

	/**
	 * Stops any running animation and removes the end sprite, so the sprite is not added twice.
	 * The glass pane is installed now, and the sprite is positioned and started from a queued
	 * Runnable.
	 */
	protected void startEndAnimation() {
		jAnimatedSpritePanel.animationStop();
		// getEndSprite creates the sprite when it is null, so this removal may act on a brand-new
		// instance.
		jAnimatedSpritePanel.removeSprite(getEndSprite());
		
		setAnimatedGlassPane();
		
		try {
			SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						doStartEndAnimation();
					}			
				});
		} catch (Exception _eIgnore) {
		}
	}

	/**
	 * Places the end sprite at the current line's height, just right of the text panel, then
	 * starts the animation and plays the document-end sound.
	 */
	protected void doStartEndAnimation() {
		Point pointCurrentLinePosition = new Point(TextContext.getInstance().getCurrentLinePositionOnScreen());
		
		// Example: a text panel at screen x 300 and 400 pixels wide puts the sprite at screen x
		// 700. getLocationOnScreen requires the text panel to be showing.
		pointCurrentLinePosition.x = jPanelText.getLocationOnScreen().x + jPanelText.getWidth();
		// The sprite coordinates must be in the glass pane's space, because the sprite is drawn by
		// jAnimatedSpritePanel.
		SwingUtilities.convertPointFromScreen(pointCurrentLinePosition, jAnimatedSpritePanel);
		
		getEndSprite().setX(pointCurrentLinePosition.x);
		getEndSprite().setY(pointCurrentLinePosition.y);
		
		jAnimatedSpritePanel.addSprite(getEndSprite());
		jAnimatedSpritePanel.animationStart();
		
		WordAudioManagerImpl.getInstance().playDocumentEnd();
	}

	/**
	 * Same sequence as startEndAnimation, except the Eule sprite keeps the position it was created
	 * with instead of being placed at the current line.
	 */
	protected void startEuleAnimation() {
		jAnimatedSpritePanel.animationStop();
		jAnimatedSpritePanel.removeSprite(getEuleSprite());
		
		setAnimatedGlassPane();
		
		try {
			SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						doStartEuleAnimation();
					}			
				});
		} catch (Exception _eIgnore) {
		}
	}

	/**
	 * Adds the Eule sprite, starts the animation and plays the intro sound.
	 */
	protected void doStartEuleAnimation() {
		jAnimatedSpritePanel.addSprite(getEuleSprite());
		jAnimatedSpritePanel.animationStart();
		
		WordAudioManagerImpl.getInstance().playIntro();
	}

	/**
	 * Does nothing unless an animation is running. Otherwise it clears every sprite, drops both
	 * cached sprites and puts back the saved glass pane.
	 */
	protected void stopAnimation() {
		if (jAnimatedSpritePanel.isRunning()) {
			jAnimatedSpritePanel.animationStop();
			jAnimatedSpritePanel.removeAllSprites();

			euleSprite = null;
			endSprite = null;
			
			resetAnimatedGlassPane();
		}
	}
	
	/**
	 * Saves the current glass pane only when it is not already the sprite panel, so calling this
	 * twice cannot overwrite the saved pane with the sprite panel. Needs the panel to be inside a
	 * root pane.
	 */
	protected void setAnimatedGlassPane() {
		if (getRootPane().getGlassPane() != jAnimatedSpritePanel) {
			componentOldGlassPane = getRootPane().getGlassPane();
			getRootPane().setGlassPane(jAnimatedSpritePanel);
			jAnimatedSpritePanel.setVisible(true);
		}
	}
	
	/**
	 * Restores the saved glass pane only when one was recorded, then resets the saved value to the
	 * sprite panel marker so a second call is a no-op.
	 */
	protected void resetAnimatedGlassPane() {
		if (componentOldGlassPane != jAnimatedSpritePanel) {
			if (jAnimatedSpritePanel != null) {
				jAnimatedSpritePanel.setVisible(false);
			}
			if (componentOldGlassPane != null) {
				JRootPane jRootPane = getRootPane();
				if (jRootPane != null)
					jRootPane.setGlassPane(componentOldGlassPane);
			}

			componentOldGlassPane = jAnimatedSpritePanel;
		}
	}
	
	/**
	 * Sprite scale grows linearly with the page style's line height. A line height of 109.67 gives
	 * 1.0, and sprites are built at half of that, 0.5.
	 */
	protected double getScale() {
		return textReaderSceneModel.getViewConfigurationBean().getPageStyleBean().getLineHeight() / 109.67;
	}
	
	/**
	 * Created on first use with the scale in force at that moment, and kept until stopAnimation
	 * sets it back to null.
	 */
	protected EuleSpriteAnimation.EuleSprite getEuleSprite() {
		if (euleSprite == null) {
			euleSprite = new EuleSpriteAnimation.EuleSprite(0, 0, 0.06f, 0.07f, 88L, 0.5 * getScale());
		}
		
		return euleSprite;
	}
	
	/**
	 * Same lazy creation as getEuleSprite, with its own constructor arguments.
	 */
	protected EndSpriteAnimation.EndSprite getEndSprite() {
		if (endSprite == null) {
			endSprite = new EndSpriteAnimation.EndSprite(0, 0, 170L, 0.5 * getScale());
		}
		
		return endSprite;
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the Form Editor.
	 */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Every widget is created first, so the configuration below can refer to any of them.
        jPanelMenu = new JPanel();
        jButtonTimerSettings = new JButton();
        jButtonStartStopReading = new JButton();
        jButtonInstruction = new JButton();
        jButtonExtra = new JButton();
        jButtonQuitApplication = new JButton();
        jPanelContent = new JPanel();
        jPanelLeft = new JPanel();
        jButtonStartReadingFirst = new CurrentLineMarkerJButton();
        jPanelPage = new JPanel();
        jPanelMotivation = new JPanel();
        jPanelText = new JPanel();
        jPanelRight = new JPanel();
        jPanelImageEnd = new JPanel();
        jPanelImageEndFill = new JPanel();
        jPanelButtonPage = new JPanel();
        jButtonContinueOnNextPage = new JButton();
        jButtonContinueOnPreviousPage = new JButton();
        jPanelStatusLine = new JPanel();
        jPanelBottomLeft = new JPanel();
        jLabelProgressBarLeft = new JLabel();
        jPanelBottomRight = new JPanel();
        jLabelProgressBarRight = new JLabel();

        setBackground(new Color(220, 220, 220));
        setMinimumSize(new Dimension(320, 240));
        setPreferredSize(new Dimension(800, 600));

        jPanelMenu.setBackground(new Color(198, 196, 197));
        jPanelMenu.setFocusable(false);
        jPanelMenu.setMinimumSize(new Dimension(220, 240));
        jPanelMenu.setPreferredSize(new Dimension(220, 600));
        // Five buttons in gridy 0 to 4, each with weighty 1, share extra height equally.
        jPanelMenu.setLayout(new GridBagLayout());

        jButtonTimerSettings.setBorderPainted(false);
        jButtonTimerSettings.setContentAreaFilled(false);
        jButtonTimerSettings.setFocusable(false);
        jButtonTimerSettings.setMaximumSize(new Dimension(20, 20));
        jButtonTimerSettings.setMinimumSize(new Dimension(20, 20));
        jButtonTimerSettings.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonTimerSettingsActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.weighty = 1.0;
        jPanelMenu.add(jButtonTimerSettings, gridBagConstraints);

        jButtonStartStopReading.setFocusable(false);
        jButtonStartStopReading.setMaximumSize(new Dimension(20, 20));
        jButtonStartStopReading.setMinimumSize(new Dimension(20, 20));
        jButtonStartStopReading.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonStartStopReadingActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weighty = 1.0;
        jPanelMenu.add(jButtonStartStopReading, gridBagConstraints);

        jButtonInstruction.setFocusable(false);
        jButtonInstruction.setMaximumSize(new Dimension(20, 20));
        jButtonInstruction.setMinimumSize(new Dimension(20, 20));
        jButtonInstruction.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonInstructionActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.weighty = 1.0;
        jPanelMenu.add(jButtonInstruction, gridBagConstraints);

        jButtonExtra.setFocusable(false);
        jButtonExtra.setMaximumSize(new Dimension(20, 20));
        jButtonExtra.setMinimumSize(new Dimension(20, 20));
        jButtonExtra.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonExtraActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.weighty = 1.0;
        jPanelMenu.add(jButtonExtra, gridBagConstraints);

        jButtonQuitApplication.setFocusable(false);
        jButtonQuitApplication.setMaximumSize(new Dimension(20, 20));
        jButtonQuitApplication.setMinimumSize(new Dimension(20, 20));
        jButtonQuitApplication.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonQuitApplicationActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.weighty = 1.0;
        jPanelMenu.add(jButtonQuitApplication, gridBagConstraints);

        jPanelContent.setBackground(new Color(220, 220, 220));

        jPanelContent.setForeground(new Color(192, 192, 192));
        jPanelContent.setFocusable(false);
        jPanelContent.setMinimumSize(new Dimension(320, 240));
        // The null layout keeps these setBounds calls in effect until the constructor installs the
        // aspect-ratio layout.
        jPanelContent.setLayout(null);

        jPanelLeft.setBackground(new Color(220, 220, 220));
        // jPanelLeft keeps this null layout, which lets updateButtonStartReadingFirstPosition
        // place the marker button freely with setLocation.
        jPanelLeft.setLayout(null);

        // This icon is replaced twice by the constructor, first through setMenuButton and then by
        // the SVG rendering when that succeeds.
        jButtonStartReadingFirst.setIcon(new ImageIcon(getClass().getResource("/de/cydeto/reader/swing/scene/textReader/resources/icon-arrow-right-blue_50x-bunt.png"))); // NOI18N
        jButtonStartReadingFirst.setFocusable(false);
        jButtonStartReadingFirst.setMargin(new Insets(0, 0, 0, 0));
        jButtonStartReadingFirst.setMaximumSize(new Dimension(20, 20));
        jButtonStartReadingFirst.setMinimumSize(new Dimension(20, 20));
        jButtonStartReadingFirst.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonStartReadingFirstActionPerformed(evt);
            }
        });
        jPanelLeft.add(jButtonStartReadingFirst);
        jButtonStartReadingFirst.setBounds(110, 230, 60, 50);

        jPanelContent.add(jPanelLeft);
        jPanelLeft.setBounds(20, 10, 170, 290);

        jPanelPage.setFocusable(false);
        jPanelPage.setLayout(new GridBagLayout());

        jPanelMotivation.setBackground(new Color(245, 245, 245));

        GroupLayout jPanelMotivationLayout = new GroupLayout(jPanelMotivation);
        jPanelMotivation.setLayout(jPanelMotivationLayout);
        jPanelMotivationLayout.setHorizontalGroup(
            jPanelMotivationLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 250, Short.MAX_VALUE)
        );
        jPanelMotivationLayout.setVerticalGroup(
            jPanelMotivationLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 80, Short.MAX_VALUE)
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        // With weighty 2 here and 3 for the text panel, 100 pixels of extra height go 40 to the
        // motivation panel and 60 to the text panel.
        gridBagConstraints.weighty = 2.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanelPage.add(jPanelMotivation, gridBagConstraints);

        GroupLayout jPanelTextLayout = new GroupLayout(jPanelText);
        jPanelText.setLayout(jPanelTextLayout);
        jPanelTextLayout.setHorizontalGroup(
            jPanelTextLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 250, Short.MAX_VALUE)
        );
        jPanelTextLayout.setVerticalGroup(
            jPanelTextLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 120, Short.MAX_VALUE)
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 3.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanelPage.add(jPanelText, gridBagConstraints);

        jPanelContent.add(jPanelPage);
        jPanelPage.setBounds(210, 10, 260, 220);

        jPanelRight.setBackground(new Color(220, 220, 220));
        jPanelRight.setFocusable(false);
        jPanelRight.setLayout(new GridBagLayout());

        jPanelImageEnd.setMaximumSize(new Dimension(240, 110));
        jPanelImageEnd.setOpaque(false);
        jPanelImageEnd.setPreferredSize(new Dimension(130, 107));
        jPanelImageEnd.setLayout(new GridBagLayout());

        jPanelImageEndFill.setOpaque(false);

        GroupLayout jPanelImageEndFillLayout = new GroupLayout(jPanelImageEndFill);
        jPanelImageEndFill.setLayout(jPanelImageEndFillLayout);
        jPanelImageEndFillLayout.setHorizontalGroup(
            jPanelImageEndFillLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanelImageEndFillLayout.setVerticalGroup(
            jPanelImageEndFillLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.weighty = 1.0;
        jPanelImageEnd.add(jPanelImageEndFill, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        jPanelRight.add(jPanelImageEnd, gridBagConstraints);

        jPanelButtonPage.setOpaque(false);
        jPanelButtonPage.setLayout(new GridBagLayout());

        // The previous button sits in column 0 anchored EAST and the next button in column 1
        // anchored WEST, so the two meet in the middle of jPanelButtonPage.
        jButtonContinueOnNextPage.setBackground(new Color(220, 220, 220));
        jButtonContinueOnNextPage.setIcon(new ImageIcon(getClass().getResource("/de/cydeto/reader/swing/scene/textReader/resources/icon-page-next-grau.png"))); // NOI18N
        jButtonContinueOnNextPage.setBorderPainted(false);
        jButtonContinueOnNextPage.setFocusable(false);
        jButtonContinueOnNextPage.setMaximumSize(new Dimension(45, 68));
        jButtonContinueOnNextPage.setMinimumSize(new Dimension(45, 68));
        jButtonContinueOnNextPage.setPreferredSize(new Dimension(45, 68));
        jButtonContinueOnNextPage.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonContinueOnNextPageActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanelButtonPage.add(jButtonContinueOnNextPage, gridBagConstraints);

        jButtonContinueOnPreviousPage.setBackground(new Color(220, 220, 220));
        jButtonContinueOnPreviousPage.setIcon(new ImageIcon(getClass().getResource("/de/cydeto/reader/swing/scene/textReader/resources/icon-page-previous-grau.png"))); // NOI18N
        jButtonContinueOnPreviousPage.setBorderPainted(false);
        jButtonContinueOnPreviousPage.setFocusable(false);
        jButtonContinueOnPreviousPage.setMaximumSize(new Dimension(45, 68));
        jButtonContinueOnPreviousPage.setMinimumSize(new Dimension(45, 68));
        jButtonContinueOnPreviousPage.setOpaque(false);
        jButtonContinueOnPreviousPage.setPreferredSize(new Dimension(45, 68));
        jButtonContinueOnPreviousPage.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonContinueOnPreviousPageActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanelButtonPage.add(jButtonContinueOnPreviousPage, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 15, 0);
        jPanelRight.add(jPanelButtonPage, gridBagConstraints);

        jPanelContent.add(jPanelRight);
        jPanelRight.setBounds(490, 10, 130, 220);

        jPanelStatusLine.setBackground(new Color(220, 220, 220));
        jPanelStatusLine.setMinimumSize(new Dimension(0, 20));
        // A GridBagLayout is set here because the constructor adds the progress bar with
        // GridBagConstraints.
        jPanelStatusLine.setLayout(new GridBagLayout());
        jPanelContent.add(jPanelStatusLine);
        jPanelStatusLine.setBounds(240, 560, 0, 20);

        jPanelBottomLeft.setBackground(new Color(220, 220, 220));
        jPanelBottomLeft.setLayout(new GridBagLayout());

        jLabelProgressBarLeft.setForeground(new Color(128, 128, 128));
        jLabelProgressBarLeft.setHorizontalAlignment(SwingConstants.RIGHT);
        // updateJProgressBar rewrites this text, and the page label's text below, once a cursor is
        // set.
        jLabelProgressBarLeft.setText("Kap. 10/16");
        jLabelProgressBarLeft.setFocusable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 10);
        jPanelBottomLeft.add(jLabelProgressBarLeft, gridBagConstraints);

        jPanelContent.add(jPanelBottomLeft);
        jPanelBottomLeft.setBounds(40, 560, 160, 20);

        jPanelBottomRight.setBackground(new Color(220, 220, 220));
        jPanelBottomRight.setLayout(new GridBagLayout());

        jLabelProgressBarRight.setForeground(new Color(128, 128, 128));
        jLabelProgressBarRight.setText("Seite 100/100");
        jLabelProgressBarRight.setFocusable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 10);
        jPanelBottomRight.add(jLabelProgressBarRight, gridBagConstraints);

        jPanelContent.add(jPanelBottomRight);
        jPanelBottomRight.setBounds(460, 560, 160, 20);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(jPanelMenu, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jPanelContent, GroupLayout.DEFAULT_SIZE, 624, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jPanelMenu, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanelContent, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Falls back to the button's own screen location when no click has been recorded. The Runnable
     * reads the field only when it runs, not when it is queued.
     */
    private void jButtonTimerSettingsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonTimerSettingsActionPerformed
        if (pointJButtonTimerSettingsLastClick == null) {
            pointJButtonTimerSettingsLastClick = jButtonTimerSettings.getLocationOnScreen();
        }
		SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					events.fireTimerSettings(pointJButtonTimerSettingsLastClick);
				}			
			});
	}//GEN-LAST:event_jButtonTimerSettingsActionPerformed

    /**
     * Toggles reading through the events object and sets the flag before firing, so the
     * ReaderContext listener in the constructor can tell that its next change follows a stop
     * press.
     */
    private void jButtonStartStopReadingActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonStartStopReadingActionPerformed
    	if (isReadingStoped()) {
    		bButtonStopReadingWasPressed = false;
    		
    		events.fireResumeReading();
    	} else  {
    		bButtonStopReadingWasPressed = true;
    		
    		events.fireStopReading();
    		// The marker is shown after a stop so the user can resume from the current line. Its
    		// click handler resumes reading.
    		jButtonStartReadingFirst.setVisible(true);
    	}
    	// Refreshes the icons from the model state as it stands right after the event was fired.
    	updateButtonView();
    }//GEN-LAST:event_jButtonStartStopReadingActionPerformed
    
    /**
     * Set by the start/stop handler and cleared by the ReaderContext listener. It is read only by
     * that listener.
     */
    protected boolean bButtonStopReadingWasPressed = false;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButtonContinueOnNextPage;
    private JButton jButtonContinueOnPreviousPage;
    private JButton jButtonExtra;
    private JButton jButtonInstruction;
    private JButton jButtonQuitApplication;
    private JButton jButtonStartReadingFirst;
    private JButton jButtonStartStopReading;
    private JButton jButtonTimerSettings;
    private JLabel jLabelProgressBarLeft;
    private JLabel jLabelProgressBarRight;
    private JPanel jPanelBottomLeft;
    private JPanel jPanelBottomRight;
    private JPanel jPanelButtonPage;
    private JPanel jPanelContent;
    private JPanel jPanelImageEnd;
    private JPanel jPanelImageEndFill;
    private JPanel jPanelLeft;
    private JPanel jPanelMenu;
    private JPanel jPanelMotivation;
    private JPanel jPanelPage;
    private JPanel jPanelRight;
    private JPanel jPanelStatusLine;
    private JPanel jPanelText;
    // End of variables declaration//GEN-END:variables

    private void jButtonQuitApplicationActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonQuitApplicationActionPerformed
        // Quitting is deferred to a later event so the button's own action handling finishes
        // first.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                events.fireQuitApplication();
            }
        });
    }//GEN-LAST:event_jButtonQuitApplicationActionPerformed

    private void jButtonInstructionActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonInstructionActionPerformed
        // Clears any selected state left on the timer button before the instruction event is
        // queued. The extra handler does the same.
        jButtonTimerSettings.setSelected(false);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                events.fireInstruction();
            }
        });
    }//GEN-LAST:event_jButtonInstructionActionPerformed

    private void jButtonExtraActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonExtraActionPerformed
        jButtonTimerSettings.setSelected(false);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                events.fireExtra();
            }
        });
    }//GEN-LAST:event_jButtonExtraActionPerformed

    /**
     * Each page button clears its own selected state and queues the navigation event. Its enabled
     * state is controlled by updateNextPageButtonView.
     */
    private void jButtonContinueOnPreviousPageActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonContinueOnPreviousPageActionPerformed
        jButtonContinueOnPreviousPage.setSelected(false);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                events.fireContinueOnPreviousPage();
            }
        });
    }//GEN-LAST:event_jButtonContinueOnPreviousPageActionPerformed

    private void jButtonContinueOnNextPageActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonContinueOnNextPageActionPerformed
        jButtonContinueOnNextPage.setSelected(false);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                events.fireContinueOnNextPage();
            }
        });
    }//GEN-LAST:event_jButtonContinueOnNextPageActionPerformed

	/**
	 * Resumes reading directly, without touching bButtonStopReadingWasPressed. updateButtonView
	 * then hides the marker if the model now reports reading as running.
	 */
	private void jButtonStartReadingFirstActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonStartReadingFirstActionPerformed
    	events.fireResumeReading();
    	updateButtonView();
	}//GEN-LAST:event_jButtonStartReadingFirstActionPerformed
}
