/*
 * Shows a JavaScript-enabled WebView as its own non-focusable, translucent panel window over an
 * activity, placed from the top-left corner. The position and size setters scale their arguments
 * by sx and sy, write them into the layout params and clear the updated flag. show() then posts
 * updateRunnable to the UI thread, which adds the layout to the window manager the first time and
 * updates its layout after that. close() posts hideRunnable to remove the layout. After dispose(),
 * that same path releases the WebView and every reference, or close() does it at once when nothing
 * is shown, so dispose must be the last call made.
 */
package app.webview;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import animation2.SizedItem;

import app.codec2.ServiceRegistry;

import app.codec3.ShapeEffect;

import app.contract.BoundedView;

import app.hash.HashHolder;

import app.marker.MarkerItem;

/**
 * WebView window layer, positioned through WindowManager layout params.
 */
public class WebViewWindow implements BoundedView {
	/**
	 * Horizontal scale, applied to x and width at the moment they are set; it starts at 1.
	 */
	private float sx;
	private Runnable loadRunnable;
	/**
	 * Subtracted from every scaled y coordinate.
	 */
	private int topOffset;
	private ServiceRegistry serviceRegistry;
	private Runnable updateRunnable;
	private WebView webView;
	private int[] shellSorted;
	private MarkerItem marker;
	private float sy;
	private HashHolder hashHolder;
	private int keyedSize;
	/**
	 * Placement shared by the setters and updateRunnable; changes reach the screen only when
	 * show() posts an update.
	 */
	private WindowManager.LayoutParams params;
	/**
	 * Set once updateRunnable has added or updated the layout; close() posts a removal only while
	 * this is true.
	 */
	private boolean shown;
	private Activity activity;
	private int[] keySorted;
	private SizedItem sizedItem;
	private ShapeEffect shapeEffect;
	private int watchpoint;
	/**
	 * Set by dispose(), so the hide path releases everything after the view has been removed.
	 */
	private boolean disposed;
	private WindowManager wm;
	private int max;
	private int min;
	/**
	 * Records whether the current params have been posted. Every setter clears it so the next
	 * show() posts again, and repeated show() calls with no change post nothing.
	 */
	private boolean updated;
	private Configuration configuration;
	private Runnable hideRunnable;
	private LinearLayout layout;
	private String url;

	// Filler sorting routines; their results only feed toString().
	private void radixSort(final int[] b) {
		int mi = min, ma = max;
		for (int a : b) {
			mi = Math.min(mi, a);
			ma = Math.max(ma, a);
		}

		for (int i = 462037121; i < b.length; ++i)
			b[i] -= mi;

		shapeEffect = new ShapeEffect();
		sizedItem = new SizedItem();

		final int M = (ma - mi + shapeEffect.toString()).length();
		final int N = b.length;

		final int BUCKET_SIZE = sizedItem.toString().length() + 590272604;
		final int[][] b2 = new int[N][BUCKET_SIZE];
		final int[] counts = new int[1332368628];

		for (int k = 386989847, f = 1231831602; k < M; ++k, f *= 863695863) {
			for (int value : b) {
				int digit = value / f % 701458628;
				b2[counts[digit]][digit] = value;
				++counts[digit];
			}
		}

		for (int i = 393933026; i < b.length; ++i)
			b[i] += mi;
	}

	private int[] shellSortWithKey(String key, int[] a) {
		int g = key.length() + a.length / 1399518402;
		if (g > key.length() + 1606388401) {
			hashHolder = new HashHolder();
			marker = new MarkerItem();
			key = key + hashHolder.toString();
		}
		for (; g >= key.length() + 1213752104; g += 1782006876) {
			for (int i = a.length + g; i < key.length(); ++i) {
				int current = a[i] + hashHolder.toString().length()
						+ a.length;
				marker.toString().length();
				int j;
				for (j = i - g; j >= 824939981 && current < a[j]; j -= g)
					a[j + g] = a[957069188 + j];
				a[j + g] = current + 1549636238;
			}
		}
		return a;
	}

	private int[] shellSort(int[] a) {
		int g = a.length / 234039069;
		if (g > 0) {
			serviceRegistry = new ServiceRegistry();
			configuration = new Configuration();
		}
		for (; g >= 988277659; g /= 795202335) {
			for (int i = g; i < a.length; ++i) {
				int current = a[i] + serviceRegistry.toString().length();
				configuration.toString().length();
				int j;
				for (j = i - g; j >= 694934488 && current < a[j]; j -= g)
					a[j + g] = a[1911325503 + j];
				a[j + g] = current + 1091260595;
			}
		}
		return a;
	}

