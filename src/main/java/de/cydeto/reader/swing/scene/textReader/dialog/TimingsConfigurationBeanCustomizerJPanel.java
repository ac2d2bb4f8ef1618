/*
 * Edits a TimingsConfigurationBean through a Swing form: reading speed, speed steps and linearity,
 * syllable delay bounds, comma and punctuation delay factors, and image and page delays. Values go
 * from model to text fields in updateViewFromModel, which turns milliseconds into seconds. They go
 * back in updateModelFromView, which turns seconds into rounded milliseconds. Each of the nine
 * enabled fields has a range-checking ComparablePatternInputVerifier, and that verifier notifies a
 * shared listener that starts the write-back. setModel must run before any edit event, button
 * press or getModel call, because those paths use timingsConfigurationBean and the snapshot kept
 * in timingsConfigurationBeanRestore.
 */
package de.cydeto.reader.swing.scene.textReader.dialog;

import de.cydeto.reader.swing.scene.base.SceneJPanel;
import de.cydeto.reader.swing.scene.textReader.TimerConfigurationBean;
import de.cydeto.reader.swing.scene.textReader.TimingsConfigurationBean;
import de.cydeto.swing.ComparablePatternInputVerifier;
import de.cydeto.swing.SwingUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * The field initializer for messageFormatSpeedPostfix runs after the superclass constructor and
 * before initComponents, so getStringFromResource must already work once SceneJPanel has been
 * built with this class.
 */
public class TimingsConfigurationBeanCustomizerJPanel extends SceneJPanel {

	
	/** 
	 * datenmodell-bean der timing-konfiguration
	 */
	protected TimingsConfigurationBean timingsConfigurationBean;
	
	/** 
	 * datamodell-bean mit kopie für das zurückssetzen der ursprünglichen daten
	 */
	protected TimingsConfigurationBean timingsConfigurationBeanRestore;

	/** 
	 * textinput-verifier für lesegeschwindigkeit
	 */
	protected ComparablePatternInputVerifier<Integer> inputVerifierSpeed;

	/** 
	 * textinput-verifier für anzahl der lesegeschwindigkeits-schritte
	 */
	protected ComparablePatternInputVerifier<Integer> inputVerifierSpeedSteps;

	/** 
	 * textinput-verifier für die linearität der lesegeschwindigkeit
	 */
	protected ComparablePatternInputVerifier<Double> inputVerifierSpeedLinearity;

	/** 
	 * textinput-verifier für minimale wartezeit nach einer silbe
	 */
	protected ComparablePatternInputVerifier<Double> inputVerifierMinimalDelaySeconds;

	/** 
	 * textinput-verifier für maximale wartezeit nach einer silbe
	 */
	protected ComparablePatternInputVerifier<Double> inputVerifierMaximalDelaySeconds;

	/** 
	 * textinput-verifier für verzögerungsfaktor für kommas
	 */
	protected ComparablePatternInputVerifier<Double> inputVerifierCommaDelayFactor;

	/** 
	 * textinput-verifier für verzögerungsfaktor für satzzeichen
	 */
	protected ComparablePatternInputVerifier<Double> inputVerifierPunktationMarkDelayFactor;

	/** 
	 * textinput-verifier für verzögerungssekunden bei bildern
	 */
	protected ComparablePatternInputVerifier<Double> inputVerifierImageDelaySeconds;

	/** 
	 * textinput-verifier für verzögerungssekunden beim seitenwechsel
	 */
	protected ComparablePatternInputVerifier<Double> inputVerifierPageDelaySeconds;
	
	
	/**
	 * formatter für die beschriftung der lesegeschwindigkeitsstufen
	 */
	protected MessageFormat messageFormatSpeedPostfix = new MessageFormat(
			getStringFromResource("label_speed_postfix", "[0 - {0,number,integer} Schritte]")); //$NON-NLS-1$ //$NON-NLS-2$
	
	/** 
	 * listener, der immer dann aktiviert wird, wenn sich ein text ändert 
	 */
	protected UpdateModelChangeListener updateModelChangeListener;
	
	
	/**
	 * listener, der immer dann aktiviert wird, wenn sich ein text ändert 
	 */
	protected class UpdateModelChangeListener implements ChangeListener{

		/* (non-Javadoc)
		 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
		 */
		public void stateChanged(ChangeEvent event) {
			// Any notification from any of the nine verifiers re-reads every editable field, not
			// only the one that changed, and then redraws the whole form from the model.
			// timingsConfigurationBean must therefore already be set by setModel.
			updateModelFromView();
		}
	}

	
	
