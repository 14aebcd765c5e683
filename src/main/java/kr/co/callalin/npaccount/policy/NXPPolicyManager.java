/*
 * Eager singleton that wraps the policy endpoints and some local policy logic. Push methods post
 * requests through NXToyRequestPostman and mirror the ad push choice into the common preferences
 * as 1 or 0 before the caller's listener runs; the int and older-model overloads convert to
 * NPPushPolicies and funnel into one request method. Term methods merge the signed-in terms'
 * answers into a policy's terms and reduce them to a 0, 1 or 2 status. Phone, email and funds
 * settlement calls either post a request or read device data, and each answers the listener once.
 */
package kr.co.callalin.npaccount.policy;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import com.callalin.a.R;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.model.NXToyTerm;
import com.callalin.core.util.NXStringUtil;
import com.callalin.platform.ui.model.NUIError;
import com.callalin.platform.ui.push.PolicyManagerDelegate;
import com.callalin.core_ktx.core.networking.NXPError;
import com.callalin.core_ktx.core.networking.NXPNetworkCallback;
import com.callalin.core_ktx.core.networking.rpcs.bolt.policy.NXPPutFundsSettlementPolicyResponse;
import com.callalin.core_ktx.policy.NXPFundsSettlement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.co.callalin.mdev.android.permission.NXRuntimePermissionManager;
import kr.co.callalin.mdev.android.util.NXTelephonyUtil;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.auth.request.NXPEmailPolicyRequest;
import kr.co.callalin.npaccount.auth.request.NXPGetPolicyListRequest;
import kr.co.callalin.npaccount.auth.request.NXPGetPolicyRequest;
import kr.co.callalin.npaccount.auth.request.NXPPhoneNumberPolicyRequest;
import kr.co.callalin.npaccount.auth.request.NXToyGetPushPolicyRequest;
import kr.co.callalin.npaccount.auth.request.NXToySetPushPolicyRequest;
import kr.co.callalin.npaccount.auth.result.NXToyGetPolicyListResult;
import kr.co.callalin.npaccount.auth.result.NXToyFundsSettlementPolicyResult;
import kr.co.callalin.npaccount.auth.result.NXToyGetPushPolicyResult;
import kr.co.callalin.npaccount.auth.result.NXToyPhoneNumberResult;
import kr.co.callalin.npaccount.auth.result.model.NXPPolicy;
import kr.co.callalin.npaccount.push.NPPushPolicies;
import kr.co.callalin.npaccount.push.NPPushPolicy;
import kr.co.callalin.npaccount.push.NXPPushPolicies;
import kr.co.callalin.toy.android.ui.common.NXPAlertDialog;
import kr.co.callalin.toy.listener.NPListener;

/** The signed-in user's policies on the platform: which pushes and uses of their data they allow. */
public class NXPPolicyManager implements PolicyManagerDelegate {

    /**
     * Created when the class loads, so every caller shares one manager, which holds no fields of
     * its own.
     */
    private static final NXPPolicyManager INSTANCE = new NXPPolicyManager();

    public static NXPPolicyManager getInstance() {
        return INSTANCE;
    }

    /** The ad push agreement (1 agreed, 0 not) is kept in the preferences, where the push settings read it. */
    public void getPushPolicy(Context context, final NPListener listener) {
        NXToyRequestPostman.getInstance().postRequest(new NXToyGetPushPolicyRequest(), result -> {
            // Only a successful answer touches the preference; the listener hears every result,
            // failed or not.
            if (result.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
                NPPushPolicy adPolicy = ((NXToyGetPushPolicyResult) result).result.policies.getAdPolicy();
                // A missing ad policy or a null enable flag stores 0; only an explicit true stores
                // 1.
                NXToyCommonPreferenceController.getInstance().setPushAgree(adPolicy != null && Boolean.TRUE.equals(adPolicy.getEnable()) ? 1 : 0);
            }
            if (listener != null) {
                listener.onResult(result);
            }
        });
    }

