/*
 * A scene component listener that drives navigation between scenes; SceneComponentManager
 * registers it on each managed component when it is set there, so it receives their state changes
 * and commands. setScene switches to a scene by ID, with optional data in the two-argument form.
 * The string constants give fixed scene IDs and message IDs for book events, which callers share.
 */
package de.cydeto.reader.api.scene;

public interface SceneWorkflow extends SceneComponentListener
{
  final static String STR_ID_ERROR_SCENE_COMPONENT = "ErrorSceneComponent";
  final static String STR_ID_INTRO_SCENE_COMPONENT = "IntroSceneComponent";
  final static String STR_ID_USERSELECT_SCENE_COMPONENT = "UserSelectSceneComponent";
  final static String STR_ID_HOME_SCENE_COMPONENT = "HomeSceneComponent";
  final static String STR_ID_INFO_SCENE_COMPONENT = "InfoSceneComponent";
  final static String STR_ID_INSTRUCTION_SCENE_COMPONENT = "InstructionSceneComponent";
  final static String STR_ID_TEXT_READER_SCENE_COMPONENT = "TextReaderSceneComponent";
  final static String STR_ID_EXTRA_SCENE_COMPONENT = "ExtraSceneComponent";
  final static String STR_ID_CHAPTERSELECT_SCENE_COMPONENT = "ChapterSelectSceneComponent";
  final static String STR_ID_LEVELSELECT_SCENE_COMPONENT = "LevelSelectSceneComponent";
  final static String STR_ID_USERSETTINGS_SCENE_COMPONENT = "UserSettingsSceneComponent";
  final static String STR_ID_SYLLABLESETTINGS_SCENE_COMPONENT = "SyllableSettingsSceneComponent";
  final static String STR_ID_READNEXTSETTINGS_SCENE_COMPONENT = "ReadNextSettingsSceneComponent";
  final static String STR_ID_END_SCENE_COMPONENT = "EndSceneComponent";

  final static String STR_EVENT_ID_BOOK_RESTART = "event.book.restart";
  final static String STR_EVENT_ID_BOOK_SET_CHAPTER = "event.book.chapter.select";

  void initWorkflow();
  void deinitWorkflow();

  void setScene(String _strSceneID, Object _objData);
  void setScene(String _strSceneID);
}