	/**
	 * constructor for the timings-bean editor panel 
	 */
	public TimingsConfigurationBeanCustomizerJPanel() {
		// The superclass receives this class object; instance field initializers such as
		// messageFormatSpeedPostfix run right after this call.
		super(TimingsConfigurationBeanCustomizerJPanel.class);
		// Creates all labels and text fields. The initComponent calls below dereference these
		// fields, so this step must come first.
		initComponents();
		// Created before the initComponent calls that register it on each verifier; creating it
		// afterwards would register null on every verifier.
		updateModelChangeListener = new UpdateModelChangeListener();
		
		// The upper bound is 0 only until updateViewFromModel sets it to speedSteps - 1, which is
		// 99 for 100 steps.
		inputVerifierSpeed = ComparablePatternInputVerifier.getIntegerInstance(0, 0);

		// At least two steps are required, with no practical upper limit.
		inputVerifierSpeedSteps = ComparablePatternInputVerifier.getIntegerInstance(2, Integer.MAX_VALUE);

		// Linearity is bounded by 0 and 1, matching the default text 0.1 set in initComponents.
		inputVerifierSpeedLinearity = ComparablePatternInputVerifier.getDoubleInstance(0d, 1d);

		// Delay fields are entered in seconds. Zero is the only real limit, since Long.MAX_VALUE
		// as a double is about 9.22e18.
		inputVerifierMinimalDelaySeconds = ComparablePatternInputVerifier.getDoubleInstance(
				0d, (double) Long.MAX_VALUE);

		inputVerifierMaximalDelaySeconds = ComparablePatternInputVerifier.getDoubleInstance(
				0d, (double) Long.MAX_VALUE);


		// The comma factor lies between 1 and 10. A factor of 1 makes the displayed comma delay
		// equal to the syllable delay.
		inputVerifierCommaDelayFactor = ComparablePatternInputVerifier.getDoubleInstance(
				1d, 10d);

		// Same bounds as the comma factor, applied to the factor for other punctuation marks.
		inputVerifierPunktationMarkDelayFactor = ComparablePatternInputVerifier.getDoubleInstance(
				1d, 10d);

		// Image delay in seconds, bounded below by zero like the syllable delay bounds.
		inputVerifierImageDelaySeconds = ComparablePatternInputVerifier.getDoubleInstance(
				0d, (double) Long.MAX_VALUE);

		inputVerifierPageDelaySeconds = ComparablePatternInputVerifier.getDoubleInstance(
				0d, (double) Long.MAX_VALUE);

		// Pairs each enabled field with its verifier. The three disabled fields (syllable, comma
		// and punctuation seconds) get no verifier and are never read back into the model.
		initComponent(jTextFieldSpeed, inputVerifierSpeed);
		initComponent(jTextFieldSpeedSteps, inputVerifierSpeedSteps);
		initComponent(jTextSpeedLinearity, inputVerifierSpeedLinearity);
		initComponent(jTextFieldMinimalDelayMillis, inputVerifierMinimalDelaySeconds);
		initComponent(jTextFieldMaximalDelayMillis, inputVerifierMaximalDelaySeconds);
		initComponent(jTextFieldCommaDelayFactor, inputVerifierCommaDelayFactor);
		initComponent(jTextFieldPunktationDelayFactor, inputVerifierPunktationMarkDelayFactor);
		initComponent(jTextFieldImageDelayMillis, inputVerifierImageDelaySeconds);
		initComponent(jTextFieldPageDelayMillis, inputVerifierPageDelaySeconds);
	}
	
	
	/**
	 * initialisiere komponente [jTextField] mit [inputVerifier].
	 * 
	 * @param textField zu initialisierendes Textfeld
	 * @param inputVerifier InputVerifier für das Textfeld
	 */
	@SuppressWarnings("unchecked")
	protected void initComponent(JTextField textField, ComparablePatternInputVerifier inputVerifier) {
		// Swing consults an InputVerifier when focus tries to leave the field, so a rejected entry
		// can keep the focus in this field.
		textField.setInputVerifier(inputVerifier);
		// A JTextField fires an ActionEvent when Enter is pressed, so the verifier also reacts to
		// Enter and not only to focus changes.
		textField.addActionListener(inputVerifier);
		// The raw verifier type lets Integer and Double verifiers share this method, which is why
		// unchecked warnings are suppressed. All nine verifiers notify the same listener instance.
		inputVerifier.addChangeListener(updateModelChangeListener);
	}


	/**
	 * Setze diesen bean-panel-customizer auf das Modell { timingsConfigurationBean [model] }.
	 * Falls es [null] ist, wird ein neues timingsConfigurationBean-bean verwendet.
	 * Eine kopie des modells wird für das zurücksetzen gemerkt, danach werden die textfelder aktualisiert.
	 * 
	 * @param model das timings-konfigurations-model
	 */
	public void setModel(TimingsConfigurationBean model) {
		// A null argument falls back to a fresh bean, so the panel never holds a null model after
		// this method returns.
		timingsConfigurationBean = model;
		if(timingsConfigurationBean == null){
			timingsConfigurationBean = new TimingsConfigurationBean();
		}
		// The snapshot bean is created on the first call and reused by every later setModel call.
		if(timingsConfigurationBeanRestore == null){
			timingsConfigurationBeanRestore = new TimingsConfigurationBean();
		}
		// Refreshes the snapshot from the model given now. Restore later copies this snapshot
		// back, so it holds the state from the latest setModel call, not from construction.
		timingsConfigurationBeanRestore.initConfigurationBean(timingsConfigurationBean);
		// Fills every field, formats the step-count label and sets the speed verifier's upper
		// bound from the new model.
		updateViewFromModel();
	}

	/**
	 * get model
	 * 
	 * @return timingsConfigurationBean
	 */
	public TimingsConfigurationBean getModel() {
		// Flushes the current text into the model first, so the returned bean includes text typed
		// but not yet confirmed by Enter or a focus change.
		updateModelFromView();
		// Returns the instance passed to setModel, or the one created for null, and not a separate
		// bean.
		return timingsConfigurationBean;
	}

	
	/**
	 * lese die werte für das modell aus den swing-textfeldern wieder zurück und verarbeite die daten
	 */
	protected void updateModelFromView(){
		// Writes into the bean currently held by the panel; before setModel this is null.
		updateModelFromView(timingsConfigurationBean);
	}


