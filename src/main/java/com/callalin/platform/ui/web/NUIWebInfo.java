/*
 * Holds what a web dialog reads when it builds its view; the scheme map keeps insertion order
 * because the dialog takes the first scheme that prefixes a URL.
 */
package com.callalin.platform.ui.web;

import com.callalin.platform.ui.web.interfaces.NUIWebSchemeActionListener;

import java.util.LinkedHashMap;
import java.util.Map;

/** What a web dialog opens: its URL, whether it has a title bar and back button, and the schemes it answers. */
public class NUIWebInfo {
    private final String url;
    private boolean hasTitleBar = true;
    private boolean backButtonHidden = false;
    private final Map<String, NUIWebSchemeActionListener> schemeActions = new LinkedHashMap<>();

    public NUIWebInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public boolean hasTitleBar() {
        return hasTitleBar;
    }

    /**
     * The Boolean is unboxed, so null throws a NullPointerException; the same holds for
     * setBackButtonHidden.
     */
    public void setHasTitleBar(Boolean hasTitleBar) {
        this.hasTitleBar = hasTitleBar;
    }

    public boolean isBackButtonHidden() {
        return backButtonHidden;
    }

    public void setBackButtonHidden(Boolean backButtonHidden) {
        this.backButtonHidden = backButtonHidden;
    }

    /** A page that goes to a URL starting with the scheme hands its query to the listener instead. */
    public void addSchemeAction(String scheme, NUIWebSchemeActionListener listener) {
        // Adding the same scheme again replaces its listener but keeps its first place in the
        // order.
        schemeActions.put(scheme, listener);
    }

    public Map<String, NUIWebSchemeActionListener> getSchemeActions() {
        // Returns the live map, not a copy.
        return schemeActions;
    }
}
