/*
 * A process-wide singleton through which the app reaches the SDK's account features. Most methods
 * post a request through NXToyRequestPostman and pass the answer to the caller's listener through
 * deliver, which skips a null listener. Every sign-in funnels into signIn, which saves the session
 * on success and records itself so that verifyHuman can repeat it with a human-check token.
 * getInstance(Context) must run before getInstance() returns anything, and passing an activity
 * updates the weakly held activity that getActivity returns. Some screen calls are answered at
 * once with an error through screenNotBuilt.
 */
package kr.co.callalin.npaccount;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.locale.NXLocale;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core.util.NXStringUtil;
import com.callalin.platform.ui.auth.turnstile.NUITurnstile;
import com.callalin.standin.ProviderSignIn;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import kotlin.Unit;


import kr.co.callalin.android.sns.kakao.NXPKakao;
import kr.co.callalin.mdev.android.permission.NPRequestPermissionInfo;
import kr.co.callalin.mdev.android.permission.NPRequestPermissionListener;
import kr.co.callalin.mdev.android.permission.NXRuntimePermissionManager;
import kr.co.callalin.mdev.android.activity.NPActivityResultManager;
import kr.co.callalin.mdev.android.web.NXPWebInfo;
import kr.co.callalin.npaccount.auth.request.NXPValidatePolicyRequest;
import kr.co.callalin.npaccount.auth.request.NXToyEnterToyRequest;
import kr.co.callalin.npaccount.auth.request.NXToyGetNexonSNByNXKLoginRequest;
import kr.co.callalin.npaccount.auth.request.NXToyGetPromotionRequest;
import kr.co.callalin.npaccount.auth.request.NXToyGetPublicIPRequest;
import kr.co.callalin.npaccount.auth.request.NXToyGetUserInfoRequest;
import kr.co.callalin.npaccount.auth.request.NXToySignInRequest;
import kr.co.callalin.npaccount.auth.request.NXToySignOutRequest;
import kr.co.callalin.npaccount.auth.request.model.NXToySignInRequestOptionalBody;
import kr.co.callalin.npaccount.auth.result.NPSignOutResult;
import kr.co.callalin.npaccount.auth.result.NXPToyInitialInfoResult;
import kr.co.callalin.npaccount.auth.result.NXToyCloseResult;
import kr.co.callalin.npaccount.auth.result.NXToyLoginResult;
import kr.co.callalin.npaccount.auth.result.NXToyNexonSNResult;
import kr.co.callalin.npaccount.auth.result.NXToyPromotionResult;
import kr.co.callalin.npaccount.auth.result.NXToyUserInfoResult;
import kr.co.callalin.npaccount.auth.result.internal.ToyUserInfoResult;
import kr.co.callalin.npaccount.billing.NXPPaymentInfo;
import kr.co.callalin.npaccount.billing.NXPRestoreInfo;
import kr.co.callalin.npaccount.board.NXBoardManager;
import kr.co.callalin.npaccount.listener.NPCheckMaintenanceListener;
import kr.co.callalin.npaccount.listener.NPCloseListener;
import kr.co.callalin.npaccount.listener.NPSignOutListener;
import kr.co.callalin.npaccount.listener.NXPToyInitializeListener;
import kr.co.callalin.npaccount.maintenance.NXPCheckMaintenanceRequest;
import kr.co.callalin.npaccount.maintenance.NXPCheckMaintenanceResult;
import kr.co.callalin.npaccount.plate.NPBasePlate;
import kr.co.callalin.npaccount.plate.request.NXToyGetPlateRequest;
import kr.co.callalin.npaccount.plate.result.NXToyPlateResult;
import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.npaccount.push.NPPushPolicies;
import kr.co.callalin.npaccount.security.NPNexonGameSecurity;
import kr.co.callalin.npaccount.security.NPNgsFactory;
import kr.co.callalin.npaccount.security.ngsm.model.NPNgsInfo;
import kr.co.callalin.npaccount.setting.NPOptionManager;
import kr.co.callalin.npaccount.setting.NPOptions;
import kr.co.callalin.npaccount.stats.NPMapWrapper;
import kr.co.callalin.npaccount.store.NPStore;
import kr.co.callalin.toy.android.ui.baseplate.NXPBasePlateDialog;
import kr.co.callalin.toy.android.ui.board.NXPWebDialog;
import kr.co.callalin.toy.listener.NPListener;

