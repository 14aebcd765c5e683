/*
 * The shared callback type for every NPAuthPlugin call except getFriends.
 */
package kr.co.callalin.android.sns;

import android.os.Bundle;

/** Hears how a sign-in provider's call ended: the SDK's error code (0 on success), its text and the data. */
public interface NPAuthListener {
    void onResult(int errorCode, String errorText, Bundle data);
}
