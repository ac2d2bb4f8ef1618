/*
 * Builds a home screen panel that greets the current user and offers large icon-plus-label buttons
 * to continue reading, pick a chapter, restart the book, open settings, read instructions and
 * quit. The constructor lays out the components, then overrides colours and fonts from Registry
 * properties where they decode, and wires a shared rollover highlight across the button rows.
 * setModel fills the greeting with the user's name through setStyledText. Every click ends in a
 * call on the injected Events object, posted through SwingUtilities.invokeLater.
 */
package de.cydeto.reader.swing.scene.home;

import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.api.user.User;
import de.cydeto.reader.swing.scene.base.SceneConstants;
import de.cydeto.reader.swing.scene.base.SceneJPanel;
import de.cydeto.swing.svg.SVGJButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * Home panel variant with a chapter-select row; it holds one rollover highlight at a time and
 * forwards each button click to the scene's Events callback.
 */
public class HomeJPanelTempWithChapter extends SceneJPanel {

	// --- Attribute -------------------------------------------------------------------------------------------------------------------------------------

	// The GUI-Events
	protected HomeSwingSceneComponent.Events events;

	// Current model
	protected User user;

	// Text properties
	protected String strTextHello = "Hallo %s!\nSch\u00f6n, dass Du da bist!\nWas m\u00f6chtest Du tun?";
	/**
	 * Greeting font; it must be set before setButtons runs, because setButtons copies it onto
	 * every text label.
	 */
	protected Font fontText;

	// The border for the rollover effect
	protected Border borderRollover;
	/**
	 * Empty 4-pixel border, the same thickness as the rollover line border, so swapping the two
	 * never shifts the layout.
	 */
	protected Border borderDefault;
	/**
	 * Frame that currently shows the rollover border; the constructor points it at the "read"
	 * frame before any mouse event can arrive, so the enter handler never sees null.
	 */
	protected JComponent jComponentLastRollover = null;

	// The text color
	protected Color colorText;


	// --- Konstruktoren ---------------------------------------------------------------------------------------------------------------------------------