/**
 * The SDK's facade: sign-in and sign-out, the user's info, maintenance, promotions, the public IP
 * and push policies, and the SDK's screens. Server work goes through the request postman; every
 * listener is called on the main thread.
 */
public class NPAccount {

    /**
     * Int copies of the NXToyLoginType values, so callers can pass a type to login and compare
     * getLoginType without using the enum.
     */
    public static final int LoginTypeNotLogined = NXToyLoginType.LoginTypeNotLogined.getValue();
    public static final int LoginTypeGuest = NXToyLoginType.LoginTypeGuest.getValue();
    public static final int LoginTypeNXCom = NXToyLoginType.LoginTypeNXCom.getValue();
    public static final int LoginTypeGoogle = NXToyLoginType.LoginTypeGoogle.getValue();
    public static final int LoginTypeFaceBook = NXToyLoginType.LoginTypeFaceBook.getValue();
    public static final int LoginTypeApple = NXToyLoginType.LoginTypeApple.getValue();
    public static final int LoginTypeNaver = NXToyLoginType.LoginTypeNaver.getValue();
    public static final int LoginTypeNaverChannel = NXToyLoginType.LoginTypeNaverChannel.getValue();
    public static final int LoginTypeKakao = NXToyLoginType.LoginTypeKakao.getValue();
    public static final int LoginTypeGameCenter = NXToyLoginType.LoginTypeGameCenter.getValue();

    /**
     * Created by the first getInstance(Context) call and kept for the life of the process.
     */
    private static NPAccount instance;

    /**
     * The application context, so that the singleton never holds an activity strongly.
     */
    private final Context applicationContext;
    /**
     * Weak so a destroyed activity can be collected; getActivity then returns null, as it does
     * before any activity has been passed.
     */
    private WeakReference<Activity> activityRef = new WeakReference<>(null);
    /**
     * Created by the first Kakao sign-in and reused by later ones.
     */
    private NXPKakao kakao;
    /** The last sign-in, to send again with a human check's token and a listener. */
    private BiConsumer<String, NPListener> humanCheckedSignIn;

    private NPAccount(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** The facade; an activity passed in becomes the one the SDK shows its screens over. */
    public static synchronized NPAccount getInstance(Context context) {
        // Synchronized so two threads can't both create the instance; the first caller's
        // application context is kept, and later contexts never replace it.
        if (instance == null) {
            instance = new NPAccount(context.getApplicationContext());
        }
        // An application or service context leaves the stored activity as it was.
        if (context instanceof Activity) {
            instance.activityRef = new WeakReference<>((Activity) context);
        }
        return instance;
    }

    /** Null until getInstance(Context) has run once. */
    public static NPAccount getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return activityRef.get();
    }

    public void setCountry(NXLocale.COUNTRY country) {
        // Both locale setters go to NXToyLocaleManager with the application context, not an
        // activity.
        NXToyLocaleManager.getInstance(applicationContext).setCountry(country);
    }

    public void setLocale(NXLocale.LOCALE locale) {
        NXToyLocaleManager.getInstance(applicationContext).setLocale(locale);
    }

    public String getUuid() {
        return NXToyCommonPreferenceController.getInstance().getUUID();
    }

    public int getLoginType() {
        return NXToySessionManager.getInstance().getSession().getType();
    }

