/*
 * Gives plugins a small status icon: a FaderJButton built lazily from the icon URL and MIME type
 * passed to the constructor. iconAddToParentComponentAndStartPulse adds a spacer and the button to
 * the UI's parent component and starts it pulsing. Later, iconFinishPulse or iconSetDisabled sets
 * the button directly to a final level. iconRelease drops the button, so the next start builds a
 * new one.
 */
package de.cydeto.reader.swing.application.plugin;

import de.cydeto.swing.FaderJButton;
import de.cydeto.swing.RowLayoutManager;

import java.awt.Dimension;
import java.awt.Insets;
import java.net.URL;

import javax.swing.JComponent;

public class IconApplicationPlugin extends SwingApplicationPlugin {

    protected FaderJButton faderJButton;
    protected URL urlFaderJButtonIcon;
    protected String strMimeType;

    public IconApplicationPlugin(String _strID, URL _urlFaderJButtonIcon, String _strMimeType) {
        super(_strID);
        urlFaderJButtonIcon = _urlFaderJButtonIcon;
        strMimeType = _strMimeType;
    }

    /**
     * Initialization of an invisible FaderJButton.
     * @return the new button
     */
    public static FaderJButton getNewFaderJButtonInstance(URL _urlFaderJButtonIcon, String _strMimeType) {
        return getNewFaderJButtonInstance(_urlFaderJButtonIcon, _strMimeType, false);
    }

    /**
     * Initialization of FaderJButton.
     * @param _bIsVisible initial visibility of the button
     * @return the new button
     */
    public static FaderJButton getNewFaderJButtonInstance(URL _urlFaderJButtonIcon, String _strMimeType, boolean _bIsVisible) {
        // The button is disabled and has no rollover, margin, border or filled background, so only
        // its icon shows. Its minimum size is 10 by 10.
        FaderJButton faderJButton = new FaderJButton();
        faderJButton.setIcon(_urlFaderJButtonIcon, _strMimeType);
        faderJButton.setEnabled(false);
        faderJButton.setRolloverEnabled(false);
        faderJButton.setMargin(new Insets(0,0,0,0));
        faderJButton.setBorder(null);
        faderJButton.setBorderPainted(false);
        faderJButton.setContentAreaFilled(false);
        faderJButton.setOpaque(false);
        faderJButton.setMinimumSize(new Dimension(10,10));
        faderJButton.setVisible(_bIsVisible);
        return faderJButton;
    }

    protected void ensureFaderJButton() {
        if (faderJButton == null) {
            faderJButton = getNewFaderJButtonInstance(urlFaderJButtonIcon, strMimeType);
        }
    }

    protected void setFaderJButton(FaderJButton _faderJButton) {
        faderJButton = _faderJButton;
    }

    protected FaderJButton getFaderJButton() {
        return faderJButton;
    }

    protected void iconAddToParentComponentAndStartPulse() {
        try {
            // The parent is fetched before the button is ensured. If the parent is null, the
            // button is still created, but the add fails and the exception is swallowed, so no
            // icon is shown.
            final JComponent jComponentParent = getUIImplementation().getJComponentParent();
            ensureFaderJButton();
            jComponentParent.add(RowLayoutManager.HALF_SPACE.newInstance());
            jComponentParent.add(faderJButton);
            faderJButton.startAndPulse();
        } catch (Exception _eIgnore) {
        }
    }

    /**
     * 100.0 here is the final level after a successful start, and 20.0 in iconSetDisabled is the
     * disabled level. Both methods do nothing while no button exists.
     */
    protected void iconFinishPulse() {
        if (faderJButton != null) {
            faderJButton.setDirect(100.0);
        }
    }

    protected void iconSetDisabled() {
        if (faderJButton != null) {
            faderJButton.setDirect(20.0);
        }
    }

    protected void iconRelease() {
        faderJButton = null;
    }
}