	/**
	 * Creates new form
	 */
	public HomeJPanelTempWithChapter(HomeSwingSceneComponent.Events sceneEvents) {
		// Passes this class to the base scene panel.
		super(HomeJPanelTempWithChapter.class);
		this.events = sceneEvents;

		// The text color and the rollover border color
		this.colorText = SceneConstants.COLOR_FONT_GREEN;
		// Defaults that stay in effect when the Registry lookups below fail.
		Color colorBorderRollover = SceneConstants.COLOR_BORDER_GREEN;
		// Both lookups share one try block, so if the text colour fails to decode, the border
		// colour is skipped too and keeps its default even when its own property is valid.
		try {
			this.colorText            = Color.decode(Registry.getInstance().getProperty("current.unit.color.text.default"));
			colorBorderRollover       = Color.decode(Registry.getInstance().getProperty("current.unit.button.border.color.default"));
		} catch (Exception ex) {
		}

		// The border for the rollover effect
		this.borderRollover =  BorderFactory.createLineBorder(colorBorderRollover, 4);
		// Frames without the highlight use this border.
		this.borderDefault = BorderFactory.createEmptyBorder(4, 4, 4, 4);

		// Init the GUI's components
		this.initComponents();

		// Set the background
		try {
			// Both colours are read before any is applied, so a failure in either lookup leaves
			// all three components with the colours set in initComponents.
			Color coloreBackground     = Color.decode(Registry.getInstance().getProperty("current.unit.background.color.default"));
			Color coloreBackgroundText = Color.decode(Registry.getInstance().getProperty("current.unit.background.color.text.default"));
			this.setBackground(coloreBackground);
			// The centre panel and the greeting pane share the text background, so the greeting
			// blends into its box.
			this.jPanelCenter.setBackground(coloreBackgroundText);
			this.jTextPaneHello.setBackground(coloreBackgroundText);
		} catch (Exception ex) {
		}

		// Init the background Images and the text font
		try {
			// The font for "Hallo xxxx..."
			this.fontText = getDefaultTextFont().deriveFont(24f);

			// The buttons
			this.setButtons((SVGJButton)this.jButtonBookReadText, "resources/book-read.svg", this.jButtonBookReadTextText, this.jPanelBookReadText);
			// Each row pairs an icon button, its text label and the frame panel that receives the
			// rollover border.
			this.setButtons((SVGJButton)this.jButtonBookChapterSelect, "resources/book-chapter-select.svg", this.jButtonBookChapterSelectText, this.jPanelBookChapterSelect);
			this.setButtons((SVGJButton)this.jButtonBookRestart, "resources/book-restart.svg", this.jButtonBookRestartText, this.jPanelBookRestart);
			this.setButtons((SVGJButton)this.jButtonSettings, "resources/icon-settings.svg", this.jButtonSettingsText, this.jPanelSettings);
			this.setButtons((SVGJButton)this.jButtonInstruction, "resources/icon-info.svg", this.jButtonInstructionText, this.jPanelInstruction);
			// Quit has no label and no frame, so setButtons takes its icon-only rollover branch.
			this.setButtons((SVGJButton)this.jButtonQuitApplication, "resources/icon-exit.svg", null, null);

			// jButtonBookReadTextText gets a larger font
			jButtonBookReadTextText.setFont(getDefaultTextFont().deriveFont(24f * 1.1f));
		} catch (Exception ex) {
		}

		// Preselect the rollover frame of the "read" button
		this.jComponentLastRollover = this.jPanelBookReadText;
		// Starts with the "read" frame highlighted, matching the jComponentLastRollover value set
		// just above.
		this.jPanelBookReadText.setBorder(this.borderRollover);

		// Special handling for "jButtonBookChapterSelectText" -> long text
		this.jButtonBookChapterSelectText.setText(Registry.getInstance().getProperty("current.unit.text.home.chapter-select"));

		// Resize and place the quit button whenever the "read" button is resized
		this.jButtonBookReadText.addComponentListener(new ComponentAdapter() {
			// The quit button lives in a panel with no layout manager, so it gets its size and
			// position here, each time the "read" icon changes size.
			@Override
			public void componentResized(ComponentEvent event) {
				// Bottom left
				if (event.getSource() == HomeJPanelTempWithChapter.this.jButtonBookReadText) {
					// Quit icon side is 1.2 × the smaller side of the "read" icon; for a 50 × 40
					// icon that is (int)(40 × 1.2) = 48.
					final int iSize = (int)(Math.min(HomeJPanelTempWithChapter.this.jButtonBookReadText.getWidth(), HomeJPanelTempWithChapter.this.jButtonBookReadText.getHeight()) * 1.2f);

					// Deferred to a later event-queue task; iSize is final so the Runnable can
					// capture it.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							// The button is hidden while its bounds change and shown again
							// afterwards.
							HomeJPanelTempWithChapter.this.jButtonQuitApplication.setVisible(false);
							HomeJPanelTempWithChapter.this.jButtonQuitApplication.setSize(new Dimension(iSize, iSize));
							// Bottom-left corner with a 2-pixel gap; with a frame height of 300
							// and iSize 48, y = 300 − 48 − 2 = 250.
							HomeJPanelTempWithChapter.this.jButtonQuitApplication.setLocation(2, HomeJPanelTempWithChapter.this.jPanelFrameQuitApplication.getHeight() - iSize - 2);
							HomeJPanelTempWithChapter.this.jButtonQuitApplication.setVisible(true);
						}
					});
				}
			}
		});
	}

	/**
	 * Set the buttons
	 * @param svgJButtonIcon
	 * @param iconUrl
	 * @param jButtonText
	 * @param jComponentFrame <code>null</code> for "Beenden", <code>!= null</code> for all other
	 */
	protected void setButtons(SVGJButton svgJButtonIcon, String iconUrl, JButton jButtonText, JComponent jComponentFrame) {
		// SVG-Images
		svgJButtonIcon.setText(null);
		// If setting the SVG icon throws, the rest of this try block is skipped, but the styling
		// after the catch still runs.
		try {
			svgJButtonIcon.setMargin(new Insets(0, 0, 0, 0));

			// Für das "Beenden"-Icon
			svgJButtonIcon.setMinimumSize(new Dimension(50, 50));

			// The icon path resolves relative to this class's package on the classpath.
			svgJButtonIcon.setSVGIcon(HomeJPanelTempWithChapter.class.getResource(iconUrl));
		} catch (Exception ex) {
		}
		// Clears the fill and border so only the SVG image shows.
		svgJButtonIcon.setContentAreaFilled(false);
		svgJButtonIcon.setBorder(BorderFactory.createEmptyBorder());
		svgJButtonIcon.setMargin(new Insets(0, 0, 0, 0));

		// Buttons
		if (jButtonText != null)
		{
			// The label looks like plain text but still reacts to clicks and mouse entry like a
			// button.
			jButtonText.setContentAreaFilled(false);
			// Uses whatever fontText holds at this moment, so the constructor must set fontText
			// before calling this method.
			jButtonText.setFont(this.fontText);
			jButtonText.setBorderPainted(false);
			jButtonText.setBorder(BorderFactory.createEmptyBorder());
			jButtonText.setMargin(new Insets(0, 0, 0, 0));
		}

		// Frames
		if (jComponentFrame != null)
		{
			// Each frame starts without the highlight; only the frame the constructor picks
			// afterwards gets the rollover border.
			jComponentFrame.setBorder(this.borderDefault);
			jComponentFrame.setOpaque(false);
			// One listener is shared by the icon and the label, so entering either one highlights
			// the whole row.
			MouseListener mouseListener = new MouseAdapter() {
				@Override
				public void mouseEntered(MouseEvent event) {
					// Clears the previous frame and highlights this one; there is no exit handler,
					// so the highlight stays on the last row entered until another row is entered.
					HomeJPanelTempWithChapter.this.jComponentLastRollover.setBorder(HomeJPanelTempWithChapter.this.borderDefault);
					jComponentFrame.setBorder(HomeJPanelTempWithChapter.this.borderRollover);
					HomeJPanelTempWithChapter.this.jComponentLastRollover = jComponentFrame;
				}
			};

			// Transfer the rollover effekt to the text
			svgJButtonIcon.addMouseListener(mouseListener);
			// This branch uses jButtonText without a null check, so a caller that passes a frame
			// must also pass a label.
			jButtonText.addMouseListener(mouseListener);
		}
		else {
			// Remark: Das ist der Button "Beenden"
			MouseListener mouseListener = new MouseAdapter() {
				// The quit icon has no frame, so its highlight is drawn on the button's inner SVG
				// canvas and switched on enter and off on exit.
				@Override
				public void mouseEntered(MouseEvent event) {
					svgJButtonIcon.getJSVGCanvas().setBorder(HomeJPanelTempWithChapter.this.borderRollover);
				}

				@Override
				public void mouseExited(MouseEvent event) {
					// Returns to the empty border, which has the same width as the highlight.
					svgJButtonIcon.getJSVGCanvas().setBorder(HomeJPanelTempWithChapter.this.borderDefault);
				}
			};

			// Rollover effect for the icon only
			svgJButtonIcon.addMouseListener(mouseListener);
		}
	}


	// --- Spezifische Methoden --------------------------------------------------------------------------------------------------------------------------

	/**
	 * Sets the model
	 * @param newUser
	 */
	public void setModel(User newUser) {
		// Set the current user
		this.user = newUser;

		// The text itself
		String strHelloFormated = String.format(this.strTextHello, (this.user != null ? this.user.getName() : ""));

		// The font
		this.fontText = getDefaultTextFont().deriveFont(24f);

		// Let's write the text
		this.setStyledText(this.jTextPaneHello, strHelloFormated);
	}

	/**
	 * Write the text and set the styled text
	 * @param jTextPane
	 * @param text
	 */
	protected void setStyledText(JTextPane jTextPane, String text)
	{
		// Get the style document
		StyledDocument styledDocument = jTextPane.getStyledDocument();

		// Get the set and init the character attributes
		MutableAttributeSet attrsCharacter = jTextPane.getInputAttributes();

		// Set the attributes
		StyleConstants.setFontFamily(attrsCharacter, this.fontText.getFamily());
		// Font.getSize is the whole-number point size, so a fractional derived size would be cut
		// to an int here.
		StyleConstants.setFontSize(attrsCharacter, this.fontText.getSize());
		StyleConstants.setBold(attrsCharacter, true);
		// Colour comes from colorText, which is the Registry value when it decodes and the scene
		// green otherwise.
		StyleConstants.setForeground(attrsCharacter, this.colorText);

		// Paragraph
		MutableAttributeSet attrsPragraph = jTextPane.getInputAttributes();
		// Adds 0.3 of the line height as extra space between the greeting's lines.
		StyleConstants.setLineSpacing(attrsPragraph, 0.3f);

		// Set the attributes
		styledDocument.setCharacterAttributes(0, styledDocument.getLength() + 1, attrsCharacter, false);
		// The length + 1 range reaches the document's end position, so the range is never empty,
		// even for an empty document; the styles are applied before the text is replaced.
		styledDocument.setParagraphAttributes(0, styledDocument.getLength() + 1, attrsPragraph, false);

		// The text itself
		jTextPane.setText(text);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanelLeft = new javax.swing.JPanel();
        jPanelCenter = new javax.swing.JPanel();
        jTextPaneHello = new javax.swing.JTextPane();
        jPanelButtons = new javax.swing.JPanel();
        jPanelBookReadText = new javax.swing.JPanel();
        jButtonBookReadText = new de.cydeto.swing.svg.SVGJButton();
        jButtonBookReadTextText = new de.cydeto.swing.svg.SVGJButton();
        jPanelBookChapterSelect = new javax.swing.JPanel();
        jButtonBookChapterSelect = new de.cydeto.swing.svg.SVGJButton();
        jButtonBookChapterSelectText = new de.cydeto.swing.svg.SVGJButton();
        jPanelBookRestart = new javax.swing.JPanel();
        jButtonBookRestart = new de.cydeto.swing.svg.SVGJButton();
        jButtonBookRestartText = new de.cydeto.swing.svg.SVGJButton();
        jPanelSettings = new javax.swing.JPanel();
        jButtonSettings = new de.cydeto.swing.svg.SVGJButton();
        jButtonSettingsText = new de.cydeto.swing.svg.SVGJButton();
        jPanelInstruction = new javax.swing.JPanel();
        jButtonInstruction = new de.cydeto.swing.svg.SVGJButton();
        jButtonInstructionText = new de.cydeto.swing.svg.SVGJButton();
        jPanelDistance = new javax.swing.JPanel();
        jPanelRight = new javax.swing.JPanel();
        jPanelFrameQuitApplication = new javax.swing.JPanel();
        jButtonQuitApplication = new de.cydeto.swing.svg.SVGJButton();
        jPanelTopFill = new javax.swing.JPanel();

        // These colours are defaults; the constructor replaces them when the Registry colours
        // decode.
        setBackground(new java.awt.Color(153, 224, 82));
        setMinimumSize(new java.awt.Dimension(320, 240));
        // Top level is one GridBag row: left filler, centre content and right column with
        // horizontal weights 1, 3 and 1.5.
        setLayout(new java.awt.GridBagLayout());

        jPanelLeft.setEnabled(false);
        jPanelLeft.setFocusable(false);
        jPanelLeft.setOpaque(false);
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        // The empty left filler takes 1/5.5 of any extra width; with 110 extra pixels it gets 20,
        // the centre 60 and the right column 30.
        add(jPanelLeft, gridBagConstraints);

        jPanelCenter.setBackground(new java.awt.Color(214, 243, 186));
        jPanelCenter.setLayout(new java.awt.GridBagLayout());

        jTextPaneHello.setBackground(new java.awt.Color(214, 243, 186));
        jTextPaneHello.setBorder(null);
        jTextPaneHello.setEditable(false);
        jTextPaneHello.setForeground(new java.awt.Color(24, 101, 0));
        jTextPaneHello.setMinimumSize(new java.awt.Dimension(200, 25));
        // Preferred size sets the greeting box's starting size; the GridBag weights below decide
        // how it grows.
        jTextPaneHello.setPreferredSize(new java.awt.Dimension(372, 100));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
        gridBagConstraints.weightx = 1.0;
        // Vertical weight 1.5 against 5 for the button area, so the greeting gets about 23% of any
        // extra height.
        gridBagConstraints.weighty = 1.5;
        gridBagConstraints.insets = new java.awt.Insets(30, 30, 0, 30);
        jPanelCenter.add(jTextPaneHello, gridBagConstraints);

        jPanelButtons.setMinimumSize(new java.awt.Dimension(200, 25));
        jPanelButtons.setOpaque(false);
        jPanelButtons.setLayout(new java.awt.GridBagLayout());

        // Every row panel is its own GridBag: icon in column 0, label in column 1 with a 15-pixel
        // gap.
        jPanelBookReadText.setMinimumSize(new java.awt.Dimension(185, 35));
        jPanelBookReadText.setPreferredSize(new java.awt.Dimension(185, 35));
        jPanelBookReadText.setLayout(new java.awt.GridBagLayout());

        jButtonBookReadText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jButtonBookReadText.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonBookReadTextActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        // The "read" icon has weight 2 against 4 for its label, while the other rows use 1 against
        // 4, so this icon gets a larger share of the row.
        gridBagConstraints.weightx = 2.0;
        gridBagConstraints.weighty = 1.0;
        jPanelBookReadText.add(jButtonBookReadText, gridBagConstraints);

        jButtonBookReadTextText.setText("Weiter lesen");
        jButtonBookReadTextText.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButtonBookReadTextText.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonBookReadTextTextActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 4.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 15, 0, 0);
        jPanelBookReadText.add(jButtonBookReadTextText, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        // Weight 1.4 makes the "read" row grow more than the four rows below it, which use 1.0.
        gridBagConstraints.weighty = 1.4;
        jPanelButtons.add(jPanelBookReadText, gridBagConstraints);

        jPanelBookChapterSelect.setMinimumSize(new java.awt.Dimension(185, 25));
        jPanelBookChapterSelect.setPreferredSize(new java.awt.Dimension(185, 25));
        jPanelBookChapterSelect.setLayout(new java.awt.GridBagLayout());

        jButtonBookChapterSelect.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jButtonBookChapterSelect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonBookChapterSelectActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 30, 0, 0);
        jPanelBookChapterSelect.add(jButtonBookChapterSelect, gridBagConstraints);

        jButtonBookChapterSelectText.setText("Eine Geschichte noch mal lesen");
        jButtonBookChapterSelectText.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // Equal minimum and maximum width for this label; its text is replaced by the Registry
        // value in the constructor.
        jButtonBookChapterSelectText.setMaximumSize(new java.awt.Dimension(153, 25));
        jButtonBookChapterSelectText.setMinimumSize(new java.awt.Dimension(153, 25));
        jButtonBookChapterSelectText.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonBookChapterSelectTextActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 4.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 15, 0, 0);
        jPanelBookChapterSelect.add(jButtonBookChapterSelectText, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // A 30-pixel gap sets the primary "read" row apart from the other rows.
        gridBagConstraints.insets = new java.awt.Insets(30, 0, 0, 0);
        jPanelButtons.add(jPanelBookChapterSelect, gridBagConstraints);

        jPanelBookRestart.setMinimumSize(new java.awt.Dimension(185, 25));
        jPanelBookRestart.setPreferredSize(new java.awt.Dimension(185, 25));
        jPanelBookRestart.setLayout(new java.awt.GridBagLayout());

        jButtonBookRestart.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jButtonBookRestart.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonBookRestartActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 30, 0, 0);
        jPanelBookRestart.add(jButtonBookRestart, gridBagConstraints);

        jButtonBookRestartText.setText("Buch neu beginnen");
        jButtonBookRestartText.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButtonBookRestartText.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonBookRestartTextActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 4.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 15, 0, 0);
        jPanelBookRestart.add(jButtonBookRestartText, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanelButtons.add(jPanelBookRestart, gridBagConstraints);

        jPanelSettings.setMinimumSize(new java.awt.Dimension(185, 25));
        jPanelSettings.setPreferredSize(new java.awt.Dimension(185, 25));
        jPanelSettings.setLayout(new java.awt.GridBagLayout());

        jButtonSettings.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jButtonSettings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSettingsActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 30, 0, 0);
        jPanelSettings.add(jButtonSettings, gridBagConstraints);

        jButtonSettingsText.setText("Extras einstellen");
        jButtonSettingsText.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButtonSettingsText.setMaximumSize(new java.awt.Dimension(153, 25));
        jButtonSettingsText.setMinimumSize(new java.awt.Dimension(153, 25));
        jButtonSettingsText.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSettingsTextActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 4.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 15, 0, 0);
        jPanelSettings.add(jButtonSettingsText, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // An 11-pixel top gap divides the book actions from the settings and instruction rows.
        gridBagConstraints.insets = new java.awt.Insets(11, 0, 0, 0);
        jPanelButtons.add(jPanelSettings, gridBagConstraints);

        jPanelInstruction.setMinimumSize(new java.awt.Dimension(185, 25));
        jPanelInstruction.setPreferredSize(new java.awt.Dimension(185, 25));
        jPanelInstruction.setLayout(new java.awt.GridBagLayout());

        jButtonInstruction.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jButtonInstruction.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonInstructionActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 30, 0, 0);
        jPanelInstruction.add(jButtonInstruction, gridBagConstraints);

        jButtonInstructionText.setText("\"So geht's!\" nachlesen");
        jButtonInstructionText.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButtonInstructionText.setMaximumSize(new java.awt.Dimension(153, 25));
        jButtonInstructionText.setMinimumSize(new java.awt.Dimension(153, 25));
        jButtonInstructionText.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonInstructionTextActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 4.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 15, 0, 0);
        jPanelInstruction.add(jButtonInstructionText, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 3, 0);
        jPanelButtons.add(jPanelInstruction, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 5.0;
        // The 30-pixel left inset matches the greeting's inset, so the button rows start in line
        // with the text.
        gridBagConstraints.insets = new java.awt.Insets(15, 30, 30, 0);
        jPanelCenter.add(jPanelButtons, gridBagConstraints);

        jPanelDistance.setOpaque(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        // The spacer at column 1 fills the space beside the buttons in row 1, under the second
        // column of the greeting.
        jPanelCenter.add(jPanelDistance, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 3.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(46, 46, 46, 36);
        add(jPanelCenter, gridBagConstraints);

        jPanelRight.setEnabled(false);
        jPanelRight.setFocusable(false);
        jPanelRight.setOpaque(false);
        jPanelRight.setLayout(new java.awt.GridBagLayout());

        jPanelFrameQuitApplication.setOpaque(false);
        // With no layout manager, the quit button keeps whatever bounds it is given; the resize
        // listener in the constructor sets them.
        jPanelFrameQuitApplication.setLayout(null);

        jButtonQuitApplication.setText("Beenden");
        jButtonQuitApplication.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonQuitApplicationActionPerformed(evt);
            }
        });
        jPanelFrameQuitApplication.add(jButtonQuitApplication);
        // Starting bounds only; they are replaced the first time the "read" icon is resized.
        jButtonQuitApplication.setBounds(10, 38, 87, 25);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanelRight.add(jPanelFrameQuitApplication, gridBagConstraints);

        jPanelTopFill.setOpaque(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        // The top filler has vertical weight 3 against 1 for the quit frame, so it takes most of
        // the right column's height.
        gridBagConstraints.weighty = 3.0;
        jPanelRight.add(jPanelTopFill, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.5;
        // Same top and bottom inset of 46 as the centre panel, so both columns line up vertically.
        gridBagConstraints.insets = new java.awt.Insets(46, 0, 46, 3);
        add(jPanelRight, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Like every action handler below, it posts the call to the Events object as a later
     * event-queue task, so the event fires after this click has finished processing.
     */
    private void jButtonBookRestartActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonBookRestartActionPerformed
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				HomeJPanelTempWithChapter.this.events.fireBookRestart();
			}
		});
    }//GEN-LAST:event_jButtonBookRestartActionPerformed

    private void jButtonBookReadTextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonBookReadTextActionPerformed
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				HomeJPanelTempWithChapter.this.events.fireBookReadText();
			}
		});
    }//GEN-LAST:event_jButtonBookReadTextActionPerformed

    private void jButtonBookChapterSelectActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonBookChapterSelectActionPerformed
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// The method name on Events is used as it is spelled.
				HomeJPanelTempWithChapter.this.events.fireBookChpaterSelect();
			}
		});
    }//GEN-LAST:event_jButtonBookChapterSelectActionPerformed

    private void jButtonSettingsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSettingsActionPerformed
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				HomeJPanelTempWithChapter.this.events.fireSettings();
			}
		});
    }//GEN-LAST:event_jButtonSettingsActionPerformed

    private void jButtonInstructionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonInstructionActionPerformed
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				HomeJPanelTempWithChapter.this.events.fireInstruction();
			}
		});
    }//GEN-LAST:event_jButtonInstructionActionPerformed

    private void jButtonQuitApplicationActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonQuitApplicationActionPerformed
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// Quit goes through the Events object like every other action; this panel does not
				// end anything itself.
				HomeJPanelTempWithChapter.this.events.fireQuitApplication();
			}
		});
    }//GEN-LAST:event_jButtonQuitApplicationActionPerformed

    private void jButtonBookReadTextTextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonBookReadTextTextActionPerformed
        // Each label handler delegates to its icon's handler, so clicking the icon or the label
        // fires the same event once.
        this.jButtonBookReadTextActionPerformed(evt);
    }//GEN-LAST:event_jButtonBookReadTextTextActionPerformed

    private void jButtonBookChapterSelectTextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonBookChapterSelectTextActionPerformed
        this.jButtonBookChapterSelectActionPerformed(evt);
    }//GEN-LAST:event_jButtonBookChapterSelectTextActionPerformed

    private void jButtonBookRestartTextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonBookRestartTextActionPerformed
        this.jButtonBookRestartActionPerformed(evt);
    }//GEN-LAST:event_jButtonBookRestartTextActionPerformed

    private void jButtonSettingsTextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSettingsTextActionPerformed
        this.jButtonSettingsActionPerformed(evt);
    }//GEN-LAST:event_jButtonSettingsTextActionPerformed

    private void jButtonInstructionTextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonInstructionTextActionPerformed
        this.jButtonInstructionActionPerformed(evt);
    }//GEN-LAST:event_jButtonInstructionTextActionPerformed


    // Variablerklärung - nicht modifizieren//GEN-BEGIN:variables
    private javax.swing.JButton jButtonBookChapterSelect;
    private javax.swing.JButton jButtonBookChapterSelectText;
    /**
     * The listeners and the constructor cast these buttons to SVGJButton, which initComponents
     * creates for every button field.
     */
    private javax.swing.JButton jButtonBookReadText;
    private javax.swing.JButton jButtonBookReadTextText;
    private javax.swing.JButton jButtonBookRestart;
    private javax.swing.JButton jButtonBookRestartText;
    private javax.swing.JButton jButtonInstruction;
    private javax.swing.JButton jButtonInstructionText;
    private javax.swing.JButton jButtonQuitApplication;
    private javax.swing.JButton jButtonSettings;
    private javax.swing.JButton jButtonSettingsText;
    private javax.swing.JPanel jPanelBookChapterSelect;
    private javax.swing.JPanel jPanelBookReadText;
    private javax.swing.JPanel jPanelBookRestart;
    private javax.swing.JPanel jPanelButtons;
    private javax.swing.JPanel jPanelCenter;
    private javax.swing.JPanel jPanelDistance;
    /**
     * Holds only the quit button, placed by hand because this panel has no layout manager.
     */
    private javax.swing.JPanel jPanelFrameQuitApplication;
    private javax.swing.JPanel jPanelInstruction;
    private javax.swing.JPanel jPanelLeft;
    private javax.swing.JPanel jPanelRight;
    private javax.swing.JPanel jPanelSettings;
    private javax.swing.JPanel jPanelTopFill;
    private javax.swing.JTextPane jTextPaneHello;
    // Ende der Variablendeklaration//GEN-END:variables
}
