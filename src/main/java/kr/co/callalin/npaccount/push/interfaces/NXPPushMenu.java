/*
 * Declares the one call that shows a push settings menu: the activity hosts it, and the listener
 * receives the outcome.
 */
package kr.co.callalin.npaccount.push.interfaces;

import android.app.Activity;

import kr.co.callalin.npaccount.push.NXPPushMenuOption;
import kr.co.callalin.toy.listener.NPListener;

/** The push settings screen of one push service version. */
public interface NXPPushMenu {
    void showMenu(Activity activity, NXPPushSetting pushSetting, NXPPushMenuOption pushMenuSettingInfo, NPListener resultListener);
}