    public void setPushPolicy(Context context, NPPushPolicies policies, final NPListener listener) {
        NXToyRequestPostman.getInstance().postRequest(new NXToySetPushPolicyRequest(policies), result -> {
            // Every result is retagged SetPushPolicy before the listener runs; the int overload's
            // callback then retags it again.
            result.requestTag = NXToyRequestTag.SetPushPolicy.getValue();
            NPPushPolicy adPolicy = policies.getAdPolicy();
            // The preference follows the requested ad policy, not the server's answer, and changes
            // only on success with a non-null flag; otherwise it keeps its old value.
            if (result.errorCode == NXToyErrorCode.SUCCESS.getCode() && adPolicy != null && adPolicy.getEnable() != null) {
                NXToyCommonPreferenceController.getInstance().setPushAgree(adPolicy.getEnable() ? 1 : 0);
            }
            if (listener != null) {
                listener.onResult(result);
            }
        });
    }

    /** Agrees (1) or disagrees (2) to ad pushes; the result is tagged OnPush or OffPush. */
    public void setPushPolicy(Context context, final int isAgree, final NPListener listener) {
        NPPushPolicies policies = new NPPushPolicies();
        // Only 1 enables; any other value, 2 or 0 alike, sends disabled.
        policies.setAdPolicy(new NPPushPolicy("1", isAgree == 1));
        setPushPolicy(context, policies, result -> {
            // This runs after the inner callback, so the final tag is OnPush or OffPush; e.g.
            // isAgree 2 stores 0 in the preference and arrives tagged OffPush.
            result.requestTag = (isAgree == 1 ? NXToyRequestTag.OnPush : NXToyRequestTag.OffPush).getValue();
            if (listener != null) {
                listener.onResult(result);
            }
        });
    }

    /** The older form of the policies, as the ad information screen keeps them. */
    public void setPushPolicy(Context context, NXPPushPolicies policies, NPListener listener) {
        NPPushPolicies current = new NPPushPolicies();
        // Only policies present on the old model are copied, the ad one under id "1" and the night
        // one under "2"; absent ones stay unset.
        if (policies.getAdPolicy() != null) {
            current.setAdPolicy(new NPPushPolicy("1", policies.getAdPolicy().isEnabled()));
        }
        if (policies.getNightPolicy() != null) {
            current.setNightPolicy(new NPPushPolicy("2", policies.getNightPolicy().isEnabled()));
        }
        setPushPolicy(context, current, listener);
    }

    /** The policies (version 1) of a kind, such as "terms". */
    public void getPolicyListV1(Context context, String type, final NPListener listener) {
        // The listener's onResult receives the raw result; nothing is stored locally.
        NXToyRequestPostman.getInstance().postRequest(new NXPGetPolicyRequest(type), listener::onResult);
    }

    /** The user's collection policies (version 2). */
    public void getPolicyListV2(Context context, final NPListener listener) {
        NXToyRequestPostman.getInstance().postRequest(new NXPGetPolicyListRequest(), listener::onResult);
    }

    @Override
    public void getPolicyListV2(Context context, final PolicyListCallback callback) {
        // The error is wrapped even on success; the list is empty, never null, when the call
        // failed or sent no policyList.
        getPolicyListV2(context, result -> callback.onResult(new NUIError(result.errorCode, result.errorText, result.errorDetail),
                result.errorCode == NXToyErrorCode.SUCCESS.getCode() && ((NXToyGetPolicyListResult) result).result.policyList != null
                        ? ((NXToyGetPolicyListResult) result).result.policyList : Collections.<NXPPolicy>emptyList()));
    }

