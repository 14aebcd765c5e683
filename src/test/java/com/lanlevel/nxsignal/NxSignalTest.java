/*
 * Sends the install-referrer broadcast, initializes the SDK against a local PlatformServer, and
 * polls the server until an sdk_login_f event arrives. The event's params must carry the referrer,
 * the npsn set through NPMapWrapper and the service id. The server belongs to this test alone and
 * is closed in finally, even when an assertion fails.
 */
package com.lanlevel.nxsignal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.android.NXPToyApplication;
import com.callalin.standin.PlatformServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.stats.NPMapWrapper;

/** The Signal SDK as the SDK's initialization starts it: the receiver's referrer rides on the events it sends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NXPToyApplication.class)
public class NxSignalTest {

    @Test
    public void theInstallReferrerBroadcastReachesTheEventsSentToTheCollector() throws Exception {
        PlatformServer server = PlatformServer.start(0, null);
        // Set before initialize, so the SDK sends its events to this server.
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.getUrl());
        try {
            // The broadcast is delivered, by idling the looper, before initialize, so the referrer
            // is already received when events are built.
            RuntimeEnvironment.getApplication().sendBroadcast(
                    new Intent(SignalCore.ACTION_INSTALL_REFERRER).putExtra("referrer", "utm_source=store"));
            Shadows.shadowOf(Looper.getMainLooper()).idle();

            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            NPAccount.getInstance(activity).initialize(activity, null);
            // Set after initialize, and still expected in the login event's params.
            NPMapWrapper.setNpsn("264700001");

            List<JsonObject> logins = null;
            // Polls up to 100 times, 100 ms apart, which is about 10 seconds. It sleeps rather
            // than idling the main looper.
            for (int i = 0; i < 100; i++) {
                logins = server.analytics.getEvents().stream()
                        .filter(event -> "sdk_login_f".equals(event.get("type").getAsString())).collect(Collectors.toList());
                if (!logins.isEmpty()) {
                    break;
                }
                Thread.sleep(100);
            }
            // Fails if no sdk_login_f event arrived within the polls.
            assertTrue(!logins.isEmpty());
            JsonObject params = logins.get(0).getAsJsonObject("params");
            assertEquals("utm_source=store", params.get("install_referrer").getAsString());
            assertEquals("264700001", params.get("npsn").getAsString());
            assertEquals("1000", params.get("toy_service_id").getAsString());
        } finally {
            server.close();
        }
    }
}
