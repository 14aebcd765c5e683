/*
 * Callbacks a screen implements to follow its WebView: window creation and closing, load progress,
 * file choosing, full-screen custom views, and page start and finish.
 */
package com.callalin.handsplus.browser;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public interface NXWebViewListener {
    void onCreateWindow(WebView windowId);
    void onCloseWindow(WebView window);

    void onProgressChanged(WebView view, int newProgress);

    boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);
    void onHideCustomView();

    /**
     * NXWebViewClient invokes these two after its base-class handling.
     */
    void onPageStarted(WebView view, String url, Bitmap favicon);
    void onPageFinished(WebView view, String url);
}
