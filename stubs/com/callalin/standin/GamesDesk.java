/*
 * Serves meta info and cloud saves from maps held only in this process, and looks users up through
 * the token function PlatformServer passes in, so a token that endSignIns or signOut dropped is
 * refused here as well.
 */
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
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * STAND-IN for the platform's game data servers, which are not rebuilt, on the platform stand-in's
 * HTTP server (PlatformServer): the game meta info of users' characters (POST
 * /sdk/{set,get,delete}GameMetaInfo.nx {npsn, worldId, characterId[, meta]} and
 * /sdk/getGameMetaInfoListByNpsns.nx {npsns}, as plain JSON from the signed-in user) and the SDK
 * API's cloud saves (GET, PUT {data} and DELETE /user-meta/cloud-save/{file key as hex}, GET
 * /user-meta/cloud-save/meta/list, each with the user's token as the bearer). A user writes only
 * the meta info and saves of their own; each call without a valid sign-in is refused.
 */
final class GamesDesk {

    static final int UNAUTHORIZED_AUTH_TOKEN = 40101;
    static final int NOT_FOUND = 40401;
    static final int NOT_OWN_USER = 40301;

    private final Function<String, PlatformServer.User> userOfToken;
    /** meta infos by "npsn|worldId|characterId" */
    private final Map<String, JsonObject> metaInfos = new ConcurrentHashMap<>();
    /** cloud saves by guid, then file key */
    private final Map<String, Map<String, JsonObject>> saves = new ConcurrentHashMap<>();

    GamesDesk(HttpServer server, Function<String, PlatformServer.User> userOfToken) {
        this.userOfToken = userOfToken;
        for (String call : new String[]{"set", "get", "delete"}) {
            server.createContext("/sdk/" + call + "GameMetaInfo.nx", exchange -> metaInfo(exchange, call));
        }
        server.createContext("/sdk/getGameMetaInfoListByNpsns.nx", exchange -> metaInfo(exchange, "list"));
        server.createContext("/user-meta/cloud-save/", this::cloudSave);
    }

    private void metaInfo(HttpExchange exchange, String call) throws IOException {
        PlatformServer.User user = userOfToken.apply(header(exchange, "npToken"));
        JsonObject body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject answer;
        // Passes only when npToken maps to a user whose npsn equals the npsn header; the body's
        // npsn is then checked against guid, which PlatformServer sets to the npsn's digits, so
        // the two checks agree for the caller's own data.
        if (user == null || !String.valueOf(user.npsn).equals(header(exchange, "npsn"))) {
            answer = PlatformServer.error(PlatformServer.AUTH_NOT_VALID, "The sign-in is no longer valid.");
        } else if (call.equals("list")) {
            JsonArray list = new JsonArray();
            for (JsonElement npsn : body.getAsJsonArray("npsns")) {
                for (JsonObject info : metaInfos.values()) {
                    if (PlatformServer.string(info, "npsn").equals(npsn.getAsString())) {
                        list.add(info);
                    }
                }
            }
            JsonObject result = new JsonObject();
            result.add("metaInfoList", list);
            answer = PlatformServer.ok(result);
        } else if (!PlatformServer.string(body, "npsn").equals(user.guid)) {
            answer = PlatformServer.error(NOT_OWN_USER, "The meta info is another user's.");
        } else {
            String key = PlatformServer.string(body, "npsn") + "|" + PlatformServer.string(body, "worldId") + "|" + PlatformServer.string(body, "characterId");
            if (call.equals("set")) {
                body.add("meta", body.has("meta") ? body.getAsJsonObject("meta") : new JsonObject());
                metaInfos.put(key, body);
            }
            JsonObject info = call.equals("delete") ? metaInfos.remove(key) : metaInfos.get(key);
            answer = info == null ? PlatformServer.error(NOT_FOUND, "No meta info of the character.") : PlatformServer.ok(info);
        }
        send(exchange, 200, answer);
    }

    private void cloudSave(HttpExchange exchange) throws IOException {
        String authorization = header(exchange, "Authorization");
        PlatformServer.User user = authorization.startsWith("Bearer ") ? userOfToken.apply(authorization.substring(7)) : null;
        if (user == null) {
            send(exchange, 401, PlatformServer.error(UNAUTHORIZED_AUTH_TOKEN, "The auth token is not valid."));
            return;
        }
        Map<String, JsonObject> own = saves.computeIfAbsent(user.guid, guid -> new ConcurrentHashMap<>());
        String name = exchange.getRequestURI().getPath().substring("/user-meta/cloud-save/".length());
        if (name.equals("meta/list")) {
            JsonArray metaList = new JsonArray();
            for (JsonObject save : own.values()) {
                JsonObject meta = save.deepCopy();
                meta.remove("data");
                metaList.add(meta);
            }
            JsonObject result = new JsonObject();
            result.add("metaList", metaList);
            send(exchange, 200, PlatformServer.ok(result));
            return;
        }
        // The path tail is the file key as hex pairs read as UTF-8, two digits per byte, so an odd
        // trailing digit is dropped; meta/list is tested above because it is not hex.
        String fileKey = new String(hexBytes(name), StandardCharsets.UTF_8);
        JsonObject save;
        switch (exchange.getRequestMethod()) {
            case "PUT": {
                JsonObject body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                String now = String.valueOf(System.currentTimeMillis() / 1000);
                JsonObject previous = own.get(fileKey);
                save = new JsonObject();
                save.addProperty("guid", user.guid);
                save.addProperty("fileKey", fileKey);
                save.addProperty("data", PlatformServer.string(body, "data"));
                save.addProperty("createdAt", previous == null ? now : PlatformServer.string(previous, "createdAt"));
                save.addProperty("modifiedAt", now);
                own.put(fileKey, save);
                break;
            }
            case "DELETE":
                save = own.remove(fileKey);
                break;
            default:
                save = own.get(fileKey);
        }
        if (save == null) {
            send(exchange, 404, PlatformServer.error(NOT_FOUND, "No save under " + fileKey + "."));
        } else {
            send(exchange, 200, PlatformServer.ok(save));
        }
    }

    private static byte[] hexBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private static String header(HttpExchange exchange, String name) {
        String value = exchange.getRequestHeaders().getFirst(name);
        return value == null ? "" : value;
    }

    private static void send(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
