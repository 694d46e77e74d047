/*
 * Handler that ignores the arguments handle receives and starts a new thread, which loads a game
 * archive through the GameEngine using the slot, offsets and mode fixed when the handler was
 * built.
 */
package game;

import app.ads.core.AppInfoCache;
import app.ads.core.BaseHandler;

class ThreadedHandler extends BaseHandler {
    final short offsetY;
    final byte mode;
    final GameEngine gameEngine;
    final int slot;
    final short offsetX;

    ThreadedHandler(GameEngine gameEngine, int n, short n2, short n3, byte by) {
        this.gameEngine = gameEngine;
        this.slot = n;
        this.offsetX = n2;
        this.offsetY = n3;
        this.mode = by;
    }

    @Override
    public void handle(Object object, AppInfoCache appInfoCache) {
        new Thread(new ThreadedTaskRunner(this)).start();
    }
}
