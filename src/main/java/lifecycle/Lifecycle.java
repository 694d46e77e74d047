package lifecycle;

/** Told when the application pauses and resumes (the view's listeners, see app.webview.Controller). */
public interface Lifecycle {
	void onPause();

	void onResume();
}
