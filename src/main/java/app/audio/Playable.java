/*
 * Controls for a playable sound: start, stop, pause, resume, loop count, volume, playing state and
 * close.
 */
package app.audio;

public interface Playable {
	void start();

	void setLoopCount(int loopCount);

	void setVolume(float left);

	void resume();

	boolean isPlaying();

	void close();

	void stop();

	void pause();
}
