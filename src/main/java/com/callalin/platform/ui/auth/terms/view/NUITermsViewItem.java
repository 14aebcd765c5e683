/*
 * Wraps one SDK terms row so the dialog can read the row's tag and enable or dim the row. Only
 * code in this package can build it.
 */
package com.callalin.platform.ui.auth.terms.view;

import kr.co.callalin.toy.android.ui.auth.view.NXPTermsItem;

/** A term's row on the terms view; its tag is the term. */
public class NUITermsViewItem {
    private final NXPTermsItem item;

    NUITermsViewItem(NXPTermsItem item) {
        this.item = item;
    }

    public Object getTag() {
        return item.getTag();
    }

    /** A disabled row (a child of a declined term) can't be checked. */
    public void setTermsItemEnabled(boolean enabled) {
        item.setEnabled(enabled);
        item.setAlpha(enabled ? 1f : 0.4f);
    }
}