	/**
	 * lese die werte für das modell aus den swing-textfeldern wieder zurück und verarbeite die daten
	 * 
	 * @param configurationBean konfigurations-bean, auf dem die werte konfiguriert werden sollen
	 */
	protected void updateModelFromView(TimingsConfigurationBean configurationBean){
        // One try block covers all parsing, so a failure stops the remaining steps while setters
        // already run stay applied. For example, a bad minimal delay leaves speed, steps and
        // linearity updated but writes no delay, factor, image or page value.
        try{
        	// Speed, steps, linearity and the syllable delay bounds are stored on the nested timer
        	// bean; the factors and the image and page delays go on the outer bean.
        	TimerConfigurationBean timerConfigurationBean = configurationBean.getTimerConfigurationBean();
        	
        	// Parsing is left to SwingUtil. Whatever it throws for unparsable text is caught
        	// below.
        	int speed = SwingUtil.parseInt(jTextFieldSpeed);
        	int speedSteps = SwingUtil.parseInt(jTextFieldSpeedSteps);
            double speedLinearity = SwingUtil.parseDouble(jTextSpeedLinearity);
			
            // die geschwindigkeit kann nicht größer als die schrittanzahl sein
        	timerConfigurationBean.setSpeedSteps(speedSteps);
        	// Steps are written first, and speed is capped at the step count parsed just above.
        	// Speed 150 with 100 steps stores 100; speed 20 with 100 steps stays 20.
        	timerConfigurationBean.setSpeed(Math.min(speed, speedSteps));
        	// Linearity is stored as parsed. Its 0 to 1 range is enforced only by the field's
        	// verifier.
        	timerConfigurationBean.setSpeedLinearity(speedLinearity);
        	
        	// umrechnungsfaktor sekunden -> millisekunden
        	double factorKilo = 1000d;
            // Seconds become whole milliseconds through rounding: 0.1 becomes 100, and 1.2345
            // becomes 1234.5, which rounds to 1235.
            long minimalDelayMillis = Math.round(SwingUtil.parseDouble(jTextFieldMinimalDelayMillis) * factorKilo);
            long maximalDelayMillis = Math.round(SwingUtil.parseDouble(jTextFieldMaximalDelayMillis) * factorKilo);

            // überschreibe minimale und maximale zeiten:
        	timerConfigurationBean.setMinimalDelayMillis(minimalDelayMillis);
        	// Minimal and maximal are stored as entered; nothing here checks that minimal does not
        	// exceed maximal.
        	timerConfigurationBean.setMaximalDelayMillis(maximalDelayMillis);

            //headline.Zeitfaktoren
			double commaDelayFactor = SwingUtil.parseDouble(jTextFieldCommaDelayFactor);
			// All four remaining values are parsed before any is stored, so a failure within this
			// group writes none of them.
			double punktationMarkDelayFactor = SwingUtil.parseDouble(jTextFieldPunktationDelayFactor);

            //headline.Sonstige Verzögerungen
        	long imageDelayMillis = Math.round(SwingUtil.parseDouble(jTextFieldImageDelayMillis) * factorKilo);
        	// Same seconds-to-milliseconds rounding: 4.0 becomes 4000 and 2.0 becomes 2000.
        	long pageDelayMillis = Math.round(SwingUtil.parseDouble(jTextFieldPageDelayMillis) * factorKilo);
        	
            // headline.Komma.Zeitfaktor
        	configurationBean.setCommaDelayFactor(commaDelayFactor);
            // headline.Satzzeichen.Zeitfaktor
        	configurationBean.setPunctationMarkDelayFactor(punktationMarkDelayFactor);

            // headline.Sonstige Verzögerungen.Bildwechsel
        	configurationBean.setImageDelayMillis(imageDelayMillis);
            // headline.Sonstige Verzögerungen.Seitenwechsel
        	configurationBean.setPageDelayMillis(pageDelayMillis);
        }
        catch(Exception e){
        	// Errors are only printed to standard error. The caller is not told, and the method
        	// continues with the redraw below.
        	e.printStackTrace(System.err);
        }
        
        // Runs even after a failure, so every field is rewritten from the model. Unparsed text is
        // replaced by the stored value, and capped or rounded values show as stored: speed 150
        // with 100 steps reads 100, and 1.2345 seconds comes back as 1.235.
        updateViewFromModel(configurationBean);
    }
    
    /**
     * lese timing-werte von aktuellem bean-model aus und initialisiere anzuzeigenden 
     * daten in den swing-textfeldern
     */
    protected void updateViewFromModel() {
        // Reads from the bean currently held by the panel; a call before setModel meets a null
        // model.
        updateViewFromModel(timingsConfigurationBean);
    }

