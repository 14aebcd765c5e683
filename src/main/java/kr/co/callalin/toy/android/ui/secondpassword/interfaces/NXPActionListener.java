/*
 * The three ways a second password screen can end, each with the result to pass on.
 */
package kr.co.callalin.toy.android.ui.secondpassword.interfaces;

import com.callalin.core.requestpostman.result.NXToyResult;

/** How a second password screen ended. */
public interface NXPActionListener {
    void onSuccess(NXToyResult result);

    void onFail(NXToyResult result);

    void onCancel(NXToyResult result);
}
