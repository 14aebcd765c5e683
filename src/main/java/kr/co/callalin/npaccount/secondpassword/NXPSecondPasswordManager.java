/*
 * Routes second-password work through one shared NXPSecondPassword instance held by a lazily built
 * singleton. Each callback is turned into an NPListener result tagged with the request it belongs
 * to. The two Activity flows, verify and setup, first reject sessions that are not logged in. They
 * then fetch the current second-password info and either answer at once or pass the state to a
 * view handler that drives the screens. The other operations each forward one call and map
 * onSuccess to a SUCCESS result and onFail to a result built from the failure. The getters read
 * the shared instance directly, so what they return depends on its current state.
 */
package kr.co.callalin.npaccount.secondpassword;

import android.app.Activity;
import android.view.View;

import com.callalin.a.R;
import com.callalin.core.log.NXLog;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.session.model.NXToyTerm;

import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.secondpassword.constants.NXPSecondPasswordState;
import kr.co.callalin.npaccount.secondpassword.result.NXToySecondPasswordResult;
import kr.co.callalin.toy.android.ui.common.NXPAlertDialog;
import kr.co.callalin.toy.android.ui.secondpassword.NXPSecondPasswordViewHandler;
import kr.co.callalin.toy.listener.NPListener;

public class NXPSecondPasswordManager {

    /**
     * Every method goes through this one model object. The verify and setup flows read isReleased
     * and isRequired on it inside the getSecondPasswordInfo callback, after the fetch has
     * answered.
     */
    private NXPSecondPassword secondPassword;


    /**
     * Holder idiom: the JVM initializes this nested class only when getInstance first touches it.
     * So the manager is built lazily, and class initialization guarantees it is built exactly
     * once, even across threads.
     */
    private static class Singleton {
        private static final NXPSecondPasswordManager instance = new NXPSecondPasswordManager();
    }

    private NXPSecondPasswordManager(){
        secondPassword = new NXPSecondPassword();
    }

    public static NXPSecondPasswordManager getInstance(){
        return NXPSecondPasswordManager.Singleton.instance;
    }

    /**
     * This getter and the four below delegate with no caching or copying of their own, so each
     * call reflects the shared model as it stands at that moment.
     */
    public NXPSecondPasswordState getStatus(){
        return this.secondPassword.getStatus();
    }

    public String getEmailId(){
        return this.secondPassword.getEmailId();
    }

    public NXToyTerm getTerms(){
        return this.secondPassword.getTerms();
    }

    public boolean isRequired(){
        return this.secondPassword.isRequired();
    }

    public int getRemainedCount(){
        return this.secondPassword.getRemainedCount();
    }

