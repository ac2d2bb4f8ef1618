package de.cydeto.reader.swing.scene.textReader.dialog;

import de.cydeto.reader.swing.scene.base.SceneJDialog;
import de.cydeto.reader.swing.scene.textReader.TimerConfigurationBean;
import de.cydeto.swing.JTachometer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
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
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Modal dialog that edits the reading speed of a TimerConfigurationBean with the snail/hare dial
 * (JTachometer). The dial value is the speed index of the bean, so the hare end is the shortest
 * delay; the dial shows the delay per syllable in seconds.
 */
public class TimerConfigurationBeanCustomizerJDialog extends SceneJDialog {
	protected static Logger logger = Logger.getLogger(TimerConfigurationBeanCustomizerJDialog.class.getName());

	protected TimerConfigurationBean timerConfigurationBean;
	protected boolean bIsOK = false;

	protected JTachometer jTachometer;
	protected JButton jButtonOK;
	protected JButton jButtonCancel;

	/**
	 * Shows the delay per syllable for a dial value, computed on a copy of the model.
	 */
	protected class DelayNumberFormatter implements JTachometer.NumberFormatter {
		protected DecimalFormat decimalFormat = new DecimalFormat("0.00");

		public String format(int _iValue) {
			if (timerConfigurationBean == null) {
				return "";
			}
			TimerConfigurationBean timerConfigurationBeanValue = new TimerConfigurationBean(timerConfigurationBean);
			timerConfigurationBeanValue.setSpeed(_iValue);
			return decimalFormat.format(timerConfigurationBeanValue.getDelayMillis() / 1000d);
		}

		public String getPostfix() {
			return getStringFromResource("label_delay_postfix", "Sek.");
		}
	}

	public TimerConfigurationBeanCustomizerJDialog(JFrame _jFrameParent) {
		super(_jFrameParent, TimerConfigurationBeanCustomizerJDialog.class);
		initComponents();
	}

	/**
	 * The bean is edited in place while the dial moves; callers hand in a copy and take it over
	 * when isOK() is true.
	 */
	public void setModel(TimerConfigurationBean _timerConfigurationBean) {
		timerConfigurationBean = _timerConfigurationBean;
		jTachometer.setMaximum(timerConfigurationBean.getSpeedSteps() - 1);
		jTachometer.setValue(timerConfigurationBean.getSpeed());
		jTachometer.repaint();
	}

	public boolean isOK() {
		return bIsOK;
	}

	protected void doClose(boolean _bIsOK) {
		bIsOK = _bIsOK;
		setVisible(false);
		dispose();
	}

	protected void initComponents() {
		setUndecorated(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		JPanel jPanelFrame = new JPanel(new BorderLayout(0, 10));
		jPanelFrame.setBackground(new Color(255, 204, 51));
		jPanelFrame.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.BLACK), BorderFactory.createEmptyBorder(10, 18, 10, 18)));

		JLabel jLabelTitle = new JLabel(getStringFromResource("label_title", "Lesegeschwindigkeit"), SwingConstants.CENTER);
		jLabelTitle.setFont(new Font("Dialog", Font.BOLD, 28));
		jPanelFrame.add(jLabelTitle, BorderLayout.NORTH);

		// The maximum and value are provisional until setModel gives the speed steps.
		jTachometer = new JTachometer(19, 10, new DelayNumberFormatter());
		jTachometer.setPreferredSize(new Dimension(420, 240));
		jTachometer.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent _event) {
				if (timerConfigurationBean != null) {
					timerConfigurationBean.setSpeed(jTachometer.getValue());
				}
			}
		});
		jPanelFrame.add(jTachometer, BorderLayout.CENTER);

		JPanel jPanelButtons = new JPanel(new FlowLayout(FlowLayout.CENTER, 15, 0));
		jPanelButtons.setOpaque(false);
		jButtonCancel = new JButton(getStringFromResource("button_cancel", "Abbrechen"));
		jButtonOK = new JButton(getStringFromResource("button_ok", "OK"));
		for (JButton jButton : new JButton[] { jButtonCancel, jButtonOK }) {
			jButton.setFont(new Font("Dialog", Font.BOLD, 18));
			jButton.setPreferredSize(new Dimension(180, 45));
			jButton.setFocusable(false);
			jPanelButtons.add(jButton);
		}
		jButtonOK.addActionListener(_event -> doClose(true));
		jButtonCancel.addActionListener(_event -> doClose(false));
		jPanelFrame.add(jPanelButtons, BorderLayout.SOUTH);

		// Enter confirms and Escape cancels while the dial keeps the focus for its arrow keys.
		JComponent jComponentRoot = getRootPane();
		jComponentRoot.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ok");
		jComponentRoot.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
		jComponentRoot.getActionMap().put("ok", new AbstractAction() {
			public void actionPerformed(ActionEvent _event) {
				doClose(true);
			}
		});
		jComponentRoot.getActionMap().put("cancel", new AbstractAction() {
			public void actionPerformed(ActionEvent _event) {
				doClose(false);
			}
		});

		jTachometer.setFocusable(true);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent _event) {
				jTachometer.requestFocusInWindow();
			}
		});

		getContentPane().add(jPanelFrame);
		pack();
	}
}
