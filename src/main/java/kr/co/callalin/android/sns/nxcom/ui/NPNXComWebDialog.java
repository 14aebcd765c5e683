/*
 * The base for the platform web dialogs. A subclass passes a path, which init appends to the page
 * server URL from the config manager. setResultListener adapts the close listener into an
 * NPAuthListener.
 */
package kr.co.callalin.android.sns.nxcom.ui;

import android.app.Activity;

import com.callalin.core.android.NXPApplicationConfigInterface;
import com.callalin.core.android.NXPApplicationConfigManager;

import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.mdev.android.web.NXPWebInfo;
import kr.co.callalin.toy.android.ui.board.NXPWebDialog;

/** A platform page of the platform's page server in a dialog; the result listener hears it close. */
abstract class NPNXComWebDialog extends NXPWebDialog {

    protected void init(Activity activity, String path) {
        init(activity, new NXPWebInfo(NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.Page) + path), true);
    }

    public void setResultListener(NPAuthListener listener) {
        // The close result carries no Bundle, so the listener always gets null data.
        setCloseListener(result -> listener.onResult(result.errorCode, result.errorText, null));
    }
}
