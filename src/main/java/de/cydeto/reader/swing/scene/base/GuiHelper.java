/*
 * Styling helpers for scene buttons. FontParameter keeps a text font and a colour read from the
 * Registry. BorderParameter builds a rollover border and a default border and adds mouse listeners
 * that swap them. initParameter must run before setButton, because the frame and the listeners use
 * the borders it creates, which are null until then. A Registry colour that is missing or fails
 * Color.decode falls back to the SceneConstants green.
 */
package de.cydeto.reader.swing.scene.base;

import de.cydeto.reader.api.config.Registry;
import de.cydeto.swing.svg.SVGJButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.border.Border;

public class GuiHelper {

    public static class FontParameter {
        protected Font fontText;
        protected Color colorText;

        public void initParameter() {
            // The green default stays whenever the lookup or Color.decode throws, because the
            // exception is swallowed.
            this.colorText = SceneConstants.COLOR_FONT_GREEN;
            try {
                // Color.decode takes forms such as "#RRGGBB" or "0xRRGGBB".
                this.colorText = Color.decode(Registry.getInstance().getProperty("current.unit.color.text.default"));
            } catch (Exception _eIgnore) {}
        }
        public void setFont(Font _fontText) { this.fontText = _fontText; }
        public Font getFont() { return this.fontText; }
        public Color getColor() { return colorText; }
    }

    public static class BorderParameter {
        protected Border borderRollover;
        protected Border borderDefault;
        /**
         * Null until the first rollover; mouseEntered below skips resetting it while it is null.
         */
        protected JComponent jComponentLastRollover = null;

        public void setLastRolloverJComponent(JComponent _jComponentLastRollover) {
            this.jComponentLastRollover = _jComponentLastRollover;
        }

        public Border getRolloverBorder() {
            return this.borderRollover;
        }

        public void initParameter() {
            Color colorBorderRollover = SceneConstants.COLOR_BORDER_GREEN;

            try {
                colorBorderRollover = Color.decode(Registry.getInstance().getProperty("current.unit.button.border.color.default"));
            } catch (Exception _eIgnore) {}
            // The 4 px line border and the empty border on the next line have the same 4 px width
            // on each side, so swapping them does not shift the layout.
            this.borderRollover = BorderFactory.createLineBorder(colorBorderRollover, 4);
            this.borderDefault = BorderFactory.createEmptyBorder(4, 4, 4, 4);
        }

        public void setButton(final SVGJButton _svgJButtonIcon, String _strIconURL, Class _classResource) {
            // Short form with no text button and no frame, so the per-icon rollover branch below
            // is used.
            setButton(_svgJButtonIcon, _strIconURL, null, null, null, _classResource);
        }

        public void setButton(final SVGJButton _svgJButtonIcon, String _strIconURL, final JButton _jButtonText, Font _fontText, final JComponent _jComponentFrame, Class _classResource) {
            // Clears the text so that only the SVG icon shows.
            _svgJButtonIcon.setText(null);
            // Any failure while sizing or loading the icon is ignored, and the button is styled
            // without it.
            try {
                _svgJButtonIcon.setMargin(new Insets(0, 0, 0, 0));
                _svgJButtonIcon.setMinimumSize(new Dimension(50, 50));
                _svgJButtonIcon.setSVGIcon(_classResource.getResource(_strIconURL));
            } catch (Exception _eIgnore) {}
            _svgJButtonIcon.setContentAreaFilled(false);
            _svgJButtonIcon.setBorder(BorderFactory.createEmptyBorder());
            _svgJButtonIcon.setMargin(new Insets(0, 0, 0, 0));

            if (_jButtonText != null) {
                _jButtonText.setContentAreaFilled(false);
                _jButtonText.setFont(_fontText);
                _jButtonText.setBorderPainted(false);
                _jButtonText.setBorder(BorderFactory.createEmptyBorder());
                _jButtonText.setMargin(new Insets(0, 0, 0, 0));
            }

            // Frame branch: the icon and text buttons share one listener that highlights the
            // surrounding frame. The highlight stays after the mouse leaves and moves only when
            // another frame is entered. A BorderParameter shared by several buttons therefore
            // shows at most one highlighted frame.
            if (_jComponentFrame != null) {
                _jComponentFrame.setBorder(this.borderDefault);
                _jComponentFrame.setOpaque(false);
                MouseListener mouseListener = new MouseAdapter() {
                    @Override
                    public void mouseEntered(MouseEvent _event) {
                        // Null only before the first rollover; after that it holds the frame
                        // highlighted last, which gets its default border back.
                        if (GuiHelper.BorderParameter.this.jComponentLastRollover != null) {
                            GuiHelper.BorderParameter.this.jComponentLastRollover.setBorder(GuiHelper.BorderParameter.this.borderDefault);
                        }
                        _jComponentFrame.setBorder(GuiHelper.BorderParameter.this.borderRollover);
                        GuiHelper.BorderParameter.this.jComponentLastRollover = _jComponentFrame;
                    }
                };
                _svgJButtonIcon.addMouseListener(mouseListener);
                _jButtonText.addMouseListener(mouseListener);
            } else {
                // Without a frame, the border is set on the icon's SVG canvas on enter and reset
                // on exit.
                MouseListener mouseListener = new MouseAdapter() {
                    @Override
                    public void mouseEntered(MouseEvent _event) {
                        _svgJButtonIcon.getJSVGCanvas().setBorder(GuiHelper.BorderParameter.this.borderRollover);
                    }
                    @Override
                    public void mouseExited(MouseEvent _event) {
                        _svgJButtonIcon.getJSVGCanvas().setBorder(GuiHelper.BorderParameter.this.borderDefault);
                    }
                };
                _svgJButtonIcon.addMouseListener(mouseListener);
            }
        }
    }
}