    public void verifySecondPassword(final Activity activity, final NPListener resultListener){
        NXToySessionManager.getInstance().getSession().getType();

        // Both the default type and the not-logged-in type count as having no user. The error also
        // sets the Unregistered status, so a caller that checks only authStatus sees that no
        // password exists.
        if(isNotLoginedUser()){
            NXToySecondPasswordResult errorResult = new NXToySecondPasswordResult(
                    NXToyErrorCode.SECOND_PASSWORD_USER_NOT_FOUND.getCode(),
                    NXToyLocaleManager.getInstance().getString(R.string.npres_second_password_error_message_not_login_user),
                    "",
                    NXToyRequestTag.VerifySecondPassword.getValue()
            );

            errorResult.result.authStatus = NXPSecondPasswordState.Unregistered.getValue();
            if(resultListener != null) resultListener.onResult(errorResult);
            return;
        }

        // This callback runs once the info fetch answers. onSuccess checks its cases in a fixed
        // order: feature not released, then optional and unregistered, then hand-off to the view
        // handler.
        NXPSecondPassword.NXPSecondPasswordListener nexonAppPlatformSecondPasswordListener = new NXPSecondPassword.NXPSecondPasswordListener() {
            @Override
            public void onSuccess(NXPSecondPasswordState status) {
                final NXToySecondPasswordResult result = new NXToySecondPasswordResult(
                        NXToyErrorCode.SUCCESS.getCode(),
                        "",
                        "",
                        NXToyRequestTag.VerifySecondPassword.getValue()
                );

                // If the feature is not released, verification reports SUCCESS with Unregistered
                // and shows no screens. Callers can therefore carry on as if no password were set.
                if(!secondPassword.isReleased() ){
                    if(resultListener != null){
                        result.result.authStatus = NXPSecondPasswordState.Unregistered.getValue();
                        resultListener.onResult(result);
                    }
                    return;
                }

                // An optional password that has not been registered also passes without UI. For
                // example, isRequired false with status Unregistered gives SUCCESS carrying
                // Unregistered's value. A required password, or any registered state, falls
                // through to the handler.
                if(!secondPassword.isRequired() && status == NXPSecondPasswordState.Unregistered){
                    if(resultListener != null){
                        result.result.authStatus = status.getValue();
                        resultListener.onResult(result);
                    }
                    return;
                }

                // process type 0: verify
                doProcessBySecondPasswordStatus(activity, status, 0, new NPListener() {
                    @Override
                    public void onResult(NXToyResult nxPresResult) {
                        // The handler must report an NXToySecondPasswordResult, or this cast
                        // throws ClassCastException. The tag is overwritten so the caller always
                        // sees VerifySecondPassword, whatever tag the handler set.
                        NXToySecondPasswordResult _result = (NXToySecondPasswordResult) nxPresResult;
                        _result.requestTag = NXToyRequestTag.VerifySecondPassword.getValue();

                        if(resultListener != null) {
                            NXLog.debug("Verify second password (Success) : " + nxPresResult.toString());
                            resultListener.onResult(_result);
                        }
                    }
                });
            }

            @Override
            public void onFail(NXToyResult result) {
                if(resultListener != null){
                    // On any fetch failure the server's own code is replaced by the fixed
                    // SECOND_PASSWORD_SERVER_ERROR_INFO_NOT_FOUND code. The failure's text is
                    // kept, its full toString becomes the detail, and the status is set to
                    // Unregistered.
                    NXToySecondPasswordResult _result = new NXToySecondPasswordResult(
                            NXToyErrorCode.SECOND_PASSWORD_SERVER_ERROR_INFO_NOT_FOUND.getCode(),
                            result.errorText,
                            result.toString(),
                            NXToyRequestTag.VerifySecondPassword.getValue()
                    );
                    _result.result.authStatus = NXPSecondPasswordState.Unregistered.getValue();

                    NXLog.debug("Verify second password (Fail) : " + result.toString());
                    resultListener.onResult(_result);
                }

            }
        };

        this.secondPassword.getSecondPasswordInfo(nexonAppPlatformSecondPasswordListener);
    }


