/*
 * Chapter selection scene that builds its panel once, in the constructor. On each activation it
 * loads the current chapter list into the shared wrapper and registers the text reader scene
 * component as a listener. Choosing a row fires a command carrying the row index, followed by an
 * "OK" state change. Deactivation removes the listener again, so activate and deactivate must be
 * called in pairs.
 */
package de.cydeto.reader.swing.scene.chapterSelect;

import de.cydeto.reader.api.document.ChapterInfoList;
import de.cydeto.reader.api.document.DocumentInfoProvider;
import de.cydeto.reader.api.scene.SceneComponent;
import de.cydeto.reader.api.scene.SceneComponentListener;
import de.cydeto.reader.api.scene.SceneComponentManager;
import de.cydeto.reader.swing.base.SwingContext;
import de.cydeto.reader.swing.scene.base.SimpleSwingSceneComponentTester;
import de.cydeto.reader.swing.scene.base.SwingSceneComponent;

import java.util.logging.Logger;

public class ChapterSelectSwingSceneComponent extends SwingSceneComponent
{
  protected static Logger logger = Logger.getLogger(ChapterSelectSwingSceneComponent.class.getName());

  /**
   * Callbacks handed to the panel, which fire through this component's registered listeners.
   */
  protected class Events 
  {
    public void firePrevious() {
      fireStateChangedEvent("PreviousScene");
    }
    
    public void fireOK(int _iRow) {
      // The command goes out before the state change, so listeners receive the chosen index before
      // they react to the scene ending.
      fireCommandEvent("event.book.chapter.select", new Integer(_iRow));
      fireStateChangedEvent("OK");
    }
  }
 
  protected Events events = new Events();
  
  public ChapterSelectSwingSceneComponent() {
    super("ChapterSelectSceneComponent");
    
    this.setupUI();
  }
  
  /**
   * Field initializers run before the constructor body, so this wrapper already exists when
   * setupUI hands it to the panel, even though it is declared below the constructor.
   */
  protected ChapterInfoListWrapper chapterInfoListWrapper = new ChapterInfoListWrapper();
  
  @Override
  public void activate() {    
    SceneComponent sceneComponentTextReader = SceneComponentManager.getInstance().getSceneComponent("TextReaderSceneComponent");
    // The cast requires the component registered under this name to implement
    // SceneComponentListener.
    addSceneComponentListener((SceneComponentListener)sceneComponentTextReader);
    
    ChapterInfoList chapterInfoList = DocumentInfoProvider.getInstance().getChapterInfoList();
    // Replacing the list inside the same wrapper lets the already built panel show the new
    // chapters without being rebuilt.
    chapterInfoListWrapper.setChapterInfoList(chapterInfoList);
    
    // The cast relies on setupUI having installed a ChapterSelectJPanel.
    ChapterSelectJPanel jPanelChapterSelect = (ChapterSelectJPanel)this.getSwingUI().getJComponent();
    SwingContext.setCurrentComponent(jPanelChapterSelect);
  }
  
  @Override
  public void deactivate() {
    SceneComponent sceneComponentTextReader = SceneComponentManager.getInstance().getSceneComponent("TextReaderSceneComponent");
    removeSceneComponentListener((SceneComponentListener)sceneComponentTextReader);
  }

  protected void setupUI() {
    ChapterSelectJPanel jPanelChapterSelect = new ChapterSelectJPanel(events, chapterInfoListWrapper);
    this.getSwingUI().setJComponent(jPanelChapterSelect);
  }

  /**
   * Runs this component on its own in the simple test harness.
   */
  public static void main(String[] _args) {
    SwingSceneComponent swingSceneComponent = new ChapterSelectSwingSceneComponent();
    SimpleSwingSceneComponentTester.testSwingSceneComponent(swingSceneComponent);
  }
}
