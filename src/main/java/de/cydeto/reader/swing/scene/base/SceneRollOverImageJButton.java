package de.cydeto.reader.swing.scene.base;

import de.cydeto.util.SimplePair;

import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Dieser Button besitzt zwei Icons, ein aktives und ein Standardicon.
 */
public class SceneRollOverImageJButton extends JButton
{
    /**
     * Index 0 is the state added by initComponent; later addNewState calls give indexes 1, 2 and
     * onward.
     */
    List<SimplePair<ImageIcon, ImageIcon>> listImageIcon = new ArrayList<>();

    /**
     * Diese Funktion definiert den Rollover Button mit den uebergebenen ImageIcon Objekten.
     *
     * @param _imageIcon default ImageIcon
     * @param _imageIconRollOver rollover ImageIcon
     * @return eigenes Objekt
     */
    public SceneRollOverImageJButton initComponent(final ImageIcon _imageIcon, final ImageIcon _imageIconRollOver)
    {
        // Records the initial icons as state 0 before they are applied, so resetToDefaults can go
        // back to them.
        addNewState(_imageIcon, _imageIconRollOver);

        // Button Properties setzen
        setText(null);
        setRolloverEnabled(true);
        setIcon(_imageIcon);
        setRolloverIcon(_imageIconRollOver);

        // With no margin, border or fill, only the icon image is painted.
        setMargin(new Insets(0, 0, 0, 0));
        setBorder(null);
        setBorderPainted(false);
        setContentAreaFilled(false);
        setOpaque(false);

        return this;
    }

    /**
     * Diese Funktion definiert einen weiteren Status den das Icon annehmen kann.
     *
     * @param _imageIcon default ImageIcon
     * @param _imageIconRollOver rollover ImageIcon
     * @return eigenes Objekt
     */
    public SceneRollOverImageJButton addNewState(final ImageIcon _imageIcon, final ImageIcon _imageIconRollOver)
    {
        listImageIcon.add(new SimplePair<>(_imageIcon, _imageIconRollOver));
        return this;
    }

    /**
     * Indexes at or beyond the number of states are ignored; a negative index throws from the
     * list.
     */
    public void setState(int _iState)
    {
        if(_iState < listImageIcon.size())
        {
            SimplePair<ImageIcon, ImageIcon> pair = listImageIcon.get(_iState);
            ImageIcon imageIconCurrentDefault = pair.getX();
            ImageIcon imageIconCurrentRollover = pair.getY();
            // A null icon in a state leaves the current icon in place, and the icon is only set
            // again when it is a different one.
            if(imageIconCurrentDefault != null && getIcon() != imageIconCurrentDefault)
            {
                setIcon(imageIconCurrentDefault);
            }
            if(imageIconCurrentRollover != null && getRolloverIcon() != imageIconCurrentRollover)
            {
                setRolloverIcon(imageIconCurrentRollover);
            }
        }
    }

    // Resets the internal state to 0
    public void resetToDefaults()
    {
        // Does nothing if initComponent was never called, because state 0 then does not exist.
        setState(0);
    }
}