    /**
     * Opens the SDK for the app; the result reports a running service maintenance and, when the
     * options enable a game-security module, how the module's start went (extendedResult.ngsInfo).
     */
    public void initialize(final Activity activity, final NXPToyInitializeListener listener) {
        // The map wrapper is set up with the activity before the entry request is posted.
        NPMapWrapper.initialize(activity);
        // The factory may return null; then initialize reports only the entry request's answer and
        // starts no module.
        final NPNexonGameSecurity security = NPNgsFactory.INSTANCE.createNexonGameSecurity();
        NXToyRequestPostman.getInstance().postRequest(new NXToyEnterToyRequest(), result -> {
            final NXPToyInitialInfoResult initialInfo = (NXPToyInitialInfoResult) result;
            // On failure, or with no module, the listener hears the entry result as it came and no
            // ngsInfo is set.
            if (security == null || result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                if (listener != null) {
                    listener.onResult(initialInfo);
                }
                return;
            }
            int serviceId;
            try {
                // The configured service ID is a string; one that isn't a number, such as "abc",
                // becomes 0.
                serviceId = Integer.parseInt(NXPApplicationConfigManager.getInstance().getToyServiceId());
            } catch (NumberFormatException e) {
                serviceId = 0; // the module refuses it
            }
            security.initialize(activity, serviceId, (ok, code, message) -> {
                // ok and code arrive as nullable boxes from the Kotlin callback: a null ok counts
                // as false and a null code counts as 0.
                initialInfo.extendedResult.ngsInfo = new NPNgsInfo(Boolean.TRUE.equals(ok), code == null ? 0 : code, message);
                if (listener != null) {
                    listener.onResult(initialInfo);
                }
                // The Kotlin function type requires Unit as its return value.
                return Unit.INSTANCE;
            });
        });
    }

