package app.countdown.persist;

/**
 * Listener notified by a countdown timer with its elapsed seconds.
 */
public interface TimerListener {

    /**
     * actualSeconds is the elapsedSeconds passed by notifyListener, measured from the start, so it
     * can exceed the duration.
     */
    void onElapsed(CountdownTimer timer, int actualSeconds);
}
