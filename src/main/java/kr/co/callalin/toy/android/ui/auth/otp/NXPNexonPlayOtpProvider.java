/*
 * Runs a one-time-password check before sign-in completes and reports one result to the caller's
 * listener. authenticateWithOtp either returns the given login info unchanged (OTP switched off,
 * or not a main provider login type) or asks the server for the user's security info. Depending on
 * the security state, that lookup succeeds at once, asks for a Turnstile challenge and retries, or
 * opens a security web dialog. The dialog's URL scheme handlers report to an NPAuthListener, which
 * turns a security token into NXPKrpcProviderAuthenticationInfo or, when no token comes back, runs
 * a queued server lookup instead. The listener field, cleared under lock by the dispatch methods,
 * marks a run as active and lets only its first result through.
 */
package kr.co.callalin.toy.android.ui.auth.otp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.android.NXPProcessLifecycleCallbackManager;
import com.callalin.core.android.NXPProcessLifecycleObserver;
import com.callalin.core.auth.AuthErrorCode;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXStringUtil;
import com.callalin.platform.auth.NXPProviderAuthenticationListener;
import com.callalin.platform.auth.model.NXPAuthError;
import com.callalin.platform.auth.model.NXPKrpcProviderAuthenticationInfo;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;
import com.callalin.platform.auth.model.NXPTurnstileProviderAuthenticationInfo;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.auth.turnstile.NUITurnstile;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicReference;

import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.mdev.android.web.NXPWebInfo;
import kr.co.callalin.mdev.android.web.NXPWebSchemeActionListener;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.auth.NXToyAuthManager;
import kr.co.callalin.npaccount.auth.request.NXPGetUserSecurityInfoLookupRequest;
import kr.co.callalin.npaccount.auth.request.NXPRegisterMobileDeviceWithNexonOTP;
import kr.co.callalin.npaccount.auth.request.NXPValidateSecurityInfoWithNexonOtpRequest;
import kr.co.callalin.npaccount.auth.result.NXPGetUserSecurityInfoLookupResponse;
import kr.co.callalin.npaccount.auth.result.NXPValidateNexonOtpSecurityInfoResult;
import kr.co.callalin.npaccount.auth.result.NXToyCloseResult;
import kr.co.callalin.npaccount.auth.result.NXToyGetUserSecurityInfoResult;
import kr.co.callalin.npaccount.auth.util.NXPIdentifierUtil;
import kr.co.callalin.npaccount.listener.NPCloseListener;
import kr.co.callalin.npaccount.services.NXPService;
import kr.co.callalin.toy.android.ui.board.NXPWebDialog;
import kr.co.callalin.toy.listener.NPListener;

/**
 * One instance runs one authentication at a time. A run is active while
 * authenticateWithOtpListener is non-null, and the dispatch methods end it by clearing that field.
 */
public class NXPNexonPlayOtpProvider implements OtpProvider {
    /**
     * The scheme constants are registered with addSchemeAction in showSecurityWeb, and each one
     * maps a URL opened by the security page to a handler.
     */
    private static final String SCHEME_NEXON_OTP_REGISTER_MOBILE_DEVICE_TOKEN = "registereddevice://generate";
    private static final String SCHEME_NEXON_OTP_REGISTER_MOBILE_DEVICE_SUCCESS = "registereddevice://complete";
    private static final String SCHEME_NEXON_OTP_REGISTER_MOBILE_DEVICE_FAILED = "registereddevice://failure";
    private static final String SCHEME_NEXON_OTP_AUTHENTICATION_SUCCESS = "nexonotp://success";
    private static final String SCHEME_NEXON_OTP_AUTHENTICATION_FAILED = "nexonotp://failure";
    private static final String SCHEME_NEXONPLAY_EXECUTION_SCHEME = "nexonotp://opennexonplay";
    /**
     * Unlike the custom schemes above, this is an https address. Its handler opens the action
     * string itself in an external viewer.
     */
    private static final String SCHEME_SERIAL_CODE_CHANGE = "https://security.example/otp/serialcodechange.aspx";
    /**
     * These three keys are the header names sent with the security page request in
     * showSecurityWeb.
     */
    private static final String KEY_AUTH_REQUEST_TOKEN = "authRequestToken";
    private static final String KEY_CLIENT_IDENTIFIER = "clientIdentifier";
    private static final String KEY_SIMPLE_AUTH_CALLBACK = "simpleAuthCallBack";
    /**
     * Bundle key used by validateSecurityInfo to hand the validated token to npAuthListener, which
     * reads it back with an empty-string default.
     */
    private static final String KEY_SECURITY_TOKEN = "securityToken";
    /**
     * Generic failure text. OtpError.getErrorText returns it for every code, so callers tell
     * failures apart only by error code.
     */
    private static final String ERROR_TEXT_COMMON = "OTP authentication failed";

