/*
 * Holds a web dialog's settings, built around a fixed address and filled through setters before
 * the dialog reads it. Scheme listeners are kept in registration order. performSchemeAction
 * matches a navigated address against their prefixes and splits it at the first question mark for
 * the matching listener.
 */
package kr.co.callalin.mdev.android.web;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What a web dialog opens: the address with its request headers, the title bar, the address that
 * ends the page's flow (the dialog closes when the page gets there), and the schemes whose
 * navigations go to a listener instead of the page.
 */
public class NXPWebInfo {

    private final String url;
    private String title = "";
    /**
     * setHeaders stores the caller's map itself and getHeaders returns this same map, so changes
     * made through either reach the dialog.
     */
    private Map<String, String> headers = new HashMap<>();
    private boolean titleBar = true;
    private String completionUrl;
    /**
     * Registration order decides which prefix wins when several match; registering the same scheme
     * again replaces its listener but keeps its original place.
     */
    private final Map<String, NXPWebSchemeActionListener> schemeActions = new LinkedHashMap<>();

    public NXPWebInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public boolean hasTitleBar() {
        return titleBar;
    }

    public void setTitleBar(boolean titleBar) {
        this.titleBar = titleBar;
    }

    public String getCompletionUrl() {
        return completionUrl;
    }

    public void setCompletionUrl(String completionUrl) {
        this.completionUrl = completionUrl;
    }

    public void addSchemeAction(String scheme, NXPWebSchemeActionListener listener) {
        schemeActions.put(scheme, listener);
    }

    /**
     * Hands a navigation to the listener of the first scheme it starts with; false when no scheme
     * matches and the page should go there itself.
     */
    public boolean performSchemeAction(String address) {
        for (Map.Entry<String, NXPWebSchemeActionListener> entry : schemeActions.entrySet()) {
            if (address.startsWith(entry.getKey())) {
                int query = address.indexOf('?');
                entry.getValue().actionPerformed(query < 0 ? address : address.substring(0, query),
                        query < 0 ? "" : address.substring(query + 1));
                return true;
            }
        }
        return false;
    }
}
