/*
 * Runnable that reads the fields of its ThreadedHandler and calls loadGameArchive on that
 * handler's engine on the thread it is run on.
 */
package game;

class ThreadedTaskRunner implements Runnable {
    final ThreadedHandler handler;

    ThreadedTaskRunner(ThreadedHandler threadedHandler) {
        this.handler = threadedHandler;
    }

    @Override
    public void run() {
        ThreadedHandler threadedHandler = this.handler;
        threadedHandler.gameEngine.loadGameArchive(threadedHandler.slot, threadedHandler.offsetX, threadedHandler.offsetY, threadedHandler.mode);
    }
}
