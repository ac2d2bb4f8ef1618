/*
 * Builds the home menu: a greeting text, a column of icon-plus-label button pairs for reading,
 * restarting the book, settings and instructions, and a separately placed quit button. The
 * constructor lays out the components, applies colors from the Registry and fonts, then styles the
 * buttons through the shared GuiHelper font and border parameters. Any exception in the color or
 * font steps is swallowed, so the defaults set in initComponents remain. setModel fills in the
 * user's name and stores the first-start flag, which updateMainButtons reads to choose the main
 * button's icon and label and to show or hide the restart row. Every button press ends in a call
 * on the Events callbacks, queued with SwingUtilities.invokeLater.
 */
package de.cydeto.reader.swing.scene.home;

import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.api.user.User;
import de.cydeto.reader.swing.scene.base.GuiHelper;
import de.cydeto.reader.swing.scene.base.SceneJPanel;
import de.cydeto.swing.svg.SVGJButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * Hauptmenü.
 */
public class HomeJPanel extends SceneJPanel
{
	/**
	 * Receiver of all menu actions; every action handler calls it without a null check, so the
	 * constructor argument must not be null if buttons are used.
	 */
	protected HomeSwingSceneComponent.Events		events;
	
	// Datenmodell:
	protected User									user;
	/**
	 * Stays false until setModel runs, so the constructor's call to updateMainButtons always shows
	 * the resume variant ("Weiter lesen" with the restart row visible).
	 */
	protected boolean								bIsFirstTime;

	// Textvorlage:
	protected String								strTextHello = "Hallo %s!\nSch\u00f6n, dass Du da bist!\nWas m\u00f6chtest Du tun?";

	// Settings:
	GuiHelper.FontParameter							fontParameter = new GuiHelper.FontParameter();
	/**
	 * Both parameter objects are shared by the constructor, setModel, updateMainButtons and
	 * setStyledText; fontParameter's current font is what setButton and setStyledText apply.
	 */
	GuiHelper.BorderParameter						borderParameter = new GuiHelper.BorderParameter();
	
	
	
	/**
	 * Components are built first, then colored, then styled, and finally the quit button is made
	 * to track the read button's size.
	 */
	public HomeJPanel(HomeSwingSceneComponent.Events _events)
	{
		super(HomeJPanel.class) ;
		
		// Als Member speichern:
		events = _events;

		// Parameter
		fontParameter.initParameter();
		// Both parameter objects are initialized before any of their getters or setButton are used
		// further down.
		borderParameter.initParameter();

		// Must come before the color and font blocks, which dereference the component fields
		// created here.
		initComponents();

		// Hintergrund einfärben:
		try
		{
			// Both colors are decoded before any is applied, so if either property is missing or
			// malformed the exception leaves all three backgrounds at the initComponents defaults
			// (153,224,82 outside and 214,243,186 for the center and text).
			Color	coloreBackground = Color.decode(Registry.getInstance().getProperty("current.unit.background.color.default"));
			Color	coloreBackgroundText = Color.decode(Registry.getInstance().getProperty("current.unit.background.color.text.default"));
			this.setBackground(coloreBackground);
			this.jPanelCenter.setBackground(coloreBackgroundText);
			this.jTextPaneHello.setBackground(coloreBackgroundText);
		}
		catch (Exception _eIgnore)
		{
		}

		// Schriftarten:
		try
		{
			// The 24-point font is set first because updateMainButtons and the setButton calls
			// read it through getFont; if any step in this block throws, the remaining steps are
			// skipped without notice.
			fontParameter.setFont(getDefaultTextFont().deriveFont((float)24));
			this.updateMainButtons();
			// Each call hands over the icon button, its label button, the font and the enclosing
			// panel together; the quit button has neither label nor panel, hence the nulls.
			borderParameter.setButton((SVGJButton)jButtonSettings, "resources/icon-settings.svg", jButtonSettingsText, fontParameter.getFont(), jPanelSettings, this.getClass());
			borderParameter.setButton((SVGJButton)jButtonInstruction, "resources/icon-info.svg", jButtonInstructionText, fontParameter.getFont(), jPanelInstruction, this.getClass());
			borderParameter.setButton((SVGJButton)jButtonQuitApplication, "resources/icon-exit.svg", null, null, null, this.getClass());
			// Applied after updateMainButtons and the setButton calls, and uses a size slightly
			// above the 24 points used elsewhere.
			jButtonBookReadTextText.setFont(getDefaultTextFont().deriveFont(26.400002f));
		}
		catch (Exception _e)
		{
		}

		// Rahmenfarbe sofort setzen, weil wir per Default den Button selektiert haben:
		borderParameter.setLastRolloverJComponent(this.jPanelBookReadText);
		jPanelBookReadText.setBorder(borderParameter.getRolloverBorder());
		
		// Beenden-Button quadratisch an die Größe des Lesen-Buttons anpassen:
		jButtonBookReadText.addComponentListener(
				new ComponentAdapter()
				{
					// Fires on every size change of the read button, including the first layout
					// pass, so the quit button follows window resizes.
					public void componentResized(final ComponentEvent _event)
					{
						// Guards against the listener being attached to another component; only
						// the read button's own events are handled.
						if (_event.getSource()==jButtonBookReadText)
						{
							// The square side is 1.2 times the read button's shorter edge; for a
							// 150 x 40 button that is (int)(1.2 * 40) = 48.
							int	iSize = (int)(1.2f*Math.min(jButtonBookReadText.getWidth(), jButtonBookReadText.getHeight()));
							// Deferred so that the move happens after the current layout pass has
							// finished, when the frame panel's height is settled.
							SwingUtilities.invokeLater(
									new Runnable()
									{
										public void run()
										{
											jButtonQuitApplication.setVisible(false);
											// The frame panel has no layout manager, so the size
											// and location set here are kept instead of being
											// overridden by a layout.
											jButtonQuitApplication.setSize(new Dimension(iSize, iSize));
											// Anchors the button at the frame's bottom-left with a
											// 2-pixel margin; with a frame height of 300 and size
											// 48 the y position is 300 - 48 - 2 = 250.
											jButtonQuitApplication.setLocation(2, jPanelFrameQuitApplication.getHeight()-iSize-2);
											jButtonQuitApplication.setVisible(true);
										}
									}
									);
						}
					}
				}
				);		
	}
	
	
	
