/*
 * Every call receives the account menu dialog, so a state needs no reference of its own and acts
 * on whichever dialog is showing it.
 */
package kr.co.callalin.toy.android.ui.auth.accountmenu.interfaces;

import android.view.View;

import kr.co.callalin.toy.android.ui.auth.accountmenu.NXPAccountMenuDialog;

/** One screen of the account menu: it builds its view and decides where back leads. */
public interface NXPAccountMenuState {
    View createView(NXPAccountMenuDialog dialog);

    void setCloseButtonClickListener(View.OnClickListener listener);

    void onBackPressed(NXPAccountMenuDialog dialog);
}
