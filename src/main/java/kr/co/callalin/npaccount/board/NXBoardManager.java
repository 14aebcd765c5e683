/*
 * Opens the platform's web pages in SDK dialogs from one shared instance that holds no state.
 * showBoard joins the page server's base URL with a path and can turn the dialog's close into a
 * tagged NXToyCloseResult. showHelpCenter opens the customer center's support page with the params
 * serialized to JSON.
 */
package kr.co.callalin.npaccount.board;

import android.app.Activity;
import android.content.Context;

import com.callalin.core.android.NXPApplicationConfigInterface;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.util.NXJsonUtil;

import java.util.Map;

import kr.co.callalin.mdev.android.web.NXPWebInfo;
import kr.co.callalin.npaccount.auth.result.NXToyCloseResult;
import kr.co.callalin.npaccount.listener.NPCloseListener;
import kr.co.callalin.toy.android.ui.board.NPNCSDialog;
import kr.co.callalin.toy.android.ui.board.NXPWebDialog;

/**
 * The platform's boards, pages of its site in the SDK's web dialog: notices, FAQ, forum, today's
 * events (the page server), and the customer center (its own server).
 */
public class NXBoardManager {

    private static NXBoardManager instance;

    /**
     * Lazily creates the single instance under the class lock, so concurrent first calls still
     * share one object.
     */
    public static synchronized NXBoardManager getInstance(Context context) {
        if (instance == null) {
            instance = new NXBoardManager();
        }
        return instance;
    }

    /** A board of the page server under the path; the close listener, if any, hears it close with the tag. */
    public void showBoard(Activity activity, String path, final NXToyRequestTag tag, final NPCloseListener closeListener) {
        // The path is appended to the base URL with nothing added between them.
        NXPWebInfo webInfo = new NXPWebInfo(NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.Page) + path);
        NXPWebDialog dialog = NXPWebDialog.newInstance(activity, webInfo, true);
        // Without a listener no close callback is set; with one, the dialog's error code, text and
        // detail are copied into a close result carrying the tag's value.
        if (closeListener != null) {
            dialog.setCloseListener(result -> closeListener.onClose(new NXToyCloseResult(result.errorCode, result.errorText, result.errorDetail, tag.getValue())));
        }
        dialog.showDialog(activity, "NXPWebDialog");
    }

    /** The customer center's pages; the params (e.g. the question infos) go with them. */
    public void showHelpCenter(Activity activity, Map<String, Object> params) {
        String url = NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.NexonCustomerCenter) + "/support";
        // Null params are sent as "{}", so the dialog always receives a JSON object string.
        NPNCSDialog.newInstance(activity, "", url, params == null ? "{}" : NXJsonUtil.toJsonString(params)).showDialog(activity, "NPNCSDialog");
    }
}