    /**
     * Asks for the info's runtime permissions at once; the listener hears each answer and the
     * refused permissions that Android would explain.
     */
    public void requestPermissions(final Activity activity, NPRequestPermissionInfo info, int requestCode, final NPRequestPermissionListener listener) {
        NXRuntimePermissionManager.getInstance().requestPermissionsWithoutExplanation(activity, info.getPermissions(), requestCode,
                (code, permissions, grantResults) -> {
                    List<String> rationale = new ArrayList<>();
                    // permissions and grantResults are parallel arrays: CAMERA refused with a
                    // rationale plus a granted location permission gives the rationale list
                    // [CAMERA].
                    for (int i = 0; i < permissions.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED && activity.shouldShowRequestPermissionRationale(permissions[i])) {
                            rationale.add(permissions[i]);
                        }
                    }
                    // The listener must not be null: it is called directly here, not through
                    // deliver.
                    listener.onResult(permissions, grantResults, rationale.toArray(new String[0]));
                });
    }

    public NPOptions getOptions() {
        return NPOptionManager.getInstance().getOptions();
    }

    /** Signs in with a platform ID and password; the password never becomes a String. */
    public void NXLogin(Activity activity, String id, char[] password, final NPListener listener) {
        // Checked locally, so no request is posted for empty credentials.
        if (NXStringUtil.isNullOrEmpty(id) || password == null || password.length == 0) {
            deliver(listener, new NXToyLoginResult(NXToyErrorCode.INVALID_ARGS.getCode(), "ID and password are required"));
            return;
        }
        // Takes two steps: this request trades the ID and password for the serial number and
        // ticket in its result, and the ticket then serves as the sign-in's password.
        NXToyRequestPostman.getInstance().postRequest(new NXToyGetNexonSNByNXKLoginRequest(id, password, ""), result -> {
            if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                // Rewrapped as an NXToyLoginResult, copying errorDetail, which the constructor
                // does not take.
                NXToyLoginResult failure = new NXToyLoginResult(result.errorCode, result.errorText);
                failure.errorDetail = result.errorDetail;
                deliver(listener, failure);
                return;
            }
            NXToyNexonSNResult nexonSNResult = (NXToyNexonSNResult) result;
            // The serial number goes as its decimal string; the ID becomes the session's
            // accountId, and also its emailId if it is an email.
            signIn(String.valueOf(nexonSNResult.result.nexonSN), nexonSNResult.result.ticket, LoginTypeNXCom, id, "", listener);
        });
    }

    /** Signs in with a provider account (Google, Facebook, Naver, Apple, ...). */
    public void login(Activity activity, int loginType, NPListener listener) {
        // The Kakao type has its own asynchronous flow, so it returns before ProviderSignIn is
        // used.
        if (loginType == LoginTypeKakao) {
            kakaoLogin(activity, listener);
            return;
        }
        // ProviderSignIn answers synchronously here; its userId and token become signIn's member
        // ID and password, and no account ID is passed.
        ProviderSignIn.Account account = ProviderSignIn.signIn(loginType);
        signIn(account.userId, account.token, loginType, "", "", listener);
    }

    /** Signs in through the Kakao plugin: its player and access token are the platform account's. */
    private void kakaoLogin(final Activity activity, final NPListener listener) {
        if (kakao == null) {
            kakao = new NXPKakao(applicationContext);
        }
        // login is started from initialize's callback, so it always follows initialization's
        // answer.
        kakao.initialize(activity, (started, startText, startData) -> kakao.login(activity, (errorCode, errorText, data) -> {
            if (errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                deliver(listener, new NXToyLoginResult(errorCode, errorText));
                return;
            }
            // The data's KEY_ID and KEY_ACCESSTOKEN values become signIn's member ID and password.
            signIn(data.getString("KEY_ID"), data.getString("KEY_ACCESSTOKEN"), LoginTypeKakao, "", "", listener);
        }));
    }

    /** Switches the signed-in user to the account of another provider (the account menu's change). */
    public void changeAccount(Activity activity, int loginType, NPListener listener) {
        // Posts the same sign-in as login; the saved session is replaced only if that sign-in
        // succeeds.
        login(activity, loginType, listener);
    }

    /**
     * Cancels the user's withdrawal in progress, after a sign-in refused with
     * WITHDRAWAL_PROCESSING_BY_THE_USER; the platform stand-in keeps no withdrawals.
     */
    public void recoverUser(Activity activity, NPListener listener) {
        screenNotBuilt("recoverUser", NXToyRequestTag.Login, listener, null);
    }

    /**
     * Settles a sign-in refused with USING_NPSN_USER_NEED_RESOLVE (the account is in use
     * elsewhere); the platform stand-in never refuses that way.
     */
    public void resolveAlreadyLoginedUser(Activity activity, NPListener listener) {
        // The short form keeps the current user, passing keepCurrentUser as true.
        resolveAlreadyLoginedUser(activity, true, listener);
    }

    public void resolveAlreadyLoginedUser(Activity activity, boolean keepCurrentUser, NPListener listener) {
        screenNotBuilt("resolveAlreadyLoginedUser", NXToyRequestTag.Login, listener, null);
    }

    /**
     * The common end of every sign-in. memberId and password carry the provider's identity and
     * credential, and accountId is kept in the session. cfToken carries a human-check token, or is
     * empty otherwise.
     */
    private void signIn(String memberId, String password, final int loginType, final String accountId, String cfToken, final NPListener listener) {
        // Recorded before posting, so verifyHuman repeats this exact sign-in with a new token and
        // possibly another listener; each repeat records itself again.
        humanCheckedSignIn = (token, humanCheckListener) -> signIn(memberId, password, loginType, accountId, token, humanCheckListener);
        NXToyCommonPreferenceController preferences = NXToyCommonPreferenceController.getInstance();
        // Both device UUIDs from the common preferences go with every sign-in.
        NXToySignInRequest request = new NXToySignInRequest("0", memberId, password, preferences.getUUID(),
                preferences.getUUID2(), loginType, new NXToySignInRequestOptionalBody(cfToken, "", accountId, null));
        NXToyRequestPostman.getInstance().postRequest(request, result -> {
            // Only success saves a session; on an error, any earlier session is left as it was and
            // the raw result goes to the listener.
            if (result.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
                NXToyLoginResult.ResultSet res = ((NXToyLoginResult) result).result;
                NXToySession session = new NXToySession();
                session.setNpsn(res.npSN);
                // The npSN also goes to NPMapWrapper as a string, before the session is saved.
                NPMapWrapper.setNpsn(String.valueOf(res.npSN));
                session.setNPToken(res.npToken);
                session.setUserId(res.guid);
                session.setUMKey(res.umKey);
                session.setNpaCode(res.npaCode);
                session.setType(loginType);
                session.setServiceId(NXPApplicationConfigManager.getInstance().getServiceId());
                session.setAccountId(accountId);
                // Set only for an email-shaped account ID, for example an NXLogin whose ID is an
                // email address.
                if (NXStringUtil.isValidEmail(accountId)) {
                    session.setEmailId(accountId);
                }
                // nkUserInfo can be absent, and then the serial number in the session stays unset.
                if (res.nkUserInfo != null) {
                    session.setNexonSn(res.nkUserInfo.NexonSN);
                }
                session.setLoginTermsList(res.termsAgree);
                NXToySessionManager.getInstance().saveSession(session);
            }
            // Delivered after saveSession, so getLoginType already reads the new session inside
            // the callback.
            deliver(listener, result);
        });
    }

    /**
     * The activity is unused; this is the same call as getUserInfo(listener).
     */
    public void getUserInfo(Activity activity, NPListener listener) {
        getUserInfo(listener);
    }

    public void getUserInfo(final NPListener listener) {
        NXToyRequestPostman.getInstance().postRequest(new NXToyGetUserInfoRequest(),
                result -> deliver(listener, NXToyUserInfoResult.from((ToyUserInfoResult) result)));
    }

    /** Ends the session on the server and here; the session is forgotten even if the server can't be reached. */
    public void signOut(Activity activity, final NPSignOutListener listener) {
        // With no valid session there is nothing to end on the server, so it answers code 0
        // without a request and still clears any stale session.
        if (NXToySessionManager.getInstance().getValidSession() == null) {
            NXToySessionManager.getInstance().clearSession();
            if (listener != null) {
                listener.onResult(new NPSignOutResult(0, "", ""));
            }
            return;
        }
        NXToyRequestPostman.getInstance().postRequest(new NXToySignOutRequest(), result -> {
            // Cleared whatever the server answers and before the listener hears; the server's
            // error is still passed on.
            NXToySessionManager.getInstance().clearSession();
            if (listener != null) {
                listener.onResult(new NPSignOutResult(result.errorCode, result.errorText, result.errorDetail));
            }
        });
    }

    /** Errors that mean the session is no longer good: the caller should sign out. */
    public boolean isAuthCrashError(int errorCode) {
        return errorCode == NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode()
                || errorCode == NXToyErrorCode.NPSN_NOT_FOUND.getCode()
                || errorCode == NXToyErrorCode.NEED_AUTH.getCode();
    }

    /**
     * Hands an activity result to the SDK screen that started the activity under its request code
     * (NPActivityResultManager). The provider stand-in signs in without a screen of its own, so no
     * result belongs to a provider sign-in.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The activity and resultCode do not choose the receiver: NPActivityResultManager picks it
        // by requestCode.
        NPActivityResultManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void checkMaintenance(String gameServerCode, final NPCheckMaintenanceListener listener) {
        // Cast without checking errorCode, so the listener has to read errorCode itself.
        NXToyRequestPostman.getInstance().postRequest(new NXPCheckMaintenanceRequest(gameServerCode), result -> {
            if (listener != null) {
                listener.onResult((NXPCheckMaintenanceResult) result);
            }
        });
    }

    /** Whether a promotion runs under the code; success carries its banner. */
    public void getPromotion(Activity activity, String promotionCode, NPListener listener) {
        // Passed on raw; on success it is an NXToyPromotionResult, which showPromotion's cast
        // relies on.
        NXToyRequestPostman.getInstance().postRequest(new NXToyGetPromotionRequest(promotionCode), result -> deliver(listener, result));
    }

    /**
     * Shows the banner of the promotion running under the code; the listener hears success when
     * the user closes it, or the error when none runs. showTodayOption has no effect here.
     */
    public void showPromotion(final Activity activity, String promotionCode, boolean showTodayOption, final NPListener listener) {
        NXToyRequestPostman.getInstance().postRequest(new NXToyGetPromotionRequest(promotionCode), result -> {
            // Retagged as ShowPromotion for every outcome, because this same result object is
            // delivered on failure and on dismissal.
            result.requestTag = NXToyRequestTag.ShowPromotion.getValue();
            // A finishing activity can't host a dialog, so even a successful result is delivered
            // at once.
            if (result.errorCode != NXToyErrorCode.SUCCESS.getCode() || activity.isFinishing()) {
                deliver(listener, result);
                return;
            }
            final NXToyPromotionResult.ResultSet promotion = ((NXToyPromotionResult) result).result;
            // OK has no handler of its own; dismissal by OK, back or an outside touch fires the
            // dismiss listener, so the listener hears exactly once.
            new AlertDialog.Builder(activity)
                    .setTitle(promotion.title)
                    .setMessage(promotion.message)
                    .setPositiveButton(android.R.string.ok, null)
                    .setOnDismissListener(dialog -> deliver(listener, result))
                    .show();
        });
    }

    public void getPublicIP(NPListener listener) {
        NXToyRequestPostman.getInstance().postRequest(new NXToyGetPublicIPRequest(), result -> deliver(listener, result));
    }

    public void getPushPolicy(NPListener listener) {
        NXPPolicyManager.getInstance().getPushPolicy(applicationContext, listener);
    }

    public void setPushPolicy(NPPushPolicies policies, NPListener listener) {
        NXPPolicyManager.getInstance().setPushPolicy(applicationContext, policies, listener);
    }

    /**
     * Buys the product for the signed-in user through the app store; the listener gets an
     * NXToyBillingResult with the order's transaction.
     */
    public void billingPayment(NXPPaymentInfo paymentInfo, Activity activity, NPListener listener) {
        // The session's user ID and NPStore.systemType() go into the payment parameters; each call
        // uses a new NPStore.
        String userId = NXToySessionManager.getInstance().getSession().getUserId();
        new NPStore().requestPayment(activity, paymentInfo.createPaymentParams(userId, NPStore.systemType()), listener);
    }

    /**
     * Completes the signed-in user's paid orders: the purchases the app store still holds, then
     * the orders whose items are not delivered yet; the listener gets an NXToyBillingResult.
     */
    public void billingRestore(NXPRestoreInfo restoreInfo, boolean isRestoreDone, Activity activity, NPListener listener) {
        String userId = NXToySessionManager.getInstance().getSession().getUserId();
        // isRestoreDone is handed on to createRestoreParams; each call uses a new NPStore.
        new NPStore().restore(activity, restoreInfo.createRestoreParams(userId, isRestoreDone, NPStore.systemType()), listener);
    }

    /**
     * Asks the user to prove to be human (after NEED_HUMAN_VERIFICATION): the human check's page,
     * then the last sign-in again with its token; the listener gets that sign-in, or why the check
     * ended without one.
     */
    public void verifyHuman(Activity activity, final NPListener listener) {
        // Read once into a local, so a sign-in started during the check doesn't change which
        // sign-in this check repeats.
        final BiConsumer<String, NPListener> signIn = humanCheckedSignIn;
        // Null until some sign-in has run in this process, so calling this before any sign-in
        // answers INVALID_ARGS.
        if (signIn == null) {
            deliver(listener, new NXToyResult(NXToyErrorCode.INVALID_ARGS.getCode(), "No sign-in waits for a human check", "",
                    NXToyRequestTag.VerifyHuman.getValue()));
            return;
        }
        // The token callback posts the sign-in again, whose result keeps its own tag; the failure
        // callback answers with the check's own code, tagged VerifyHuman.
        new NUITurnstile().showTurnstileDialog(activity, token -> signIn.accept(token, listener),
                (errorCode, errorText) -> deliver(listener, new NXToyResult(errorCode, errorText, "", NXToyRequestTag.VerifyHuman.getValue())));
    }

    public void showNotice(Activity activity) {
        // Passes no close listener, so the board's close is not reported.
        showNotice(activity, null);
    }

    /** The notices board, a page of the platform's site; the close listener hears it close. */
    public void showNotice(Activity activity, NPCloseListener closeListener) {
        NXBoardManager.getInstance(activity).showBoard(activity, "/board/notice", NXToyRequestTag.ShowNotice, closeListener);
    }

    public void showFAQ(Activity activity) {
        // Every board goes through NXBoardManager and differs only by path; the FAQ, forum and
        // today boards reuse the ShowNotice tag and take no close listener.
        NXBoardManager.getInstance(activity).showBoard(activity, "/board/faq", NXToyRequestTag.ShowNotice, null);
    }

    public void showForum(Activity activity, int forumId) {
        // forumId 12 opens "/board/forum?forumId=12"; showToday builds its group path the same
        // way.
        NXBoardManager.getInstance(activity).showBoard(activity, "/board/forum?forumId=" + forumId, NXToyRequestTag.ShowNotice, null);
    }

    public void showToday(Activity activity, int group) {
        NXBoardManager.getInstance(activity).showBoard(activity, "/board/today?group=" + group, NXToyRequestTag.ShowNotice, null);
    }

    /** A page in the SDK's web dialog. */
    public void showWeb(Activity activity, String title, String url) {
        // Only the title is set, so the page opens with the title bar, an empty header map, and no
        // completion address or scheme actions.
        NXPWebInfo webInfo = new NXPWebInfo(url);
        webInfo.setTitle(title);
        NXPWebDialog.newInstance(activity, webInfo, true).showDialog(activity, "NXPWebDialog");
    }

    public void showHelpCenter(Activity activity, Map<String, Object> params) {
        NXBoardManager.getInstance(activity).showHelpCenter(activity, params);
    }

    /** The terms of service by title (a plate's "terms"). */
    public void showTermsList(Activity activity, String title) {
        NPBasePlate.showTermsList(activity, title);
    }

    /** The signed-in account (a plate's "account"); nothing opens for a user not signed in. */
    public void showMyAccount(Activity activity, String title) {
        NPBasePlate.showMyAccount(activity, title);
    }

    /** The game's information (a plate's "gameinfo"). */
    public void showGameInfo(Activity activity) {
        NPBasePlate.showGameInfo(activity);
    }

    public void showDataBackup(Activity activity, String title, NPListener listener) {
        // Answered at once with an error tagged PlateButtonClick; the title is not used.
        screenNotBuilt("showDataBackup", NXToyRequestTag.PlateButtonClick, listener, null);
    }

    public void showDataRestore(Activity activity, String title, NPListener listener) {
        screenNotBuilt("showDataRestore", NXToyRequestTag.PlateButtonClick, listener, null);
    }

    /**
     * Shows a plate (a menu of the platform's pages) from the server; the listener hears the items
     * that the app handles itself and, tagged PlateClosed, the plate's close.
     */
    public void showPlate(final Activity activity, int plateId, final Map<String, Object> extraData, final NPListener listener) {
        // Every path ends with a result tagged PlateClosed: a failed fetch or a finishing activity
        // is retagged and delivered at once, and a shown plate reports one when dismissed.
        NXToyRequestPostman.getInstance().postRequest(new NXToyGetPlateRequest(plateId), result -> {
            if (result.errorCode != NXToyErrorCode.SUCCESS.getCode() || activity.isFinishing()) {
                result.requestTag = NXToyRequestTag.PlateClosed.getValue();
                deliver(listener, result);
                return;
            }
            NXPBasePlateDialog dialog = NXPBasePlateDialog.newInstance(activity,
                    NXJsonUtil.toJsonString(((NXToyPlateResult) result).result), NXJsonUtil.toJsonString(extraData));
            // Each plate action is delivered as it happens, so one showPlate call can reach the
            // listener many times.
            dialog.setPlateListener(action -> deliver(listener, action));
            // The closing result is built fresh with code 0, so a dismissal always reads as
            // success.
            dialog.setOnDismissListener(closed -> deliver(listener, new NXToyResult(0, "", "", NXToyRequestTag.PlateClosed.getValue())));
            dialog.showDialog(activity, NXPBasePlateDialog.TAG);
        });
    }

    /** The policies (version 1) of a kind, such as "terms". */
    public void getPolicy(String type, NPListener listener) {
        NXPPolicyManager.getInstance().getPolicyListV1(applicationContext, type, listener);
    }

    /** Reads (method get) or changes (put, delete) the data that the policy of the code collects. */
    public void validatePolicy(int code, Map<String, Object> data, NPListener listener) {
        NXToyRequestPostman.getInstance().postRequest(new NXPValidatePolicyRequest(code, data), result -> deliver(listener, result));
    }

    /**
     * The one place where calls that open an SDK screen (or settle a sign-in) not in this build
     * end: the caller is answered at once, as if the screen had closed with an error.
     */
    private void screenNotBuilt(String call, NXToyRequestTag tag, NPListener listener, NPCloseListener closeListener) {
        // Both listeners get the same code and text, built from the call's name, for example
        // "showDataBackup is not available in this build".
        int code = NXToyErrorCode.TOY_SDK_INTERNAL_LOGIC_ERROR.getCode();
        String text = call + " is not available in this build";
        deliver(listener, new NXToyResult(code, text, "", tag.getValue()));
        if (closeListener != null) {
            // Called after the result listener, and only when a close listener was given.
            closeListener.onClose(new NXToyCloseResult(code, text, "", tag.getValue()));
        }
    }

    /**
     * The only null guard for listeners, so every path that reports through here accepts a null
     * listener.
     */
    private static void deliver(NPListener listener, NXToyResult result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }
}
