/*
 * Shows a page given by NXPWebInfo inside a dialog, optionally under a title bar with a close
 * button. Navigations go to the web info's scheme handling first, and only unclaimed addresses
 * load in the WebView. The dialog dismisses itself when a page under the completion address
 * finishes loading. Every dismissal reports once to the close listener. The web info and the
 * listener live only in fields, so a copy re-created by the system closes itself at once.
 */
package kr.co.callalin.toy.android.ui.board;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;

import kr.co.callalin.mdev.android.web.NXPWebInfo;
import kr.co.callalin.npaccount.auth.result.NXToyCloseResult;
import kr.co.callalin.npaccount.listener.NPCloseListener;
import kr.co.callalin.toy.android.ui.NPDialogBase;

/**
 * A web page in a dialog (NXPWebInfo: address, headers, title bar, schemes and completion). The
 * close listener hears when it closes, by the user or at the completion address.
 */
public class NXPWebDialog extends NPDialogBase {

    /**
     * Set only through init. The fields are not saved with the fragment, which is why onCreateView
     * checks for null.
     */
    private NXPWebInfo webInfo;
    private boolean fullScreen;
    private NPCloseListener closeListener;
    /**
     * Null until onCreateView builds the page. getWebView and evaluateJavascript see null before
     * then.
     */
    private WebView webView;

    public static NXPWebDialog newInstance(Activity activity, NXPWebInfo webInfo, boolean fullScreen) {
        NXPWebDialog dialog = new NXPWebDialog();
        dialog.init(activity, webInfo, fullScreen);
        return dialog;
    }

    protected void init(Activity activity, NXPWebInfo webInfo, boolean fullScreen) {
        this.webInfo = webInfo;
        this.fullScreen = fullScreen;
        Bundle arguments = new Bundle();
        // The theme goes into the arguments bundle, which the fragment keeps across re-creation,
        // unlike the other fields.
        arguments.putInt("android:theme", getToyDefaultTheme(activity));
        setArguments(arguments);
    }

    public void setCloseListener(NPCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public NXPWebInfo getWebInfo() {
        return webInfo;
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (webInfo == null) {
            // Re-created by the system: the web info, its scheme listeners and the close listener
            // live in fields and were not kept, so this copy closes.
            getMainLooperHandler().post(this::dismiss);
            // No view is returned, so callers checking getView() find none for this copy.
            return null;
        }
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (webInfo.hasTitleBar()) {
            LinearLayout bar = new LinearLayout(getActivity());
            TextView title = new TextView(getActivity());
            title.setText(webInfo.getTitle());
            title.setPadding(24, 24, 24, 24);
            bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            ImageButton close = new ImageButton(getActivity());
            close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            close.setContentDescription(getActivity().getString(android.R.string.cancel));
            // The close button takes the same path as the back key.
            close.setOnClickListener(v -> onBackPressed());
            bar.addView(close);
            root.addView(bar);
        }
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true stops the WebView from loading an address that a scheme action
                // already took.
                return handle(request.getUrl().toString());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                String completion = webInfo.getCompletionUrl();
                // This is a prefix match, so the completion address followed by a query string
                // also closes the dialog.
                if (completion != null && url.startsWith(completion)) {
                    // Dismissing leads to onDismiss, which tells the close listener.
                    dismiss();
                }
            }
        });
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : 0, 1));
        webView.loadUrl(webInfo.getUrl(), webInfo.getHeaders());
        return root;
    }

    /** True when a scheme of the web info took the navigation. */
    boolean handle(String address) {
        return webInfo.performSchemeAction(address);
    }

    public void evaluateJavascript(String script) {
        if (webView != null) {
            // The null callback discards the script's result.
            webView.evaluateJavascript(script, null);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (closeListener != null) {
            NPCloseListener listener = closeListener;
            // The field is cleared before the call, so a second dismissal reports nothing.
            closeListener = null;
            // Every close reports code 0 with empty strings, tagged as the in-app web view
            // request.
            listener.onClose(new NXToyCloseResult(0, "", "", NXToyRequestTag.InAppWebView.getValue()));
        }
    }
}