	/**
	 * Daten setzen.
	 * @param _user
	 * @param _bIsFirstTime
	 */
	public void setModel(final User _user, boolean _bIsFirstTime)
	{
		// Speichern:
		user = _user;
		
		// Text aufbereiten:
		String	strHelloFormated = String.format(strTextHello, (user!=null?user.getName():""));

		// Text setzen:
		fontParameter.setFont(getDefaultTextFont().deriveFont((float)24));
		// A null user yields an empty name, so the greeting reads "Hallo !"; the font is reset
		// just above because setStyledText takes family and size from fontParameter.
		setStyledText(jTextPaneHello, strHelloFormated);

		// Buttons setzen:
		bIsFirstTime = _bIsFirstTime;
		// The flag must be stored before this call, which reads it to pick icons, label and
		// restart-row visibility.
		this.updateMainButtons();
	}

	
	
	/**
	 * On first start the main button shows the restart icon with "Buch beginnen" and the restart
	 * row is hidden; otherwise it shows the read icon with "Weiter lesen" and the restart row is
	 * shown and styled.
	 */
	protected void updateMainButtons()
	{
		// Icons und Text:
		String		strMainButtonIcon = (bIsFirstTime?"resources/book-restart.svg":"resources/book-read.svg");
		String		strMainButtonText = (bIsFirstTime?"Buch beginnen":"Weiter lesen");
		jButtonBookReadTextText.setText(strMainButtonText);
		// The casts hold because initComponents creates every one of these buttons as an
		// SVGJButton.
		borderParameter.setButton((SVGJButton)jButtonBookReadText, strMainButtonIcon, jButtonBookReadTextText, fontParameter.getFont(), jPanelBookReadText, this.getClass());
		
		// Buch neu beginnen:
		jPanelBookRestart.setVisible(!bIsFirstTime);
		// The restart button is only styled when its row is visible; while hidden it keeps
		// whatever state it had.
		if (!bIsFirstTime)
		{
			borderParameter.setButton((SVGJButton)jButtonBookRestart, "resources/book-restart.svg", jButtonBookRestartText, fontParameter.getFont(), jPanelBookRestart, this.getClass());
		}
	}
	
	
	
