package com.callalin.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN for the platform's web pages that the SDK's screens open (the sign-in service's human
 * check), which are not rebuilt: plain HTML pages on the platform stand-in's server. The human
 * check's page hands out a one-time token in its link to the SDK's scheme (redirectUrl); a sign-in
 * that needs a human check spends one.
 */
final class WebPages {

    private final Set<String> humanCheckTokens = ConcurrentHashMap.newKeySet();

    WebPages(HttpServer server) {
        server.createContext("/turnstile", this::humanCheck);
    }

    /** Whether the token came from the human check's page; it can be spent once. */
    boolean spendHumanCheckToken(String token) {
        return token != null && humanCheckTokens.remove(token);
    }

    private void humanCheck(HttpExchange exchange) throws IOException {
        String redirectUrl = "";
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("redirectUrl=")) {
                redirectUrl = URLDecoder.decode(pair.substring("redirectUrl=".length()), "UTF-8");
            }
        }
        String token = UUID.randomUUID().toString();
        humanCheckTokens.add(token);
        String page = "<!DOCTYPE html><html><body><p>Confirm that you are human.</p>"
                + "<a id=\"human\" href=\"" + redirectUrl + "?token=" + token + "\">I am human</a></body></html>";
        byte[] out = page.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
