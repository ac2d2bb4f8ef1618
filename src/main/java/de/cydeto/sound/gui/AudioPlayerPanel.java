/*
 * Provides the playback controls of the GUI: Start, a Pause/Resume toggle and Stop buttons, plus
 * volume and balance sliders. Each listener calls a protected ev* method, which forwards the
 * action to the matching AudioToolGui method and then sets which buttons are enabled. The panel
 * keeps the play state only in those enabled flags and in the toggle's selection. evModelChanged
 * resets the buttons after a load or when playback ends. The main panel uses FlowLayout, which
 * ignores the BorderLayout constraints, so the two sub-panels sit left to right in the order they
 * are added.
 */
package de.cydeto.sound.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class AudioPlayerPanel extends JPanel
	{
	
	private JButton btnStart;
	private JButton btnStop;
	private JToggleButton btnPauseResume;
	private JSlider sliderGain;
	private JSlider sliderBalance;


	/**
	 * Receives every user action; the constructor sets it, and a button or slider event while it
	 * is null throws a NullPointerException.
	 */
	protected AudioToolGui audioToolGui = null;


	public AudioPlayerPanel (AudioToolGui _audioToolGui)
		{
		super ();

		audioToolGui = _audioToolGui;

		//
		//  create main Panel
		//
		setLayout (new FlowLayout (FlowLayout.LEFT));

		//
		// create the panel containing the play control buttons
		//
		JPanel panelPlayControls = new JPanel ();
		panelPlayControls.setLayout (new BoxLayout (panelPlayControls, BoxLayout.X_AXIS));
		
			// "START" button
		btnStart = new JButton ("Start");
		btnStart.addActionListener (new ActionListener ()
			{
			public void actionPerformed (ActionEvent _event)
				{
				evStartPlayback ();
				}
			}
		);

		panelPlayControls.add (btnStart);

			// "PAUSE/RESUME" toggle button
		btnPauseResume = new JToggleButton ();
		btnPauseResume.setText ("Pause");
		btnPauseResume.addActionListener (new ActionListener ()
			{
			public void actionPerformed (ActionEvent _event)
				{
				evPauseResumePlayback ();
				}
			}
		);

		panelPlayControls.add (btnPauseResume);

		// "STOP" button
		btnStop = new JButton ("Stop");
		btnStop.addActionListener (new ActionListener ()
			{
			public void actionPerformed (ActionEvent _event)
				{
				evStopPlayback ();
				}
			}
		);

		panelPlayControls.add (btnStop);

		// initialy disable buttons
		btnStart.setEnabled (false);
		btnStop.setEnabled (false);
		// All three start disabled, so nothing can be played until evModelChanged finds a current
		// audio file.
		btnPauseResume.setEnabled (false);

		// add the play control buttons panel to the main panel
		add (panelPlayControls, BorderLayout.WEST);

		//
		// create the panel containing the parameter controls (gain and balance)
		//
		JPanel panelParameterControls = new JPanel ();
		panelParameterControls.setLayout (new BoxLayout (panelParameterControls, BoxLayout.X_AXIS));
		
		JPanel panelParameterControlsLabel = new JPanel (new GridLayout (2, 1));
		JPanel panelParameterControlsSlider = new JPanel (new GridLayout (2, 1));

		
			// volume slider
		panelParameterControlsLabel.add (new JLabel ("Volume"));
		// Horizontal slider (orientation 0) from -90 to 24, starting at 0; evChangeGain passes its
		// value on unchanged, so -12 becomes -12.0.
		sliderGain = new JSlider (0, -90, 24, 0);
		sliderGain.addChangeListener (new ChangeListener ()
			{
			public void stateChanged (ChangeEvent _event)
				{
				evChangeGain ();
				}
			}
		);
		
		panelParameterControlsSlider.add (sliderGain);
		
		
			// balance slider
		panelParameterControlsLabel.add (new JLabel ("Balance"));
		// Ranges from -100 to 100 so that evChangeBalance can scale it by 0.01 to between -1.0 and
		// 1.0.
		sliderBalance = new JSlider (0, -100, 100, 0);
		sliderBalance.addChangeListener (new ChangeListener ()
			{
			public void stateChanged (ChangeEvent ce)
				{
				evChangeBalance ();
				}
			}
		);
		panelParameterControlsSlider.add (sliderBalance);
		
		panelParameterControls.add (panelParameterControlsLabel);
		panelParameterControls.add (panelParameterControlsSlider);
		
		
		// add the parameter controls panel to the main panel
		add (panelParameterControls, BorderLayout.EAST);
		} // constructor


	public void setAudioToolGui (AudioToolGui _audioToolGui)
		{
		audioToolGui = _audioToolGui;
		}


	/**
	 * update view
	 */
	public void evModelChanged ()
		{
		// Start is enabled only when the model holds a current file; a load that found no files
		// leaves it disabled.
		if (audioToolGui.getCurrentAudioFile () == null)
			btnStart.setEnabled (false);
		else
			btnStart.setEnabled (true);

		// Stop and Pause are disabled in every case, so any model update leaves the panel stopped,
		// with at most Start active.
		btnStop.setEnabled (false);
		btnPauseResume.setEnabled (false);
		btnPauseResume.setSelected (false);
		} // method


	/**
	 * update view
	 *
	 * @param _event the event posted to the model
	 */
	public void evModelChanged (EventObject _event)
		{
		// The event is ignored; any change gets the same reset.
		evModelChanged ();
		} // method


	/**
	 * update model
	 *
	 * start playback of the selected audio file
	 */
	protected void evStartPlayback ()
		{
		audioToolGui.evStartPlayback ();

		// While playing, Pause and Stop are the only actions offered.
		btnStart.setEnabled (false);
		btnStop.setEnabled (true);
		btnPauseResume.setEnabled (true);

		// Deselected so that the next click selects the toggle, which means pause.
		btnPauseResume.setSelected (false);
		} // evStartPlayback


	/**
	 * update model
	 */
	protected void evPauseResumePlayback ()
		{
		// Swing flips the toggle's selection before the action listener runs, so selected here
		// means the user just asked to pause; the next click deselects it and resumes.
		if (btnPauseResume.isSelected ())
			{
			audioToolGui.evPausePlayback ();
			btnPauseResume.setText ("Resume");
			}
		else
			{
			audioToolGui.evResumePlayback ();
			btnPauseResume.setText ("Pause");
			}

		btnStart.setEnabled (false);
		btnStop.setEnabled (true);
		btnPauseResume.setEnabled (true);
		} // evPauseResumePlayback


	/**
	 * update model
	 */
	protected void evStopPlayback ()
		{
		audioToolGui.evStopPlayback ();

		// After a stop only Start is enabled, and the deselected toggle makes a later start begin
		// in the playing state.
		btnStart.setEnabled (true);
		btnStop.setEnabled (false);
		btnPauseResume.setEnabled (false);

		btnPauseResume.setSelected (false);
		} // evStopPlayback


	protected void evChangeGain ()
		{
		float fGain = sliderGain.getValue ();

		audioToolGui.evSetGain (fGain);
		} // evChangeGain


	protected void evChangeBalance ()
		{
		// Maps the range -100..100 onto -1.0..1.0; for example, a slider at -25 gives -0.25.
		float fBalance = sliderBalance.getValue () * 0.01F;

		audioToolGui.evSetBalance (fBalance);
		} // evChangeBalance


	} // class
