package com.callalin.platform.ui.auth.iiv;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;

import com.callalin.core.android.NXPApplicationConfigInterface;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.auth.AuthErrorCode;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.util.NXActivityUtil;
import com.callalin.core_ktx.auth.NXPAuthenticationEnvironment;
import com.callalin.core_ktx.service.NXPService;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.base.NUIDialogBase;
import com.callalin.platform.ui.model.NUIError;
import com.callalin.platform.ui.util.NUILocaleManager;
import com.callalin.platform.ui.web.NUIWebDialog;
import com.callalin.platform.ui.web.NUIWebInfo;

/**
 * NUIInsignIdentityVerification is a UI class used to display an identity verification WebDialog.
 */
public class NUIInsignIdentityVerification {
    /**
     * getValue() is sent as the "target" query parameter of the verification URL.
     */
    public enum Target {
        SELF("self"),
        PARENT("parent");

        private final String target;

        Target(String target) {
            this.target = target;
        }

        public String getValue() {
            return target;
        }
    }

    /**
     * SuccessCallback is an interface used to receive identity verification success results.
     * Instances of this interface are used in the showPage method of the NUIInsignIdentityVerification class.
     */
    @FunctionalInterface
    public interface SuccessCallback {
        /**
         * onSuccess is called when identity verification is successful.
         *
         * @param resultCode The result string from the identity verification.
         */
        void onSuccess(@NonNull String resultCode);
    }
    
    /**
     * FailCallback is an interface used to receive identity verification failure results.
     * Instances of this interface are used in the showPage method of the NUIInsignIdentityVerification class.
     */
    @FunctionalInterface
    public interface FailCallback {
        /**
         * onClose is called when identity verification is failed.
         *
         * @param error NUIError is wrapped by the error that occurred during the identity verification.
         */
        void onClose(NUIError error);
    }

    /**
     * Code the page reports when the user cancels. dispatchCloseResult replaces it with
     * AuthErrorCode.UserCancel and a localized message.
     */
    private static final int NUI_INSIGN_IIV_USER_CANCEL_ERROR = 113824;

    /**
     * A non-null callback marks a running session. Both are cleared on the first result, so each
     * showPage delivers at most one result.
     */
    private SuccessCallback successCallback;
    private FailCallback failCallback;

    // Variables for creating the Insign IIV URL start.
    private Context localizedContext;
    private Target target;
    private String state;
    private String webToken;
    // Variables for creating the Insign IIV URL end.

    private NUIWebDialog insignIdentityVerificationDialog;

    /**
     * Receives results from the page's JavaScript calls, which run on a WebView background thread.
     * The dispatch methods therefore hop to the UI thread before touching the dialog or callbacks.
     */
    private final NUIInsignIdentityVerificationInterface.InsignIdentityVerificationInterfaceCallback interfaceCallback = new NUIInsignIdentityVerificationInterface.InsignIdentityVerificationInterfaceCallback() {
        @Override
        public void onSuccess(String iivKey) {
            dispatchSuccessResult(iivKey);
        }

        @Override
        public void onFail(int code, String name, String message) {
            dispatchCloseResult(code, name, message);
        }
    };

    /**
     * showPage displays the identity verification WebDialog.
     *
     * @param activity The activity that is calling showPage.
     * @param target - The target used to verify identity.
     * @param state - The state token that is passed to the identity verification web page.
     * @param webToken - The web token used to identify the user during identity verification.
     * @param successCallback - Success callback that is called when identity verification is successful.
     * @param failCallback - Error callback that is called when identity verification has failed.
     */
    public void showPage(
            @NonNull Activity activity,
            @NonNull Target target,
            @NonNull String state,
            @NonNull String webToken,
            @NonNull SuccessCallback successCallback,
            @NonNull FailCallback failCallback) {
        // A second call during a running session is ignored, and neither of its callbacks is ever
        // invoked.
        if (isInsignIdentityVerificationRunning()) {
            return;
        }

        // Kept so the cancel message can be localized later, after the activity may be gone.
        this.localizedContext = NUILocaleManager.localizedContext(activity.getApplicationContext());

        this.successCallback = successCallback;
        this.failCallback = failCallback;

        this.target = target;
        this.state = state;
        this.webToken = webToken;

        // target, state and webToken must be assigned first, because the URL builder reads them
        // from the fields.
        showWeb(activity, createInsignIdentityVerificationURL(activity));
    }

