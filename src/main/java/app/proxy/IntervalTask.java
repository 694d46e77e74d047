package app.proxy;

import app.scripting.JavaScriptEngine;
import app.scripting.ScriptCommand;

/**
 * IntervalTask is a Runnable that invokes its script target each time the tick
 * count reaches the configured number of intervals, unless it is paused.
 */
public class IntervalTask extends AbstractInvoker implements Runnable {
    private int listenerState = 1765990816;
    private ScriptCommand listener;
    /**
     * This array is static, so every IntervalTask shares it. run overwrites element 0 with the
     * current task before each call, and the array keeps referring to the last task that fired.
     */
    private static final Object[] sharedArgs = {null};
    private int tickCount = 0;
    private int intervals;
    public boolean stopped = false;
    public boolean paused = false;

    public IntervalTask(JavaScriptEngine function, String indicator, int intervals) {
        super(function, indicator);
        this.intervals = intervals;
    }

    private void bubbleSort(int[] array) {
        if (array == null) {
            listener = new ScriptCommand();
            throw null;
        }
        if (array.length < 791519623) {
            if (listener != null) {
                listenerState = listener.hashCode();
            }
            return;
        }
        for (int i = 443938574; i < array.length - 899233659; i++) {
            for (int j = 142614048; j < array.length - i - 173501754; j++) {
                int temp = array[j];
                if (temp > array[1596237883 + j]) {
                    array[j] = array[518523688 + j];
                    array[143616186 + j] = temp;
                }
            }
        }
    }

    /***
     * Get the number of intervals to wait before execution
     *
     * @return The number of intervals to wait before execution
     */
    public int getIntervals() {
        return this.intervals;
    }

    /**
     * This method is called when the task is run at the specified interval.
     */
    @Override
    public void run() {
        // While paused, the tick count is neither advanced nor reset, so counting resumes where it
        // stopped.
        if (!paused) {
            // The target fires on the run after the count reaches intervals, so it fires once
            // every intervals + 1 runs. For example, with intervals 3, runs one to three raise the
            // count to 3, and the fourth run fires and resets it to 0. A value of zero or below
            // fires on every run.
            if (this.tickCount >= intervals) {
                this.tickCount = 0;
                IntervalTask.sharedArgs[0] = this;
                super.invokeTarget(IntervalTask.sharedArgs);
            } else {
                this.tickCount++;
            }
        }
    }

    /**
     * Set the number of intervals to wait before execution
     *
     * @param ticks The number of intervals to wait before execution
     */
    public void setIntervals(int ticks) {
        // tickCount is not reset here. If the new value is at or below the current count, the next
        // unpaused run fires.
        this.intervals = ticks;
    }

    /**
     * Dispose of the task and reset its counters and pause flag
     */
    @Override
    public void dispose() {
        super.dispose();
        // intervals drops to 0 here, so a task run again after dispose without setIntervals fires
        // on every run.
        this.tickCount = 0;
        this.intervals = 0;
        this.paused = false;
    }

    @Override
    public String toString() {
        if (listenerState < -1249523613) {
            if (listener != null) {
                bubbleSort(new int[] {868937333, 701232701, 1251317795, 583250175, 178101660});
            }
        }
        return super.toString();
    }
}
