/*
 * Counts a fixed number of ticks on top of SimpleTimer's scheduling hooks. Before each scheduling
 * the counter is reloaded, each run reports start, tick or stop to overridable empty hooks, and
 * the counter drops by one per run.
 */
package de.cydeto.util;

public class CountDownTimer extends SimpleTimer
{
    protected int iTicks;
    
    protected int iTicksLeft;
    
    public CountDownTimer() {
        super();
    }

    public CountDownTimer(long _lMillisDelay) {
        this(1, 0, _lMillisDelay);
    }
    
    public CountDownTimer(int _iTicks, long _lMillisDelayBetweenTicks) {
        this(_iTicks, 0, _lMillisDelayBetweenTicks);
    }
    
    public CountDownTimer(int _iTicks, long _lMillisDelayBeforeStart, long _lMillisDelayBetweenTicks) {
        super(_lMillisDelayBeforeStart, _lMillisDelayBetweenTicks);
        this.iTicks = _iTicks;
    }    
    
    public int getTicks() {
        return iTicks;
    }
    
    public void setTicks(int _iTicks) {
        this.iTicks = _iTicks;
    }    
    
    
    @Override
    protected boolean eventTimerTaskBeforeShedule() {
        // The counter is reloaded on every start, so a restarted timer counts the full number
        // again; a count of zero or less returns false, which is also the state after the
        // no-argument constructor.
        iTicksLeft = iTicks;
        return iTicksLeft > 0;
    }
    
    @Override
    protected void eventTimerTaskStop() {
        timerTickStop();
    }
    
    @Override
    protected void eventTimerTaskCancel() {
        timerTickCancel(iTicksLeft);
    }    
    
    @Override
    protected void eventTimerTaskRun() {
        // iTicksLeft now == iTicks, if timer is running the first time
        if (iTicks == iTicksLeft) {
            timerTickStart(iTicks);
        }
        else if (iTicksLeft > 0) {
            timerTick(iTicksLeft);
        }
        else {
            doStop(false);
        }
        // Trace with 3 ticks: the first run calls timerTickStart(3), the next two call
        // timerTick(2) and timerTick(1), and the fourth sees 0 and calls doStop(false); the
        // decrement still runs then, leaving -1.
        iTicksLeft--;
    }
    
    
    protected void timerTickStart(int _iTicksLeft) {
    }


    protected void timerTick(int _iTicksLeft) {
    }


    protected void timerTickStop() {
    }
    
    
    protected void timerTickCancel(int _iTicksLeft) {
    }

    
    public static void main(String[] args) {
        // One tick with 3000 ms between ticks and no delay before start; only the start and stop
        // hooks print.
        CountDownTimer timer = new CountDownTimer(3000) {
            @Override
            protected void timerTickStart(int _iTicksLeft) {
                System.out.println("Start: " + _iTicksLeft);
            }

            @Override
            protected void timerTickStop() {
                System.out.println("Stop");
            }
        };
        timer.start();       
    }
}
