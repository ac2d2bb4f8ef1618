/*
 * Declares the controls of a fader: fading in, fading out, starting and finishing a pulse,
 * cancelling, and setting the step count, the start, end, direct and pulse bounds, and two delays.
 * Each bound setter has an int and a double overload. FaderJButton forwards its fade and pulse
 * calls and its double setDirect to an implementation of it.
 */
package de.cydeto.swing;

/**
 * Fades a component in or out, or lets it pulse, in a number of steps.
 * @see JComponentFader
 */
public interface Fader {

    public void startFadeIn();

    public void startFadeOut();

    public void startAndPulse();

    public void finishPulse();

    public void setDirect(int _iStepDirect);

    public void setDirect(double _dStepDirectPercent);

    public void setSteps(int _iSteps);

    public void setStepStart(int _iStepStart);

    public void setStepStart(double _dStepStartPercent);

    public void setStepEnd(int _iStepEnd);

    public void setStepEnd(double _dStepEndPercent);

    public void setStepPulseLow(int _iStepPulseLow);

    public void setStepPulseLow(double _dStepPulseLowPercent);

    public void setStepPulseHeigh(int _iStepPulseHeigh);

    public void setStepPulseHeigh(double _dStepPulseHeighPercent);

    public void cancel();

    public void setDelayBetweenStepsMillis(long _lMillis);

    public void setDelayFromStartToFadeStart(long _lMillis);
}
