/*
 * Opens the real-name page, passing the encrypted data as a query parameter.
 */
package kr.co.callalin.android.sns.nxcom.ui;

import android.app.Activity;
import android.net.Uri;

/** The platform real-name check, for the user the encrypted data names. */
public class NPNXComUserAuthWebDialog extends NPNXComWebDialog {

    public static NPNXComUserAuthWebDialog newInstance(Activity activity, String encrypt, String sessionJson) {
        NPNXComUserAuthWebDialog dialog = new NPNXComUserAuthWebDialog();
        // Uri.encode escapes reserved characters such as &, = and +, so the value cannot break the
        // query string.
        dialog.init(activity, "/nxcom/realname?encrypt=" + Uri.encode(encrypt));
        return dialog;
    }
}
