/*
 * JLabel whose every constructor runs the matching JLabel constructor and then replaces the UI
 * delegate with a new MultiLineLabelUI, so all text, icon and alignment arguments go unchanged to
 * JLabel.
 */
package de.cydeto.swing;

import javax.swing.Icon;
import javax.swing.JLabel;

public class JMultilineLabel extends JLabel {
    public JMultilineLabel(String _strText, Icon _icon, int _iHorizontalAlignment) {
        super(_strText, _icon, _iHorizontalAlignment);
        setUI(new MultiLineLabelUI());
    }

    public JMultilineLabel(String _strText, int _iHorizontalAlignment) {
        super(_strText, _iHorizontalAlignment);
        setUI(new MultiLineLabelUI());
    }

    public JMultilineLabel(String _strText) {
        super(_strText);
        setUI(new MultiLineLabelUI());
    }

    public JMultilineLabel(Icon _icon, int _iHorizontalAlignment) {
        super(_icon, _iHorizontalAlignment);
        setUI(new MultiLineLabelUI());
    }

    public JMultilineLabel(Icon _icon) {
        super(_icon);
        setUI(new MultiLineLabelUI());
    }

    /**
     * The implicit super() runs first, so this label also starts with the default JLabel delegate
     * before it is replaced.
     */
    public JMultilineLabel() {
        setUI(new MultiLineLabelUI());
    }
}
