/*
 * Builds a full-screen web dialog whose address is the given URL plus a params query parameter.
 */
package kr.co.callalin.toy.android.ui.board;

import android.app.Activity;
import android.net.Uri;

import kr.co.callalin.mdev.android.web.NXPWebInfo;

/**
 * The customer-support pages in a web dialog under the plate's title; the plate's params (a JSON
 * object, e.g. the question infos) go to the page in the "params" query parameter.
 */
public class NPNCSDialog extends NXPWebDialog {

    public static NPNCSDialog newInstance(Activity activity, String title, String url, String params) {
        // appendQueryParameter encodes the JSON and keeps any existing query. For example, a URL
        // ending in ?a=1 gets &params= followed by the encoded text.
        NXPWebInfo webInfo = new NXPWebInfo(Uri.parse(url).buildUpon().appendQueryParameter("params", params).build().toString());
        webInfo.setTitle(title);
        NPNCSDialog dialog = new NPNCSDialog();
        dialog.init(activity, webInfo, true);
        return dialog;
    }
}