    public void setupSecondPassword(final Activity activity, final NPListener resultListener){
        // This is the same login guard as verify, but it is tagged SetupSecondPassword.
        if( isNotLoginedUser() ){
            NXToySecondPasswordResult errorResult = new NXToySecondPasswordResult(
                    NXToyErrorCode.SECOND_PASSWORD_USER_NOT_FOUND.getCode(),
                    NXToyLocaleManager.getInstance().getString(R.string.npres_second_password_error_message_not_login_user),
                    "",
                    NXToyRequestTag.SetupSecondPassword.getValue()
            );

            errorResult.result.authStatus = NXPSecondPasswordState.Unregistered.getValue();
            if(resultListener != null) resultListener.onResult(errorResult);
            return;
        }

        NXPSecondPassword.NXPSecondPasswordListener nexonAppPlatformSecondPasswordListener = new NXPSecondPassword.NXPSecondPasswordListener() {
            @Override
            public void onSuccess(NXPSecondPasswordState status) {

                // Unlike verify, an unreleased feature here shows an alert the user cannot cancel.
                // The listener is called only when the positive button is pressed, with
                // SECOND_PASSWORD_NOT_RELEASED. Setup has no shortcut for an optional password;
                // every released state goes to the handler.
                if (!secondPassword.isReleased()) {
                    // This is held in a final local because the click listener below captures it
                    // to build the message and the result texts.
                    final NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance();
                    NXPAlertDialog alertDialog = new NXPAlertDialog.Builder(activity)
                            .setMessage(localeManager.getString(R.string.npres_second_password_error_message_not_used))
                            .setCancelable(false)
                            .setPositiveButton(localeManager.getString(R.string.npres_second_password_dialog_positive_button_text), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(resultListener != null){
                                        NXToySecondPasswordResult result = new NXToySecondPasswordResult(
                                                NXToyErrorCode.SECOND_PASSWORD_NOT_RELEASED.getCode(),
                                                localeManager.getString(R.string.npres_second_password_error_message_not_used),
                                                localeManager.getString(R.string.npres_second_password_error_message_not_used),
                                                NXToyRequestTag.SetupSecondPassword.getValue()
                                        );
                                        result.result.authStatus = NXPSecondPasswordState.Unregistered.getValue();
                                        resultListener.onResult(result);
                                    }
                                }
                            })
                            .create();

                        alertDialog.show();

                        // Returning here keeps the handler from starting while the alert is on
                        // screen. Otherwise the alert and the setup screens would both run.
                        return;
                    }

                // process type 1: setup
                doProcessBySecondPasswordStatus(activity, status, 1, new NPListener() {
                    @Override
                    public void onResult(NXToyResult nxPresResult) {
                        /*처리 결과와 상관 없이 무조건 성공으로 리턴한다는 조건이라서 이렇게...*/
                        NXToySecondPasswordResult _result = new NXToySecondPasswordResult(
                                NXToyErrorCode.SUCCESS.getCode(),
                                "",
                                "",
                                NXToyRequestTag.SetupSecondPassword.getValue()
                        );
                        // Only authStatus is carried over from the handler's result, and its code
                        // and texts are dropped. The cast needs the handler to deliver an
                        // NXToySecondPasswordResult.
                        _result.result.authStatus = ((NXToySecondPasswordResult) nxPresResult).result.authStatus;

                        if(resultListener != null) {
                            NXLog.debug("Setup second password (Success) : " + nxPresResult.toString());
                            resultListener.onResult(_result);
                        }
                    }
                });

            }

