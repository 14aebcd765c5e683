package com.callalin.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN for the analytics collectors, which are not rebuilt: the log server that the data
 * SDK's sender posts NXLog batches to (POST /nxlog/v1/logs {"serviceid", "logs": [...]}) and the
 * collector that the Signal SDK posts event batches to (POST /nxsignal/api/raw {"nxa", "nxenv",
 * "e": [...], "nxv"}). It runs on the platform stand-in's HTTP server (PlatformServer), keeps what
 * it accepts, and refuses (400) a batch without its service or game id or that is not JSON.
 */
public final class AnalyticsDesk {

    private final List<JsonObject> logs = new CopyOnWriteArrayList<>();
    private final List<JsonObject> events = new CopyOnWriteArrayList<>();

    AnalyticsDesk(HttpServer server) {
        server.createContext("/nxlog/v1/logs", exchange -> take(exchange, "serviceid", "logs", logs));
        server.createContext("/nxsignal/api/raw", exchange -> take(exchange, "nxa", "e", events));
    }

    /** The NXLog bodies accepted so far, oldest first. */
    public List<JsonObject> getLogs() {
        return new ArrayList<>(logs);
    }

    /** The Signal events accepted so far, oldest first. */
    public List<JsonObject> getEvents() {
        return new ArrayList<>(events);
    }

    private static void take(HttpExchange exchange, String idKey, String listKey, List<JsonObject> into) throws IOException {
        int status = 400;
        JsonObject answer = new JsonObject();
        try {
            JsonObject batch = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonElement id = batch.get(idKey);
            JsonArray items = batch.getAsJsonArray(listKey);
            if (id != null && !id.isJsonNull() && !id.getAsString().isEmpty() && items != null) {
                for (JsonElement item : items) {
                    into.add(item.getAsJsonObject());
                }
                status = 200;
                answer.addProperty("accepted", items.size());
            } else {
                answer.addProperty("error", idKey + " and " + listKey + " are required");
            }
        } catch (RuntimeException e) {
            answer.addProperty("error", "not a JSON batch: " + e.getMessage());
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
