// Stand-in for the WebView script bridge the OMID fragment (com/iab/.../i_2) calls (androidx.webkit's WebViewCompat
// document-start scripts and web message listeners; not served here): done on plain android.webkit.WebView means.
package bridge;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.Set;

public final class WebViewBridge {
    public interface WebViewCallback {
        void onMessage(WebView view, String message);
    }

    public static void injectScript(WebView webView, String script) {
        webView.evaluateJavascript(script, null);
    }

    /** Lets the page post messages to the callback under each bridge API name it depends on. */
    public static void registerCallback(final WebView webView, String scriptSourceUrl, Set<String> bridgeApis,
                                        final WebViewCallback callback) {
        for (String api : bridgeApis) {
            webView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void postMessage(String message) {
                    callback.onMessage(webView, message);
                }
            }, api);
        }
    }
}
