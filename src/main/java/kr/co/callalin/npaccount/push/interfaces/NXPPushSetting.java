package kr.co.callalin.npaccount.push.interfaces;

/** The push settings a menu works on; the version 1 menu reads them from the server itself. */
public interface NXPPushSetting {
}
