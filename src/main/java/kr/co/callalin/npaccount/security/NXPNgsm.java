/*
 * Connects the Ngsm security library to the NPNexonGameSecurity interface. Lifecycle calls go
 * straight to the Ngsm singleton. initialize and run log Ngsm's asynchronous result and pass it to
 * the caller's three-argument callback as success flag, response code and message. getNgsToken
 * works within the call: it checks that a user is logged in, asks Ngsm for a token using the
 * session's getNpaCode and user id, and turns the three sentinel strings Ngsm may return, or any
 * exception, into error codes with localized messages. The outcome reaches the caller in an
 * NXPGetNgsmTokenResult through the listener.
 */
package kr.co.callalin.npaccount.security;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.toylog.constant.NXToyIntegrationTestCode;
import com.callalin.core.util.NXStringUtil;
import com.callalin.core_ktx.core.utils.ExcludeFromDocs;
import com.callalin.ngsm.Ngsm;
import com.callalin.platform.ui.R;

import java.lang.reflect.Method;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.listener.NPNgsListener;
import kr.co.callalin.npaccount.listener.NXPGetNgsmTokenListener;
import kr.co.callalin.npaccount.security.ngsm.result.NXPGetNgsmTokenResult;

import lombok.SneakyThrows;

@ExcludeFromDocs
public class NXPNgsm implements NPNexonGameSecurity {
    /**
     * Sentinel values that GetNgsmToken returns in place of a token; getNgsToken compares the
     * result against each of them.
     */
    private final String ERROR_NGSM_TOKEN_INVALID_USER = "E5000";
    private final String ERROR_NGSM_TOKEN_NOT_EXIST = "E5001";
    private final String ERROR_NGSM_TOKEN_VERIFY_NOT_COMPLETED = "E5002";

    // Fails fast when the Ngsm library is not on the classpath
    @SneakyThrows
    public NXPNgsm() {
        // Passing false loads the class without running its static initializers. Lombok's
        // SneakyThrows lets a ClassNotFoundException escape the constructor without being
        // declared.
        Class.forName("com.callalin.ngsm.Ngsm", false, this.getClass().getClassLoader());
    }

    @Override
    public void onResume() {
        Ngsm.getInst().ngsmResume();
    }

    @Override
    public void onPause() {
        Ngsm.getInst().ngsmPause();
    }

    @Override
    public void initialize(@NonNull Activity activity, int arg, @NonNull Function3<? super Boolean, ? super Integer, ? super String, Unit> callback) {
        String message = "initialize ngsm. native version:" + Ngsm.getInst().getNativeVersion();
        ToyLog.it(NXToyIntegrationTestCode.UseNGSM, message);
        Ngsm.getInst().ngsmInit(activity, arg, ngsmResult -> {
            ToyLog.d("ngsmInit completed. response:" + ngsmResult.getResponse() + ", message:" + ngsmResult.getMessage());
            // The arguments follow the Function3 order of success flag, response code, then
            // message.
            callback.invoke(ngsmResult.isSuccess(), ngsmResult.getResponse(), ngsmResult.getMessage());
        });
    }

    @Override
    public void run(@NonNull String arg1, @NonNull String arg2, @NonNull Function3<? super Boolean, ? super Integer, ? super String, Unit> callback) {
        Ngsm.getInst().ngsmRun(arg1, arg2, ngsmResult -> {
            ToyLog.d("ngsmRun completed. response:" + ngsmResult.getResponse() + ", message:" + ngsmResult.getMessage());
            callback.invoke(ngsmResult.isSuccess(), ngsmResult.getResponse(), ngsmResult.getMessage());
        });
    }

    @Override
    public void getNgsToken(@NonNull Context context, @NonNull NXPGetNgsmTokenListener listener) {
        NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance(context);
        NXPGetNgsmTokenResult result = new NXPGetNgsmTokenResult();
        try {
            NXToySession session = NXToySessionManager.getInstance().getSession();
            // The double negation makes this true only when the session type equals
            // LoginTypeNotLogined. In that case no Ngsm call is made.
            if (!(session.getType() != NXToyLoginType.LoginTypeNotLogined.getValue())) {
                result.errorCode = NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode();
                result.errorDetail = localeManager.getString(R.string.npres_get_userinfo_fail);
                listener.onResult(result);
                // The return keeps this path from reaching the final listener call below.
                return;
            }

            // GetNgsmToken is looked up by reflection since older Ngsm versions may lack it
            Class<?> ngsmClass = Class.forName("com.callalin.ngsm.Ngsm");
            Method method = ngsmClass.getMethod("GetNgsmToken", String.class, String.class);
            String pcId = session.getNpaCode();
            String userId = session.getUserId();
            // userId goes through NXStringUtil.getOrEmpty, while pcId is passed exactly as the
            // session returns it.
            String ngsmToken = (String) method.invoke(Ngsm.getInst(), pcId, NXStringUtil.getOrEmpty(userId));
            // Sentinel constants sit on the left of equals, so a null return matches none of them
            // and is stored as the token.
            if (ERROR_NGSM_TOKEN_INVALID_USER.equals(ngsmToken)) {
                result.errorCode = NXToyErrorCode.NGSM_INVALID_USER.getCode();
                result.errorDetail = localeManager.getString(R.string.ngsm_invalid_user);
            } else if (ERROR_NGSM_TOKEN_NOT_EXIST.equals(ngsmToken)) {
                result.errorCode = NXToyErrorCode.NGSM_TOKEN_NOT_EXIST.getCode();
                result.errorDetail = localeManager.getString(R.string.ngsm_token_not_exist);
            } else if (ERROR_NGSM_TOKEN_VERIFY_NOT_COMPLETED.equals(ngsmToken)) {
                result.errorCode = NXToyErrorCode.NGSM_TOKEN_VERIFY_NOT_COMPLETED.getCode();
                result.errorDetail = localeManager.getString(R.string.ngsm_token_verify_not_completed);
            } else {
                result.result.ngsmToken = ngsmToken;
            }
        } catch (Exception e) {
            // Any exception thrown inside the try lands here, whether from the class lookup,
            // getMethod, invoke or the session calls. Each is reported the same way, as
            // NGSM_FEATURE_NOT_SUPPORTED.
            ToyLog.dd("getNgsmToken exception : " + e.toString());
            result.errorCode = NXToyErrorCode.NGSM_FEATURE_NOT_SUPPORTED.getCode();
            result.errorDetail = localeManager.getString(R.string.ngsm_feature_not_supported);
        }
        // Every path except the not-logged-in return reaches this single delivery, carrying either
        // a token or an error code with its detail.
        listener.onResult(result);
    }

    @Override
    public void setNgsDetect(@NonNull NPNgsListener listener) {

    }
}
