// Stand-in for libGDX's com.badlogic.gdx.Application under its scrambled package: the members the game calls.
package s0;

public interface Application {
	/** postRunnable(Runnable) */
	void C7aQ380(Runnable runnable);

	/** exit() */
	void n6L7358();

	ApplicationType getType();

	enum ApplicationType {
		Android, Desktop, HeadlessDesktop, Applet, WebGL, iOS
	}
}