    /** The policy's terms, each carrying the user's answer from the signed-in terms (0 when none). */
    @Override
    public List<NXToyTerm> getPolicyTermsListFromLoginTermsList(List<NXToyTerm> loginTermsList, NXPPolicy policy) {
        List<NXToyTerm> terms = new ArrayList<>();
        // Null lists count as empty. The returned list holds the policy's own term objects, whose
        // isAgree is overwritten in place; if several signed-in terms share an id, the last one's
        // answer wins.
        for (NXToyTerm policyTerm : policy.getTermsList() == null ? Collections.<NXToyTerm>emptyList() : policy.getTermsList()) {
            // Reset first, so a term with no signed-in match ends at 0 even if it held an answer
            // before.
            policyTerm.isAgree = 0;
            for (NXToyTerm loginTerm : loginTermsList == null ? Collections.<NXToyTerm>emptyList() : loginTermsList) {
                if (loginTerm.termID == policyTerm.termID) {
                    policyTerm.isAgree = loginTerm.isAgree;
                }
            }
            terms.add(policyTerm);
        }
        return terms;
    }

    /**
     * Whether a policy may be used, from the user's answers to its terms: 1 every term agreed, 0 a
     * required term declined (the policy can't be used), 2 a term not answered yet.
     */
    @Override
    public int getPolicyStatus(List<NXToyTerm> loginTermsList, NXPPolicy policy) {
        int status = 1;
        // With no policy or no terms there is nothing to refuse, so the status is 1.
        if (policy == null || policy.getTermsList() == null) {
            return status;
        }
        for (NXToyTerm policyTerm : policy.getTermsList()) {
            // A term missing from the signed-in list stays 0, which counts as unanswered.
            int isAgree = 0;
            for (NXToyTerm loginTerm : loginTermsList) {
                if (loginTerm.termID == policyTerm.termID) {
                    isAgree = loginTerm.isAgree;
                }
            }
            // A declined required term ends the scan at once with 0. E.g. terms A required and B
            // optional, with answers A=1 and B=2, give 2, since the optional decline only counts
            // as not agreed.
            if (isAgree == 2 && policyTerm.optional != 1) {
                return 0;
            }
            // Any answer other than 1, whether missing or an optional decline, lowers the status
            // to 2 but keeps scanning for a required decline.
            if (isAgree != 1) {
                status = 2;
            }
        }
        return status;
    }

    public void putPhoneNumberPolicy(String phone, NPListener listener) {
        // The action string "put" or "delete" goes into the request, and the listener gets the raw
        // result.
        NXToyRequestPostman.getInstance().postRequest(new NXPPhoneNumberPolicyRequest("put", phone), listener::onResult);
    }

    public void deletePhoneNumberPolicy(String phone, NPListener listener) {
        NXToyRequestPostman.getInstance().postRequest(new NXPPhoneNumberPolicyRequest("delete", phone), listener::onResult);
    }

    public void putEmailPolicy(String email, NPListener listener) {
        // Same put and delete pattern as the phone number calls, for an email address.
        NXToyRequestPostman.getInstance().postRequest(new NXPEmailPolicyRequest("put", email), listener::onResult);
    }

    public void deleteEmailPolicy(String email, NPListener listener) {
        NXToyRequestPostman.getInstance().postRequest(new NXPEmailPolicyRequest("delete", email), listener::onResult);
    }

    /** Tells the user why the phone number is read; the listener hears the confirm. */
    public void showPhonePermissionConfirmationDialog(Activity activity, final NPListener listener) {
        NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance(activity);
        // Not cancelable, so the only way out is the confirm button, which hands the listener a
        // fresh default NXToyResult.
        new NXPAlertDialog.Builder(activity)
                .setMessage(localeManager.getString(R.string.npres_runtime_permission_caution_message))
                .setCancelable(false)
                .setPositiveButton(localeManager.getString(R.string.confirm), (View v) -> listener.onResult(new NXToyResult()))
                .show();
    }

