/*
 * Every path not claimed by a desk goes through handle, which deciphers the body with the types
 * named in x-toy-crypto (keyed by the npsn header) and passes it to answer; paths answer does not
 * know fall to ScreensDesk. Sign-ins live in usersByToken, which signIn and issueToken fill and
 * endSignIns and signOut empty, and all state stays in memory, so close loses it.
 */
package com.callalin.standin;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.util.NXCrypto.NXCrypto;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * STAND-IN for the account platform's servers (sign-in, user info, maintenance, promotions,
 * public IP, push policies), which are not rebuilt: one plain HTTP server on this machine that
 * speaks the SDK's protocol (JSON bodies enciphered as the x-toy-crypto header says, with the
 * SDK's own NXCrypto) and answers from its input and a small state, seeded from one data file
 * (stubs/platform-data.json: platform accounts with their serial and npsn, promotions,
 * maintenance windows) and changed by the requests. The SDK reaches it through the system
 * property npaccount.server.url (NXPApplicationConfigManager). Start it with
 * PlatformServer.start(port, dataFile) (port 0: any free one; getUrl() tells where) or
 * `java ... com.callalin.standin.PlatformServer [port] [dataFile]`.
 */
public final class PlatformServer implements Closeable {

    public static final String DATA_FILE = "stubs/platform-data.json";

    static final int AUTH_NOT_VALID = 5001;
    static final int CONSOLE_MAINTENANCE = 5100;
    static final int WRONG_ID_OR_PASSWORD = 2002;
    static final int PROMOTION_NOT_RUNNING = 4040;
    static final int NEED_HUMAN_VERIFICATION = 2701;

    private final HttpServer server;
    private final Gson gson = new Gson();

    /** the platform accounts by id: password, nexonSN, npsn */
    private final Map<String, JsonObject> accounts = new ConcurrentHashMap<>();
    /** one-time sign-in tickets of the platform accounts: ticket to nexonSN */
    private final Map<String, Long> tickets = new ConcurrentHashMap<>();
    /** platform users by "memType:memberId" */
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, User> usersByToken = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> promotions = new ConcurrentHashMap<>();
    /** windows {gameServerCode ("" for the whole service), startTime, finishTime} */
    private final List<JsonObject> maintenance = new CopyOnWriteArrayList<>();
    private final AtomicLong nextNpsn = new AtomicLong(264800001L);
    /** The analytics collectors (NXLog, Signal) on the same server. */
    public final AnalyticsDesk analytics;
    /** The billing servers (stamps) on the same server. */
    public final StampDesk stamps;
    private final WebPages webPages;
    /** The servers behind the SDK's screens, on the same server. */
    private final ScreensDesk screens;

    static final class User {
        long npsn;
        String guid;
        int memType;
        long nexonSN;
        String accountId;
        boolean adPush;
        boolean nightPush;
    }