    /**
     * Guards the listener take-and-clear in the dispatch methods, the check in the dialog close
     * listener and the dialog dismissal. Java monitors are reentrant, so nested entry from the
     * same thread does not block.
     */
    private final Object lock = new Object();
    /**
     * Non-null only while a run is in progress. The first dispatchSuccessResult or
     * dispatchFailedResult call takes it and sets it to null.
     */
    private NXPProviderAuthenticationListener authenticateWithOtpListener;
    /**
     * Assigned in showSecurityWeb and set to null by dismissSecurityWebDialog. The scheme handlers
     * and the lifecycle observer call evaluateJavascript on it.
     */
    private NXPWebDialog otpWebDialog;
    /**
     * Shared by the device-registration success scheme and the authentication success scheme.
     * Whichever arrives first in a run sets it, and later success scheme calls return early.
     * clearLogicFlag resets it.
     */
    private boolean isCalledSuccessScheme = false;
    /**
     * Holds the deferred server lookup built in authenticateOtp. It is removed with poll, so a
     * queued task runs at most once even if several no-token outcomes arrive.
     */
    private final BlockingQueue<Runnable> runnableBlockingQueue = new LinkedBlockingQueue<>();

    /**
     * OTP 인증
     *
     * @param activity                    액티비티
     * @param providerAuthenticationInfo  인증을 진행하려는 계정의 로그인 타입 정보. null인 경우 자동 로그인을 시도한다.
     * @param authenticateWithOtpListener 인증 결과
     */
    @Override
    public void authenticateWithOtp(
            final Activity activity,
            @Nullable final NXPProviderAuthenticationInfo providerAuthenticationInfo,
            @NonNull final NXPProviderAuthenticationListener authenticateWithOtpListener) {
        // A second call while a run is active fails at once with
        // ALREADY_RUNNING_IN_ANOTHER_PROCESS. The first run's listener stays in place.
        if (this.authenticateWithOtpListener != null) {
            authenticateWithOtpListener.onFailure(new NXPAuthError(NXToyErrorCode.ALREADY_RUNNING_IN_ANOTHER_PROCESS.getCode(), "", ""));
            return;
        }

        // The listener must be stored before any dispatch, because the dispatch methods deliver
        // only to this field. Flags from an earlier run are cleared for the same reason.
        this.authenticateWithOtpListener = authenticateWithOtpListener;
        clearLogicFlag();

        // With OTP disabled, there is nothing to verify. Given info is returned as-is, and an
        // auto-login call (null info) cannot continue, so it fails with an internal error.
        if (!NXPService.getInstance().useNexonOTP()) {
            if (providerAuthenticationInfo == null) {
                /*
                OTP 프로세스를 진행할 수 없는 상태이고, 자동 로그인 유저 정보도 없다면 실패 콜백을 전달한다.
                 */
                dispatchFailedResult(NXToyErrorCode.NEXON_OTP_INTERNAL_ERROR.getCode(), ERROR_TEXT_COMMON, "");
                return;
            }

            dispatchSuccessResult(providerAuthenticationInfo);
            return;
        }

        // Only main provider login types go through the OTP check. Any other type succeeds
        // immediately with the info it came with.
        if (providerAuthenticationInfo != null) {
            if (!NXToyLoginType.isMainProviderType(providerAuthenticationInfo.getLoginType())) {
                dispatchSuccessResult(providerAuthenticationInfo);
                return;
            }
        }

        // A fresh identifier is made for each call. It is reused across a Turnstile retry, the
        // security lookups, device registration and token validation, and it is sent as the client
        // identifier header.
        final String authIdentifier = NXPIdentifierUtil.generateOtpAuthIdentifier();

        authenticateOtp(activity, authIdentifier, providerAuthenticationInfo);
    }

