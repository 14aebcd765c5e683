/*
 * NXPSecondPasswordDialog sets the fragment here, shows getView as its content and forwards the
 * back key.
 */
package kr.co.callalin.toy.android.ui.secondpassword.interfaces;

import android.app.Fragment;
import android.view.View;

/** A second password screen as the dialog that holds it sees it. */
public interface NXPSecondPasswordBaseView {
    void setFragment(Fragment fragment);

    View getView();

    void onDismiss();

    void onBackPressed();
}
