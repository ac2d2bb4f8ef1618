/*
 * Demo that takes a fading SVG button through its effects, one per click: hide and fade in, fade
 * out, start pulsing, then finish the pulse and start over.
 */
package de.cydeto.swing.svg;

import de.cydeto.swing.FaderJButton;
import de.cydeto.swing.SimpleComponentTesterApplication;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class Samples {
	
	public static void main(String[] args) {
		final FaderJButton faderJButton = new FaderJButton();
		faderJButton.setSVGIcon(Samples.class.getResource("resources/speaker-loud.svg"));
		faderJButton.setContentAreaFilled(false);
		faderJButton.addActionListener(new ActionListener() {
			// Starts at -1 so the first pre-increment selects case 0; case 3 resets it, which
			// keeps the cycle at four steps.
			protected int iStep = -1;
			public void actionPerformed(ActionEvent e) {
				switch (++iStep) {
					case 0 : {
						faderJButton.setVisible(false);
						faderJButton.startFadeIn();
					}
					break;
					case 1: {
						faderJButton.startFadeOut();
					}
					break;
					case 2: {
						faderJButton.startAndPulse();
					}
					break;
					case 3: {
						faderJButton.finishPulse();
						iStep = -1;
					}
					break;
				}
			}
		});
		SimpleComponentTesterApplication.setVisible(faderJButton);
		
	}
}
