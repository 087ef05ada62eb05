/*
 * Returns true for every link, so the WebView never navigates away from the map.
 */
package com.mivalix.trainsity.manila;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class NoNavigationWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return true;
    }
}
