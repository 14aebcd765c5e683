/*
 * Builds the dialog on the search page, with mode placed straight into the query; mode 1 gives
 * /nxcom/search?mode=1.
 */
package kr.co.callalin.android.sns.nxcom.ui;

import android.app.Activity;

/** The platform search for a forgotten ID (mode 0) or password (mode 1). */
public class NPNXComSearchIDPWDialog extends NPNXComWebDialog {

    public static NPNXComSearchIDPWDialog newInstance(Activity activity, String sessionJson, int mode) {
        NPNXComSearchIDPWDialog dialog = new NPNXComSearchIDPWDialog();
        dialog.init(activity, "/nxcom/search?mode=" + mode);
        return dialog;
    }
}
