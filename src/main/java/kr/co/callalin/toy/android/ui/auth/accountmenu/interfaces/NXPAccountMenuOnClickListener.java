/*
 * A view that implements this receives its click handlers from outside, so the menu can drive any
 * layout of that kind.
 */
package kr.co.callalin.toy.android.ui.auth.accountmenu.interfaces;

import android.view.View;

/** An account menu view: one listener hears its buttons, another its close button. */
public interface NXPAccountMenuOnClickListener {
    void setOnClickListener(View.OnClickListener listener);

    void setCloseButtonClickListener(View.OnClickListener listener);
}