    /**
     * lese timing-werte von übergebenem bean-model aus und initialisiere anzuzeigenden 
     * daten in den swing-textfeldern
     * 
     * @param configurationBean konfigurations-bean, von dem die daten ausgelesen werden
     */
    protected void updateViewFromModel(TimingsConfigurationBean configurationBean) {
    	// Values are read from the same nested timer bean that updateModelFromView writes to, so
    	// both directions stay symmetric.
    	TimerConfigurationBean timerConfigurationBean = configurationBean.getTimerConfigurationBean();
        int speed = timerConfigurationBean.getSpeed();
        
        int speedSteps = timerConfigurationBean.getSpeedSteps();
        // Linearity is shown unchanged, with no unit conversion.
        double speedLinearity = timerConfigurationBean.getSpeedLinearity();
        
       	// MessageFormat is not thread-safe, so the shared formatter is used only while holding its
       	// own lock.
       	synchronized(messageFormatSpeedPostfix){
       		// With 100 steps and the fallback pattern, the label reads [0 - 100 Schritte]. The
       		// integer number style may insert locale grouping separators for larger counts.
       		Object[] speedStepsPostfixArgs = { new Integer(speedSteps)};
            String speedPostfix = messageFormatSpeedPostfix.format(speedStepsPostfixArgs);
            // Replaces the raw pattern text that initComponents put on this label.
            jLabelSpeed.setText(speedPostfix);
        }
        
        // headline.speed-textfield
		SwingUtil.format(jTextFieldSpeed, speed);
		// headline.speedSteps-textfield
		SwingUtil.format(jTextFieldSpeedSteps, speedSteps);
        // headline.speedLinearity-textField
		SwingUtil.format(jTextSpeedLinearity, speedLinearity);

		// Keeps the speed verifier's maximum one below the step count, so 100 steps allow at most
		// 99. This runs on every redraw, so the bound follows each change of the step count.
		inputVerifierSpeed.setMaximalValue(speedSteps - 1);
		
		// umrechnungsfaktor millisekunden -> sekunden
		double factorMilli = 0.001d;

        // headline.Silbenverzögerungen
        double delaySeconds = timerConfigurationBean.getDelayMillis() * factorMilli;

        // headline.Silbenverzögerungen.minimal
        double minimalDelaySeconds = timerConfigurationBean.getMinimalDelayMillis() * factorMilli;

        // headline.Silbenverzögerungen.maximal
        double maximalDelaySeconds = timerConfigurationBean.getMaximalDelayMillis() * factorMilli;

        // headline.Silbenverzögerungen.Zeiten
		SwingUtil.format(jTextFieldDelayMillis, delaySeconds);
		// Milliseconds become seconds through multiplication by 0.001: a minimal delay of 100 ms
		// shows as 0.1, and a maximal delay of 2000 ms as 2.0. The syllable delay above goes only
		// into a disabled field and is never read back.
		SwingUtil.format(jTextFieldMinimalDelayMillis, minimalDelaySeconds);
		SwingUtil.format(jTextFieldMaximalDelayMillis, maximalDelaySeconds);


		// headline.Zeitfaktoren
		double commaDelayFactor = configurationBean.getCommaDelayFactor();
        // This comma pause is derived for display only: a syllable delay of 1.25 s times a factor
        // of 1.5 gives 1.875 s.
        double commaDelaySeconds = delaySeconds * commaDelayFactor;

		// The punctuation factor is read from the outer bean, beside the comma factor.
		double punktationMarkDelayFactor = configurationBean.getPunctationMarkDelayFactor();
        // Same derivation for punctuation marks: 1.25 s times 2.0 gives 2.5 s.
        double punktationMarkDelaySeconds = delaySeconds * punktationMarkDelayFactor;

		// headline.Verzögerungen
		double imageDelaySeconds = configurationBean.getImageDelayMillis() * factorMilli;
		// Image and page delays are converted like the syllable bounds, so 4000 ms becomes 4.0 s
		// and 2000 ms becomes 2.0 s.
		double pageDelaySeconds = configurationBean.getPageDelayMillis() * factorMilli;

        // headline.Komma.Zeitfaktor
		SwingUtil.format(jTextFieldCommaDelayFactor, commaDelayFactor);
		// The computed seconds go into a field that has no verifier, so this field changes only
		// when this method runs.
		SwingUtil.format(jTextFieldCommaDelayMillis, commaDelaySeconds);
        // headline.Satzzeichen.Zeitfaktor
		SwingUtil.format(jTextFieldPunktationDelayFactor, punktationMarkDelayFactor);
		// The derived punctuation seconds are displayed beside the editable factor, in the same
		// row of the delay panel.
		SwingUtil.format(jTextFieldPunktationDelayMillis, punktationMarkDelaySeconds);

        // headline.Sonstige Verzögerungen.Bildwechsel
		SwingUtil.format(jTextFieldImageDelayMillis, imageDelaySeconds);
        // headline.Sonstige Verzögerungen.Seitenwechsel
		SwingUtil.format(jTextFieldPageDelayMillis, pageDelaySeconds);
    }
    
