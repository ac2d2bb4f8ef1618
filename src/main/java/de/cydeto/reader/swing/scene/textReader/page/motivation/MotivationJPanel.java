/*
 * Shows a tile-puzzle image as a reading motivation and reveals more of it as the reader moves
 * through the pages of a page group. setModel hooks listeners onto the scene model, its level bean
 * and the paged document cursor. Cursor events (syllable, page_start, page_end) flow into
 * doDocumentChangedEvent, which switches the per-group TilesMotivationState when the group's
 * motivation type changes and then sets the puzzle's current step. Per-group states live in the
 * document configuration bean's motivation state list, indexed by group index, and are written
 * back before switching groups or models. When every tile reaches its preferred position, the
 * tiles listener either fires unit completion on the event dispatch thread or plays a sound.
 */
package de.cydeto.reader.swing.scene.textReader.page.motivation;

import de.cydeto.document.unit.reading.MotivationType;
import de.cydeto.document.unit.reading.PropertyType;
import de.cydeto.reader.api.audio.WordAudioManager;
import de.cydeto.reader.api.audio.impl.WordAudioManagerImpl;
import de.cydeto.reader.api.document.DocumentCursor;
import de.cydeto.reader.api.document.DocumentInfoProvider;
import de.cydeto.reader.api.document.MotivationState;
import de.cydeto.reader.api.document.paged.PagedDocumentCursor;
import de.cydeto.reader.api.document.paged.PagedPage;
import de.cydeto.reader.swing.scene.base.SceneJPanel;
import de.cydeto.reader.swing.scene.textReader.TextReaderSceneModel;
import de.cydeto.reader.swing.scene.textReader.TextReaderSwingSceneComponent;
import de.cydeto.swing.tiles.TilesEvent;
import de.cydeto.swing.tiles.TilesImage;
import de.cydeto.swing.tiles.TilesListener;
import de.cydeto.util.ResourceLoader;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class MotivationJPanel extends SceneJPanel
{

    /**
     * Handlers dereference this directly, so a model must be set through setModel before cursor,
     * level or tiles events arrive.
     */
    protected TextReaderSceneModel textReaderSceneModel;

    /**
     * The puzzle component passed in by the caller; it is the panel's only child and receives
     * every step, lock and shuffle call made here.
     */
    protected TilesImage tilesImage;

    /**
     * The listener instances are kept in fields so the same objects can later be removed from an
     * old model, cursor or level bean.
     */
    protected CursorPropertyChangeListener cursorPropertyChangeListener = new CursorPropertyChangeListener();
    
    protected ModelPropertyChangeListener modelPropertyChangeListener = new ModelPropertyChangeListener();

    protected LevelPropertyChangeListener levelPropertyChangeListener = new LevelPropertyChangeListener();
    
    /**
     * Motivation state of the current page group; created from the MotivationType
     * described within the reading learning unit.
     */
    protected TilesMotivationState tilesMotivationState = null;
    
    /**
     * Compared by reference in doDocumentChangedEvent to detect a group switch; null means the
     * current group has no motivation.
     */
    protected MotivationType motivationType = null;

    protected boolean bTilesMotivationStateNeedsUpdate = true;

    protected TextReaderSwingSceneComponent.Events events;
    
    public MotivationJPanel(TextReaderSwingSceneComponent.Events _events, TilesImage _tilesImage)
    {
        super(MotivationJPanel.class);
        this.events = _events;
        this.tilesImage = _tilesImage;
        // The tiles listener reacts to a completed puzzle, and the mouse adapter opens the
        // shuffle/solve context menu.
        tilesImage.addTilesListener(new MotivationTilesListener());
        addMouseListener(new MotivationJPanelMouseAdapter());
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(tilesImage);
        tilesImage.setVisible(true);    
        // Non-opaque so the parent's background shows around the tiles; the frame comes from
        // paintBorder instead.
        setOpaque(false);
    }

    @Override
    public Insets getInsets()
    {
        // A 3 pixel margin on each side keeps the tiles clear of the one pixel frame that
        // paintBorder draws at the panel's edges.
        Insets insets = new Insets(3, 3, 3, 3);
        return insets;
    }
    
    public TilesImage getTilesImage()
    {
        return tilesImage;
    }

    /**
     * Saves the current motivation state into the motivation state list of the
     * DocumentConfigurationBean of the TextReaderSceneModel.
     */
    public void updateMotivationStateList()
    {
         saveCurrentMotivationState();
    }
    
    @Override
    public void paintBorder(Graphics _graphics)
    {
        Graphics2D graphics2D = (Graphics2D) _graphics;
        int iPosX0 = 0;
        int iPosX1 = getWidth() - 1;
        int iPosY0 = 0;
        int iPosY1 = getHeight() - 1;
        // Light gray on the top and left and white on the bottom and right give the frame a sunken
        // look.
        graphics2D.setColor(Color.LIGHT_GRAY);
        graphics2D.drawLine(iPosX0, iPosY1, iPosX0, iPosY0);            // left vertical line
        graphics2D.drawLine(iPosX0, iPosY0, iPosX1, iPosY0);            // upper horizontal line
        graphics2D.setColor(Color.WHITE);
        graphics2D.drawLine(iPosX1, iPosY1, iPosX0, iPosY1);            // lower horizontal line
        graphics2D.drawLine(iPosX1, iPosY0, iPosX1, iPosY1);            // right vertical line
    }

    public void setModel(TextReaderSceneModel _textReaderSceneModel)
    {
        TextReaderSceneModel textReaderSceneModelOld = textReaderSceneModel;
        if (textReaderSceneModelOld != null)
        {
            // The current group's progress is saved into the old model's list before
            // unsubscribing, because after the swap the state could only go to the new model.
            saveCurrentMotivationState();
            textReaderSceneModelOld.removePropertyChangeListener(modelPropertyChangeListener);
            textReaderSceneModelOld.getLevelConfigurationBean().removePropertyChangeListener(levelPropertyChangeListener);
        }
        // Clearing both means that, whenever the new model's current group has a motivation, its
        // first document event sees a changed type and loads that group's state from the list.
        motivationType = null;
        tilesMotivationState = null;
        textReaderSceneModel = _textReaderSceneModel;
        if (textReaderSceneModel != null)
        {
            textReaderSceneModel.addPropertyChangeListener(modelPropertyChangeListener);
            PagedDocumentCursor pagedDocumentCursor = textReaderSceneModel.getPagedDocumentCursor();
            if (pagedDocumentCursor != null)
                pagedDocumentCursor.addPropertyChangeListener(cursorPropertyChangeListener);
            textReaderSceneModel.getLevelConfigurationBean().addPropertyChangeListener(levelPropertyChangeListener);
            try
            {
                setupTilesImageFromMotivationState(textReaderSceneModel.getPagedDocumentCursor());
            }
            catch (Exception _e)
            {
            }
        }    
        repaint();
    }

   /**
    * Moves the cursor listener from the old cursor to the new one when the model replaces its
    * pagedDocumentCursor property; other property names are ignored.
    */
   protected class ModelPropertyChangeListener implements PropertyChangeListener
   {
        @Override
        public void propertyChange(PropertyChangeEvent _event)
        {
            if (_event.getPropertyName().equals("pagedDocumentCursor"))
            {
                PagedDocumentCursor pagedDocumentCursorOld = (PagedDocumentCursor) _event.getOldValue();
                if (pagedDocumentCursorOld != null)
                    pagedDocumentCursorOld.removePropertyChangeListener(cursorPropertyChangeListener);
                PagedDocumentCursor pagedDocumentCursorNew = (PagedDocumentCursor) _event.getNewValue();
                if (pagedDocumentCursorNew != null)
                    pagedDocumentCursorNew.addPropertyChangeListener(cursorPropertyChangeListener);
            }
        }
   }
   
   protected class LevelPropertyChangeListener implements PropertyChangeListener
   {
        @Override
        public void propertyChange(PropertyChangeEvent _event)
        {
            // The new value must be a non-null Integer, since it is unboxed for the level
            // comparison.
            doLevelChangedEvent((Integer) _event.getNewValue());
        }
   }

   /**
    * Acts only while a puzzle is shown and the level differs from the one stored in the state,
    * e.g. state level 1 and event level 2. It then re-fetches the group's state, reruns setup,
    * which applies the bean's level through initLevel, and replays the cursor's page state to
    * restore the step. Any exception is logged.
    */
   protected void doLevelChangedEvent(int _iLevel)
   {
        if (tilesMotivationState != null)
        {
            if (_iLevel != tilesMotivationState.getLevel())
            {
                try
                {
                    setNewMotivationState(textReaderSceneModel.getPagedDocumentCursor().getPage());
                    setupTilesImageFromMotivationState(textReaderSceneModel.getPagedDocumentCursor());
                    doDocumentChangedEvent(textReaderSceneModel.getPagedDocumentCursor().getPageState());
                }
                catch (Exception _e)
                {
                    Logger.getLogger(MotivationJPanel.class.getName()).log(Level.SEVERE, null, _e);
                }
            }
        }
   }

    protected class MotivationTilesListener implements TilesListener
    {

        public MotivationTilesListener()
        {
        }

        @Override
        public void tileReachedPreferredPosition(TilesEvent _event)
        {
        }

        @Override
        public void allTilesReachedPreferredPosition(TilesEvent _event)
        {
            // Called when the puzzle is solved: the animation is stopped and reset to its first
            // image, and it restarts only if the state reports that it is ready to animate.
            TilesImage tilesImage = getTilesImage();
            tilesImage.animationStop();
            tilesImage.setFirstImage();
            if (tilesMotivationState != null)
            {
                tilesMotivationState.setAllTilesReachedPrefferedPosition(true);
                tilesMotivationState.setVisited(true);
                if (tilesMotivationState.isAnimateReady())
                {
                    tilesImage.animationStart();
                }                
            }
            // At document end, completion is posted with invokeLater, so it runs only after this
            // listener call has returned; on any other page a short sound signals the solved
            // puzzle.
            if (textReaderSceneModel.getPagedDocumentCursor().isDocumentEnd())
            {
                // fire the event later on the event dispatch thread
                SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
                    public void run() 
                    {
                        events.fireCurrentUnitCompletelyReaded();
                    }
                }); 
            }
            else
            {
                WordAudioManager wordAudioManager = WordAudioManagerImpl.getInstance();
                wordAudioManager.playTileReachedPosition();
            }
        }
    }

   protected class ContextJPopupMenu extends JPopupMenu
   {

       public ContextJPopupMenu()
       {
           // Shuffling is allowed only for an unlocked, solved puzzle, and it clears the solved
           // flag in the state so that setup will not treat the puzzle as finished.
           JMenuItem jMenuItemShuffle = new JMenuItem("Puzzle neu mischen");
           jMenuItemShuffle.addActionListener(new ActionListener()
           {
                @Override
                public void actionPerformed(ActionEvent _event)
                {
                    if (tilesImage.isAllTilesReachedPreferredPosition() == true && tilesImage.isLocked() == false)
                    {
                        tilesImage.shuffle();
                        tilesMotivationState.setAllTilesReachedPrefferedPosition(false);
                        tilesImage.forceUpdate();
                    }
                }
           });
           add(jMenuItemShuffle);
           JMenuItem jMenuItemSolve = new JMenuItem("Puzzle l\u00f6sen");
           jMenuItemSolve.addActionListener(new ActionListener()
           {
                @Override
                public void actionPerformed(ActionEvent _event)
                {
                    // Solving is allowed only for an unlocked, unsolved puzzle; a locked puzzle
                    // cannot be changed from this menu.
                    if (tilesImage.isAllTilesReachedPreferredPosition() == false && tilesImage.isLocked() == false)
                    {
                        tilesImage.setSolved();
                        tilesImage.forceUpdate();
                    }
                }
           });
          add(jMenuItemSolve);
       }
   }
   
    protected class MotivationJPanelMouseAdapter extends MouseAdapter
    {
        protected ContextJPopupMenu jPopupMenuContext;

        public MotivationJPanelMouseAdapter()
        {
        }

        @Override
        public void mouseReleased(MouseEvent _event)
        {
            // Both press and release are checked because platforms differ on which of the two
            // events is the popup trigger.
            if (_event.isPopupTrigger() == true)
                doEventIsPopTrigger(_event);
        }        

        @Override
        public void mousePressed(MouseEvent _event)
        {
            if (_event.isPopupTrigger() == true)
                doEventIsPopTrigger(_event);
        }        

        protected void doEventIsPopTrigger(MouseEvent _event)
        {
            // A fresh menu is built for each trigger, so each item's listener reads the tiles'
            // current state when it is clicked.
            jPopupMenuContext = new ContextJPopupMenu();
            jPopupMenuContext.show(_event.getComponent(), _event.getX(), _event.getY());    
        }
    }

   protected class CursorPropertyChangeListener implements PropertyChangeListener
   {
       /**
        * Set when page_start or page_end arrives with a null old value, and consumed by exactly
        * one following syllable event. Example: on the last page (index 2) of a group, END sets
        * step 3. An immediate INCOMPLETE pass would reset it to step 2 if all tiles were visible,
        * so that pass is skipped.
        */
       boolean bWasForceUpdatePage = false;

       @Override
       public void propertyChange(PropertyChangeEvent _event)
       {
            if (_event.getPropertyName().equals("syllable") == true)
            {
                 if (bWasForceUpdatePage)
                 {
                    bWasForceUpdatePage = false;
                 }
                 else
                 {
                    doDocumentChangedEvent(DocumentCursor.PageState.INCOMPLETE);
                 }
            }
            else if (_event.getPropertyName().equals("page_start") == true)
            {
                if (_event.getOldValue() == null)
                {
                    bWasForceUpdatePage = true;
                }
                doDocumentChangedEvent(DocumentCursor.PageState.START);
            }
            else if (_event.getPropertyName().equals("page_end") == true)
            {
                if (_event.getOldValue() == null)
                {
                    bWasForceUpdatePage = true;
                }
                    
                doDocumentChangedEvent(DocumentCursor.PageState.END);
            }
        }
    }
   
    /**
     * The DocumentCursor signals that its state has changed
     * (cursor state = page_start, page_end or syllable).
     */
    protected void doDocumentChangedEvent(DocumentCursor.PageState _pageState)
    {
        // Set when the group switched or the page state is START or END; only then is the tiles
        // image forced to redraw.
        boolean bForceUpdate = false;
        PagedDocumentCursor pagedDocumentCursor = textReaderSceneModel.getPagedDocumentCursor();
        PagedPage pagedPage = pagedDocumentCursor.getPage();
        final MotivationType motivationTypeNew = pagedPage.getGroupInfo().getMotivationType();
        // is motivation type changed
        if (motivationType != motivationTypeNew)
        {
            saveCurrentMotivationState();                  // old one if it was initialized
            motivationType = motivationTypeNew;            // null or new one
            setNewMotivationState(pagedPage);              // null or new one from list or new created
            setupTilesImageFromMotivationState(pagedDocumentCursor);
            bForceUpdate = true;
        }
        if (tilesMotivationState != null)       // tile puzzle motivation exists
        {
            // Within a page, the step follows the page's index in its group, but only once all
            // tiles of the current step are visible, and no redraw is forced.
            if (_pageState == DocumentCursor.PageState.INCOMPLETE)
            {
                if (tilesImage.isAllTilesAreVisible())
                {
                    tilesImage.setCurrentStep(pagedPage.getIndexRelativeToGroup());
                }
            }
            else if (_pageState == DocumentCursor.PageState.START || _pageState == DocumentCursor.PageState.END)
            {
                // The puzzle unlocks only on the group's last page with its last syllable visible.
                // Example: in a 4-page group, page index 3 gives step 4, one past the last page
                // index, which matches the page count + 1 steps set up in
                // updateTilesMotivationState.
                if (pagedPage.isLastInGroup() && pagedDocumentCursor.getSyllableLastVisible().isLastRelativeToPage())
                {
                    // all group pages are visited
                    tilesImage.setCurrentStep(pagedPage.getIndexRelativeToGroup() + 1);
                    tilesImage.setLocked(false);
                    tilesMotivationState.setVisited(true);
                }
                else
                {
                    tilesImage.setCurrentStep(pagedPage.getIndexRelativeToGroup());
                }
                bForceUpdate = true;
            }
        }
        if (bForceUpdate)
            tilesImage.forceUpdate();
    }
   
   /**
    * A state stored for the group index is reused. Otherwise a new one is built from the
    * motivation's multimedia properties and stored at once. It starts locked until the group has
    * been read. If that property path throws or yields null, no puzzle is shown for the group.
    */
   protected void setNewMotivationState(PagedPage _pagedPage)
   {
       if (motivationType != null)
       {
           final int iGroupIndex = _pagedPage.getGroupInfo().getGroupIndex();
           tilesMotivationState = getTilesMotivationState(iGroupIndex);
           if (tilesMotivationState == null)
           {
               List<PropertyType> listPropertyType = null;
               try
               {  
                   listPropertyType = motivationType.getMultimedia().getProperties().getProperty();
               }
               catch (Exception _eIgnore)
               {
               }
               if (listPropertyType != null)
               {
                   tilesMotivationState = new TilesMotivationState();
                   tilesMotivationState.initFromPropertyTypeList(listPropertyType);
                   tilesMotivationState.setGroupIndex(iGroupIndex);
                   tilesMotivationState.setLocked(true);
                   setTilesMotivationState(iGroupIndex, tilesMotivationState);
               }
           }
       }
       else
           tilesMotivationState = null;
   }

   /**
    * The tiles image's current values are copied into the state, and the state is written back at
    * its own group index. This runs before a group switch, before a model switch, and through
    * updateMotivationStateList.
    */
   protected void saveCurrentMotivationState()
   {
       if (tilesMotivationState != null)
       {
           tilesImage.getValuesOfState(tilesMotivationState);
           setTilesMotivationState(tilesMotivationState.getGroupIndex(), tilesMotivationState);
       }
   }
   
    /**
     * Refreshes level and step, loads the images, and applies the state to the tiles. When the
     * state has no entries, the puzzle starts fresh: it is shuffled with all tiles hidden unless
     * already solved, then advanced to the state's stored step.
     */
    protected void setupTilesImageFromMotivationState(PagedDocumentCursor _pagedDocumentCursor)
    {
        if (tilesMotivationState != null)
        {
            _pagedDocumentCursor.getPage();
            updateTilesMotivationState(_pagedDocumentCursor);
            try
            {
                tilesImage.setImage(getImageResourceURLs(tilesMotivationState));
            }
            catch (Exception _e)
            {
                Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, "Error loading images", _e);
            }
            tilesImage.setState(tilesMotivationState, false);
            if (tilesMotivationState.getEntryCollection() == null ||
                tilesMotivationState.getEntryCollection().size() == 0)
            {
                if (tilesMotivationState.isAllTilesReachedPrefferedPosition() == false)
                {
                    tilesImage.shuffle();
                    tilesImage.setAllTitlesUnvisibleShuffled();
                }
                tilesImage.setCurrentStep(tilesMotivationState.getVisibleTilesStepIndex());
            }
            tilesImage.setVisible(true);
        }
    }
    
    /**
     * Sets the step count to the pages in the group plus one, and sets the step index to the
     * page's index in its group, plus one when the group's last page is fully shown. Example: 3
     * pages, on index 2 with the last syllable visible, gives 4 steps and index 3.
     */
    protected void updateTilesMotivationState(PagedDocumentCursor _pagedDocumentCursor)
    {
        PagedPage pagedPage = _pagedDocumentCursor.getPage();
        tilesMotivationState.initLevel(textReaderSceneModel.getLevelConfigurationBean().getLevel());
        tilesMotivationState.initIncrementVisibleTilesSteps(pagedPage.getGroupInfo().getPagesInGroupCount() + 1);
        boolean bIsLastInGroup = pagedPage.isLastInGroup();
        boolean bIsLastRelativeToPage = _pagedDocumentCursor.getSyllableLastVisible().isLastRelativeToPage();
        tilesMotivationState.setVisibleTilesStepIndex(pagedPage.getIndexRelativeToGroup() + (bIsLastInGroup && bIsLastRelativeToPage ? 1 : 0));
    }
    
   protected List<MotivationState> getListMotivationState()
   {
       // The list is created lazily and stored in the bean, so later calls return the same list
       // and stored states persist with the document configuration.
       List<MotivationState> listMotivationState = textReaderSceneModel.getDocumentConfigurationBean().getMotivationStateList();
       if (listMotivationState == null)
       {
           listMotivationState = new ArrayList<>();
           textReaderSceneModel.getDocumentConfigurationBean().setMotivationStateList(listMotivationState);
       }
       return (listMotivationState);
   }
    
   protected TilesMotivationState getTilesMotivationState(int _iIndex)
   {
       List<MotivationState> listMotivationState = getListMotivationState();
       // Pads with nulls up to the index, so the get below never goes out of range. Example: size
       // 1 and index 3 add entries at 1, 2 and 3. Entries are cast, so the list may hold only
       // TilesMotivationState objects or nulls.
       if (_iIndex >= listMotivationState.size())
       {
           for (int iIndex = listMotivationState.size(); iIndex <= _iIndex; iIndex++)
               listMotivationState.add(null);
       }
       return ((TilesMotivationState) listMotivationState.get(_iIndex));
   }
   
    protected void setTilesMotivationState(int _iIndex, final TilesMotivationState _tilesMotivationState)
   {
       List<MotivationState> listMotivationState = getListMotivationState();
       // The same null padding as in getTilesMotivationState lets a state be stored at any group
       // index, even past the list's current end.
       if (_iIndex >= listMotivationState.size())
       {
           for (int iIndex = listMotivationState.size(); iIndex <= _iIndex; iIndex++)
               listMotivationState.add(null);
       }
       listMotivationState.set(_iIndex, _tilesMotivationState);
   } 
    
    /**
     * Resolves the image resource URLs; unresolvable entries are skipped, so
     * trailing array elements may stay null.
     */
    protected URL[] getImageResourceURLs(TilesMotivationState _tilesMotivationState)
    {
        List<String> listImageResourceURLString = _tilesMotivationState.getImageResourceURLStringList();
        URL[] aURLImageResource = new URL[listImageResourceURLString.size()];
        final Properties properties = DocumentInfoProvider.getInstance().getReadingLearningUnit().getProperties();
        final String strResourceBaseURL = properties.getProperty("current.unit.resource.url");
        final String strFallbackParentDir = properties.getProperty("current.unit.resources.root.url");
        int iIndex = 0;
        for (String strURL : listImageResourceURLString)
        {
            // Each entry is resolved as base URL + "/" + entry, e.g. base "u" and entry "a.png"
            // give "u/a.png", with the resources root as fallback directory. The index advances
            // only on success, so found URLs are packed at the front.
            aURLImageResource[iIndex] = ResourceLoader.findResourceURL(
                    strResourceBaseURL + "/" + strURL, strFallbackParentDir, this.getClass());
            if (aURLImageResource[iIndex] != null)
                iIndex++;
        }
        return aURLImageResource;
    }
    
}
