package de.cydeto.swing;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.ImageIcon;

/**
 * Creates custom cursors from images.
 */
public class CursorUtil {

    /**
     * @return a cursor of the image with its hot spot in the upper left corner
     */
    public static Cursor getImageCursor(Image _image, String _strName) {
        // The hot spot is the upper left pixel (0, 0). The toolkit may scale the image to a cursor
        // size the platform supports.
        return Toolkit.getDefaultToolkit().createCustomCursor(_image, new Point(0, 0), _strName);
    }

    /**
     * Loads the frames of an animated cursor. The frame number (01 to _iCount) is filled into both
     * formats, e.g. "cursor-%02d.png".
     * @param _class the class the image resources are loaded relative to
     */
    public static Cursor[] getImageCursorArray(Class<?> _class, String _strURLFormat, String _strNameFormat, int _iCount) {
        // Frames are numbered from 1. With _iCount 3 and "cursor-%02d.png", indexes 0 to 2 hold
        // cursor-01.png to cursor-03.png. A _iCount of 0 gives an empty array.
        Cursor[] aCursor = new Cursor[_iCount];
        for (int i = 0; i < _iCount; i++) {
            // ImageIcon waits until the image has loaded, so the cursor is built from complete
            // pixels.
            Image image = new ImageIcon(_class.getResource(String.format(_strURLFormat, i + 1))).getImage();
            aCursor[i] = getImageCursor(image, String.format(_strNameFormat, i + 1));
        }
        return aCursor;
    }
}
