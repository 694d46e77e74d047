/*
 * Callback that receives a success flag and an info string when an operation finishes.
 */
package app.audio;

public interface ResultCallback {
	public void onResult(boolean status, String info);
}
