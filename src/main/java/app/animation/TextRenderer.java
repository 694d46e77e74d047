package app.animation;

/** Receives the progress of a file download: the numbers and file to show, messages, and the end. */
public abstract class TextRenderer {
	public abstract void drawText(int total, int got, int index, int count, String file);

	public abstract void onMessage(String msg);

	public abstract void flush();
}
