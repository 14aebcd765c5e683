package kr.co.callalin.android.sns.google;

/**
 * The Google sign-in that the platform sign-up offers. Google's sign-in SDK is not served; the SDK
 * signs in to Google through NPAccount.login, so the sign-up only hands this on.
 */
public class NPGoogleSignIn {
}
