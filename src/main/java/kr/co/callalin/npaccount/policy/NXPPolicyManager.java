package kr.co.callalin.npaccount.policy;

import android.content.Context;

import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;

import kr.co.callalin.npaccount.auth.request.NXToyGetPushPolicyRequest;
import kr.co.callalin.npaccount.auth.request.NXToySetPushPolicyRequest;
import kr.co.callalin.npaccount.push.NPPushPolicies;
import kr.co.callalin.toy.listener.NPListener;

/** The signed-in user's policies on the platform: which pushes and uses of their data they allow. */
public class NXPPolicyManager {

    private static final NXPPolicyManager INSTANCE = new NXPPolicyManager();

    public static NXPPolicyManager getInstance() {
        return INSTANCE;
    }

    public void getPushPolicy(Context context, final NPListener listener) {
        NXToyRequestPostman.getInstance().postRequest(new NXToyGetPushPolicyRequest(), result -> {
            if (listener != null) {
                listener.onResult(result);
            }
        });
    }

    public void setPushPolicy(Context context, NPPushPolicies policies, final NPListener listener) {
        NXToyRequestPostman.getInstance().postRequest(new NXToySetPushPolicyRequest(policies), result -> {
            result.requestTag = NXToyRequestTag.SetPushPolicy.getValue();
            if (listener != null) {
                listener.onResult(result);
            }
        });
    }
}