	/**
	 * Text setzen.
	 * @param _jTextPane Component.
 	 * @param _strText Text.
	 */
	protected void setStyledText(JTextPane _jTextPane, String _strText)
	{
		// GUI:
		StyledDocument	styledDocument = _jTextPane.getStyledDocument();
		
		// Zeichen - Attribute:
		MutableAttributeSet	attrsCharacter = _jTextPane.getInputAttributes();
		// Family and size come from fontParameter's current font, so callers set that font first,
		// as setModel does.
		StyleConstants.setFontFamily(attrsCharacter, fontParameter.getFont().getFamily());
		StyleConstants.setFontSize(attrsCharacter, fontParameter.getFont().getSize());
		StyleConstants.setBold(attrsCharacter, true);
		StyleConstants.setForeground(attrsCharacter, fontParameter.getColor());

		// Absatz - Attribute:
		MutableAttributeSet	attrsPragraph = _jTextPane.getInputAttributes();
		// The input attributes are fetched again and the line spacing is written into the returned
		// set before both are applied.
		StyleConstants.setLineSpacing(attrsPragraph, 0.3f);
		
		// Text setzen:
		styledDocument.setCharacterAttributes(0, styledDocument.getLength()+1, attrsCharacter, false);
		// The range extends one past the document length so it also covers the final paragraph
		// end, including when the document is empty; attributes are merged rather than replaced
		// because the last argument is false, and the new text is set only afterwards.
		styledDocument.setParagraphAttributes(0, styledDocument.getLength()+1, attrsPragraph, false);
		_jTextPane.setText(_strText);
	}
	
	
	
	// Komponenten:
	private JButton jButtonBookReadText;

	/**
	 * Each icon button has a text twin; both trigger the same action, since the text handlers
	 * delegate to the icon handlers.
	 */
	private JButton jButtonBookReadTextText;

	private JButton jButtonBookRestart;

	private JButton jButtonBookRestartText;

	private JButton jButtonInstruction;

	private JButton jButtonInstructionText;

	private JButton jButtonQuitApplication;

	private JButton jButtonSettings;

	private JButton jButtonSettingsText;

	/**
	 * A disabled, transparent panel with zero preferred and minimum size; it only contributes its
	 * 30-pixel top inset and weight as a gap in the button column.
	 */
	private JPanel jPanelBookChapterSelect;

	private JPanel jPanelBookReadText;

	private JPanel jPanelBookRestart;

	private JPanel jPanelButtons;

	private JPanel jPanelCenter;

	private JPanel jPanelDistance;

	/**
	 * Uses no layout manager, so the quit button inside it is positioned only by explicit bounds.
	 */
	private JPanel jPanelFrameQuitApplication;

	private JPanel jPanelInstruction;

	private JPanel jPanelLeft;

	private JPanel jPanelRight;

	private JPanel jPanelSettings;

	private JPanel jPanelTopFill;

	private JTextPane jTextPaneHello;



	/**
	 * Creates the component tree and assigns GridBag constraints; colors and sizes here are
	 * defaults that the constructor may override afterwards.
	 */
	private void initComponents()
	{

		jPanelLeft = new JPanel();
		jPanelCenter = new JPanel();
		jTextPaneHello = new JTextPane();
		jPanelButtons = new JPanel();
		jPanelBookReadText = new JPanel();
		jButtonBookReadText = new SVGJButton();
		jButtonBookReadTextText = new SVGJButton();
		jPanelBookChapterSelect = new JPanel();
		jPanelBookRestart = new JPanel();
		jButtonBookRestart = new SVGJButton();
		jButtonBookRestartText = new SVGJButton();
		jPanelSettings = new JPanel();
		jButtonSettings = new SVGJButton();
		jButtonSettingsText = new SVGJButton();
		jPanelInstruction = new JPanel();
		jButtonInstruction = new SVGJButton();
		jButtonInstructionText = new SVGJButton();
		jPanelDistance = new JPanel();
		jPanelRight = new JPanel();
		jPanelFrameQuitApplication = new JPanel();
		jButtonQuitApplication = new SVGJButton();
		jPanelTopFill = new JPanel();

		// Fallback background, used when the Registry colors cannot be applied.
		this.setBackground(new Color(153, 224, 82));
		this.setMinimumSize(new Dimension(320, 240));
		this.setLayout(new GridBagLayout());

		jPanelLeft.setEnabled(false);
		jPanelLeft.setFocusable(false);
		jPanelLeft.setOpaque(false);

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		// The left filler takes weight 1 of the horizontal space; with the center's 3 and the
		// right's 1.5, extra width of 550 pixels splits as 100, 300 and 150.
		this.add(jPanelLeft, gridBagConstraints);

		jPanelCenter.setBackground(new Color(214, 243, 186));
		jPanelCenter.setLayout(new GridBagLayout());

		jTextPaneHello.setBackground(new Color(214, 243, 186));
		jTextPaneHello.setBorder(null);
		jTextPaneHello.setEditable(false);
		jTextPaneHello.setForeground(new Color(24, 101, 0));
		jTextPaneHello.setMinimumSize(new Dimension(200, 25));
		jTextPaneHello.setPreferredSize(new Dimension(372, 100));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.SOUTH;
		gridBagConstraints.weightx = 1.0;
		// The greeting takes 1.5 parts of the center's extra height against 5 for the button
		// column below it.
		gridBagConstraints.weighty = 1.5;
		gridBagConstraints.insets = new Insets(30, 30, 0, 30);
		jPanelCenter.add(jTextPaneHello, gridBagConstraints);

		jPanelButtons.setMinimumSize(new Dimension(200, 25));
		jPanelButtons.setOpaque(false);
		jPanelButtons.setLayout(new GridBagLayout());

		jPanelBookReadText.setMinimumSize(new Dimension(185, 35));
		jPanelBookReadText.setPreferredSize(new Dimension(185, 35));
		jPanelBookReadText.setLayout(new GridBagLayout());

		jButtonBookReadText.setHorizontalAlignment(SwingConstants.RIGHT);
		jButtonBookReadText.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jButtonBookReadTextActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		// Within each row the label gets twice the icon's horizontal weight (4 vs 2 here), so
		// extra width goes mostly to the text.
		gridBagConstraints.weightx = 2.0;
		gridBagConstraints.weighty = 1.0;
		jPanelBookReadText.add(jButtonBookReadText, gridBagConstraints);

		jButtonBookReadTextText.setText("Weiter lesen");
		jButtonBookReadTextText.setHorizontalAlignment(SwingConstants.LEFT);
		jButtonBookReadTextText.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jButtonBookReadTextTextActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 4.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 15, 0, 0);
		jPanelBookReadText.add(jButtonBookReadTextText, gridBagConstraints);

