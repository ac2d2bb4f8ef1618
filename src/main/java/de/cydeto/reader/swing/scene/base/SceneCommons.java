/*
 * Static lookups for shared scene resources: image URLs, texts, ready-made arrow buttons and
 * warning dialogs. Each lookup goes through SwingResourceWrapper with SceneCommons.class, a
 * resource key and a default value. The button factories build SceneArrowJButton instances from
 * those texts. The dialog methods pass resource-backed title and message texts to MessageJDialog.
 */
package de.cydeto.reader.swing.scene.base;

import de.cydeto.reader.swing.base.SwingResourceWrapper;
import de.cydeto.swing.JAnimatedImage;

import java.awt.Window;
import java.net.URL;

public class SceneCommons {

    /**
     * Protected, so the class is used through its static members, though it can still be
     * subclassed.
     */
    protected SceneCommons() {}

    public static URL getURLFromDefaultResource(String _strKey, String _strDefaultImageIconFile) {
        return SwingResourceWrapper.getURLFromResource(SceneCommons.class, _strKey, _strDefaultImageIconFile);
    }

    public static URL getLabelGirlImageURL() {
        return getURLFromDefaultResource("image_label_girl", "resources/images/user_girl.png");
    }

    public static URL getLabelBoyImageURL() {
        return getURLFromDefaultResource("image_label_boy", "resources/images/user_boy.png");
    }

    /**
     * Text lookup shared by every string getter below; the second argument is the default handed
     * to the wrapper.
     */
    protected static String getStringFromDefaultResource(String _strKey, String _strDefault) {
        return SwingResourceWrapper.getResourceString(SceneCommons.class, _strKey, _strDefault);
    }

    public static String getStringOK() {
        return getStringFromDefaultResource("text_ok", "OK");
    }

    public static String getStringCancel() {
        return getStringFromDefaultResource("text_cancel", "Abbrechen");
    }

    public static String getStringYes() {
        return getStringFromDefaultResource("text_yes", "Ja");
    }

    public static String getStringNo() {
        return getStringFromDefaultResource("text_no", "Nein");
    }

    public static String getLabelGirlTitleString() {
        return getStringFromDefaultResource("text_label_girl", "M\u00e4dchen");
    }

    public static String getLabelBoyTitleString() {
        return getStringFromDefaultResource("text_label_boy", "Junge");
    }

    public static JAnimatedImage newInstanceGirlJAnimatedImage() {
        // Each call builds a new image from the URL lookup; nothing is cached.
        return new JAnimatedImage(getLabelGirlImageURL());
    }

    public static JAnimatedImage newInstanceBoyJAnimatedImage() {
        return new JAnimatedImage(getLabelBoyImageURL());
    }

    /**
     * The buttons come with the unit's colours; callers may cast them to SceneArrowJButton.
     */
    public static SceneArrowJButton newInstanceSceneArrowJButtonNext() {
        // Only the next button gets an arrow; OK and Cancel use NO_ARROW and show text only.
        return new SceneArrowJButton(getStringFromDefaultResource("text_next", "Weiter"), SceneArrowJButton.I_BUTTON_TYPE_NEXT);
    }

    public static SceneArrowJButton newInstanceSceneArrowJButtonOK() {
        return new SceneArrowJButton(getStringOK(), SceneArrowJButton.I_BUTTON_TYPE_NO_ARROW);
    }

    public static SceneArrowJButton newInstanceSceneArrowJButtonCancel() {
        return new SceneArrowJButton(getStringCancel(), SceneArrowJButton.I_BUTTON_TYPE_NO_ARROW);
    }

    /**
     * Warning boxes of the reader selection; they block until the reader closes them.
     */
    public static void showMessageUserNameMustNotBeEmpty(Window _windowParent) {
        // The title key is shared with the other warning, so one resource entry changes both
        // titles.
        MessageJDialog.show(_windowParent, getStringFromDefaultResource("text_message_title_warning", "Achtung"),
                getStringFromDefaultResource("text_message_user_name_empty", "Der Benutzername darf nicht leer sein!"),
                MessageJDialog.MessageType.WARNING);
    }

    public static void showMessageUserSexMustNotBeEmpty(Window _windowParent) {
        MessageJDialog.show(_windowParent, getStringFromDefaultResource("text_message_title_warning", "Achtung"),
                getStringFromDefaultResource("text_message_user_sex_empty", "Es muss M\u00e4dchen oder Junge ausgew\u00e4hlt werden!"),
                MessageJDialog.MessageType.WARNING);
    }

}
