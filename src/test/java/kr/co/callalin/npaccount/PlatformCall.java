/*
 * Test helper that starts the platform server for a test, points the SDK at its URL with a cleared
 * session, and turns the SDK's callback answers into return values. await hands the call a sink
 * that stores the answer, then until drives the Robolectric main looper until a value appears.
 */
package kr.co.callalin.npaccount;

import static org.junit.Assert.assertNotNull;

import android.os.Looper;

import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.standin.PlatformServer;

import org.robolectric.Shadows;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Supplier;

/** Runs the platform stand-in for a test and waits for the answers the SDK posts to the main thread. */
final class PlatformCall {

    static PlatformServer startServer() throws IOException {
        PlatformServer server = PlatformServer.start(0, PlatformServer.DATA_FILE);
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.getUrl());
        NXToySessionManager.getInstance().clearSession();
        return server;
    }

    /** Starts the call with a sink for its answer and runs the main looper until the answer comes. */
    static <T> T await(Consumer<Consumer<T>> call) {
        AtomicReference<T> answer = new AtomicReference<>();
        call.accept(answer::set);
        return until(answer::get);
    }

    /** Runs the main looper until the value is there. */
    static <T> T until(Supplier<T> value) {
        // Polls for at most ten seconds; a value still null after that fails the test with "no
        // answer" rather than blocking forever.
        long deadline = System.currentTimeMillis() + 10_000;
        while (value.get() == null && System.currentTimeMillis() < deadline) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // A callback that delivers null looks the same as no answer, so it also ends in this
        // failure.
        assertNotNull("no answer", value.get());
        return value.get();
    }
}