    /**
     * Asks for the phone state permission and reads the device's number: the listener gets it in an
     * NXToyPhoneNumberResult, or PERMISSION_DENIED, or FAILED_GET_PHONE_NUMBER.
     */
    public void setPhoneNumberPolicy(final Activity activity, final NPListener listener) {
        String[] permissions = {Manifest.permission.READ_PHONE_STATE};
        // The grant callback answers the listener exactly once, on one of three paths.
        NXRuntimePermissionManager.getInstance().requestPermissionsWithoutExplanation(activity, permissions, 100002, (requestCode, asked, grantResults) -> {
            // Only one permission is asked for, so only the first grant is checked; an empty
            // array, as when the request is dismissed, counts as denied.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                String text = NXToyLocaleManager.getInstance(activity).getString(R.string.npres_runtime_permission_denied_msg);
                // The localized denial message fills both the error text and the detail.
                listener.onResult(new NXToyPhoneNumberResult(NXToyErrorCode.PERMISSION_DENIED.getCode(), text, text));
                return;
            }
            String phoneNumber = NXTelephonyUtil.getPhoneNumber(activity);
            // A null or empty number from the device fails with FAILED_GET_PHONE_NUMBER rather
            // than passing on an empty string.
            if (NXStringUtil.isNullOrEmpty(phoneNumber)) {
                listener.onResult(new NXToyPhoneNumberResult(NXToyErrorCode.FAILED_GET_PHONE_NUMBER.getCode(), "Not found phone number", ""));
                return;
            }
            NXToyPhoneNumberResult result = new NXToyPhoneNumberResult(0, "", "");
            result.result.phoneNumber = phoneNumber;
            listener.onResult(result);
        });
    }

    /**
     * The funds settlement policy for the birth month (yyyyM), under the carrier the SIM names: the
     * listener gets an NXToyFundsSettlementPolicyResult.
     */
    public void putFundsSettlementPolicy(Activity activity, String birthDay, final NPListener listener) {
        // Non-numeric or missing SIM codes become 0 through parseCode; e.g. "450" gives 450, while
        // null or "" gives 0.
        int mcc = parseCode(NXTelephonyUtil.getMcc(activity));
        int mnc = parseCode(NXTelephonyUtil.getMnc(activity));
        NXPFundsSettlement.INSTANCE.putFundsSettlementPolicy(mcc, mnc, birthDay, new NXPNetworkCallback<NXPPutFundsSettlementPolicyResponse>() {
            @Override
            public void onSuccess(NXPPutFundsSettlementPolicyResponse response) {
                NXToyFundsSettlementPolicyResult result = new NXToyFundsSettlementPolicyResult(response.getErrorCode(), response.getErrorText(), response.getErrorDetail());
                // A response without a result body reports isSubscription 0 and keeps the server's
                // error fields.
                result.result.isSubscription = response.getResult() == null ? 0 : response.getResult().isSubscription;
                listener.onResult(result);
            }

            @Override
            public void onFailure(NXPError error) {
                // Network failures are still delivered as the same result type, carrying the
                // error's code, text and detail.
                listener.onResult(new NXToyFundsSettlementPolicyResult(error.getErrorCode(), error.getErrorText(), error.getErrorDetail()));
            }
        });
    }

    private static int parseCode(String code) {
        // Integer.parseInt throws NumberFormatException for null as well as for bad text, so both
        // fall to 0.
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * After an agreement to the terms: agreed marketing terms among those shown turn the ad pushes
     * on. The listener hears the outcome of that, or success when there was nothing to turn on.
     */
    public void setAllEnabledPolicy(Context context, List<NXToyTerm> agreeTermsList, List<NXToyTerm> displayedTermsList, NPListener listener) {
        // Only displayed terms are scanned. The first agreed one whose type contains
        // TYPE_MARKETING turns ad pushes on and returns, so the listener hears once, tagged
        // OnPush.
        for (NXToyTerm term : displayedTermsList) {
            if (term.isAgree == 1 && term.type != null && term.type.contains(NXToyTerm.TooyToyTerm.TYPE_MARKETING)) {
                setPushPolicy(context, 1, listener);
                return;
            }
        }
        // With no agreed marketing term, nothing is sent and the listener gets a default
        // NXToyResult.
        listener.onResult(new NXToyResult());
    }
}