    private PlatformServer(int port, String dataFile) throws IOException {
        JsonObject data = null;
        if (dataFile != null) {
            data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement account : data.getAsJsonArray("accounts")) {
                accounts.put(account.getAsJsonObject().get("id").getAsString(), account.getAsJsonObject());
            }
            for (JsonElement promotion : data.getAsJsonArray("promotions")) {
                promotions.put(promotion.getAsJsonObject().get("code").getAsString(), promotion.getAsJsonObject());
            }
            for (JsonElement window : data.getAsJsonArray("maintenance")) {
                maintenance.add(window.getAsJsonObject());
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 16);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "platform-standin");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
        analytics = new AnalyticsDesk(server);
        stamps = new StampDesk(server);
        webPages = new WebPages(server);
        screens = new ScreensDesk(server, data, this::issueToken);
        new GamesDesk(server, usersByToken::get); // the game data servers (meta info, cloud saves)
        server.start();
    }

    public static PlatformServer start(int port, String dataFile) throws IOException {
        return new PlatformServer(port, dataFile);
    }

    public static void main(String[] args) throws IOException {
        PlatformServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? args[1] : DATA_FILE);
        System.out.println("platform stand-in at " + server.getUrl());
    }

    public String getUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** A maintenance of the game server of the code ("" for the whole service), in epoch ms. */
    public void setMaintenance(String gameServerCode, long startTime, long finishTime) {
        JsonObject window = new JsonObject();
        window.addProperty("gameServerCode", gameServerCode);
        window.addProperty("startTime", startTime);
        window.addProperty("finishTime", finishTime);
        maintenance.add(window);
    }

    /** Ends the promotion of the code, as the console does. */
    public void endPromotion(String code) {
        promotions.remove(code);
    }

    /** Ends every sign-in, as an expiry or a sign-out elsewhere does: the tokens handed out are no longer valid. */
    public void endSignIns() {
        usersByToken.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        // A header "A/B" deciphers the request with A and enciphers the answer with B; a header
        // with no slash uses its one type for both, since the last element is then also the first.
        String[] crypto = header(exchange, "x-toy-crypto", "NONE/NONE").split("/");
        long npsn = parseLong(header(exchange, "npsn", "0"));
        JsonObject answer;
        try {
            byte[] raw = exchange.getRequestBody().readAllBytes();
            byte[] plain = new NXCrypto().decrypt(raw, NXToyCryptoType.valueOf(crypto[0]), npsn);
            JsonObject body = plain.length == 0 ? new JsonObject() : JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
            answer = answer(exchange, exchange.getRequestURI().getPath(), body);
        } catch (RuntimeException e) {
            answer = error(400, "bad request: " + e.getMessage());
        }
        // A null answer gets a bare HTTP 404 with no body.
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] out = new NXCrypto().encrypt(gson.toJson(answer).getBytes(StandardCharsets.UTF_8),
                NXToyCryptoType.valueOf(crypto[crypto.length - 1]), npsn);
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The answer to one call, or null for an unknown path. */
    private JsonObject answer(HttpExchange exchange, String path, JsonObject body) {
        switch (path) {
            case "/sdk/enterToy.nx":
                return maintenanceAnswer("");
            case "/v2/checkMaintenance":
                return maintenanceAnswer(string(body, "gameServerCode"));
            case "/sdk/getNexonSNByNXKLogin.nx":
                return nexonLogin(body);
            case "/sdk/signIn.nx":
                return signIn(body);
            case "/sdk/getPublicIP.nx": {
                JsonObject result = new JsonObject();
                result.addProperty("ip", exchange.getRemoteAddress().getAddress().getHostAddress());
                return ok(result);
            }
            case "/sdk/getPromotion.nx":
                return promotion(string(body, "promotionCode"));
            case "/sdk/getUserInfo.nx":
            case "/sdk/signOut.nx":
            case "/sdk/getPushPolicy.nx":
            case "/sdk/setPushPolicy.nx":
                User user = signedIn(exchange);
                if (user == null) {
                    return error(AUTH_NOT_VALID, "The sign-in is no longer valid.");
                }
                return userCall(path, user, header(exchange, "npToken", ""), body);
            default:
                return screens.answer(path, signedIn(exchange), header(exchange, "npToken", ""), body);
        }
    }

    /** A new sign-in token of the user. */
    String issueToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(token, user);
        return token;
    }

    /** The user whose token and npsn the call carries, or null. */
    private User signedIn(HttpExchange exchange) {
        User user = usersByToken.get(header(exchange, "npToken", ""));
        // The token alone is not enough: the npsn header must equal the token's user's npsn, so
        // the same token sent under another npsn gives null.
        return user == null || user.npsn != parseLong(header(exchange, "npsn", "0")) ? null : user;
    }

    private JsonObject userCall(String path, User user, String token, JsonObject body) {
        JsonObject result = new JsonObject();
        switch (path) {
            case "/sdk/getUserInfo.nx":
                result.addProperty("npToken", token);
                result.addProperty("guid", user.guid);
                result.addProperty("npsn", user.npsn);
                result.addProperty("npsnString", String.valueOf(user.npsn));
                result.addProperty("email", user.accountId.contains("@") ? user.accountId : "");
                result.add("nkUserInfo", nexonUserInfo(user));
                JsonObject npsnUserInfo = new JsonObject();
                npsnUserInfo.addProperty("npsn", user.npsn);
                npsnUserInfo.addProperty("loginType", user.memType);
                result.add("npsnUserInfo", npsnUserInfo);
                result.addProperty("pushAgree", user.adPush ? 1 : 0);
                return ok(result);
            case "/sdk/signOut.nx":
                usersByToken.remove(token);
                return ok(result);
            case "/sdk/getPushPolicy.nx":
                result.add("policies", policies(user));
                return ok(result);
            default: { // setPushPolicy
                JsonObject policies = body.getAsJsonObject("policies");
                user.adPush = enabled(policies, "adPolicy", user.adPush);
                user.nightPush = enabled(policies, "nightPolicy", user.nightPush);
                return ok(result);
            }
        }
    }

    private JsonObject maintenanceAnswer(String gameServerCode) {
        long now = System.currentTimeMillis();
        for (JsonObject window : maintenance) {
            String code = string(window, "gameServerCode");
            // A window runs while startTime <= now < finishTime, e.g. start 1000 and finish 2000
            // cover 1000 to 1999 ms; one with an empty gameServerCode stops every server, and the
            // first running match in list order is the one answered.
            boolean running = window.get("startTime").getAsLong() <= now && now < window.get("finishTime").getAsLong();
            if (running && (code.isEmpty() || code.equals(gameServerCode))) {
                JsonObject data = new JsonObject();
                data.addProperty("detailType", code.isEmpty() ? "GameService" : "GameServer");
                data.addProperty("startTime", window.get("startTime").getAsLong());
                data.addProperty("finishTime", window.get("finishTime").getAsLong());
                JsonObject answer = error(CONSOLE_MAINTENANCE, "Under maintenance.");
                JsonObject result = new JsonObject();
                result.add("maintenanceData", data);
                answer.add("result", result);
                return answer;
            }
        }
        return ok(new JsonObject());
    }

    /** Checks a platform ID and password (an e-mail ID sends its password's HMAC) and hands out a ticket. */
    private JsonObject nexonLogin(JsonObject body) {
        String id = string(body, "userID");
        JsonObject account = accounts.get(id);
        if (account == null || !passwordMatches(id, string(account, "password"), string(body, "passwd"))) {
            return error(WRONG_ID_OR_PASSWORD, "The ID or password is wrong.");
        }
        String ticket = UUID.randomUUID().toString();
        long nexonSN = account.get("nexonSN").getAsLong();
        tickets.put(ticket, nexonSN);
        JsonObject result = new JsonObject();
        result.addProperty("nexonSN", nexonSN);
        result.addProperty("ticket", ticket);
        return ok(result);
    }

    private static boolean passwordMatches(String id, String password, String sent) {
        if (!id.contains("@")) {
            return password.equals(sent);
        }
        try {
            return NXCrypto.encodeHmacSha256ToHexString("NexonUser", password).equals(sent);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Signs a provider account in. The platform takes an account's serial with its ticket,
     * or its ID with its password; other providers are taken at their word. An account marked
     * humanCheck signs in only with a token of the human check's page (optional.cfToken).
     */
    private JsonObject signIn(JsonObject body) {
        int memType = body.get("memType").getAsInt();
        String memberId = string(body, "memID");
        String password = string(body, "memPW");
        JsonObject account = null;
        if (memType == NXToyLoginType.LoginTypeNXCom.getValue()) {
            // memPW carries the ticket handed out by the ID and password login: byTicket needs
            // memID to be that ticket's serial, byPassword the plain id and password. The ticket
            // is removed only after a successful sign-in, so a refused human check leaves it
            // usable.
            Long ticketSN = tickets.get(password);
            for (JsonObject candidate : accounts.values()) {
                boolean byTicket = ticketSN != null && String.valueOf(ticketSN).equals(memberId)
                        && candidate.get("nexonSN").getAsLong() == ticketSN;
                boolean byPassword = string(candidate, "id").equals(memberId) && string(candidate, "password").equals(password);
                if (byTicket || byPassword) {
                    account = candidate;
                }
            }
            if (account == null) {
                return error(WRONG_ID_OR_PASSWORD, "The ID or password is wrong.");
            }
            JsonObject optional = body.getAsJsonObject("optional");
            if (account.has("humanCheck") && !webPages.spendHumanCheckToken(string(optional, "cfToken"))) {
                return error(NEED_HUMAN_VERIFICATION, "Confirm that you are human.");
            }
            tickets.remove(password);
            memberId = account.get("nexonSN").getAsString();
        } else if (memberId.isEmpty() || password.isEmpty()) {
            return error(AUTH_NOT_VALID, "The provider did not sign the account in.");
        }
        final JsonObject nexonAccount = account;
        // Keyed on memType:memberId, so signing in again returns the same User and npsn; a
        // platform account's memberId is its serial by now, so ticket and password sign-ins share
        // one user, while other providers take npsns counting up from 264800001.
        User user = users.computeIfAbsent(memType + ":" + memberId, key -> {
            User created = new User();
            created.memType = memType;
            created.npsn = nexonAccount != null ? nexonAccount.get("npsn").getAsLong() : nextNpsn.getAndIncrement();
            created.nexonSN = nexonAccount != null ? nexonAccount.get("nexonSN").getAsLong() : 0;
            created.accountId = nexonAccount != null ? string(nexonAccount, "id") : "";
            // the platform's user id is the NPSN's digits (NXPNXLog reads it back as the NPSN)
            created.guid = String.valueOf(created.npsn);
            return created;
        });
        String token = issueToken(user);

        JsonObject result = new JsonObject();
        result.addProperty("npSN", user.npsn);
        result.addProperty("npToken", token);
        result.addProperty("guid", user.guid);
        result.addProperty("umKey", memType + ":" + memberId);
        result.addProperty("npaCode", "");
        result.add("nkUserInfo", nexonUserInfo(user));
        result.add("termsAgree", new JsonArray());
        return ok(result);
    }

    private JsonObject promotion(String code) {
        JsonObject promotion = promotions.get(code);
        if (promotion == null) {
            return error(PROMOTION_NOT_RUNNING, "No promotion runs under " + code + ".");
        }
        JsonObject result = new JsonObject();
        result.addProperty("promotionCode", code);
        result.addProperty("title", string(promotion, "title"));
        result.addProperty("message", string(promotion, "message"));
        return ok(result);
    }

    private static JsonElement nexonUserInfo(User user) {
        if (user.nexonSN == 0) {
            return null;
        }
        JsonObject info = new JsonObject();
        info.addProperty("NexonSN", user.nexonSN);
        info.addProperty("NexonSNString", String.valueOf(user.nexonSN));
        return info;
    }

    private static JsonObject policies(User user) {
        JsonObject policies = new JsonObject();
        policies.add("adPolicy", policy("1", user.adPush));
        policies.add("nightPolicy", policy("2", user.nightPush));
        return policies;
    }

    private static JsonObject policy(String key, boolean enable) {
        JsonObject policy = new JsonObject();
        policy.addProperty("key", key);
        policy.addProperty("enable", enable);
        return policy;
    }

    private static boolean enabled(JsonObject policies, String name, boolean current) {
        JsonObject policy = policies == null ? null : policies.getAsJsonObject(name);
        // A missing policies object or policy, or a null enable, keeps the current setting.
        return policy == null || policy.get("enable").isJsonNull() ? current : policy.get("enable").getAsBoolean();
    }

    static JsonObject ok(JsonObject result) {
        JsonObject answer = error(0, "");
        answer.add("result", result);
        return answer;
    }

    static JsonObject error(int code, String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", code);
        answer.addProperty("errorText", text);
        answer.addProperty("errorDetail", "");
        return answer;
    }

    static String string(JsonObject object, String key) {
        JsonElement element = object == null ? null : object.get(key);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private static String header(HttpExchange exchange, String name, String fallback) {
        String value = exchange.getRequestHeaders().getFirst(name);
        return value == null ? fallback : value;
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