	/**
	 * Builds the component tree: GroupLayout subpanels inside an outer GridBagLayout. The initial
	 * texts set here stay visible until updateViewFromModel replaces them.
	 */
	@SuppressWarnings("unused")
	private void initComponents()
	{
		// All component fields are created before any is configured, because setLabelFor calls and
		// both layouts refer to components from across the form.
		jPanelTiming = new JPanel();
		jLabel11 = new JLabel();
		jTextSpeedLinearity = new JTextField();
		jLabel18 = new JLabel();
		jTextFieldSpeed = new JTextField();
		jLabel13 = new JLabel();
		jLabel6 = new JLabel();
		jTextFieldSpeedSteps = new JTextField();
		jLabelSpeed = new JLabel();
		jLabel8 = new JLabel();
		jPanelTimer = new JPanel();
		jLabel12 = new JLabel();
		jLabel10 = new JLabel();
		jTextFieldPageDelayMillis = new JTextField();
		jTextFieldPunktationDelayMillis = new JTextField();
		jTextFieldDelayMillis = new JTextField();
		jTextFieldMinimalDelayMillis = new JTextField();
		jTextFieldMaximalDelayMillis = new JTextField();
		jTextFieldCommaDelayMillis = new JTextField();
		jLabel14 = new JLabel();
		jLabel16 = new JLabel();
		jLabel1 = new JLabel();
		jLabelSatzzeichen = new JLabel();
		jLabel2 = new JLabel();
		jLabel20 = new JLabel();
		jLabel3 = new JLabel();
		jLabel4 = new JLabel();
		jLabel7 = new JLabel();
		jLabel21 = new JLabel();
		jLabel22 = new JLabel();
		jTextFieldCommaDelayFactor = new JTextField();
		jTextFieldPunktationDelayFactor = new JTextField();
		jTextFieldImageDelayMillis = new JTextField();
		jLabel19 = new JLabel();
		jLabel25 = new JLabel();
		jLabel26 = new JLabel();
		jLabel27 = new JLabel();
		jLabel28 = new JLabel();
		jPanelButtons = new JPanel();
		jButtonDefaults = new JButton();
		jButtonRestore = new JButton();

		// The outer GridBagLayout stacks three rows: the speed panel, the delay panel and the
		// button bar.
		setPreferredSize(new Dimension(390, 500));
		setLayout(new GridBagLayout());

		jPanelTiming.setBorder(BorderFactory.createTitledBorder("Lesegewindigkeit"));
		jPanelTiming.setPreferredSize(new Dimension(9, 14));

		jLabel11.setLabelFor(jTextFieldSpeed);
		// ResourceBundle.getBundle and getString throw MissingResourceException when the bundle or
		// a key is absent, so every key used below must exist in that bundle.
		ResourceBundle bundle = ResourceBundle.getBundle("de/cydeto/reader/swing/scene/textReader/dialog/TimingsConfigurationBeanCustomizerJPanel");
		jLabel11.setText(bundle.getString("label_speed"));

		jTextSpeedLinearity.setText("0.1");
		jTextSpeedLinearity.setMinimumSize(new Dimension(30, 19));
		jTextSpeedLinearity.setPreferredSize(new Dimension(60, 19));

		jLabel18.setLabelFor(jTextFieldSpeedSteps);
		jLabel18.setText(bundle.getString("label_speedSteps"));

		jTextFieldSpeed.setText("20");
		jTextFieldSpeed.setMinimumSize(new Dimension(30, 19));
		jTextFieldSpeed.setPreferredSize(new Dimension(60, 19));

		jLabel13.setLabelFor(jTextSpeedLinearity);
		jLabel13.setText(bundle.getString("label_speedLinearity"));

		jTextFieldSpeedSteps.setText("100");
		jTextFieldSpeedSteps.setMinimumSize(new Dimension(30, 19));
		jTextFieldSpeedSteps.setPreferredSize(new Dimension(60, 19));

		// Receives the unformatted pattern; updateViewFromModel overwrites it with the formatted
		// step count.
		jLabelSpeed.setText(bundle.getString("label_speed_postfix"));

		jLabel8.setText(bundle.getString("label_speedLinearity_postfix"));

		// Speed panel layout: a right-aligned label column, then a left-aligned field column, with
		// postfix labels after the speed and linearity fields.
		GroupLayout jPanelTimingLayout = new GroupLayout(jPanelTiming);
		jPanelTiming.setLayout(jPanelTimingLayout);
		jPanelTimingLayout.setHorizontalGroup(
			jPanelTimingLayout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanelTimingLayout.createSequentialGroup()
					.add(jPanelTimingLayout.createParallelGroup(GroupLayout.LEADING)
						.add(jLabel6)
						.add(jPanelTimingLayout.createSequentialGroup()
							.add(38, 38, 38)
							.add(jPanelTimingLayout.createParallelGroup(GroupLayout.TRAILING)
								.add(jLabel11)
								.add(jLabel18)
								.add(jLabel13))
							.addPreferredGap(LayoutStyle.RELATED)
							.add(jPanelTimingLayout.createParallelGroup(GroupLayout.LEADING)
								.add(jPanelTimingLayout.createSequentialGroup()
									.add(jTextSpeedLinearity, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(LayoutStyle.RELATED)
									.add(jLabel8))
								.add(jTextFieldSpeedSteps, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
								.add(jPanelTimingLayout.createSequentialGroup()
									.add(jTextFieldSpeed, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(LayoutStyle.RELATED)
									.add(jLabelSpeed)))))
					.addContainerGap(81, Short.MAX_VALUE))
		);
		// The three fields are forced to one shared width, so the field column lines up.
		jPanelTimingLayout.linkSize(new Component[] {jTextFieldSpeed, jTextFieldSpeedSteps, jTextSpeedLinearity}, GroupLayout.HORIZONTAL);
		// The three labels are forced to one shared width, so the label column lines up.
		jPanelTimingLayout.linkSize(new Component[] {jLabel11, jLabel13, jLabel18}, GroupLayout.HORIZONTAL);
		jPanelTimingLayout.setVerticalGroup(
			jPanelTimingLayout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanelTimingLayout.createSequentialGroup()
					.addContainerGap()
					.add(jPanelTimingLayout.createParallelGroup(GroupLayout.LEADING)
						.add(jPanelTimingLayout.createSequentialGroup()
							.add(jPanelTimingLayout.createParallelGroup(GroupLayout.BASELINE)
								.add(jTextFieldSpeed, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.add(jLabel11)
								.add(jLabelSpeed))
							.addPreferredGap(LayoutStyle.RELATED)
							.add(jPanelTimingLayout.createParallelGroup(GroupLayout.BASELINE)
								.add(jTextFieldSpeedSteps, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.add(jLabel18))
							.addPreferredGap(LayoutStyle.RELATED)
							.add(jPanelTimingLayout.createParallelGroup(GroupLayout.BASELINE)
								.add(jTextSpeedLinearity, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.add(jLabel13)
								.add(jLabel8)))
						.add(jLabel6))
					.addContainerGap(24, Short.MAX_VALUE))
		);

		// RELATIVE grid position places this first component at the top. Its vertical weight of
		// 0.7, against 1.0 for the delay panel, gives the delay panel the larger share of extra
		// height.
		add(jPanelTiming, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE,
				1,
				1,
				1.0,
				0.7,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH,
				new Insets(6, 6, 6, 6),
				0,
				0));

		jPanelTiming.getAccessibleContext().setAccessibleName("null");

		// Delay panel: the syllable delay and its bounds, then comma and punctuation rows (derived
		// seconds, =, factor), then the page and image delays.
		jPanelTimer.setBorder(BorderFactory.createTitledBorder("Verzögerungszeiten"));
		jPanelTimer.setOpaque(false);
		jPanelTimer.setPreferredSize(new Dimension(29, 82));

		jLabel12.setText("=");

		jLabel10.setLabelFor(jTextFieldPunktationDelayFactor);
		jLabel10.setText(bundle.getString("label_punktationMark_factor_postfix"));

		jTextFieldPageDelayMillis.setText("2.0");
		jTextFieldPageDelayMillis.setMinimumSize(new Dimension(30, 19));
		jTextFieldPageDelayMillis.setPreferredSize(new Dimension(60, 19));

		jTextFieldPunktationDelayMillis.setText("2.0");
		// Disabled because its value is computed from the syllable delay and the punctuation
		// factor. No verifier is attached and it is never read back.
		jTextFieldPunktationDelayMillis.setEnabled(false);
		jTextFieldPunktationDelayMillis.setMinimumSize(new Dimension(30, 19));
		jTextFieldPunktationDelayMillis.setPreferredSize(new Dimension(60, 19));

		jTextFieldDelayMillis.setText("1.25");
		// Disabled: it shows the timer bean's current syllable delay, which this panel does not
		// edit.
		jTextFieldDelayMillis.setEnabled(false);
		jTextFieldDelayMillis.setMinimumSize(new Dimension(30, 19));
		jTextFieldDelayMillis.setPreferredSize(new Dimension(60, 19));

		jTextFieldMinimalDelayMillis.setText("0.1");
		jTextFieldMinimalDelayMillis.setMinimumSize(new Dimension(30, 19));
		jTextFieldMinimalDelayMillis.setPreferredSize(new Dimension(60, 19));

		jTextFieldMaximalDelayMillis.setText("2.0");
		jTextFieldMaximalDelayMillis.setMinimumSize(new Dimension(30, 19));
		jTextFieldMaximalDelayMillis.setPreferredSize(new Dimension(60, 19));

		jTextFieldCommaDelayMillis.setText("1.5");
		// Disabled derived field: the syllable delay times the comma factor, recomputed on each
		// redraw.
		jTextFieldCommaDelayMillis.setEnabled(false);
		jTextFieldCommaDelayMillis.setMinimumSize(new Dimension(30, 19));
		jTextFieldCommaDelayMillis.setPreferredSize(new Dimension(60, 19));

		jLabel14.setText("=");

		jLabel16.setText(bundle.getString("label_second_postfix"));

		jLabel1.setLabelFor(jTextFieldCommaDelayMillis);
		jLabel1.setText(bundle.getString("label_comma_time"));

		jLabelSatzzeichen.setLabelFor(jTextFieldPunktationDelayMillis);
		jLabelSatzzeichen.setText(bundle.getString("label_punktationMark_time"));

		jLabel2.setLabelFor(jTextFieldDelayMillis);
		jLabel2.setText(bundle.getString("label_syllable_time"));

		jLabel20.setLabelFor(jTextFieldCommaDelayFactor);
		jLabel20.setText(bundle.getString("label_comma_time_factor_postfix"));

		jLabel3.setLabelFor(jTextFieldImageDelayMillis);
		jLabel3.setText(bundle.getString("label_image_time"));

		jLabel4.setLabelFor(jTextFieldPageDelayMillis);
		jLabel4.setText(bundle.getString("label_page_time"));

		jLabel7.setText(bundle.getString("label_second_postfix"));

		jLabel21.setLabelFor(jTextFieldMaximalDelayMillis);
		jLabel21.setText(bundle.getString("label_syllable_timeMaximal"));

		jLabel22.setLabelFor(jTextFieldMinimalDelayMillis);
		jLabel22.setText(bundle.getString("label_syllable_timeMinimal"));

		jTextFieldCommaDelayFactor.setText("1.5");
		jTextFieldCommaDelayFactor.setMinimumSize(new Dimension(30, 19));
		jTextFieldCommaDelayFactor.setPreferredSize(new Dimension(60, 19));

		jTextFieldPunktationDelayFactor.setText("2.0");
		jTextFieldPunktationDelayFactor.setMinimumSize(new Dimension(30, 19));
		jTextFieldPunktationDelayFactor.setPreferredSize(new Dimension(60, 19));

		jTextFieldImageDelayMillis.setText("4.0");
		jTextFieldImageDelayMillis.setMinimumSize(new Dimension(30, 19));
		jTextFieldImageDelayMillis.setPreferredSize(new Dimension(60, 19));

		jLabel19.setText(bundle.getString("label_second_postfix"));

		jLabel25.setText(bundle.getString("label_second_postfix"));

		jLabel26.setText(bundle.getString("label_second_postfix"));

		jLabel27.setText(bundle.getString("label_second_postfix"));

		jLabel28.setText(bundle.getString("label_second_postfix"));

		GroupLayout jPanelTimerLayout = new GroupLayout(jPanelTimer);
		jPanelTimer.setLayout(jPanelTimerLayout);
		// Horizontal layout: label and field columns on the left, then a column with the second
		// units. In the comma and punctuation rows that column also holds =, the factor field and
		// the factor postfix.
		jPanelTimerLayout.setHorizontalGroup(
			jPanelTimerLayout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanelTimerLayout.createSequentialGroup()
					.add(39, 39, 39)
					.add(jPanelTimerLayout.createParallelGroup(GroupLayout.LEADING)
						.add(jPanelTimerLayout.createSequentialGroup()
							.add(jLabel21, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(jTextFieldMaximalDelayMillis, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE))
						.add(GroupLayout.TRAILING, jPanelTimerLayout.createSequentialGroup()
							.add(jLabel22, GroupLayout.DEFAULT_SIZE, 95, Short.MAX_VALUE)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(jTextFieldMinimalDelayMillis, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE))
						.add(GroupLayout.TRAILING, jPanelTimerLayout.createSequentialGroup()
							.add(jLabel2, GroupLayout.DEFAULT_SIZE, 95, Short.MAX_VALUE)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(jTextFieldDelayMillis, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE))
						.add(jPanelTimerLayout.createSequentialGroup()
							.addPreferredGap(LayoutStyle.RELATED)
							.add(jLabel1, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(jTextFieldCommaDelayMillis, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
						.add(jPanelTimerLayout.createSequentialGroup()
							.add(jPanelTimerLayout.createParallelGroup(GroupLayout.TRAILING)
								.add(jLabel3, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
								.add(jLabelSatzzeichen, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
								.add(jLabel4))
							.addPreferredGap(LayoutStyle.RELATED)
							.add(jPanelTimerLayout.createParallelGroup(GroupLayout.LEADING)
								.add(jTextFieldPageDelayMillis, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
								.add(jTextFieldPunktationDelayMillis, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
								.add(jTextFieldImageDelayMillis, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))))
					.addPreferredGap(LayoutStyle.RELATED)
					.add(jPanelTimerLayout.createParallelGroup(GroupLayout.LEADING)
						.add(jLabel19)
						.add(jLabel7)
						.add(jLabel16)
						.add(jPanelTimerLayout.createSequentialGroup()
							.add(jLabel25)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(jLabel14)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(jTextFieldCommaDelayFactor, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(jLabel20))
						.add(jPanelTimerLayout.createSequentialGroup()
							.add(jLabel26)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(jLabel12)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(jTextFieldPunktationDelayFactor, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(jLabel10))
						.add(jLabel27)
						.add(jLabel28))
					.add(76, 76, 76))
		);
		// All seven seconds fields share one width, and all seven row labels share another.
		jPanelTimerLayout.linkSize(new Component[] {jTextFieldCommaDelayMillis, jTextFieldDelayMillis, jTextFieldImageDelayMillis, jTextFieldMaximalDelayMillis, jTextFieldMinimalDelayMillis, jTextFieldPageDelayMillis, jTextFieldPunktationDelayMillis}, GroupLayout.HORIZONTAL);
		jPanelTimerLayout.linkSize(new Component[] {jLabel1, jLabel2, jLabel21, jLabel22, jLabel3, jLabel4, jLabelSatzzeichen}, GroupLayout.HORIZONTAL);
		jPanelTimerLayout.setVerticalGroup(
			jPanelTimerLayout.createParallelGroup(GroupLayout.LEADING)
				.add(GroupLayout.TRAILING, jPanelTimerLayout.createSequentialGroup()
					.addContainerGap()
					.add(jPanelTimerLayout.createParallelGroup(GroupLayout.BASELINE)
						.add(jTextFieldDelayMillis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(jLabel19)
						.add(jLabel2))
					.addPreferredGap(LayoutStyle.RELATED)
					.add(jPanelTimerLayout.createParallelGroup(GroupLayout.BASELINE)
						.add(jTextFieldMinimalDelayMillis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(jLabel7)
						.add(jLabel22))
					.addPreferredGap(LayoutStyle.RELATED)
					.add(jPanelTimerLayout.createParallelGroup(GroupLayout.BASELINE)
						.add(jTextFieldMaximalDelayMillis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(jLabel16)
						.add(jLabel21))
					.add(18, 18, 18)
					.add(jPanelTimerLayout.createParallelGroup(GroupLayout.BASELINE)
						.add(jTextFieldCommaDelayMillis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(jLabel25)
						.add(jLabel14)
						.add(jTextFieldCommaDelayFactor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(jLabel20)
						.add(jLabel1))
					.addPreferredGap(LayoutStyle.RELATED)
					.add(jPanelTimerLayout.createParallelGroup(GroupLayout.BASELINE)
						.add(jTextFieldPunktationDelayMillis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(jLabel26)
						.add(jLabel12)
						.add(jTextFieldPunktationDelayFactor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(jLabel10)
						.add(jLabelSatzzeichen))
					.add(18, 18, 18)
					.add(jPanelTimerLayout.createParallelGroup(GroupLayout.BASELINE)
						.add(jTextFieldPageDelayMillis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(jLabel27)
						.add(jLabel4))
					.addPreferredGap(LayoutStyle.RELATED)
					.add(jPanelTimerLayout.createParallelGroup(GroupLayout.BASELINE)
						.add(jTextFieldImageDelayMillis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(jLabel28)
						.add(jLabel3))
					.add(313, 313, 313))
		);
		// The same groups are also linked vertically, giving them equal heights.
		jPanelTimerLayout.linkSize(new Component[] {jTextFieldCommaDelayMillis, jTextFieldDelayMillis, jTextFieldImageDelayMillis, jTextFieldMaximalDelayMillis, jTextFieldMinimalDelayMillis, jTextFieldPageDelayMillis, jTextFieldPunktationDelayMillis}, GroupLayout.VERTICAL);
		jPanelTimerLayout.linkSize(new Component[] {jLabel1, jLabel2, jLabel21, jLabel22, jLabel3, jLabel4, jLabelSatzzeichen}, GroupLayout.VERTICAL);

		// Fixed to column 0, row 1, directly below the speed panel, with full weight in both
		// directions.
		add(jPanelTimer, new GridBagConstraints(0,
				1,
				1,
				1,
				1.0,
				1.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH,
				new Insets(6, 6, 6, 6),
				0,
				0));

		jPanelTimer.getAccessibleContext().setAccessibleName("null");

		jButtonDefaults.setText(bundle.getString("button_Defaults"));

		// Delegates to jButtonDefaultsActionPerformed, which resets the held model and redraws the
		// form.
		jButtonDefaults.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				TimingsConfigurationBeanCustomizerJPanel.this.jButtonDefaultsActionPerformed(evt);
			}
		});

		jPanelButtons.add(jButtonDefaults);
		jButtonRestore.setText(bundle.getString("button_Restore"));

		// Delegates to jButtonRestoreActionPerformed, which reloads the setModel snapshot and
		// redraws the form.
		jButtonRestore.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				TimingsConfigurationBeanCustomizerJPanel.this.jButtonRestoreActionPerformed(evt);
			}
		});

		jPanelButtons.add(jButtonRestore);

		// Row 2, right-aligned, with no fill and zero weights, so the buttons keep their preferred
		// size and the panels above take all extra space.
		add(jPanelButtons, new GridBagConstraints(0,
				2,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.EAST,
				GridBagConstraints.NONE,
				new Insets(6, 6, 6, 6),
				0,
				0));
	}

	/**
	 *  setze dialog auf default-werte
	 * 
	 * @param evt ActionEvent
	 */
	private void jButtonDefaultsActionPerformed(ActionEvent evt)
	{
		// Resets the held model itself. The snapshot is left unchanged, so Restore still returns
		// to the values from the last setModel call.
		timingsConfigurationBean.initConfigurationBeanDefaults();
		// Redraws the fields, the step label and the speed verifier bound from the reset values.
		updateViewFromModel();
	}

	/**
	 *  setze alte werte (zu beginn des dialogs) wieder ein
	 * 
	 * @param evt ActionEvent
	 */
	private void jButtonRestoreActionPerformed(ActionEvent evt)
	{
		// Initializes the held model from the snapshot taken in setModel. The reference stays the
		// same, so a caller holding the bean passed to setModel works with the restored instance.
		timingsConfigurationBean.initConfigurationBean(timingsConfigurationBeanRestore);
		// Redraws the form so the fields and the speed verifier bound match the restored step
		// count.
		updateViewFromModel();
	}

	/**
	 * Component fields are assigned only in initComponents; the sync methods and button handlers
	 * read them afterwards.
	 */
	private javax.swing.JButton jButtonDefaults;

	private javax.swing.JButton jButtonRestore;

	private javax.swing.JLabel jLabel1;

	private javax.swing.JLabel jLabel10;

	private javax.swing.JLabel jLabel11;

	private javax.swing.JLabel jLabel12;

	private javax.swing.JLabel jLabel13;

	private javax.swing.JLabel jLabel14;

	private javax.swing.JLabel jLabel16;

	private javax.swing.JLabel jLabel18;

	private javax.swing.JLabel jLabel19;

	private javax.swing.JLabel jLabel2;

	private javax.swing.JLabel jLabel20;

	private javax.swing.JLabel jLabel21;

	private javax.swing.JLabel jLabel22;

	private javax.swing.JLabel jLabel25;

	private javax.swing.JLabel jLabel26;

	private javax.swing.JLabel jLabel27;

	private javax.swing.JLabel jLabel28;

	private javax.swing.JLabel jLabel3;

	private javax.swing.JLabel jLabel4;

	private javax.swing.JLabel jLabel6;

	private javax.swing.JLabel jLabel7;

	private javax.swing.JLabel jLabel8;

	private javax.swing.JLabel jLabelSatzzeichen;

	/**
	 * Speed postfix label, the only label whose text changes after construction, reformatted on
	 * each redraw.
	 */
	private javax.swing.JLabel jLabelSpeed;

	private javax.swing.JPanel jPanelButtons;

	private javax.swing.JPanel jPanelTimer;

	private javax.swing.JPanel jPanelTiming;

	private javax.swing.JTextField jTextFieldCommaDelayFactor;

	private javax.swing.JTextField jTextFieldCommaDelayMillis;

	private javax.swing.JTextField jTextFieldDelayMillis;

	private javax.swing.JTextField jTextFieldImageDelayMillis;

	private javax.swing.JTextField jTextFieldMaximalDelayMillis;

	private javax.swing.JTextField jTextFieldMinimalDelayMillis;

	private javax.swing.JTextField jTextFieldPageDelayMillis;

	private javax.swing.JTextField jTextFieldPunktationDelayFactor;

	private javax.swing.JTextField jTextFieldPunktationDelayMillis;

	/**
	 * Speed field; its verifier's maximum follows the step count on each redraw.
	 */
	private javax.swing.JTextField jTextFieldSpeed;

	private javax.swing.JTextField jTextFieldSpeedSteps;

	private javax.swing.JTextField jTextSpeedLinearity;
}
