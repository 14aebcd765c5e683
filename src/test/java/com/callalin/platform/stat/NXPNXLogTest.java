/*
 * Signs in through NPAccount against a local PlatformServer and follows the NXLog that the sign-in
 * writes. That log must reach the server's analytics logs carrying the session's guid, and
 * afterwards the local log repository must be empty. The server starts once for the class, and its
 * URL goes into the system property named by SERVER_URL_PROPERTY before any test runs. until idles
 * the main looper between checks so that work posted to it can run.
 */
package com.callalin.platform.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.android.NXPToyApplication;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.datasdk.storage.NPALogRepositoryImpl;
import com.callalin.standin.PlatformServer;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import kr.co.callalin.npaccount.NPAccount;

/** NXLog as the SDK's start joins it: the log a sign-in writes is stored, sent to the stand-in and removed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NXPToyApplication.class)
public class NXPNXLogTest {

    private static PlatformServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PlatformServer.start(0, PlatformServer.DATA_FILE);
        // Set before the SDK is used, so its requests go to this server.
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.getUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    @Test
    public void theSignInsCommandInfoLogIsStoredSentAndRemovedOnceSent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<NXToyResult> login = new AtomicReference<>();
        // The callback stores the result, and until waits for it to become non-null before
        // errorCode 0 is required.
        NPAccount.getInstance(activity).NXLogin(activity, "player1@example.com", "pass-1234".toCharArray(), login::set);
        assertEquals(0, until(login::get).errorCode);
        // The sent log must carry this session user id as the guid inside TOY_NXCommandInfo.
        String guid = NXToySessionManager.getInstance().getValidSession().getUserId();

        // Searches everything the server received for the log with the matching guid, and returns
        // null until it arrives so that until keeps waiting.
        JsonObject sent = until(() -> server.analytics.getLogs().stream()
                .filter(log -> log.has("TOY_NXCommandInfo")
                        && guid.equals(log.getAsJsonObject("TOY_NXCommandInfo").get("guid").getAsString()))
                .findFirst().orElse(null));
        assertEquals("1002", sent.get("serviceid").getAsString());
        assertTrue(sent.has("currenttime"));
        // The supplier turns a count of 0 into 0 and any other count into null, so until waits for
        // the repository to remove the sent log.
        assertEquals(0, (int) until(() -> NPALogRepositoryImpl.getInstance().getLogCount() == 0 ? 0 : null));
    }

    /** Runs the main looper until the value is there. */
    private static <T> T until(Supplier<T> value) {
        // The deadline is 10 seconds from the first check.
        long deadline = System.currentTimeMillis() + 10_000;
        while (value.get() == null && System.currentTimeMillis() < deadline) {
            // Each pass idles the main looper, then yields so that other threads can progress.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // On timeout this fails with "nothing came". value.get() is called once more for the
        // return, so the supplier must keep giving a non-null value once it has given one.
        assertNotNull("nothing came", value.get());
        return value.get();
    }
}
