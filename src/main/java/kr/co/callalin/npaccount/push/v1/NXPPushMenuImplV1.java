/*
 * Opens the push and advertisement consent dialog, but only when a session exists. If there is no
 * session, it reports an auth error at once and shows no dialog. The labels come from the caller's
 * option; with no option, a localized default title is used and both labels are empty. The stored
 * policy API version picks between two dialogs. The result listener is handed to the chosen
 * dialog, so in that case the caller hears back from the dialog rather than from this method.
 */
package kr.co.callalin.npaccount.push.v1;

import android.app.Activity;

import com.callalin.a.R;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;

import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.push.NXPPushMenuOption;
import kr.co.callalin.npaccount.push.interfaces.NXPPushMenu;
import kr.co.callalin.npaccount.push.interfaces.NXPPushSetting;
import kr.co.callalin.toy.android.ui.baseplate.NPAdInformationDialog;
import kr.co.callalin.toy.android.ui.baseplate.NPPushSettingDialog;
import kr.co.callalin.toy.listener.NPListener;

public class NXPPushMenuImplV1 implements NXPPushMenu {

    @Override
    public void showMenu(Activity activity, NXPPushSetting pushSetting, NXPPushMenuOption pushMenuSettingInfo, NPListener resultListener) {

        // A session type of -1 counts as not logged in, so the caller gets
        // TOYSERVER_AUTH_NOT_VALID. With a null listener the call simply ends with nothing shown.
        if(NXToySessionManager.getInstance().getSession().getType() == -1){
            NXToyResult result = new NXToyResult(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), "Not loggined user.", "");

            if(resultListener != null){
                resultListener.onResult(result);
            }
            return;

        }

        String title = null;
        // Both labels start as empty strings, so the no-option path passes "" rather than null to
        // either dialog.
        String preText = "";
        String postText = "";

       if(pushMenuSettingInfo != null){
           title = pushMenuSettingInfo.getTitle();
           preText = pushMenuSettingInfo.getPushLabelName();
           postText = pushMenuSettingInfo.getSmsLabelName();
       }else {
           title = NXToyLocaleManager.getInstance(activity).getString(R.string.npres_advertisement_receiption_setting_title);
       }

        // Only a version of exactly 1 picks the newer dialog. Any other value, such as 0 or 2,
        // falls through to the legacy dialog.
        boolean isNewPolicy = (NXToyCommonPreferenceController.getInstance().getPolicyApiVer() == 1);
        if(isNewPolicy) {
            NPPushSettingDialog newDialog = NPPushSettingDialog.newInstance(activity, title, preText, postText);
            newDialog.setResultListener(resultListener);
            newDialog.showDialog(activity, "NPPushSettingDialog");
        }else {
            // The legacy dialog takes an option object, so the resolved strings are packed again.
            // When the caller passed null, this packs the localized title and empty labels.
            NXPPushMenuOption option = new NXPPushMenuOption(title,
                                preText,
                                postText
                            );
            NPAdInformationDialog dialog = NPAdInformationDialog.newInstance(activity, option);
            dialog.setResultListener(resultListener);
            dialog.showDialog(activity, "NPAdInformationDialog");
        }
    }
}