    /**
     * OTP 정보를 받아오고, 이를 기반으로 OTP 인증을 진행하는 메서드
     *
     * @param activity                   액티비티
     * @param authIdentifier             OTP 인증에 사용할 고유한 식별자
     * @param providerAuthenticationInfo 인증을 진행하려는 계정의 로그인 타입 정보. null인 경우 자동 로그인을 시도한다.
     */
    private void authenticateOtp(
            final Activity activity,
            final String authIdentifier,
            @Nullable final NXPProviderAuthenticationInfo providerAuthenticationInfo){
        // Set just before the lookup request. Each success path reads it with getAndSet(null), so
        // the type is attached to the first info built and a later reader would get null.
        final AtomicReference<Integer> providerType = new AtomicReference<>();

        // Handles the getUserSecurityInfo result in order: Turnstile challenge, then error, then
        // security state. Only OTP users with an unregistered device fall through to the security
        // web.
        final NPListener otpUserSecurityInfoListener = result -> {
            // On a Turnstile request the lookup restarts with the same identifier, and the
            // original info (possibly null) is wrapped with the Turnstile token. The wrapper is
            // non-null, so even an auto-login run retries through case 2 below.
            if (result.errorCode == AuthErrorCode.NeedTurnstileVerification.value) {
                final NUITurnstile.SuccessCallback turnstileSuccessCallback = turnstileToken -> {
                    final NXPTurnstileProviderAuthenticationInfo nxpTurnstileProviderAuthenticationInfo
                            = new NXPTurnstileProviderAuthenticationInfo(providerAuthenticationInfo, turnstileToken, null);
                    authenticateOtp(activity, authIdentifier, nxpTurnstileProviderAuthenticationInfo);
                };

                // A failed or abandoned challenge ends the run with the code and text the
                // Turnstile dialog supplied.
                final NUITurnstile.FailureCallback turnstileFailureCallback = (errorCode, errorText) -> dispatchFailedResult(errorCode, errorText, "");

                final NUITurnstile turnstile = new NUITurnstile();
                turnstile.showTurnstileDialog(activity, turnstileSuccessCallback, turnstileFailureCallback);
                return;
            }

            // Any other non-success code ends the run with the server's error code and text.
            if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                dispatchFailedResult(result.errorCode, result.errorText, "");
                return;
            }
            // This cast relies on a successful lookup always producing
            // NXToyGetUserSecurityInfoResult.
            final NXToyGetUserSecurityInfoResult getUserSecurityInfoResult = (NXToyGetUserSecurityInfoResult) result;
            final int securityState = getUserSecurityInfoResult.result.securityState;

            // A user without OTP needs no decoding: securityId is passed through as-is with a null
            // memberSN.
            if (securityState == NXToyGetUserSecurityInfoResult.SecurityState.NOT_OTP_USER.getValue()) {
                final String securityId = getUserSecurityInfoResult.result.securityId;
                final NXPKrpcProviderAuthenticationInfo nxpKrpcProviderAuthenticationInfo
                        = new NXPKrpcProviderAuthenticationInfo(providerType.getAndSet(null), providerAuthenticationInfo, securityId, null);
                dispatchSuccessResult(nxpKrpcProviderAuthenticationInfo);
                return;
            }

            // securityId는 "memberSN|authRequestToken" 형식의 base64 문자열이다.
            final String securityId = getUserSecurityInfoResult.result.securityId;
            // split takes a regex, and a bare "|" would be an empty alternation, so the character
            // class matches the literal bar. A decoded value "123|tok" yields memberSN 123 and
            // authRequestToken "tok".
            final String[] split = NXStringUtil.base64DecodeStr(securityId).split("[|]");
            final String authRequestToken = split[1];
            final long memberSN = Long.parseLong(split[0]);

            // A user whose device is already registered succeeds without the web: the decoded
            // request token and memberSN go into the result.
            if (securityState == NXToyGetUserSecurityInfoResult.SecurityState.REGISTERED_DEVICE_USER.getValue()) {
                final NXPKrpcProviderAuthenticationInfo nxpKrpcProviderAuthenticationInfo
                        = new NXPKrpcProviderAuthenticationInfo(providerType.getAndSet(null), providerAuthenticationInfo, authRequestToken, memberSN);
                dispatchSuccessResult(nxpKrpcProviderAuthenticationInfo);
                return;
            }

            // This lookup is built now so that it captures the activity, identifier, securityId
            // and state. It runs only when the web flow ends without a token.
            final Runnable runnable = () -> {
                ToyLog.dd("Handle Security Web Result Task Run.");

                // On success the lookup's decoded password and memberSN take the place of a
                // security token in the result.
                handleSecurityWebResult(activity, authIdentifier, securityId, securityState, new SuccessCallback() {
                    @Override
                    public void onSuccess(String password, Long otpWebMemberSN) {
                        final NXPKrpcProviderAuthenticationInfo nxpKrpcProviderAuthenticationInfo = new NXPKrpcProviderAuthenticationInfo(
                                providerType.getAndSet(null),
                                providerAuthenticationInfo,
                                password,
                                otpWebMemberSN
                        );

                        dispatchSuccessResult(nxpKrpcProviderAuthenticationInfo);
                    }
                });
            };

            // 보안 웹이 토큰 없이 닫힌 경우 실행할 결과 조회 작업
            runnableBlockingQueue.add(runnable);

            // Receives every outcome of the security web: scheme handlers, validateSecurityInfo
            // and the dialog close listener all report here.
            final NPAuthListener npAuthListener = new NPAuthListener() {
                @Override
                public void onResult(int errorCode, String errorText, Bundle data) {
                    // A cancel, which the close listener reports, does not fail the run directly.
                    // The queued lookup runs instead and asks the server whether registration
                    // completed before the dialog closed.
                    if (errorCode == NXToyErrorCode.LOGIN_USER_CANCELED.getCode()) {
                        final Runnable thisRunnable = runnableBlockingQueue.poll();

                        // 대기 중인 결과 조회 작업 실행
                        if (thisRunnable != null) {
                            thisRunnable.run();
                        }
                        return;
                    }
                    // Scheme failures and validation errors end the run. The detail is empty
                    // because the OTP server code has already been mapped into errorCode.
                    if (errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                        final String otpServerErrorCode = "";
                        dispatchFailedResult(errorCode, errorText, otpServerErrorCode);
                        return;
                    }
                    // Guards against a null Bundle. Every caller shown here passes one, but a
                    // success with null data ends the run with an internal error.
                    if (data == null) {
                        dispatchFailedResult(NXToyErrorCode.NEXON_OTP_INTERNAL_ERROR.getCode(), ERROR_TEXT_COMMON, "");
                        return;
                    }
                    // The device registration success scheme reports SUCCESS with an empty Bundle.
                    // It lands here with an empty token and so runs the queued lookup to get the
                    // password from the server.
                    final String securityToken = data.getString(KEY_SECURITY_TOKEN, "");
                    if (NXStringUtil.isNullOrEmpty(securityToken)) {
                        final Runnable failedRunnable = runnableBlockingQueue.poll();
                        if (failedRunnable != null) {
                            failedRunnable.run();
                        }
                        return;
                    }
                    // A token from validateSecurityInfo succeeds with the memberSN decoded from
                    // securityId before the web opened.
                    final NXPKrpcProviderAuthenticationInfo nxpKrpcProviderAuthenticationInfo = new NXPKrpcProviderAuthenticationInfo(
                            providerType.getAndSet(null),
                            providerAuthenticationInfo,
                            securityToken,
                            memberSN
                    );
                    dispatchSuccessResult(nxpKrpcProviderAuthenticationInfo);
                }
            };
            // Nothing more happens in this listener until a scheme, validation or close reaches
            // npAuthListener.
            showSecurityWeb(activity, authRequestToken, authIdentifier, memberSN, npAuthListener);
        };