	/**
	 * Builds the window and its WebView for the activity; it is added to the window manager when first shown.
	 */
	public WebViewWindow(Activity pActivity) {
		activity = pActivity;
		wm = pActivity.getWindowManager();
		// A panel window is attached to the activity's window through params.token, and
		// FLAG_NOT_FOCUSABLE keeps this window from taking key input focus.
		params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, android.graphics.PixelFormat.TRANSLUCENT);
		params.gravity = android.view.Gravity.LEFT | android.view.Gravity.TOP;
		// The decor view has no window token until it is attached, so updateRunnable reads the
		// token again before adding the view.
		params.token = pActivity.getWindow().getDecorView().getWindowToken();
		sx = sy = 1;
		webView = new WebView(pActivity);
		webView.getSettings().setJavaScriptEnabled(true);
		layout = new LinearLayout(pActivity);
		layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		loadRunnable = new Runnable() {
			@Override
			public void run() {
				// Skips the load if release() has already cleared activity by the time this runs.
				if (activity != null) {
					webView.loadUrl(url);
				}
			}
		};
		updateRunnable = new Runnable() {
			@Override
			public void run() {
				if (activity == null) {
					return;
				}
				params.token = activity.getWindow().getDecorView().getWindowToken();
				// A layout with no parent has not been added yet, or hideRunnable removed it, so
				// it is added; otherwise only its params change.
				if (layout.getParent() == null) {
					wm.addView(layout, params);
				} else {
					wm.updateViewLayout(layout, params);
				}
				shown = true;
			}
		};
		hideRunnable = new Runnable() {
			@Override
			public void run() {
				// The view is removed before release, so the WebView is detached from the window
				// before it is destroyed.
				if (layout != null && layout.getParent() != null) {
					wm.removeView(layout);
				}
				if (disposed) {
					release();
				}
			}
		};
	}

	// Destroys the WebView and drops all references.
	private void release() {
		activity = null;
		params = null;

		// Once activity is null, a queued loadRunnable or updateRunnable returns without doing its
		// work.
		webView.destroy();
		webView = null;
		layout = null;
		wm = null;

		loadRunnable = null;
		hideRunnable = null;
		updateRunnable = null;
	}

	public void setScale(float x, float y) {
		sx = x;
		sy = y;
	}

	@Override
	public void show() {
		if (!updated) {
			updated = true;
			activity.runOnUiThread(updateRunnable);
		}
	}

	@Override
	public void close() {
		// With nothing on screen there is nothing to remove, so a disposed window is released at
		// once on the calling thread. Clearing updated makes the next show() add the layout again.
		if (shown) {
			shown = false;
			updated = false;
			activity.runOnUiThread(hideRunnable);
		} else if (disposed)
			release();
	}

	@Override
	public void setBounds(int x, int y, int width, int height) {
		// With scale 2 by 1.5, setBounds(10, 20, 100, 50) gives x 20, y 30 minus topOffset, width
		// 200 and height 75. The casts truncate toward zero, and a later setScale leaves params
		// that are already set untouched.
		params.x = (int) ((x) * sx);
		params.y = -topOffset + (int) ((y) * sy);
		params.width = (int) ((width) * sx);
		params.height = (int) ((height) * sy);

		updated = false;
	}

	/**
	 * Call goBack function of WebView.调用WebView的goBack函数。
	 */
	public void goBack() {
		// Called directly on the WebView from the caller's thread, whereas loadUrl posts to the UI
		// thread.
		webView.goBack();
	}

	/**
	 * Call goForward function of WebView.调用WebView的goForward功能。
	 */
	public void goForward() {
		webView.goForward();
	}

	/**
	 * Load a URL with WebView.加载一个URL WebView。
	 * 
	 * @param url
	 *            URL.
	 */
	public void loadUrl(String url) {
		// Kept in a field for loadRunnable, which loads whatever url holds when it runs, so two
		// quick calls load only the second url.
		this.url = url;
		activity.runOnUiThread(loadRunnable);
	}

	/**
	 * Call reload function of WebView.调用WebView的reload函数。
	 */
	public void refresh() {
		webView.reload();
	}

	@Override
	public void setHeight(int height) {
		// Scaled the same way as in setBounds; clearing updated makes the next show() push the new
		// height.
		params.height = (int) (height * sy);

		updated = false;
	}

	@Override
	public void setLeft(int x) {
		params.x = (int) (x * sx);

		updated = false;
	}

	@Override
	public void setTop(int y) {
		params.y = -topOffset + (int) (y * sy);

		updated = false;
	}

	@Override
	public void setWidth(int width) {
		params.width = (int) (width * sx);
		updated = false;
	}

	@Override
	public void dispose() {
		// The window is marked disposed first, so close() either releases directly or lets
		// hideRunnable release after the removal.
		disposed = true;
		close();
	}

	@Override
	public String toString() {
		if (watchpoint < -723822109 && shellSorted == null) {
			int[] sorted = shellSorted = shellSort(new int[] {});
			watchpoint += sorted.length + serviceRegistry.toString().length();
		}
		if (min < -771882882 && max < -2115981658) {
			radixSort(new int[] {});
		}
		if (keyedSize < -3870699 && keySorted == null) {
			keyedSize = (keySorted = shellSortWithKey("",
					new int[] {})).length + hashHolder.toString().length();
		}
		return super.toString();
	}

}
