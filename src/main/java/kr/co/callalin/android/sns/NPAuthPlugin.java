/*
 * The base class for sign-in providers. Subclasses supply the provider's identity and every
 * listener-based call, while two flags have defaults a provider can override. The application
 * context given at construction is kept for subclasses to use.
 */
package kr.co.callalin.android.sns;

import android.app.Activity;
import android.content.Context;

/**
 * A sign-in provider (Kakao, the play app, ...) as the SDK drives it: each call answers through its
 * listener, with the provider's account in the Bundle (KEY_ID, KEY_ACCESSTOKEN, ...).
 */
public abstract class NPAuthPlugin {

    protected final Context applicationContext;

    protected NPAuthPlugin(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** The provider's login type (NXToyLoginType). */
    public abstract int getProviderCode();

    public abstract String getServiceName();

    public abstract void login(Activity activity, NPAuthListener listener);

    public abstract void logout(Context context, NPAuthListener listener);

    public abstract void getUserInfo(Context context, NPAuthListener listener);

    public abstract void getAccessToken(Context context, NPAuthListener listener);

    public abstract void isConnect(Context context, NPAuthListener listener);

    /**
     * Unlike isConnect, this answers synchronously, without a listener.
     */
    public abstract boolean isConnected();

    public abstract void getFriends(Context context, boolean includePendingInvite, NPAuthFriendsListener listener);

    /** Whether the provider's member id is linked to the platform user on sign-in. */
    public boolean needToLinkMemIdToNpsn() {
        // Defaults to false; a provider overrides it to ask for the link.
        return false;
    }

    /** Whether a guest may connect this provider to the guest account. */
    public boolean supportSocialConnectWithGuest() {
        // Defaults to true; a provider overrides it to refuse.
        return true;
    }
}
