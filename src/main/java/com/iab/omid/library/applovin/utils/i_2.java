/*
 * A stateless wrapper that forwards WebView script injection and callback registration directly to
 * WebViewBridge's static methods.
 */
package com.iab.omid.library.applovin.utils;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import bridge.WebViewBridge;

import java.util.Set;

public class i_2 {

    public void a(@NonNull WebView webView, @NonNull String script) {
        WebViewBridge.injectScript(webView, script);
    }

    /**
     * Registers webViewCallback for the given script source URL and the set of bridge APIs it
     * depends on.
     */
    public void a(@NonNull WebView webView, @NonNull String scriptSourceUrl,
                             @NonNull Set<String> dependentBridgeApis,
                             @NonNull WebViewBridge.WebViewCallback webViewCallback) {
      WebViewBridge.registerCallback(webView,
              scriptSourceUrl,
              dependentBridgeApis,
              webViewCallback);
    }

}
