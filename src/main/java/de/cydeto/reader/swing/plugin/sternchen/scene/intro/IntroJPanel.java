/*
 * Shows the intro screen: a large picture on the left and a start button that counts down from
 * seven seconds and then moves on to the next scene by itself. When the scene becomes active, the
 * panel replaces the root pane's glass pane with a sprite panel. Once layout has run, it drops an
 * animated figure onto the start button. deactivate stops the countdown and the animation and
 * restores the old glass pane. A button click or the end of the countdown calls fireNextEvent,
 * which notifies the owning scene through its Events object, while resizing starts the countdown
 * and typing 'p' stops it.
 */
package de.cydeto.reader.swing.plugin.sternchen.scene.intro;

import de.cydeto.game.JAnimatedSpritePanel;
import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.swing.scene.base.SceneImageJButton;
import de.cydeto.reader.swing.scene.base.SceneJPanel;
import de.cydeto.swing.FontUtil;
import de.cydeto.swing.JAnimatedImage;
import de.cydeto.util.CountDownTimer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.URL;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class IntroJPanel extends SceneJPanel {
    protected IntroSwingSceneComponent.Events events;
    URL urlImage;
    String strButtonStartToolTip;
    JAnimatedSpritePanel jAnimatedSpritePanel;
    Component componentOldGlassPane = null;

    /**
     * Sets the length of the auto-start countdown in one-second ticks, which is also the first
     * number shown on the button.
     */
    private static final int I_SECONDS_TO_AUTO_START = 7;

    /**
     * initComponents reads urlImage and strButtonStartToolTip, so both must be assigned before it
     * runs. The image path joins the registry's unit location to /images/screen_intro.jpg.
     */
    public IntroJPanel(IntroSwingSceneComponent.Events _events) {
        super (IntroJPanel.class);

        events = _events;

        urlImage = findResourceURL(
                Registry.getInstance().getProperty("current.unit.resource.location.url", "")
                + "/images/screen_intro.jpg");

        strButtonStartToolTip = getStringFromResource("button_start_tooltip", "Start");

        initComponents();

        jAnimatedSpritePanel = new JAnimatedSpritePanel();

        setMenuButton(jButtonStart, "image_button_next_screen", "resources/button-start", "png");
        // Clears the "Start" text set in initComponents, because StartJButton paints its own label
        // with the seconds left.
        jButtonStart.setText(null);


        // The countdown starts from size changes, so it begins once the panel gets a size, and
        // each later resize calls start again.
        addComponentListener(new ComponentAdapter () {
            @Override
            public void componentResized(ComponentEvent _event) {
                ((StartJButton) jButtonStart).startCountDown();
            }
        });


        // pressing 'p' pauses the auto start
        addKeyListener(new KeyListener() {
            @Override
            public void keyTyped(KeyEvent _event) {
                if (_event.getKeyChar() == 'p') {
                    ((StartJButton) jButtonStart).stopCountDown();
                }
            }

            @Override
            public void keyPressed(KeyEvent _event) {
            }

            @Override
            public void keyReleased(KeyEvent _event) {
            }
        });
    }


    @Override
    public void activate() {
        // The previous glass pane is kept so deactivate can restore it. As the glass pane, the
        // sprite panel draws the figure above the whole window content.
        componentOldGlassPane = getRootPane().getGlassPane();
        getRootPane().setGlassPane(jAnimatedSpritePanel);

        jAnimatedSpritePanel.setVisible(true);

        try {
            // The figure's target comes from the button's screen location, which needs the panel
            // laid out and showing. Deferring the work to the event queue lets pending layout
            // finish first.
            SwingUtilities.invokeLater(new Runnable () {
                @Override
                public void run () {
                    doActivate();
                }
            });
        }
        catch (Exception exc) {
        }
    }


    protected void doActivate() {
        // The button's top-left screen point is converted into sprite panel coordinates. The
        // figure starts at the button's x and y 100 and ends 25 pixels below the button's top edge
        // after 5000 ms, at 88 ms per frame and half scale.
        Point point = jButtonStart.getLocationOnScreen();

        SwingUtilities.convertPointFromScreen(point, jAnimatedSpritePanel);

        jAnimatedSpritePanel.addSprite(
                new IntroFigureSpriteAnimation.IntroFigureSprite(point.x, 100, point.x, point.y + 25, 88, 5000, 0.5)
        );

        jAnimatedSpritePanel.animationStart();
        // The panel's key listener ('p') hears keys only while the panel has the focus.
        requestFocusInWindow();
    }


    /**
     * Stopping the countdown first keeps it from firing the next scene once this scene is
     * inactive. The animation is then stopped, its panel hidden, and the saved glass pane put
     * back.
     */
    @Override
    public void deactivate() {
        ((StartJButton) jButtonStart).stopCountDown();
        jAnimatedSpritePanel.animationStop();

        jAnimatedSpritePanel.setVisible(false);

        getRootPane().setGlassPane(componentOldGlassPane);
    }


    /**
     * Loads the normal and rollover icons from resource IDs ending in _normal and _selected, each
     * paired with a file. For the start button these files are resources/button-start-normal.png
     * and resources/button-start-selected.png.
     */
    protected void setMenuButton(JButton _jButton, String _strResourceIDBase, String _strResourceFileBase, String _strExtension) {
        _jButton.setRolloverEnabled(true);
        _jButton.setIcon(
                getImageIconFromResource(
                        _strResourceIDBase + "_normal",
                        _strResourceFileBase + "-normal." + _strExtension
                )
        );
        _jButton.setRolloverIcon(
                getImageIconFromResource(
                        _strResourceIDBase + "_selected",
                        _strResourceFileBase + "-selected." + _strExtension
                )
        );
    }


    /**
     * Posts fireNext to the event queue, so the scene change runs on the event dispatch thread
     * after the current event or timer callback returns.
     */
    protected void fireNextEvent() {
        SwingUtilities.invokeLater(new Runnable () {
           @Override
            public void run() {
                events.fireNext();
            }
        });
    }


    /**
     * The class is inner rather than static so its timer can call fireNextEvent and read
     * I_SECONDS_TO_AUTO_START. jButtonStart is declared as a JButton, which is why other code
     * casts it to StartJButton.
     */
    public class StartJButton extends SceneImageJButton {
        protected static final String STR_TEXT = "Start";
        protected Font fontText;
        protected int iStringHeight;
        protected int iStringWidth;
        protected int iSecondsLeft = I_SECONDS_TO_AUTO_START;
        protected CountDownTimer countDownTimer;

        public StartJButton () {
            super ();

            // Runs seven ticks one second apart. Each tick stores the ticks left and repaints the
            // label, and the final stop callback moves on to the next scene.
            countDownTimer = new CountDownTimer(I_SECONDS_TO_AUTO_START, 1000 /* ms */) {

                @Override
                protected void timerTickStop() {
                    fireNextEvent();
                }

                @Override
                protected void timerTick(int _iTicksLeft) {
                    iSecondsLeft = _iTicksLeft;
                    repaint();
                }
           };
        }


        public void startCountDown() {
            countDownTimer.start();
        }


        public void stopCountDown() {
            countDownTimer.stop();
        }


        @Override
        protected void updateComponentSize() {
            super.updateComponentSize();

            // Text size follows the icon height: a 100-pixel icon gives a 40-point font and a
            // 40-pixel text height. The width is measured for "StartXXX", which leaves room for
            // the seconds part when the label is centred.
            float fFontHeight = getIcon().getIconHeight();

            fontText = getDefaultTextFont().deriveFont(fFontHeight * 0.4f);

            iStringWidth = (int) FontUtil.getTextWidth(STR_TEXT + "XXX", fontText);
            iStringHeight = (int) (fFontHeight * 0.4f);
        }

        @Override
        public void paintComponent(Graphics _graphis) {
            super.paintComponent(_graphis);

            // fontText stays null until updateComponentSize has run, so no label is drawn before
            // then.
            if (fontText != null) {
                Graphics2D graphics2D = (Graphics2D) _graphis;

                Font fontRestore = graphics2D.getFont();

                graphics2D.setFont(fontText);
                // Centres the label horizontally on the precomputed width and puts the baseline a
                // fifth of the text height above the centred text bottom. With a height of 152 and
                // a text height of 40, the baseline is (152 + 40) / 2 - 8 = 88.
                graphics2D.drawString(
                        STR_TEXT + " " + iSecondsLeft + "s",
                        (getWidth() - iStringWidth) / 2,
                        (getHeight() + iStringHeight) / 2 - iStringHeight / 5);

                // Restores the font so the Graphics object is handed back as it came in.
                graphics2D.setFont(fontRestore);
            }
        }

    }


    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jButtonStart = new StartJButton ();
        JAnimatedImage jAnimatedImage = new JAnimatedImage(urlImage);
        jPanelDummy = new JPanel();

        setBackground(new Color(153, 224, 82));
        setMinimumSize(new Dimension(320, 240));
        setLayout(new GridBagLayout());

        jButtonStart.setText("Start");
        jButtonStart.setToolTipText(strButtonStartToolTip);
        jButtonStart.setMaximumSize(new Dimension(250, 152));
        jButtonStart.setMinimumSize(new Dimension(250, 52));
        jButtonStart.setPreferredSize(new Dimension(250, 152));
        jButtonStart.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonStartActionPerformed(evt);
            }
        });
        // The button sits in column 1, row 1, anchored top-left. The dummy panel above it has
        // weighty 5 against the button's 1, so it takes most of the spare height and pushes the
        // button down.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(jButtonStart, gridBagConstraints);

        jAnimatedImage.setImageAlign(14);
        jAnimatedImage.setMinimumSize(new Dimension(320, 240));

        GroupLayout jAnimatedImageLayout = new GroupLayout(jAnimatedImage);
        jAnimatedImage.setLayout(jAnimatedImageLayout);
        jAnimatedImageLayout.setHorizontalGroup(
            jAnimatedImageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 462, Short.MAX_VALUE)
        );
        jAnimatedImageLayout.setVerticalGroup(
            jAnimatedImageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 559, Short.MAX_VALUE)
        );
        // The picture spans both rows of column 0. With weightx 2.5 against the button's 1.0, it
        // takes most of the extra width.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 2.5;
        add(jAnimatedImage, gridBagConstraints);

        jPanelDummy.setEnabled(false);
        jPanelDummy.setFocusable(false);
        jPanelDummy.setOpaque(false);

        GroupLayout jPanelDummyLayout = new GroupLayout(jPanelDummy);
        jPanelDummy.setLayout(jPanelDummyLayout);
        jPanelDummyLayout.setHorizontalGroup(
            jPanelDummyLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 307, Short.MAX_VALUE)
        );
        jPanelDummyLayout.setVerticalGroup(
            jPanelDummyLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 422, Short.MAX_VALUE)
        );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 5.0;
        add(jPanelDummy, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The countdown is stopped before firing so it cannot fire the next scene a second time later.
     */
    private void jButtonStartActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonStartActionPerformed
        ((StartJButton) jButtonStart).stopCountDown();

        fireNextEvent();
    }//GEN-LAST:event_jButtonStartActionPerformed


    // Variables declaration - do not modify
    private JButton jButtonStart;
    private JPanel jPanelDummy;
    // End of variables declaration
}