		// No grid position is given, so the read row is placed first in the button column, ahead
		// of the spacer at row 1.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.4;
		jPanelButtons.add(jPanelBookReadText, gridBagConstraints);

		jPanelBookChapterSelect.setEnabled(false);
		jPanelBookChapterSelect.setFocusable(false);
		jPanelBookChapterSelect.setMinimumSize(new Dimension(0, 0));
		jPanelBookChapterSelect.setOpaque(false);
		jPanelBookChapterSelect.setPreferredSize(new Dimension(0, 0));
		jPanelBookChapterSelect.setLayout(new GridBagLayout());
		// Rows 1 to 4 of the button column are, in order, the spacer, restart, settings and
		// instruction rows.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(30, 0, 0, 0);
		jPanelButtons.add(jPanelBookChapterSelect, gridBagConstraints);

		jPanelBookRestart.setMinimumSize(new Dimension(185, 25));
		jPanelBookRestart.setPreferredSize(new Dimension(185, 25));
		jPanelBookRestart.setLayout(new GridBagLayout());

		jButtonBookRestart.setHorizontalAlignment(SwingConstants.RIGHT);
		jButtonBookRestart.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jButtonBookRestartActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 30, 0, 0);
		jPanelBookRestart.add(jButtonBookRestart, gridBagConstraints);

		jButtonBookRestartText.setText("Buch neu beginnen");
		jButtonBookRestartText.setHorizontalAlignment(SwingConstants.LEFT);
		jButtonBookRestartText.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jButtonBookRestartTextActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 4.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 15, 0, 0);
		jPanelBookRestart.add(jButtonBookRestartText, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		jPanelButtons.add(jPanelBookRestart, gridBagConstraints);

		jPanelSettings.setMinimumSize(new Dimension(185, 25));
		jPanelSettings.setPreferredSize(new Dimension(185, 25));
		jPanelSettings.setLayout(new GridBagLayout());

		jButtonSettings.setHorizontalAlignment(SwingConstants.RIGHT);
		jButtonSettings.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jButtonSettingsActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 30, 0, 0);
		jPanelSettings.add(jButtonSettings, gridBagConstraints);

		jButtonSettingsText.setText("Extras einstellen");
		jButtonSettingsText.setHorizontalAlignment(SwingConstants.LEFT);
		jButtonSettingsText.setMaximumSize(new Dimension(153, 25));
		jButtonSettingsText.setMinimumSize(new Dimension(153, 25));
		jButtonSettingsText.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jButtonSettingsTextActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 4.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 15, 0, 0);
		jPanelSettings.add(jButtonSettingsText, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		// Small gap between the restart and settings rows.
		gridBagConstraints.insets = new Insets(11, 0, 0, 0);
		jPanelButtons.add(jPanelSettings, gridBagConstraints);

		jPanelInstruction.setMinimumSize(new Dimension(185, 25));
		jPanelInstruction.setPreferredSize(new Dimension(185, 25));
		jPanelInstruction.setLayout(new GridBagLayout());

		jButtonInstruction.setHorizontalAlignment(SwingConstants.RIGHT);
		jButtonInstruction.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jButtonInstructionActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 30, 0, 0);
		jPanelInstruction.add(jButtonInstruction, gridBagConstraints);

		jButtonInstructionText.setText("\"So geht's!\"");
		jButtonInstructionText.setHorizontalAlignment(SwingConstants.LEFT);
		jButtonInstructionText.setMaximumSize(new Dimension(153, 25));
		jButtonInstructionText.setMinimumSize(new Dimension(153, 25));
		jButtonInstructionText.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jButtonInstructionTextActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 4.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 15, 0, 0);
		jPanelInstruction.add(jButtonInstructionText, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 0, 3, 0);
		jPanelButtons.add(jPanelInstruction, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 5.0;
		gridBagConstraints.insets = new Insets(15, 30, 30, 0);
		// The button column sits below the greeting in column 0; column 1 holds the transparent
		// distance panel, which absorbs part of the width.
		jPanelCenter.add(jPanelButtons, gridBagConstraints);

		jPanelDistance.setOpaque(false);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		jPanelCenter.add(jPanelDistance, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 3.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(46, 46, 46, 36);
		// The large insets keep the center panel away from the window edges so the outer
		// background shows around it.
		this.add(jPanelCenter, gridBagConstraints);

		jPanelRight.setEnabled(false);
		jPanelRight.setFocusable(false);
		jPanelRight.setOpaque(false);
		jPanelRight.setLayout(new GridBagLayout());

		jPanelFrameQuitApplication.setOpaque(false);
		// Absolute positioning is required by the resize listener, which sets the quit button's
		// size and location directly.
		jPanelFrameQuitApplication.setLayout(null);

		jButtonQuitApplication.setText("Beenden");
		jButtonQuitApplication.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jButtonQuitApplicationActionPerformed(evt);
			}
		});
		jPanelFrameQuitApplication.add(jButtonQuitApplication);
		// Initial bounds, used until the first resize event of the read button replaces them.
		jButtonQuitApplication.setBounds(10, 38, 87, 25);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		jPanelRight.add(jPanelFrameQuitApplication, gridBagConstraints);

		jPanelTopFill.setOpaque(false);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 3.0;
		// A transparent filler with three times the frame's vertical weight.
		jPanelRight.add(jPanelTopFill, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.5;
		gridBagConstraints.insets = new Insets(46, 0, 46, 3);
		this.add(jPanelRight, gridBagConstraints);

	}

	/**
	 * Each icon handler queues its Events call to run after the current action event has been
	 * fully processed on the event thread.
	 */
	private void jButtonBookRestartActionPerformed(ActionEvent evt)
	{
		SwingUtilities.invokeLater(
				new Runnable()
				{
					public void run()
					{
						events.fireBookRestart();
					}
				}
		);
	}

	private void jButtonBookReadTextActionPerformed(ActionEvent evt)
	{
		SwingUtilities.invokeLater(
				new Runnable()
				{
					public void run()
					{
						events.fireBookReadText();
					}
				}
		);
	}

	private void jButtonSettingsActionPerformed(ActionEvent evt)
	{
		SwingUtilities.invokeLater(
				new Runnable()
				{
					public void run()
					{
				        events.fireSettings();
					}
				}
		);
	}

	private void jButtonInstructionActionPerformed(ActionEvent evt)
	{
		SwingUtilities.invokeLater(
				new Runnable()
				{
					public void run()
					{
				        events.fireInstruction();
					}
				}
		);
	}

	private void jButtonQuitApplicationActionPerformed(ActionEvent evt)
	{
		SwingUtilities.invokeLater(
				new Runnable()
				{
					public void run()
					{
				        events.fireQuitApplication();
					}
				}
		);
	}

	/**
	 * The text buttons share behavior with their icon buttons by delegating to these handlers.
	 */
	private void jButtonBookReadTextTextActionPerformed(ActionEvent evt)
	{
		jButtonBookReadTextActionPerformed(evt);
	}

	private void jButtonBookRestartTextActionPerformed(ActionEvent evt)
	{
		jButtonBookRestartActionPerformed(evt);
	}

	private void jButtonSettingsTextActionPerformed(ActionEvent evt)
	{
		jButtonSettingsActionPerformed(evt);
	}

	private void jButtonInstructionTextActionPerformed(ActionEvent evt)
	{
		jButtonInstructionActionPerformed(evt);
	}

}
