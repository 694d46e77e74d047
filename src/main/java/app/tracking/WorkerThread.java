/*
 * Runs posted tasks on this thread's looper through a lazily created Handler. The thread must be
 * started before the first post, because the Handler is built from getLooper().
 */
package app.tracking;

import android.os.Handler;
import android.os.HandlerThread;

public class WorkerThread extends HandlerThread {

    private Handler handler;

    public WorkerThread(String threadName) {
        super(threadName);
    }

    /**
     * This method is synchronized so that concurrent first posts create only one Handler.
     */
    private synchronized void ensureHandler() {
        if (handler == null) {
            handler = new Handler(getLooper());
        }
    }

    public void postDelayed2(Runnable command, int delayMillis) {
        getHandler().postDelayed(command, delayMillis);
    }

    public void postAtFront(Runnable command) {
        getHandler().postAtFrontOfQueue(command);
    }

    Handler getHandler() {
        ensureHandler();
        return handler;
    }

    public void post2(Runnable r) {
        getHandler().post(r);
    }

}
