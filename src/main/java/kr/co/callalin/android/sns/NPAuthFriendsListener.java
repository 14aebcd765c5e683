/*
 * The callback type passed to NPAuthPlugin.getFriends; each provider decides what its Bundle
 * holds.
 */
package kr.co.callalin.android.sns;

import android.os.Bundle;

/** Hears a sign-in provider's friend list: the error code (0 on success), its text, whether pending invites were asked for, and the friends. */
public interface NPAuthFriendsListener {
    void onResult(int errorCode, String errorText, boolean includePendingInvite, Bundle data);
}
