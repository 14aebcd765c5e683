/*
 * Common presenter calls: setting the NXPActionListener, the three outcomes, and a message box
 * with positive and negative handlers. onCancel here takes no result, unlike the listener's
 * onCancel.
 */
package kr.co.callalin.toy.android.ui.secondpassword.interfaces;

import android.view.View;

import com.callalin.core.requestpostman.result.NXToyResult;

/** What every second password screen's presenter does. */
public interface NXPSecondPasswordBasePresenter {
    void setActionListener(NXPActionListener listener);

    void onCancel();

    void onSuccess(NXToyResult result);

    void onFail(NXToyResult result);

    void showMessageBox(String message, View.OnClickListener positiveListener, View.OnClickListener negativeListener);
}