    private void showWeb(@NonNull Activity activity, @NonNull Uri uri) {
        NUIWebInfo webInfo = new NUIWebInfo(uri.toString());
        webInfo.setHasTitleBar(Boolean.FALSE);
        webInfo.setBackButtonHidden(Boolean.TRUE);

        this.insignIdentityVerificationDialog = NUIWebDialog.newInstance(activity, webInfo, true);
        String nxpErrorStringDefault =  localizedContext.getString(R.string.npres_logincancel);
        // Closing the dialog reports a user cancel, using the localized text as both name and
        // message. If a result was already dispatched, the callbacks are null and this reports
        // nothing.
        this.insignIdentityVerificationDialog.setCloseListener((closeResult, code) -> {
            dispatchCloseResult(AuthErrorCode.UserCancel.value, nxpErrorStringDefault, nxpErrorStringDefault);
            return null;
        });

        NUIInsignIdentityVerificationInterface insignIdentityVerificationInterface = new NUIInsignIdentityVerificationInterface(activity, this.insignIdentityVerificationDialog, interfaceCallback);
        this.insignIdentityVerificationDialog.addJavascriptInterface(insignIdentityVerificationInterface);

        CookieManager cookieManager = CookieManager.getInstance();
        // The dialog opens only after session cookies are cleared, so the page starts without an
        // earlier session. It opens whether or not the removal succeeded.
        cookieManager.removeSessionCookies(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean success) {
                NUIInsignIdentityVerification.this.insignIdentityVerificationDialog.showDialog(activity, "NUIWebDialog");
            }
        });
    }

    private void dispatchSuccessResult(@NonNull String resultCode) {
        NXActivityUtil.runOnUiThread(() -> {
            // Take the callback and clear both fields before dismissing. A close listener fired by
            // dismiss then finds no callback and cannot send a second result.
            SuccessCallback callback = this.successCallback;
            releaseCallback();
            dismissDialog();

            if (callback != null) {
                callback.onSuccess(resultCode);
            }
        });
    }

    private void dispatchCloseResult(int code, String name, String message) {
        NXActivityUtil.runOnUiThread(() -> {
            FailCallback callback = this.failCallback;
            releaseCallback();
            dismissDialog();

            if (callback != null) {
                int dispatchCode = code;
                String dispatchMessage = message;

                // The page's cancel code is mapped to the SDK's cancel code, and the page message
                // is replaced by the localized one.
                if (code == NUI_INSIGN_IIV_USER_CANCEL_ERROR) {
                    dispatchCode = AuthErrorCode.UserCancel.value;
                    dispatchMessage = localizedContext.getString(R.string.npres_logincancel);
                }

                callback.onClose(new NUIError(dispatchCode, dispatchMessage, name));
            }
        });
    }

    private void dismissDialog() {
        NUIDialogBase dialog = this.insignIdentityVerificationDialog;
        // The field is cleared before dismiss, so a re-entrant dismissal path finds null and does
        // not dismiss twice.
        this.insignIdentityVerificationDialog = null;

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void releaseCallback() {
        this.successCallback = null;
        this.failCallback = null;
    }

    private boolean isInsignIdentityVerificationRunning() {
        return this.successCallback != null || this.failCallback != null;
    }

    /**
     * Any environment other than the three listed yields an empty "platform" parameter.
     */
    private String getPlatformCode() {
        NXPAuthenticationEnvironment environment =  NXPService.INSTANCE.getAuthenticationEnvironment();
        switch (environment) {
            case KRPC:
                return "krpc";
            case JPPC:
                return "jppc";
            case ARENA:
                return "arena";
            default:
                return "";
        }
    }

    /**
     * For example, with KRPC and Target.PARENT the result is <InSign
     * server>/verification/identity?gid=…&type=ingame-mobile&…&target=parent&platform=krpc&state=…&web_token=…,
     * with values encoded by Uri.Builder.
     */
    private Uri createInsignIdentityVerificationURL(@NonNull Context context) {
        String gameId = NXPApplicationConfigManager.getInstance().getServiceId();
        String country = NXToyCommonPreferenceController.getInstance().getCountry();
        String locale = NUILocaleManager.getLocale().getLocaleCode();
        String platformCode = getPlatformCode();

        return Uri.parse(NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.InSign)).buildUpon()
                .appendPath("verification")
                .appendPath("identity")
                .appendQueryParameter("gid", gameId)
                .appendQueryParameter("type", "ingame-mobile")
                .appendQueryParameter("country", country)
                .appendQueryParameter("locale", locale)
                .appendQueryParameter("target", target.getValue())
                .appendQueryParameter("platform", platformCode)
                .appendQueryParameter("state", state)
                .appendQueryParameter("web_token", webToken)
                .build();
    }
}
