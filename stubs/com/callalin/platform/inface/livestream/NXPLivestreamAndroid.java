// STAND-IN for the platform's livestream (in-game messaging) client SDK, com.callalin.platform
// .inface.livestream (a native client of a push service; neither is in the first commit or served):
// the members NXPLivestream calls. It keeps the client's state (set up, connected, the auth token,
// the streams subscribed) and answers 1 (success) or 0 (failure) as the SDK does; with no service
// behind it, no event ever arrives at the listeners.
package com.callalin.platform.inface.livestream;

import com.callalin.platform.inface.livestream.listener.NXPChangedAuthListener;
import com.callalin.platform.inface.livestream.listener.NXPEventListener;
import com.callalin.platform.inface.livestream.listener.NXPSdkTargetListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class NXPLivestreamAndroid {

    private static final int FAIL = 0;
    private static final int SUCCESS = 1;

    private static volatile boolean setUp;
    private static volatile boolean active;
    private static volatile String authToken = "";
    private static final Set<String> streams = new CopyOnWriteArraySet<>();

    private NXPLivestreamAndroid() {
    }

    public static int ConfigSetup(String serviceId, String uuid, String platform, String clientType, String appChannel, String runMode) {
        setUp = !serviceId.isEmpty() && !uuid.isEmpty();
        return setUp ? SUCCESS : FAIL;
    }

    public static void SetCountry(String countryCode) {
    }

    public static void SetLocale(String localeCode) {
    }

    public static void Connect() {
        active = setUp;
    }

    public static void Disconnect() {
        active = false;
    }

    /** 1 while connected, else 0. */
    public static int IsActive() {
        return active ? SUCCESS : FAIL;
    }

    public static int AttachAuth(String authType, String token) {
        authToken = token;
        return setUp ? SUCCESS : FAIL;
    }

    public static void registerChangedAuthListener(NXPChangedAuthListener listener) {
    }

    public static void registerListener(NXPEventListener listener) {
    }

    public static void registerSdkTargetListener(NXPSdkTargetListener listener) {
    }

    public static int SubscribeStream(String body) {
        return active && streams.add(body) ? SUCCESS : FAIL;
    }

    public static int UnsubscribeStream(String body) {
        return streams.remove(body) ? SUCCESS : FAIL;
    }

    public static int SubscribeStreamSdkTarget(String streamName) {
        return active && streams.add("sdk::" + streamName) ? SUCCESS : FAIL;
    }

    public static int NotifyConnectGame(String serviceId, String worldId, String channelId) {
        return active && !authToken.isEmpty() ? SUCCESS : FAIL;
    }

    public static void ClearSubscribeList() {
        streams.clear();
    }
}
