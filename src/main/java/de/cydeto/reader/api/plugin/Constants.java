/*
 * Holds the string keys used to read and write unit settings in a Properties object, such as the
 * one AbstractUnitPlugin creates. The class is abstract and has only static constants, so callers
 * use the keys directly without making an instance. Every key value begins with current.unit,
 * which keeps these settings under one prefix.
 */
package de.cydeto.reader.api.plugin;

public abstract class
	Constants
{
	/**
	 * Each constant name differs from its key text, so code must use the constant rather than
	 * retype the string when storing or looking up a value.
	 */
	public static final String STR_CURRENT_UNIT_PLUGIN_ID = "current.unit.plugin.id";
		public static final String STR_CURRENT_UNIT_ID = "current.unit.id";
		public static final String STR_CURRENT_UNIT_ID_SHORT = "current.unit.id.short";
		public static final String STR_CURRENT_UNIT_RESOURCE_LOCATION_URL = "current.unit.resource.location.url";
		public static final String STR_CURRENT_UNIT_RESOURCES_ROOT_URL = "current.unit.resources.root.url";
		public static final String STR_CURRENT_UNIT_RESOURCE_URL = "current.unit.resource.url";
		public static final String STR_CURRENT_UNIT_URI = "current.unit.uri";
		public static final String STR_CURRENT_UNIT_TITLE = "current.unit.title";
		public static final String STR_CURRENT_UNIT_WORDLIST_URL = "current.unit.wordlist.url";
		public static final String STR_CURRENT_UNIT_SYLLABLES_URL = "current.unit.syllables.url";
		public static final String STR_CURRENT_UNIT_HELP_BASE_URL = "current.unit.help.base-url";
		public static final String STR_CURRENT_UNIT_IS_DEMO_MODE = "current.unit.demo-mode";
		public static final String STR_CURRENT_UNIT_BACKGROUND_COLOR_DEFAULT = "current.unit.background.color.default";
		public static final String STR_CURRENT_UNIT_BACKGROUND_COLOR_TEXT_DEFAULT = "current.unit.background.color.text.default";
		public static final String STR_CURRENT_UNIT_COLOR_TEXT_DEFAULT = "current.unit.color.text.default";
		public static final String STR_CURRENT_UNIT_BUTTON_BORDER_COLOR_DEFAULT = "current.unit.button.border.color.default";
		/**
		 * AbstractUnitPlugin sets this key and the next to empty strings in its constructor.
		 */
		public static final String STR_CURRENT_UNIT_BUTTON_IMAGE_POSTFIX_DEFAULT = "current.unit.button.image.postfix.default";
		public static final String STR_CURRENT_UNIT_BUTTON_IMAGE_POSTFIX_CHAPTER = "current.unit.button.image.postfix.chapter";
		/**
		 * This key and the next two are filled from resource bundle keys under
		 * plugin.text.chapter-select when a plugin is constructed.
		 */
		public static final String STR_CURRENT_UNIT_TEXT_CHAPTER_SELECT_TITLE = "current.unit.text.chapter-select.title";
		public static final String STR_CURRENT_UNIT_TEXT_CHAPTER_SELECT_TEXT = "current.unit.text.chapter-select.text";
		public static final String STR_CURRENT_UNIT_TEXT_HOME_CHAPTER_SELECT = "current.unit.text.home.chapter-select";
		public static final String STR_CURRENT_UNIT_SHOW_SEX = "current.unit.show.sex";
		public static final String STR_CURRENT_UNIT_DEDICATION_TEXT = "current.unit.dedication.text";
		public static final String STR_CURRENT_UNIT_DEVICE_ID = "current.unit.devide.id";
		public static final String STR_CURRENT_UNIT_IS_FIRST_TIME = "current.unit.is.first.time";
		public static final String STR_CURRENT_UNIT_COMPLETELY_READED = "current.unit.completely.readed";
		/**
		 * These last two keys end in .class, and their names start with STR_CLASS_NAME instead of
		 * STR_CURRENT_UNIT, unlike the rest.
		 */
		public static final String STR_CLASS_NAME_END_SIGN_SPRITE = "current.unit.end-sprite.class";
		public static final String STR_CLASS_NAME_END_FIGURE_SPRITE = "current.unit.figure-sprite.class";
}
