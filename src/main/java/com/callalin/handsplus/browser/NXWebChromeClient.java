/*
 * Passes each WebChromeClient callback it overrides straight to mListener, with no logic of its
 * own except in onCreateWindow. There a fresh WebView built on mActivity goes to the listener
 * first. It is then set into the WebViewTransport carried by resultMsg, and sending that message
 * lets the opener load into it.
 */
package com.callalin.handsplus.browser;

import android.app.Activity;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hands the WebView's window, progress, file-chooser and full-screen events to the screen's
 * NXWebViewListener. A page's new window gets its own WebView, which the screen shows.
 */
public class NXWebChromeClient extends WebChromeClient {

    private final Activity mActivity;
    private final NXWebViewListener mListener;

    public NXWebChromeClient(Activity activity, NXWebViewListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        WebView window = new WebView(mActivity);
        mListener.onCreateWindow(window);
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(window);
        // The message must be sent before returning true, or the requested window is never
        // connected to its opener.
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public void onCloseWindow(WebView window) {
        mListener.onCloseWindow(window);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        mListener.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // The listener's answer is returned as is: true means it keeps filePathCallback and must
        // invoke it later, while false hands the request back to WebView's default handling.
        return mListener.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        mListener.onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        mListener.onHideCustomView();
    }
}