            @Override
            public void onFail(NXToyResult result) {
                if(resultListener != null){
                    // Setup failures pass the server's code, text and detail through unchanged,
                    // unlike verify, which replaces the code with a fixed one. No authStatus is
                    // set here.
                    NXToySecondPasswordResult _result = new NXToySecondPasswordResult(
                            result.errorCode,
                            result.errorText,
                            result.errorDetail,
                            NXToyRequestTag.SetupSecondPassword.getValue()
                    );

                    NXLog.debug("Setup second password (Fail) : " + result.toString());
                    resultListener.onResult(_result);
                }
            }
        };

        this.secondPassword.getSecondPasswordInfo(nexonAppPlatformSecondPasswordListener);
    }

    /*
    * NXPSecondPasswordState 상태에 맞게 처리한다.
    * */
    public void doProcessBySecondPasswordStatus(Activity activity, NXPSecondPasswordState status, int processType, NPListener resultListener){
        // A new handler is built on every call and not kept, so nothing from one flow carries over
        // to the next. It is given the activity, the process type and the fetched state, and the
        // listener goes to doProcess.
        NXPSecondPasswordViewHandler handler = new NXPSecondPasswordViewHandler(activity, processType, status);
        handler.doProcess(resultListener);
    }

    /**
     * There is no login guard here. Both values go straight to the model, and the status passed to
     * onSuccess is ignored, so success carries only the code and the tag.
     */
    public void registerSecondPassword(String value1, String value2, final NPListener resultListener){

        NXPSecondPassword.NXPSecondPasswordListener nexonAppPlatformSecondPasswordListener = new NXPSecondPassword.NXPSecondPasswordListener() {
            @Override
            public void onSuccess(NXPSecondPasswordState status) {
                if(resultListener != null){
                    resultListener.onResult(
                            new NXToySecondPasswordResult(
                                NXToyErrorCode.SUCCESS.getCode(),
                                "",
                                "",
                                NXToyRequestTag.RegisterSecondPassword.getValue()
                            )
                    );
                }
            }

            @Override
            public void onFail(NXToyResult result) {
                if(resultListener != null){
                    // The failure's code, text and detail are copied unchanged; only the tag is
                    // set to RegisterSecondPassword.
                    NXToySecondPasswordResult _result = new NXToySecondPasswordResult(
                            result.errorCode,
                            result.errorText,
                            result.errorDetail,
                            NXToyRequestTag.RegisterSecondPassword.getValue()
                    );
                    resultListener.onResult(_result);
                }
            }
        };
        this.secondPassword.registerSecondPassword(value1, value2, nexonAppPlatformSecondPasswordListener);
    }



    /**
     * As with the other forwarding methods, there is no login check and no UI. The status passed
     * to onSuccess is dropped, and failures keep the server's code and texts.
     */
    public void unreigsterSecondPassword(final NPListener resultListener){
        NXPSecondPassword.NXPSecondPasswordListener nexonAppPlatformSecondPasswordListener = new NXPSecondPassword.NXPSecondPasswordListener() {
            @Override
            public void onSuccess(NXPSecondPasswordState status) {
                if(resultListener != null){
                    resultListener.onResult(new NXToyResult(NXToyErrorCode.SUCCESS.getCode(), "", "", NXToyRequestTag.UnregisterSecondPassword.getValue()));
                }

            }

            @Override
            public void onFail(NXToyResult result) {
                if(resultListener != null){
                    NXToySecondPasswordResult _result = new NXToySecondPasswordResult(
                            result.errorCode,
                            result.errorText,
                            result.errorDetail,
                            NXToyRequestTag.UnregisterSecondPassword.getValue()
                    );
                    resultListener.onResult(_result);
                }
            }
        };
        this.secondPassword.unregisterSecondPassword(nexonAppPlatformSecondPasswordListener);
    }


    /**
     * The model only reports success or failure for this call, so the caller learns nothing more
     * than that. The status argument goes unused.
     */
    public void sendSecondPasswordRegisteredEmail(final NPListener resultListener){
        NXPSecondPassword.NXPSecondPasswordListener nexonAppPlatformSecondPasswordListener = new NXPSecondPassword.NXPSecondPasswordListener() {
            @Override
            public void onSuccess(NXPSecondPasswordState nxPresSecondPasswordStatus) {
                if(resultListener != null){
                    resultListener.onResult(new NXToySecondPasswordResult(NXToyErrorCode.SUCCESS.getCode(), "", "", NXToyRequestTag.UnregisterSecondPassword.getValue()));
                }
            }

            @Override
            public void onFail(NXToyResult result) {
                if(resultListener != null){
                    NXToySecondPasswordResult _result = new NXToySecondPasswordResult(
                            result.errorCode,
                            result.errorText,
                            result.errorDetail,
                            NXToyRequestTag.UnregisterSecondPassword.getValue()
                    );
                    resultListener.onResult(_result);
                }
            }
        };
        this.secondPassword.sendSecondPasswordRegisteredEmail(nexonAppPlatformSecondPasswordListener);
    }


    /**
     * This forwards the reset with no login check. Success reports only the SUCCESS code, and
     * failure copies the failure's code, text and detail under the ResetSecondPassword tag.
     */
    public void resetSecondPassword(final NPListener resultListener){
        NXPSecondPassword.NXPSecondPasswordListener nexonAppPlatformSecondPasswordListener = new NXPSecondPassword.NXPSecondPasswordListener() {
            @Override
            public void onSuccess(NXPSecondPasswordState nxPresSecondPasswordStatus) {
                if(resultListener != null){
                    resultListener.onResult(new NXToySecondPasswordResult(NXToyErrorCode.SUCCESS.getCode(), "", "", NXToyRequestTag.ResetSecondPassword.getValue()));
                }
            }

            @Override
            public void onFail(NXToyResult result) {
                if(resultListener != null){
                    NXToySecondPasswordResult _result = new NXToySecondPasswordResult(
                            result.errorCode,
                            result.errorText,
                            result.errorDetail,
                            NXToyRequestTag.ResetSecondPassword.getValue()
                    );
                    resultListener.onResult(_result);
                }
            }
        };
        this.secondPassword.resetSecondPassword(nexonAppPlatformSecondPasswordListener);
    }


    /**
     * The value is passed to the model exactly as given; any format checks are up to the caller or
     * the model. Results follow the same success and failure mapping as the methods above.
     */
    public void setSecondPassword(String value, final NPListener resultListener){
        NXPSecondPassword.NXPSecondPasswordListener nexonAppPlatformSecondPasswordListener = new NXPSecondPassword.NXPSecondPasswordListener() {
            @Override
            public void onSuccess(NXPSecondPasswordState nxPresSecondPasswordStatus) {
                if(resultListener != null){
                    resultListener.onResult(new NXToySecondPasswordResult(NXToyErrorCode.SUCCESS.getCode(), "", "", NXToyRequestTag.SetSecondPassword.getValue()));
                }
            }

            @Override
            public void onFail(NXToyResult result) {
                if(resultListener != null){
                    NXToySecondPasswordResult _result = new NXToySecondPasswordResult(
                            result.errorCode,
                            result.errorText,
                            result.errorDetail,
                            NXToyRequestTag.SetSecondPassword.getValue()
                    );
                    resultListener.onResult(_result);
                }
            }
        };
        this.secondPassword.setSecondPassword(value, nexonAppPlatformSecondPasswordListener);
    }

    /**
     * This overload skips the login guard, the info fetch and the view handler that the Activity
     * version uses. It simply sends the given value to the model and passes the outcome back.
     */
    public void verifySecondPassword(String value, final NPListener resultListener){
        NXPSecondPassword.NXPSecondPasswordListener nexonAppPlatformSecondPasswordListener = new NXPSecondPassword.NXPSecondPasswordListener() {
            @Override
            public void onSuccess(NXPSecondPasswordState nxPresSecondPasswordStatus) {
                if(resultListener != null){
                    resultListener.onResult(new NXToySecondPasswordResult(NXToyErrorCode.SUCCESS.getCode(), "", "", NXToyRequestTag.SetSecondPassword.getValue()));
                }
            }

            @Override
            public void onFail(NXToyResult result) {
                if(resultListener != null){
                    NXToySecondPasswordResult _result = new NXToySecondPasswordResult(
                            result.errorCode,
                            result.errorText,
                            result.errorDetail,
                            NXToyRequestTag.SetSecondPassword.getValue()
                    );
                    resultListener.onResult(_result);
                }
            }
        };
        this.secondPassword.verifySecondPassword(value, nexonAppPlatformSecondPasswordListener);
    }


    /**
     * Returns true only for the default and not-logged-in session types; every other type counts
     * as logged in. The session is read fresh on each call, so a login made between calls is seen
     * at once.
     */
    private boolean isNotLoginedUser(){
        int type = NXToySessionManager.getInstance().getSession().getType();

        return (
                type == NXToyLoginType.LoginTypeDefault.getValue() ||
                type == NXToyLoginType.LoginTypeNotLogined.getValue()
        );
    }
}
