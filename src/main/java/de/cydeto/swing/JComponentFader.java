/*
 * Fades a Swing component by turning a step counter into an AlphaComposite that the component's
 * own paint code applies between startPainting and endPainting. A start method picks one of two
 * entry lists for the value iterator and calls doStart, which pushes any changed delays and step
 * values into the timer before starting it. Each timer tick posts a Runnable to the Swing event
 * thread that recomputes the alpha from the current value and repaints. Step positions are stored
 * both as absolute steps and as percentages of iSteps, so changing iSteps rescales them.
 */
package de.cydeto.swing;

import de.cydeto.util.SimpleMultiCountTimerValueIterator;
import de.cydeto.util.TMultiCountTimer;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class JComponentFader implements Fader{

    /**
     * Timer subclass whose three hooks share one pattern: work is moved onto the event thread with
     * invokeLater, and alpha is always computed against the outer iSteps at the time the Runnable
     * runs.
     */
    public class FadeMultiCountTimer extends TMultiCountTimer<SimpleMultiCountTimerValueIterator>
    {
        public FadeMultiCountTimer(SimpleMultiCountTimerValueIterator _valueIterator) {
            super(_valueIterator);
        }

        @Override
        protected void timerTickStart(final int _iValue) {
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    fadeCompoment(_iValue, iSteps);
                    // Only the start hook shows the component, after its first alpha has been set.
                    initComponent();
                }
            });
        }

        @Override
        protected void timerTick(final int _iValue) {
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    fadeCompoment(_iValue, iSteps);
                    repaintComponent();
                }
            });
        }

        @Override
        protected void timerTickStop(final int _iValue) {
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    fadeCompoment(_iValue, iSteps);
                    repaintComponent();
                }
            });
        }
    }

    /**
     * Milliseconds handed to setMillisDelayBeforeStart; changes reach the timer only through
     * updateTimerSettings.
     */
    protected long lDelayFromStartToFadeStart = 4000;
    protected long lDelayBetweenStepsMillis = 50;
    protected FadeMultiCountTimer fadeMultiCountTimer;

    /**
     * Built once in the constructor; startFadeIn, startFadeOut and startAndPulse switch the
     * iterator between these two lists instead of building new ones.
     */
    protected List<SimpleMultiCountTimerValueIterator.Entry> listEntryFadeOnly;
    protected List<SimpleMultiCountTimerValueIterator.Entry> listEntryFadeAnPulse;

    /**
     * These arrays are handed to the entries once; later code writes their elements in place and
     * never replaces the arrays.
     */
    protected int[] aiFadeOnly;
    protected int[] aiFadeAndPulseStart;
    protected int[] aiFadeAndPulsePulse;
    protected int[] aiFadeAndPulseEnd;

    protected AlphaComposite alphaComposite;

    protected JComponent jComponent;

    /**
     * Dirty flag: setters raise it, and updateTimerSettings clears it after copying values into
     * the timer and the pulse arrays.
     */
    protected boolean bTimerSettingsNeedUpdate = true;

    public JComponentFader()
    {
        fadeMultiCountTimer = new FadeMultiCountTimer(new SimpleMultiCountTimerValueIterator());

        aiFadeOnly = new int[2];
        listEntryFadeOnly = new ArrayList<>();
        listEntryFadeOnly.add(new SimpleMultiCountTimerValueIterator.Entry(aiFadeOnly));

        aiFadeAndPulseStart = new int[2];
        aiFadeAndPulsePulse = new int[2];
        aiFadeAndPulseEnd = new int[1];

        listEntryFadeAnPulse = new ArrayList<>();
        listEntryFadeAnPulse.add(new SimpleMultiCountTimerValueIterator.Entry(aiFadeAndPulseStart));
        listEntryFadeAnPulse.add(new SimpleMultiCountTimerValueIterator.Entry(aiFadeAndPulsePulse, -1));
        listEntryFadeAnPulse.add(new SimpleMultiCountTimerValueIterator.Entry(aiFadeAndPulseEnd, 0, SimpleMultiCountTimerValueIterator.RepeatMode.MIRROR, SimpleMultiCountTimerValueIterator.NextMode.BLEND));

        setTimerSettingsNeedUpdate(true);
    }

    public JComponentFader(JComponent _jComponent)
    {
        this();

        jComponent = _jComponent;
    }

    /**
     * iSteps is assigned after this() has already run with the default of 30, so
     * updateStepsFromPercent recomputes the step fields from the stored percentages.
     */
    public JComponentFader(JComponent _jComponent, int _iSteps, long _lDelayBetweenStepsMillis)
    {
        this();

        jComponent = _jComponent;
        iSteps = _iSteps;
        lDelayBetweenStepsMillis = _lDelayBetweenStepsMillis;
        updateStepsFromPercent();
    }

    public JComponentFader(JComponent _jComponent, long _lDelayFromStartToFadeStart, int _iSteps, long _lDelayBetweenStepsMillis)
    {
        this();

        jComponent = _jComponent;
        lDelayFromStartToFadeStart = _lDelayFromStartToFadeStart;
        iSteps = _iSteps;
        lDelayBetweenStepsMillis = _lDelayBetweenStepsMillis;
        updateStepsFromPercent();
    }


    public FadeMultiCountTimer getFadeMultiCountTimer() {
        return fadeMultiCountTimer;
    }

    public void setFadeMultiCountTimer(FadeMultiCountTimer _fadeMultiCountTimer) {
        this.fadeMultiCountTimer = _fadeMultiCountTimer;
    }

    @Override
    public void startFadeIn()
    {
        // Written directly, not behind the dirty flag: fade in runs from alpha 0 up to
        // iSteps/iSteps, which is 1.
        aiFadeOnly[0] = 0; //Start
        aiFadeOnly[1] = iSteps; //End

        fadeMultiCountTimer.getValueIterator().setEntryList(listEntryFadeOnly);
        doStart();
    }

    @Override
    public void startFadeOut()
    {
        aiFadeOnly[0] = iSteps; //Start
        aiFadeOnly[1] = 0; //End

        fadeMultiCountTimer.getValueIterator().setEntryList(listEntryFadeOnly);
        doStart();
    }

    @Override
    public void startAndPulse()
    {
        fadeMultiCountTimer.getValueIterator().setEntryList(listEntryFadeAnPulse);
        doStart();
    }

    @Override
    public void finishPulse()
    {
        fadeMultiCountTimer.nextEntry(fadeMultiCountTimer.getMaxEntrySteps() - 1);
    }

    @Override
    public void setDirect(int _iStepDirect)
    {
        // The timer is stopped first, then alpha is set and the repaint requested on the calling
        // thread rather than through invokeLater.
        cancel();
        fadeCompoment(_iStepDirect, iSteps);
        repaintComponent();
    }

    @Override
    public void setDirect(double _dStepDirectPercent) {
        setDirect(getStepFromPercent(_dStepDirectPercent));
    }

    protected void doStart()
    {
        updateTimerSettings();
        fadeMultiCountTimer.start();
    }

    protected void setTimerSettingsNeedUpdate(boolean _bNeedsUpdate)
    {
        bTimerSettingsNeedUpdate = _bNeedsUpdate;
    }

    /**
     * Must run before each start, because setters only record values and raise the flag.
     */
    protected void updateTimerSettings()
    {
        if(bTimerSettingsNeedUpdate)
        {
            fadeMultiCountTimer.setMillisDelayBeforeStart(lDelayFromStartToFadeStart);
            fadeMultiCountTimer.setMillisDelayBetweenTicks(lDelayBetweenStepsMillis);

            aiFadeAndPulseStart[0] = iStepStart;
            aiFadeAndPulseStart[1] = iStepPulseHeigh;

            aiFadeAndPulsePulse[0] = iStepPulseHeigh;
            aiFadeAndPulsePulse[1] = iStepPulseLow;

            aiFadeAndPulseEnd[0] = iStepEnd;

            bTimerSettingsNeedUpdate = false;
        }
    }

    protected int iSteps = 30;

    @Override
    public void setSteps(int _iSteps)
    {
        iSteps = _iSteps;
        updateStepsFromPercent();

        setTimerSettingsNeedUpdate(true);
    }

    /**
     * Keeps the percentages and recomputes each absolute step for the current iSteps; with
     * defaults and iSteps 30, 33.0% becomes 10 and 66.0% becomes 20.
     */
    protected void updateStepsFromPercent()
    {
        setStepStart(dStepStartPercent);
        setStepEnd(dStepEndPercent);
        setStepPulseLow(dStepPulseLowPercent);
        setStepPulseHeigh(dStepPulseHeighPercent);
    }

    /**
     * Also raises the dirty flag, which is how the percent-based setters mark the timer settings
     * as stale. Example: iSteps 30 and 33.0 gives 30*33/100 = 9.9, rounded to 10.
     */
    protected int getStepFromPercent(double _dPercent)
    {
        setTimerSettingsNeedUpdate(true);
        return (int) Math.round(((double) iSteps * _dPercent / 100));
    }

    protected double getPercentFromStep(int _iStep)
    {
        setTimerSettingsNeedUpdate(true);
        // Example: step 10 of 30 gives 33.33 percent, so a round trip through the int setters need
        // not return the original percentage.
        return (_iStep * 100.0 / (double) iSteps);
    }

    protected int iStepStart = 0;
    protected double dStepStartPercent = 0.0;

    @Override
    public void setStepStart(int _iStepStart)
    {
        iStepStart = _iStepStart;

        dStepStartPercent = getPercentFromStep(_iStepStart);
    }

    @Override
    public void setStepStart(double _dStepStartPercent)
    {
        dStepStartPercent = _dStepStartPercent;
        iStepStart = getStepFromPercent(_dStepStartPercent);
    }

    protected int iStepEnd = 30;
    protected double dStepEndPercent = 100.0;

    @Override
    public void setStepEnd(int _iStepEnd)
    {
        iStepEnd = _iStepEnd;

        dStepEndPercent = getPercentFromStep(_iStepEnd);
    }

    @Override
    public void setStepEnd(double _dStepEndPercent)
    {
        dStepEndPercent = _dStepEndPercent;
        iStepEnd = getStepFromPercent(_dStepEndPercent);
    }

    protected int iStepPulseLow = 10;
    protected double dStepPulseLowPercent = 33.0;

    @Override
    public void setStepPulseLow(int _iStepPulseLow)
    {
        iStepPulseLow = _iStepPulseLow;

        dStepPulseLowPercent = getPercentFromStep(_iStepPulseLow);
    }

    @Override
    public void setStepPulseLow(double _dStepPulseLowPercent)
    {
        dStepPulseLowPercent = _dStepPulseLowPercent;
        iStepPulseLow = getStepFromPercent(_dStepPulseLowPercent);
    }

    protected int iStepPulseHeigh = 20;
    protected double dStepPulseHeighPercent = 66.0;

    @Override
    public void setStepPulseHeigh(int _iStepPulseHeigh)
    {
        iStepPulseHeigh = _iStepPulseHeigh;

        dStepPulseHeighPercent = getPercentFromStep(_iStepPulseHeigh);
    }

    @Override
    public void setStepPulseHeigh(double _dStepPulseHeighPercent)
    {
        dStepPulseHeighPercent = _dStepPulseHeighPercent;
        iStepPulseHeigh = getStepFromPercent(_dStepPulseHeighPercent);
    }

    @Override
    public void cancel()
    {
        fadeMultiCountTimer.stop();
    }

    @Override
    public void setDelayBetweenStepsMillis(long _lMillis)
    {
        lDelayBetweenStepsMillis = _lMillis;
        setTimerSettingsNeedUpdate(true);
    }

    @Override
    public void setDelayFromStartToFadeStart(long _lMillis)
    {
        lDelayFromStartToFadeStart = _lMillis;
        setTimerSettingsNeedUpdate(true);
    }

    protected void initComponent()
    {
        jComponent.setVisible(true);
    }

    protected void fadeCompoment(int _iCurrentStep, int _iSteps)
    {
        // Alpha is the ratio of the current step to the step count, so 15 of 30 gives 0.5.
        // AlphaComposite.getInstance throws IllegalArgumentException when this ratio falls outside
        // 0.0 to 1.0.
        alphaComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float)_iCurrentStep/(float)_iSteps);
    }

    protected void repaintComponent()
    {
        jComponent.repaint();
    }

    /**
     * Holds the Graphics2D composite saved by startPainting so that endPainting can restore it.
     */
    protected Composite compositeOld;

    /**
     * Call from the component's paint code before drawing, paired with endPainting afterwards.
     * Until the first fade or setDirect, alphaComposite is null, and both calls leave the
     * Graphics2D unchanged.
     */
    public void startPainting(Graphics2D _graphics2D)
    {
        if(alphaComposite != null)
        {
            compositeOld = _graphics2D.getComposite();

            _graphics2D.setComposite(alphaComposite);
        }
    }

    public void endPainting(Graphics2D _graphics2D)
    {
        if(alphaComposite != null)
            _graphics2D.setComposite(compositeOld);
    }
}