        // case 1. 자동 로그인으로 진행하는 경우 => providerAuthenticationInfo가 null
        if (providerAuthenticationInfo == null) {
            // Case 1 is auto-login: the type and the memberSN for the lookup come from the stored
            // OTP user session.
            final NXToySession toySession = NXToySessionManager.getInstance().getOtpUserSession();

            providerType.set(toySession.getType());

            final NXToyAuthManager nxToyAuthManager = NXToyAuthManager.getInstance();
            nxToyAuthManager.getUserSecurityInfo(activity, authIdentifier, toySession.getMemberSNForAutoSignIn(), otpUserSecurityInfoListener);
            return;
        }

        // case 2. 이미 로그인에 필요한 정보를 가지고 있는 경우
        providerType.set(providerAuthenticationInfo.getLoginType());

        // Case 2 is the lookup with the provider info in hand, which covers Turnstile retries too.
        final NXToyAuthManager nxToyAuthManager = NXToyAuthManager.getInstance();
        nxToyAuthManager.getUserSecurityInfo(activity, providerAuthenticationInfo, authIdentifier, otpUserSecurityInfoListener);
    }

    /**
     * 보안 웹을 로드하는 메서드
     */
    private void showSecurityWeb(
            final Activity activity,
            final String authRequestToken,
            final String authIdentifier,
            final long memberSN,
            final NPAuthListener authListener) {
        // The request token and client identifier identify this run to the security page. The
        // package name is sent as the callback target.
        final Map<String, String> headers = new HashMap<>();
        headers.put(KEY_AUTH_REQUEST_TOKEN, authRequestToken);
        headers.put(KEY_CLIENT_IDENTIFIER, authIdentifier);
        headers.put(KEY_SIMPLE_AUTH_CALLBACK, activity.getPackageName());

        // The service id is sent as the gameCode query value, and reqType is always 8.
        final String serviceId = NXPApplicationConfigManager.getInstance().getServiceId();
        final String securityUrl = String.format("https://security.example/auth/otp/toy?reqType=8&gameCode=%s", serviceId);

        // The title bar is hidden, and the completion URL is handed to the web info.
        final NXPWebInfo nxpWebInfo = new NXPWebInfo(securityUrl);
        nxpWebInfo.setHeaders(headers);
        nxpWebInfo.setTitleBar(false);
        final String completionUrl = "https://security.example/registered/device/mobile/regist/complete";
        nxpWebInfo.setCompletionUrl(completionUrl);

        // Registers this device with the server once the page issues a token. The request result
        // is only logged, and the dialog stays open so the page can go on to the complete or
        // failure scheme.
        nxpWebInfo.addSchemeAction(SCHEME_NEXON_OTP_REGISTER_MOBILE_DEVICE_TOKEN, new NXPWebSchemeActionListener() {
            @Override
            public void actionPerformed(String action, String queryString) {
                final Map<String, String> parameters = NXStringUtil.parseQueryString(queryString);
                final String registrationToken = parameters.get("token");

                if (NXStringUtil.isNullOrEmpty(registrationToken)) {
                    ToyLog.e("[registerDeviceTokenScheme] registrationToken is null or empty");
                    authListener.onResult(NXToyErrorCode.NEXON_OTP_SCHEME_PARSING_FAILED.getCode(), ERROR_TEXT_COMMON, new Bundle());
                    dismissSecurityWebDialog();
                    return;
                }

                // The device identifier must have at least four colon-separated fields. The fourth
                // is sent as macAddress.
                final String otpDeviceIdentifier = NXPIdentifierUtil.getOtpDeviceIdentifier(activity);
                final String[] split = otpDeviceIdentifier.split(":");
                final String macAddress = split[3];
                final NXPRegisterMobileDeviceWithNexonOTP nxpRegisterMobileDeviceWithNexonOtp =
                        new NXPRegisterMobileDeviceWithNexonOTP(memberSN, registrationToken, otpDeviceIdentifier, authIdentifier, macAddress);

                final NXToyRequestListener nxToyRequestListener = new NXToyRequestListener() {
                    @Override
                    public void onComplete(NXToyResult nxToyResult) {
                        ToyLog.d(String.format("registerMobileDeviceForNexonOtpWithMemberSN result : %s", nxToyResult.toString()));
                    }
                };
                NXToyRequestPostman.getInstance().postRequest(nxpRegisterMobileDeviceWithNexonOtp, nxToyRequestListener);
            }
        });

        // Shares isCalledSuccessScheme with the authentication success scheme, so only the first
        // success in a run reports. The empty Bundle makes npAuthListener run the queued server
        // lookup.
        nxpWebInfo.addSchemeAction(SCHEME_NEXON_OTP_REGISTER_MOBILE_DEVICE_SUCCESS, new NXPWebSchemeActionListener() {
            @Override
            public void actionPerformed(String action, String queryString) {
                if (isCalledSuccessScheme) {
                    return;
                }
                isCalledSuccessScheme = true;

                final int errorCode = NXToyErrorCode.SUCCESS.getCode();
                final String errorText = "";
                final Bundle data = new Bundle();
                authListener.onResult(errorCode, errorText, data);
                dismissSecurityWebDialog();
            }
        });

        // A numeric code is mapped through OtpError. A missing code or a non-numeric code such as
        // "abc" reports a scheme parsing failure, and every branch dismisses the dialog.
        nxpWebInfo.addSchemeAction(SCHEME_NEXON_OTP_REGISTER_MOBILE_DEVICE_FAILED, new NXPWebSchemeActionListener() {
            @Override
            public void actionPerformed(String action, String queryString) {
                final Map<String, String> parameters = NXStringUtil.parseQueryString(queryString);
                final String code = parameters.get("code");

                if (NXStringUtil.isNullOrEmpty(code)) {
                    ToyLog.e("[registerdDeviceFailureScheme] failure code is null or empty");
                    authListener.onResult(NXToyErrorCode.NEXON_OTP_SCHEME_PARSING_FAILED.getCode(), ERROR_TEXT_COMMON, new Bundle());
                    dismissSecurityWebDialog();
                    return;
                }

                try {
                    final OtpError otpError = new OtpError(Integer.parseInt(code));
                    final Bundle data = new Bundle();
                    authListener.onResult(otpError.getErrorCode(), otpError.getErrorText(), data);
                } catch (final NumberFormatException e) {
                    e.printStackTrace();
                    ToyLog.e(String.format("[registerdDeviceFailureScheme] error code parsing failed, queryString : %s", code));
                    authListener.onResult(NXToyErrorCode.NEXON_OTP_SCHEME_PARSING_FAILED.getCode(), ERROR_TEXT_COMMON, new Bundle());
                }
                dismissSecurityWebDialog();
            }
        });
        // The flag is set before the token check. A first call without a token still blocks every
        // later success scheme in this run.
        nxpWebInfo.addSchemeAction(SCHEME_NEXON_OTP_AUTHENTICATION_SUCCESS, new NXPWebSchemeActionListener() {
            @Override
            public void actionPerformed(String action, String queryString) {
                if (isCalledSuccessScheme) {
                    return;
                } else {
                    isCalledSuccessScheme = true;
                }

                final Map<String, String> params = NXStringUtil.parseQueryString(queryString);
                final String authToken = params.get("token");
                if (NXStringUtil.isNullOrEmpty(authToken)) {
                    ToyLog.e("[otpAuthCompletionScheme] complete auth token is null or empty");
                    authListener.onResult(NXToyErrorCode.NEXON_OTP_SCHEME_PARSING_FAILED.getCode(), ERROR_TEXT_COMMON, new Bundle());
                    dismissSecurityWebDialog();
                    return;
                }

                // The dialog stays open until validation completes. validateSecurityInfo reports
                // to authListener and then dismisses the dialog on both outcomes.
                validateSecurityInfo(authToken, authIdentifier, memberSN, authListener);
            }
        });

        // Same mapping as the registration failure scheme: code "1000" becomes the input-exceeded
        // error, and unparsable codes become a parsing failure.
        nxpWebInfo.addSchemeAction(SCHEME_NEXON_OTP_AUTHENTICATION_FAILED, new NXPWebSchemeActionListener() {
            @Override
            public void actionPerformed(String action, String queryString) {
                final Map<String, String> params = NXStringUtil.parseQueryString(queryString);
                final String code = params.get("code");

                if (NXStringUtil.isNullOrEmpty(code)) {
                    authListener.onResult(NXToyErrorCode.NEXON_OTP_SCHEME_PARSING_FAILED.getCode(), ERROR_TEXT_COMMON, new Bundle());
                    dismissSecurityWebDialog();
                    return;
                }

                try {
                    final OtpError otpError = new OtpError(Integer.parseInt(code));
                    authListener.onResult(otpError.getErrorCode(), otpError.getErrorText(), new Bundle());
                } catch (final NumberFormatException e) {
                    e.printStackTrace();
                    ToyLog.e(String.format("[otpAuthFailureScheme] registrationToken parsing failed, queryString : %s", code));
                    authListener.onResult(NXToyErrorCode.NEXON_OTP_SCHEME_PARSING_FAILED.getCode(), ERROR_TEXT_COMMON, new Bundle());
                }
                dismissSecurityWebDialog();
            }
        });
        // Opens the redirect target in an external app while the dialog stays open. The page
        // script is paused first, and if no app can handle the intent it is resumed and told the
        // launch failed. Nothing is reported to authListener here.
        nxpWebInfo.addSchemeAction(SCHEME_NEXONPLAY_EXECUTION_SCHEME, new NXPWebSchemeActionListener() {
            @Override
            public void actionPerformed(String action, String queryString) {
                final Map<String, String> parameters = NXStringUtil.parseQueryString(queryString);
                final String redirect = parameters.get("redirect");
                if (NXStringUtil.isNullOrEmpty(redirect)) {
                    authListener.onResult(NXToyErrorCode.NEXON_OTP_SCHEME_PARSING_FAILED.getCode(), ERROR_TEXT_COMMON, new Bundle());
                    dismissSecurityWebDialog();
                    return;
                }

                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(redirect));
                // FLAG_ACTIVITY_NEW_TASK starts the target in its own task rather than on top of
                // this activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try {
                    otpWebDialog.evaluateJavascript("javascript:pause()");
                    activity.startActivity(intent);
                } catch (final ActivityNotFoundException e) {
                    // 실행할 앱이 없으면 웹을 재개하고 실행 실패를 알린다.
                    otpWebDialog.evaluateJavascript("javascript:resume()");
                    otpWebDialog.evaluateJavascript("javascript:failNexonPlayOpen()");
                }
            }
        });
        // Opens the page address in an external viewer. It then ends the run with the
        // serial-code-changed error and closes the dialog.
        nxpWebInfo.addSchemeAction(SCHEME_SERIAL_CODE_CHANGE, new NXPWebSchemeActionListener() {
            @Override
            public void actionPerformed(String action, String queryString) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(action));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);

                authListener.onResult(NXToyErrorCode.NEXON_OTP_SERIAL_CODE_CHANGED.getCode(), ERROR_TEXT_COMMON, new Bundle());
                dismissSecurityWebDialog();
            }
        });

        otpWebDialog = NXPWebDialog.newInstance(activity, nxpWebInfo, true);

        // Once a result has been dispatched the listener field is null, so a later close does
        // nothing. A close while the run is active is reported as a user cancel, which runs the
        // queued lookup.
        otpWebDialog.setCloseListener(new NPCloseListener() {
            @Override
            public void onClose(final NXToyCloseResult closeResult) {
                synchronized (lock) {
                    // 콜백이 할당되어 있지 않다면, 이미 처리가 되었다고 판단한다.
                    if (authenticateWithOtpListener == null) {
                        return;
                    }
                    authListener.onResult(NXToyErrorCode.LOGIN_USER_CANCELED.getCode(), ERROR_TEXT_COMMON, new Bundle());
                }
            }
        });

        // dialog show&dismiss 시 webView pause/resume 처리를 위한 process lifecycle observer 등록
        NXPProcessLifecycleCallbackManager.getInstance().addProcessLifecycleObserver(processLifecycleObserver);
        // The observer is registered before showing, so pause and resume reach the page for as
        // long as the dialog is up.
        otpWebDialog.showDialog(activity, "NXPWebDialog");
    }

    /**
     * Forwards process resume and pause to the page's resume() and pause() scripts while
     * registered. It is added in showSecurityWeb and removed in dismissSecurityWebDialog.
     */
    private final NXPProcessLifecycleObserver processLifecycleObserver = new NXPProcessLifecycleObserver() {
        @Override
        public void onResume() {
            otpWebDialog.evaluateJavascript("javascript:resume()");
        }

        @Override
        public void onPause() {
            otpWebDialog.evaluateJavascript("javascript:pause()");
        }
    };

    /**
     * The observer is removed first so no later lifecycle event scripts a dismissed dialog. The
     * field is set to null before dismiss, so a repeated call finds null and skips.
     */
    private void dismissSecurityWebDialog() {
        synchronized (lock) {
            // dialog dismiss 처리할 때 process lifecycle observer 해제
            NXPProcessLifecycleCallbackManager.getInstance().removeProcessLifecycleObserver(processLifecycleObserver);

            if (otpWebDialog != null) {
                NXPWebDialog tempDialog = otpWebDialog;
                otpWebDialog = null;
                tempDialog.dismiss();
            }
        }
    }

    /**
     * 보안 웹 결과 조회 성공 시 password와 memberSN을 전달하는 콜백
     */
    interface SuccessCallback {
        /**
         * Receives the password and memberSN that the server lookup decoded.
         */
        void onSuccess(final String password, final Long otpWebMemberSN);
    }

    /**
     * 보안 웹이 토큰 없이 닫힌 경우 서버에 보안 정보를 다시 조회하여 결과를 처리한다.
     */
    private void handleSecurityWebResult(
            Activity activity,
            final String authIdentifier,
            final String securityId,
            final int securityState,
            final SuccessCallback successCallback) {

        // Repeats the security lookup with this device's identifier and the original securityId
        // and state.
        final String deviceIdentifier = NXPIdentifierUtil.getOtpDeviceIdentifier(activity);
        final NXPGetUserSecurityInfoLookupRequest getUserSecurityInfoLookupRequest = new NXPGetUserSecurityInfoLookupRequest(
                authIdentifier, deviceIdentifier, securityId, securityState);
        NXToyRequestPostman.getInstance().postRequest(getUserSecurityInfoLookupRequest, nxToyResult -> {
            if (nxToyResult.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                dispatchFailedResult(nxToyResult.errorCode, nxToyResult.errorText, "");
                return;
            }
            final NXPGetUserSecurityInfoLookupResponse lookupResponse = (NXPGetUserSecurityInfoLookupResponse) nxToyResult;
            // A registered-device state now means registration finished in the web. It is decoded
            // the same way as in authenticateOtp, for example "77|pw" gives memberSN 77 and
            // password "pw".
            if (lookupResponse.getResult().getSecurityState() == NXToyGetUserSecurityInfoResult.SecurityState.REGISTERED_DEVICE_USER.getValue()) {
                final String securityEncryptStr = lookupResponse.getResult().getSecurityId();
                final String[] split = NXStringUtil.base64DecodeStr(securityEncryptStr).split("[|]");
                final String otpWebPassword = split[1];
                final long otpWebMemberSN = Long.parseLong(split[0]);
                successCallback.onSuccess(otpWebPassword, otpWebMemberSN);
                return;
            }
            // Any other state is reported as a user cancel, with cancel text localized for the
            // current locale.
            final String localizedCancelText = NXToyLocaleManager.getInstance(activity.getApplicationContext()).getString(R.string.npres_logincancel);
            dispatchFailedResult(NXToyErrorCode.LOGIN_USER_CANCELED.getCode(), localizedCancelText, "");
        });
    }

    /**
     * "nexonotp://success" scheme 호출 후 전달받은 nexonSecurityToken 검증 후 결과 반환
     *
     * @param nexonSecurityToken scheme로 전달받은 nexonSecurityToken
     * @param clientIdentifier   OTP 인증에 사용한 authIdentifier
     * @param memberSN           멤버 번호
     * @param authListener       인증 결과 콜백
     */
    private void validateSecurityInfo(
            final String nexonSecurityToken,
            final String clientIdentifier,
            final long memberSN,
            final NPAuthListener authListener) {

        // Exchanges the token from the success scheme for a token of this service, using the same
        // memberSN and client identifier as the page request.
        final NXPValidateSecurityInfoWithNexonOtpRequest request =
                new NXPValidateSecurityInfoWithNexonOtpRequest(memberSN, clientIdentifier, nexonSecurityToken);
        NXToyRequestPostman requestPostman = NXToyRequestPostman.getInstance();
        requestPostman.postRequest(request, new NXToyRequestListener() {
            @Override
            public void onComplete(final NXToyResult toyResult) {
                if (toyResult.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                    // On failure the server's errorDetail is reported as the error text, and the
                    // dialog is closed.
                    authListener.onResult(toyResult.errorCode, toyResult.errorDetail, new Bundle());
                    dismissSecurityWebDialog();
                    return;
                }

                final NXPValidateNexonOtpSecurityInfoResult validateNexonOtpSecurityInfoResult = (NXPValidateNexonOtpSecurityInfoResult) toyResult;
                final String toySecurityToken = validateNexonOtpSecurityInfoResult.result.toySecurityToken;
                final Bundle data = new Bundle();
                // npAuthListener reads this key. A non-empty value completes the run, and an empty
                // one falls back to the queued lookup.
                data.putString(KEY_SECURITY_TOKEN, toySecurityToken);

                authListener.onResult(NXToyErrorCode.SUCCESS.getCode(), "", data);
                dismissSecurityWebDialog();
            }
        });
    }

    /**
     * Takes and clears the listener under lock, so only the first of any success or failure
     * reaches the caller and later calls do nothing. The callback runs while the lock is held.
     */
    private void dispatchSuccessResult(@NonNull final NXPProviderAuthenticationInfo authenticationInfo) {
        synchronized (lock) {
            if (authenticateWithOtpListener != null) {
                final NXPProviderAuthenticationListener thisAuthenticateWithOtpListener = authenticateWithOtpListener;
                authenticateWithOtpListener = null;
                thisAuthenticateWithOtpListener.onSuccess(authenticationInfo);
                return;
            }
        }
    }

    /**
     * Same take-and-clear as dispatchSuccessResult, wrapping the code, text and detail in an
     * NXPAuthError.
     */
    private void dispatchFailedResult(
            final int errorCode,
            @NonNull final String errorText,
            @NonNull final String errorDetail) {

        synchronized (lock) {
            if (authenticateWithOtpListener != null) {
                final NXPProviderAuthenticationListener thisAuthenticateWithOtpListener = authenticateWithOtpListener;
                authenticateWithOtpListener = null;
                thisAuthenticateWithOtpListener.onFailure(new NXPAuthError(errorCode, errorText, errorDetail));
                return;
            }
        }
    }

    /**
     * The result and info arguments are not read. The caller always gets
     * TOY_SDK_INTERNAL_LOGIC_ERROR with empty text.
     */
    private void dispatchFailedResult(
            @NonNull final NXToyResult result,
            @NonNull final NXPProviderAuthenticationInfo authenticationInfo) {

        synchronized (lock) {
            if (authenticateWithOtpListener != null) {
                final NXPProviderAuthenticationListener thisAuthenticateWithOtpListener = authenticateWithOtpListener;
                authenticateWithOtpListener = null;
                final NXPAuthError authError = new NXPAuthError(NXToyErrorCode.TOY_SDK_INTERNAL_LOGIC_ERROR.getCode(), "", "");
                thisAuthenticateWithOtpListener.onFailure(authError);
                return;
            }
        }
    }

    /**
     * Called at the start of each run so that a success flag or lookup left from an earlier run
     * cannot affect this one.
     */
    private void clearLogicFlag() {
        isCalledSuccessScheme = false;
        runnableBlockingQueue.clear();
    }

    /**
     * Maps an OTP server failure code to an error code of this service. For example, 3000 becomes
     * the serial-code-changed error, and an unlisted value such as 5 becomes the internal error.
     */
    private static class OtpError {
        private int errorCode;

        public OtpError(final int otpErrorCode) {
            wrappingToyErrorFromOtpError(otpErrorCode);
        }

        private void wrappingToyErrorFromOtpError(final int otpErrorCode) {
            switch (otpErrorCode) {
                case 1:
                    errorCode = NXToyErrorCode.NEXON_OTP_DEVICE_AUTH_TOKEN_TIMEOUT.getCode();
                    break;
                case 2:
                    errorCode = NXToyErrorCode.NEXON_OTP_DEVICE_REGISTRATION_TIMEOUT.getCode();
                    break;
                case 11:
                    errorCode = NXToyErrorCode.NEXON_OTP_DEVICE_EXCEED_AVAILABLE_DEVICE.getCode();
                    break;
                case 21:
                    errorCode = NXToyErrorCode.NEXON_OTP_DEVICE_AUTH_TOKEN_DECRYPTION_FAILED.getCode();
                    break;
                case 22:
                    errorCode = NXToyErrorCode.NEXON_OTP_DEVICE_PAGE_TOKEN_DECRYPTION_FAILED.getCode();
                    break;
                case 31:
                    errorCode = NXToyErrorCode.NEXON_OTP_DEVICE_AUTH_IDENTIFIER_MISMATCH.getCode();
                    break;
                case 32:
                    errorCode = NXToyErrorCode.NEXON_OTP_DEVICE_GAME_CODE_MISMATCH.getCode();
                    break;
                case 41:
                    errorCode = NXToyErrorCode.NEXON_OTP_DEVICE_ALREADY_REGISTERED_DEVICE.getCode();
                    break;
                case 1000:
                    errorCode = NXToyErrorCode.NEXON_OTP_INPUT_EXCEED.getCode();
                    break;
                case 1100:
                    errorCode = NXToyErrorCode.NEXON_OTP_EXCEED_THE_PERIOD.getCode();
                    break;
                case 3000:
                    errorCode = NXToyErrorCode.NEXON_OTP_SERIAL_CODE_CHANGED.getCode();
                    break;
                case 3001:
                    errorCode = NXToyErrorCode.NEXON_OTP_SERIAL_CODE_ALREADY_USING.getCode();
                    break;
                case 3002:
                    errorCode = NXToyErrorCode.NEXON_OTP_UNDER_MAINTENANCE.getCode();
                    break;
                case 3003:
                    errorCode = NXToyErrorCode.NEXON_OTP_SERIAL_NUMBER_NOT_FOUND.getCode();
                    break;
                case 4000:
                    errorCode = NXToyErrorCode.NEXON_OTP_REQUEST_TOKEN_DECRYPT_FAILED.getCode();
                    break;
                case 4001:
                    errorCode = NXToyErrorCode.NEXON_OTP_COMPLETION_TOKEN_DECRYPT_FAILED.getCode();
                    break;
                case 4003:
                    errorCode = NXToyErrorCode.NEXON_OTP_TOKEN_NOT_EXISTS.getCode();
                    break;
                case 9999:
                    errorCode = NXToyErrorCode.NEXON_OTP_UNKNOWN.getCode();
                    break;
                case -999:
                    errorCode = NXToyErrorCode.NEXON_OTP_DEVICE_UNKNOWN.getCode();
                    break;
                default:
                    errorCode = NXToyErrorCode.NEXON_OTP_INTERNAL_ERROR.getCode();
            }
        }

        public int getErrorCode() {
            return errorCode;
        }

        /**
         * Returns ERROR_TEXT_COMMON whatever the code, so the mapped error code carries the only
         * distinction.
         */
        public String getErrorText() {
            return ERROR_TEXT_COMMON;
        }
    }


}
