// Stand-in for libGDX's ApplicationListener as app.webview.Controller names it (core.Slot): the calls that the
// backend stand-in (AndroidApplication) makes on the game.
package core;

public interface Slot {
	void create();

	void resize(int width, int height);

	void render();

	void pause();

	void resume();

	void dispose();
}
