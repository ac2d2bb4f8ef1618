package de.cydeto.reader.swing.scene.base;

import de.cydeto.reader.swing.base.SwingResourceWrapper;

import java.net.URL;

/**
 * Static helpers only; the protected constructor blocks direct instances but still allows
 * subclassing.
 */
public class SceneCommons {

    protected SceneCommons() {}

    public static URL getURLFromDefaultResource(String _strKey, String _strDefaultImageIconFile) {
        // The key can map to an overriding resource; the file path is used as the default.
        return SwingResourceWrapper.getURLFromResource(SceneCommons.class, _strKey, _strDefaultImageIconFile);
    }

    public static URL getLabelGirlImageURL() {
        return getURLFromDefaultResource("image_label_girl", "resources/images/user_girl.png");
    }

    public static URL getLabelBoyImageURL() {
        return getURLFromDefaultResource("image_label_boy", "resources/images/user_boy.png");
    }

}
