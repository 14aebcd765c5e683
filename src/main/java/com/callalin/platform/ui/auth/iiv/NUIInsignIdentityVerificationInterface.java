/*
 * Bridges an identity verification web page to native code. The page calls successInsignService or
 * failInsignService with Base64 text that decodes to JSON. Inside it, a "parameter" object may
 * name a JavaScript "callback" and carries a "result" object. Each entry point first answers the
 * named callback with a zero error code, then passes the result to the
 * InsignIdentityVerificationInterfaceCallback given at construction: the "iivKey" on success, or
 * "code", "name" and "message" on failure. The web dialog and that callback are fixed when the
 * object is built, and the activity argument is not kept.
 */
package com.callalin.platform.ui.auth.iiv;

import android.app.Activity;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core.util.NXStringUtil;
import com.callalin.platform.ui.web.NUIWebDialog;
import com.callalin.platform.ui.web.jsinterface.NUIWebJavascriptInterface;

import java.util.HashMap;
import java.util.Map;

public class NUIInsignIdentityVerificationInterface implements NUIWebJavascriptInterface {
    /**
     * getName returns this value as the name of the bridge.
     */
    private static final String NAME = "ToyNative";

    private static final String PARAMETER = "parameter";
    private static final String RESULT = "result";
    private static final String FEATURE_TYPE = "featureType";
    private static final String CALLBACK = "callback";

    private final NUIWebDialog webDialog;
    /**
     * This field is public and not final, so other code can replace the receiver after
     * construction.
     */
    public InsignIdentityVerificationInterfaceCallback interfaceCallback;

    public interface InsignIdentityVerificationInterfaceCallback {
        void onSuccess(String resultCode);
        void onFail(int code, String name, String message);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    public NUIInsignIdentityVerificationInterface(@NonNull Activity activity,
                                                  @NonNull NUIWebDialog webDialog,
                                                  @NonNull InsignIdentityVerificationInterfaceCallback interfaceCallback)
    {
        this.webDialog = webDialog;
        this.interfaceCallback = interfaceCallback;
    }

    @NonNull
    private Map<String, Object> createResponse(int errorCode, @NonNull String errorText, @NonNull String errorDetail) {
        Map<String, Object> params = new HashMap<>();

        params.put("errorCode", errorCode);
        params.put("errorText", errorText);
        params.put("errorDetail", errorDetail);

        return params;
    }

    @NonNull
    private String makeJavaScript(String callback, String body) {
        // An empty or null callback name gives an empty script, although both callers already skip
        // this case.
        if (NXStringUtil.isNullOrEmpty(callback)) {
            return "";
        }

        // The body is Base64 encoded without line wrapping, so its characters contain no quote or
        // newline and can sit safely inside the single-quoted argument.
        return "javascript:" + callback + "('" + NXStringUtil.base64EncodeStr(body, Base64.NO_WRAP) + "');";
    }

    private String getParameterString(String data) {
        // The data is decoded from Base64 and then parsed as JSON. If the root is not a JSON
        // object, the method returns "". Otherwise the "parameter" member is written back to a
        // JSON string, which later steps parse again.
        String iivDataString = NXStringUtil.base64DecodeStr(data, Base64.NO_WRAP);
        ToyLog.dd("[IIV] parseJavaScriptData. decodedData: " + iivDataString);

        JsonObject dataRoot = NXJsonUtil.fromJsonString(iivDataString);
        if (dataRoot == null) {
            return "";
        }

        return NXJsonUtil.toDefaultJsonString(dataRoot.get(PARAMETER));
    }

    private String getResultString(String parameterString) {
        JsonObject parameterRoot = NXJsonUtil.fromJsonString(parameterString);
        if (parameterRoot == null) {
            return "";
        }
        
        return NXJsonUtil.toDefaultJsonString(parameterRoot.get(RESULT));
    }

    private String getFeatureType(String data) {
        // This parses the raw Base64 data again through getParameterString, rather than taking an
        // already extracted parameter string.
        JsonObject parameterRoot = NXJsonUtil.fromJsonString(getParameterString(data));
        if (parameterRoot == null) {
            return "";
        }

        return NXJsonUtil.getStringFromJsonObject(parameterRoot, FEATURE_TYPE);
    }

    private String getCallbackString(String parameter) {
        JsonObject parameterRoot = NXJsonUtil.fromJsonString(parameter);
        if (parameterRoot == null) {
            return "";
        }

        return NXJsonUtil.getStringFromJsonObject(parameterRoot, CALLBACK);
    }

    @JavascriptInterface
    public void successInsignService(String data) {
        ToyLog.dd("[IIV] onComplete");

        // The parameter string is extracted once and reused for both the callback name and the
        // result object.
        String parameter = getParameterString(data);
        String callback = getCallbackString(parameter);
        // The page is acknowledged before the native result is forwarded.
        if (NXStringUtil.isNotEmpty(callback)) {
            String javaScript = makeJavaScript(callback, NXJsonUtil.toJsonString(createResponse(0, "", "")));
            this.webDialog.evaluateJavascript(javaScript);
        }

        JsonObject resultRoot = NXJsonUtil.fromJsonString(getResultString(parameter));
        // If "result" is missing or is not an object, onSuccess is not called, and the dialog
        // stays open.
        if (resultRoot != null) {
            String resultCode = NXJsonUtil.getStringFromJsonObject(resultRoot, "iivKey");
            this.interfaceCallback.onSuccess(resultCode);
        }
    }

    @JavascriptInterface
    public void failInsignService(String data) {
        ToyLog.d("[IIV] Fail");

        String parameter = getParameterString(data);
        String callback = getCallbackString(parameter);
        if (NXStringUtil.isNotEmpty(callback)) {
            String javaScript = makeJavaScript(callback, NXJsonUtil.toJsonString(createResponse(0, "", "")));
            this.webDialog.evaluateJavascript(javaScript);
        }

        JsonObject resultRoot = NXJsonUtil.fromJsonString(getResultString(parameter));
        if (resultRoot != null) {
            // A code of 113824 is turned into the user-cancel code, with a localized message, by
            // NUIInsignIdentityVerification.dispatchCloseResult.
            int errorCode = NXJsonUtil.getIntFromJsonObject(resultRoot, "code");
            String errorName = NXJsonUtil.getStringFromJsonObject(resultRoot, "name");
            String errorMessage = NXJsonUtil.getStringFromJsonObject(resultRoot, "message");
            this.interfaceCallback.onFail(errorCode, errorName, errorMessage);
        }
    }
}
