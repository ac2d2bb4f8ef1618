/*
 * Lets the default user's settings be edited in a UserSettingsJPanel and then moves on to the text
 * reader scene. setupUI builds the panel once and hands it the Events helper. activate fills the
 * panel with the default user and that user's data configuration and registers the text reader
 * scene component as a listener, which deactivate removes again. The panel's callbacks go through
 * Events, which saves the user in the UserManager, optionally requests a book restart and then
 * switches scene.
 */
package de.cydeto.reader.swing.scene.userSettings;

import de.cydeto.reader.api.application.context.ApplicationContextFactory;
import de.cydeto.reader.api.scene.SceneComponent;
import de.cydeto.reader.api.scene.SceneComponentListener;
import de.cydeto.reader.api.scene.SceneComponentManager;
import de.cydeto.reader.api.user.User;
import de.cydeto.reader.api.user.UserDataConfigurationBean;
import de.cydeto.reader.api.user.UserManager;
import de.cydeto.reader.swing.base.SwingContext;
import de.cydeto.reader.swing.persistence.RegisterApplicationContext;
import de.cydeto.reader.swing.scene.base.SimpleSwingSceneComponentTester;
import de.cydeto.reader.swing.scene.base.SwingSceneComponent;

import java.util.logging.Logger;

public class UserSettingsSwingSceneComponent extends SwingSceneComponent
  {
  
  ////////////////////////////////////////////////////////////////////////////////
  // Hilfsklasse fuer Events von UserSettingsJPanel
  
  protected class Events
    {
    public void firePrevious()
      {
      // Leaves the scene without saving anything.
      fireStateChangedEvent("PreviousScene");
      }
    
    public void fireChangeNameOnly(User _user)
      {
      doFireChangeEvent("TextReaderSceneComponent", _user, false);
      }
    
    public void fireChangeNameAndRestart(User _user)
      {
      doFireChangeEvent("TextReaderSceneComponent", _user, true);
      }
    
    /**
     * Saves the edited user and fires the book restart command if requested, and only then changes
     * scene, so the command is sent while this scene and its listener registration are still
     * active; the wait cursor covers the merge and the command.
     */
    protected void doFireChangeEvent(String _strNexSceneID, User _user,
                                     boolean _bRestartBook)
      {
      SwingContext.setWaitCursor();
      UserManager userManager = ApplicationContextFactory.getInstance().getApplicationContext().getBean(UserManager.class);
      userManager.mergeUser(_user);
      if(_bRestartBook)
        {
        fireCommandEvent("event.book.restart", null);
        }
      SwingContext.restoreDefaultCursor();
      fireStateChangedEvent(_strNexSceneID);
      }
    
    }
  
  ////////////////////////////////////////////////////////////////////////////////
  // Konstanten
  
  protected static Logger logger = Logger.getLogger(UserSettingsSwingSceneComponent.class.getName());
  
  ////////////////////////////////////////////////////////////////////////////////
  // Membervariablen
  
  protected Events events = new Events();
  
  ////////////////////////////////////////////////////////////////////////////////
  // Konstruktor
  
  public UserSettingsSwingSceneComponent()
    {
    super("UserSettingsSceneComponent");
    setupUI();
    }
  
  ////////////////////////////////////////////////////////////////////////////////
  // SwingSceneComponent
  
  @Override
  public void activate()
    {
    UserManager userManager = ApplicationContextFactory.getInstance().getApplicationContext().getBean(UserManager.class);
    User user = userManager.getDefaultUser();
    
    // The settings are read for the same default user that the panel edits.
    UserDataConfigurationBean userDataConfigurationBean = getConfigurationManager().getConfiguration(user, UserDataConfigurationBean.class);
    UserSettingsJPanel userSettingsJPanel = (UserSettingsJPanel)getSwingUI().getJComponent();
    userSettingsJPanel.setModel(user, userDataConfigurationBean);
    
    SwingContext.setCurrentComponent(userSettingsJPanel);
    
    SceneComponent sceneComponentTextReader = SceneComponentManager.getInstance().getSceneComponent("TextReaderSceneComponent");
    // The text reader component is a listener only while this scene is active; the cast requires
    // it to implement SceneComponentListener.
    this.addSceneComponentListener((SceneComponentListener)sceneComponentTextReader);
    }
  
  @Override
  public void deactivate()
    {
    SceneComponent sceneComponentTextReader = SceneComponentManager.getInstance().getSceneComponent("TextReaderSceneComponent");
    // Removing it here pairs with activate, so the registration ends whenever this scene is left.
    this.removeSceneComponentListener((SceneComponentListener)sceneComponentTextReader);
    }
  
  ////////////////////////////////////////////////////////////////////////////////
  // private
  
  protected void setupUI()
    {
    UserSettingsJPanel jPanelIntro =
      new UserSettingsJPanel(events);
    getSwingUI().setJComponent(jPanelIntro);
    }
  
  ////////////////////////////////////////////////////////////////////////////////
  // Main
  
  public static void main(String[] _args)
    {
    // The application context has to be registered before the component is used, because activate
    // and the Events methods look up beans through it.
    RegisterApplicationContext.register();
    SwingSceneComponent swingSceneComponent = new UserSettingsSwingSceneComponent();
    SimpleSwingSceneComponentTester.testSwingSceneComponent(swingSceneComponent);
    }
  
  }
