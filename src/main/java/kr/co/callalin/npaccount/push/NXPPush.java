/*
 * Static entry points for the push service: the version number, and a call that opens the settings
 * menu.
 */
package kr.co.callalin.npaccount.push;

import android.app.Activity;

import kr.co.callalin.npaccount.push.interfaces.NXPPushMenu;
import kr.co.callalin.npaccount.push.v1.NXPPushMenuImplV1;
import kr.co.callalin.toy.listener.NPListener;

/** The platform push service: the version in use and its settings screen. */
public class NXPPush {

    /** Version 1 is the push service this SDK holds (push/v1). */
    public static int getPushServiceVersion() {
        return 1;
    }

    public static void showPushSettingDialog(Activity activity, NXPPushMenuOption menuOption, NPListener listener) {
        // Always builds the version 1 menu and passes null as the NXPPushSetting; the menu option
        // and the listener pass through unchanged.
        NXPPushMenu pushMenu = new NXPPushMenuImplV1();
        pushMenu.showMenu(activity, null, menuOption, listener);
    }
}
