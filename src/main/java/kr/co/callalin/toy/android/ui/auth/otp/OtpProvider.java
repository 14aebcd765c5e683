/*
 * A single-method hook for a provider sign-in. It gets the activity to show its screen on, and it
 * answers through the listener rather than a return value.
 */
package kr.co.callalin.toy.android.ui.auth.otp;

import android.app.Activity;

import com.callalin.platform.auth.NXPProviderAuthenticationListener;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;

/** A second factor for a provider sign-in: the listener gets the sign-in info to send, or the error. */
public interface OtpProvider {
    void authenticateWithOtp(Activity activity, NXPProviderAuthenticationInfo providerAuthenticationInfo, NXPProviderAuthenticationListener listener);
}
