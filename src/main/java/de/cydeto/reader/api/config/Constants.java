/*
 * Holds the property key strings shared across the reader; as interface fields they are implicitly
 * public static final. They index the Registry and other Properties lookups. The Java names can
 * change freely, but changing a string makes lookups miss entries stored under the old key.
 */
package de.cydeto.reader.api.config;

public interface Constants {

  /**
   * Application-wide settings and texts. STR_VALUE_APPLICATION_WINDOW_START_MODE_TRUE is a value
   * for the start-mode key, not a key itself.
   */
  public static final String STR_KEY_APPLICATION_WINDOW_START_MODE = "appplication.window.start.mode";
  public static final String STR_VALUE_APPLICATION_WINDOW_START_MODE_TRUE = "true";
  public static final String STR_KEY_APPLICATION_CONFIG_DIR_NAME = "appplication.config.dir";
  public static final String STR_KEY_APPLICATION_MONITOR_TIMEOUT = "appplication.monitor.timeout";
  /**
   * Keys named for dialog titles, context menu items and button labels.
   */
  public static final String STR_APPLICATION_DIALOG_TITLE_HELP = "application.dialog.title.help";
  public static final String STR_APPLICATION_DIALOG_TITLE_ABOUT = "application.dialog.title.about";
  public static final String STR_APPLICATION_DIALOG_TITLE_CONFIG = "application.dialog.title.config";
  public static final String STR_APPLICATION_DIALOG_TITLE_TIMER = "application.dialog.title.timer";
  public static final String STR_APPLICATION_DIALOG_TITLE_ADMIN = "application.dialog.title.admin";
  public static final String STR_APPLICATION_CONTEXT_MENU_ITEM_HELP = "application.context.menu.item.help";
  public static final String STR_APPLICATION_CONTEXT_MENU_ITEM_TIMER = "application.context.menu.item.timer";
  public static final String STR_APPLICATION_CONTEXT_MENU_ITEM_QUIT = "application.context.menu.item.quit";
  public static final String STR_APPLICATION_BUTTON_OK = "application.button.ok";
  public static final String STR_APPLICATION_BUTTON_CLOSE = "application.button.close";
  public static final String STR_APPLICATION_BUTTON_CANCEL = "application.button.cancel";
  public static final String STR_APPLICATION_SHOW_ADDITIONAL_SETTINGS_DIALOG = "application.show.additional-settings-dialog";
  /**
   * Keys for application-level switches such as sound, disc checking and multi-user mode.
   */
  public static final String STR_APPLICATION_SOUND_DISABLE = "application.sound.disable";
  public static final String STR_APPLICATION_CHECK_FOR_DISC = "application.check-for-disc";
  public static final String STR_APPLICATION_CHECK_FOR_DISC_OK = "application.check-for-disc.ok";
  public static final String STR_APPLICATION_IS_MULTI_USER = "application.user.multi";

  /**
   * Every key in this group starts with current.unit., so Registry.getProperties("current.unit.")
   * returns all of them that are set.
   */
  public static final String STR_CURRENT_UNIT_PLUGIN_ID = "current.unit.plugin.id";
  public static final String STR_CURRENT_UNIT_ID = "current.unit.id";
  public static final String STR_CURRENT_UNIT_ID_SHORT = "current.unit.id.short";
  public static final String STR_CURRENT_UNIT_RESOURCE_LOCATION_URL = "current.unit.resource.location.url";
  /**
   * WordAudioManagerImpl reads this from the Registry as the fallback parent for resolving sound
   * URLs, using an empty string when it is unset.
   */
  public static final String STR_CURRENT_UNIT_RESOURCES_ROOT_URL = "current.unit.resources.root.url";
  public static final String STR_CURRENT_UNIT_RESOURCE_URL = "current.unit.resource.url";
  public static final String STR_CURRENT_UNIT_URI = "current.unit.uri";
  public static final String STR_CURRENT_UNIT_TITLE = "current.unit.title";
  public static final String STR_CURRENT_UNIT_WORDLIST_URL = "current.unit.wordlist.url";
  public static final String STR_CURRENT_UNIT_SYLLABLES_URL = "current.unit.syllables.url";
  /**
   * WordAudioManagerImpl.refreshSettings reads this from the Properties it receives, not from the
   * Registry, and appends it after the global words base URL.
   */
  public static final String STR_CURRENT_UNIT_AUDIO_WORDS_DATA_BASE_URL = "current.unit.audio.data.base-url.words";
  public static final String STR_CURRENT_UNIT_HELP_BASE_URL = "current.unit.help.base-url";
  public static final String STR_CURRENT_UNIT_BACKGROUND_COLOR_DEFAULT = "current.unit.background.color.default";
  public static final String STR_CURRENT_UNIT_BACKGROUND_COLOR_TEXT_DEFAULT = "current.unit.background.color.text.default";
  public static final String STR_CURRENT_UNIT_COLOR_TEXT_DEFAULT = "current.unit.color.text.default";
  public static final String STR_CURRENT_UNIT_BUTTON_BORDER_COLOR_DEFAULT = "current.unit.button.border.color.default";
  public static final String STR_CURRENT_UNIT_BUTTON_IMAGE_POSTFIX_DEFAULT = "current.unit.button.image.postfix.default";
  public static final String STR_CURRENT_UNIT_BUTTON_IMAGE_POSTFIX_CHAPTER = "current.unit.button.image.postfix.chapter";
  public static final String STR_CURRENT_UNIT_TEXT_EXTRA_CHAPTER = "current.unit.text.extra.chapter";
  public static final String STR_CURRENT_UNIT_TEXT_CHAPTER_SELECT_TITLE = "current.unit.text.chapter-select.title";
  public static final String STR_CURRENT_UNIT_TEXT_CHAPTER_SELECT_TEXT = "current.unit.text.chapter-select.text";
  public static final String STR_CURRENT_UNIT_TEXT_HOME_CHAPTER_SELECT = "current.unit.text.home.chapter-select";
  public static final String STR_CURRENT_UNIT_DEVICE_ID = "current.unit.devide.id";
  public static final String STR_CURRENT_UNIT_IS_FIRST_TIME = "current.unit.is.first.time";
  public static final String STR_CURRENT_UNIT_COMPLETELY_READED = "current.unit.completely.readed";

  /**
   * This is the system property name JAXP consults when choosing a TransformerFactory
   * implementation. Unlike the keys above, it is not in the application's own naming scheme.
   */
  public static final String STR_SYSTEM_XML_TRANSFORMER_FACTORY = "javax.xml.transform.TransformerFactory";

}
