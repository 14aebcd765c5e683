/*
 * Serves a fixed remote-config response from a local HTTP server and steers FirebaseRemoteConfig
 * to it through a system property. start binds the server and sets the property. publish swaps the
 * served entries and waits for a fetch-and-activate. close restores empty entries before removing
 * the property and stopping the server.
 */
package com.callalin.handsplus;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** A remote-config server on this machine, as the console hands out values: the app's remote config fetches from it while it runs. */
public final class RemoteConfigServer implements AutoCloseable {
    private final HttpServer server;
    /**
     * volatile because the test thread writes it while the server's handler thread reads it.
     */
    private volatile String entries = "{}";

    private RemoteConfigServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server and points the app's remote config at it. */
    public static RemoteConfigServer start() throws IOException {
        // Port 0 lets the OS pick a free port, which is read back below to build the URL.
        RemoteConfigServer config = new RemoteConfigServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
        config.server.createContext("/", exchange -> {
            // The body is built per request, so a later serve changes the next response; entries
            // must be a JSON object literal to keep the body valid.
            byte[] body = ("{\"entries\": " + config.entries + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        config.server.start();
        System.setProperty(FirebaseRemoteConfig.URL_PROPERTY, "http://127.0.0.1:" + config.server.getAddress().getPort() + "/");
        return config;
    }

    /** The values the app's next fetch gets. */
    public void serve(String values) {
        entries = values;
    }

    /** Serves the values and lets the app's remote config take them. */
    public void publish(String values) {
        serve(values);
        Task<Boolean> activated = FirebaseRemoteConfig.getInstance().fetchAndActivate();
        // Waits only for completion, so a failed fetch also ends the wait without an error.
        AppDriver.until(activated::isComplete);
    }

    /** Puts the defaults back, for the tests that follow in this JVM, and stops. */
    @Override
    public void close() {
        // The empty entries are published while the server still runs, since that fetch needs it.
        publish("{}");
        System.clearProperty(FirebaseRemoteConfig.URL_PROPERTY);
        server.stop(0);
    }
}
