/*
 * setModel must be called before the dialog is shown, since the label text and each playback read
 * wordView. The window has no frame, so it closes only through the OK button or its key bindings.
 * doClose hides it, which ends a modal show, and then disposes it.
 */
package de.cydeto.reader.swing.scene.textReader.dialog;

import de.cydeto.document.word.Syllable;
import de.cydeto.document.word.WordView;
import de.cydeto.reader.api.audio.impl.WordAudioManagerImpl;
import de.cydeto.reader.swing.scene.base.SceneJDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

/**
 * Modal dialog that shows a clicked word split into its syllables and speaks it through the word
 * audio manager when it opens; the word label and the repeat button speak it again.
 */
public class ReadWordJDialog extends SceneJDialog {
	protected static Logger logger = Logger.getLogger(ReadWordJDialog.class.getName());

	protected WordView wordView;

	protected JLabel jLabelWord;
	protected JButton jButtonRepeat;
	protected JButton jButtonClose;

	public ReadWordJDialog(JFrame _jFrameParent) {
		super(_jFrameParent, ReadWordJDialog.class);
		initComponents();
	}

	/**
	 * Packs after setting the text so the dialog grows to the word's width.
	 */
	public void setModel(WordView _wordView) {
		wordView = _wordView;
		jLabelWord.setText(getSyllableText());
		pack();
	}

	/**
	 * The syllables of the word joined by the separator, e.g. "Blu\u00b7me".
	 */
	protected String getSyllableText() {
		StringBuilder strbuilder = new StringBuilder();
		// Taken from the dialog's resources, with the middle dot as fallback.
		String strSeparator = getStringFromResource("syllable_separator", "\u00b7");
		for (Syllable syllable : wordView.getSyllableList()) {
			// The separator goes only between syllables: "Ba", "na", "ne" give "Ba·na·ne" with two
			// separators, one syllable comes back unchanged, and an empty list gives an empty
			// string.
			if (strbuilder.length() > 0) {
				strbuilder.append(strSeparator);
			}
			strbuilder.append(syllable.getText());
		}
		return strbuilder.toString();
	}

	protected void playWord() {
		// Delegates to the shared manager's playWord; the repeat button, the label click and the
		// window-open event all end here.
		WordAudioManagerImpl.getInstance().playWord(wordView);
	}

	protected void initComponents() {
		setUndecorated(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		JPanel jPanelFrame = new JPanel(new BorderLayout(0, 20));
		jPanelFrame.setBackground(new Color(255, 204, 51));
		jPanelFrame.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.BLACK), BorderFactory.createEmptyBorder(20, 30, 12, 30)));

		// A single space keeps the label's height until setModel gives the word.
		jLabelWord = new JLabel(" ", SwingConstants.CENTER);
		jLabelWord.setFont(getDefaultTextFont().deriveFont(Font.BOLD, 56f));
		jLabelWord.setMinimumSize(new Dimension(300, 80));
		jLabelWord.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent _event) {
				playWord();
			}
		});
		jPanelFrame.add(jLabelWord, BorderLayout.CENTER);

		JPanel jPanelButtons = new JPanel(new FlowLayout(FlowLayout.CENTER, 15, 0));
		jPanelButtons.setOpaque(false);
		jButtonRepeat = new JButton(getStringFromResource("button_repeat", "Nochmal"));
		jButtonClose = new JButton(getStringFromResource("button_close", "OK"));
		for (JButton jButton : new JButton[] { jButtonRepeat, jButtonClose }) {
			jButton.setFont(new Font("Dialog", Font.BOLD, 18));
			jButton.setPreferredSize(new Dimension(160, 45));
			// Buttons that cannot take focus cannot take Enter or Space for themselves, so these
			// keys reach the root pane bindings below.
			jButton.setFocusable(false);
			jPanelButtons.add(jButton);
		}
		jButtonRepeat.addActionListener(_event -> playWord());
		jButtonClose.addActionListener(_event -> doClose());
		jPanelFrame.add(jPanelButtons, BorderLayout.SOUTH);

		// Enter, space and Escape all close the dialog.
		JComponent jComponentRoot = getRootPane();
		for (int iKeyCode : new int[] { KeyEvent.VK_ENTER, KeyEvent.VK_SPACE, KeyEvent.VK_ESCAPE }) {
			jComponentRoot.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(iKeyCode, 0), "close");
		}
		jComponentRoot.getActionMap().put("close", new AbstractAction() {
			public void actionPerformed(ActionEvent _event) {
				doClose();
			}
		});

		// The word is spoken once the dialog is on screen.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent _event) {
				playWord();
			}
		});

		getContentPane().add(jPanelFrame);
		pack();
	}

	protected void doClose() {
		// Hiding first ends a modal setVisible call; dispose then frees the window.
		setVisible(false);
		dispose();
	}
}
