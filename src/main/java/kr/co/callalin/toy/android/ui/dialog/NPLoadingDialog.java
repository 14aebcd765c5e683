/*
 * A progress dialog that adds nothing to NXProgressDialog; its constructor only passes the context
 * on.
 */
package kr.co.callalin.toy.android.ui.dialog;

import android.content.Context;

import kr.co.callalin.mdev.android.view.NXProgressDialog;

/** The spinner over the account menu while a sign-in runs. */
public class NPLoadingDialog extends NXProgressDialog {

    public NPLoadingDialog(Context context) {
        super(context);
    }
}
