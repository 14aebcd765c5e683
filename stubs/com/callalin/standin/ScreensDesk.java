package com.callalin.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * STAND-IN for the platform's servers behind the SDK's screens, which are not rebuilt, on the
 * platform stand-in's HTTP server (PlatformServer): plates, terms and the user's answers, the
 * collection policies (phone number, e-mail, the personal information consignment of policy 2505),
 * the user's second password (six digits, locked after five wrong tries), the account menu's link
 * codes (a code made on one device moves another device's sign-in to its account) and the game info, answered from the data file's "plates", "terms", "policyTerms", "gameInfo"
 * and "boards" and "secondPassword" (released, required), and from each user's state, which the requests change; and the board pages (GET
 * /board/notice, /board/faq, /board/forum, /board/today, /support) as plain HTML.
 */
final class ScreensDesk {

    static final int POLICY_PHONE_NUMBER = 2505;
    static final int POLICY_NONE_TARGET_USER = 2501;
    static final int PLATE_NOT_FOUND = 4041;
    static final int LINK_CODE_NOT_FOUND = 4042;
    static final int SECOND_PASSWORD_TRIES = 5;
    static final int SECOND_PASSWORD_INVALID_PASSWORD = 93101;
    static final int SECOND_PASSWORD_INVALID_EMAIL = 93102;
    static final int SECOND_PASSWORD_NOT_FOUND = 93103;
    static final int SECOND_PASSWORD_LOCKED = 93106;
    /** The second password's states (NXPSecondPasswordState). */
    static final int UNREGISTERED = 0, REGISTERED = 1, LOCKED = 3, RESET = 4;

    private final JsonObject data;
    private final Function<PlatformServer.User, String> issueToken;
    /** Account menu link codes (MG tokens) to the user who made them. */
    private final Map<String, PlatformServer.User> linkCodes = new ConcurrentHashMap<>();
    private final Map<PlatformServer.User, UserState> states = new ConcurrentHashMap<>();

    /** What a user answered and allowed. */
    static final class UserState {
        final Map<Integer, Integer> answers = new ConcurrentHashMap<>();
        volatile int consignment;
        volatile String phone = "";
        volatile boolean email;
        volatile int secondPasswordStatus;
        volatile String secondPasswordEmail = "";
        volatile String secondPassword = "";
        volatile int triesLeft = SECOND_PASSWORD_TRIES;
    }

    ScreensDesk(HttpServer server, JsonObject data, Function<PlatformServer.User, String> issueToken) {
        this.data = data == null ? new JsonObject() : data;
        this.issueToken = issueToken;
        server.createContext("/board", this::page);
        server.createContext("/support", this::page);
    }

    private UserState state(PlatformServer.User user) {
        return states.computeIfAbsent(user, key -> new UserState());
    }

    /** The answer to a call of the screens, or null for a path of none of them. */
    JsonObject answer(String path, PlatformServer.User user, String token, JsonObject body) {
        switch (path) {
            case "/sdk/getPlate.nx":
                return plate(body.get("plateId").getAsInt());
            case "/sdk/getGameInfo.nx": {
                JsonObject result = new JsonObject();
                result.add("info", object("gameInfo"));
                return PlatformServer.ok(result);
            }
            case "/sdk/getTermsList.nx": {
                JsonObject result = new JsonObject();
                result.add("terms", terms(array("terms"), user));
                return PlatformServer.ok(result);
            }
            case "/sdk/agreeTerms.nx":
            case "/sdk/agreeTermsWithoutUpdateToyToken.nx":
            case "/sdk/getPolicy.nx":
            case "/sdk/getPolicyList.nx":
            case "/sdk/validatePolicy.nx":
            case "/sdk/phoneNumberPolicy.nx":
            case "/sdk/emailPolicy.nx":
            case "/sdk/secondPassword.nx":
            case "/sdk/createMGTokenForGcid.nx":
            case "/sdk/validateMGToken.nx":
            case "/sdk/migrationForGcid.nx":
                if (user == null) {
                    return PlatformServer.error(PlatformServer.AUTH_NOT_VALID, "The sign-in is no longer valid.");
                }
                return userCall(path, user, token, body);
            default:
                return null;
        }
    }

    private JsonObject userCall(String path, PlatformServer.User user, String token, JsonObject body) {
        UserState state = state(user);
        JsonObject result = new JsonObject();
        switch (path) {
            case "/sdk/agreeTerms.nx":
            case "/sdk/agreeTermsWithoutUpdateToyToken.nx":
                for (JsonElement term : body.getAsJsonArray("terms")) {
                    state.answers.put(term.getAsJsonObject().get("termID").getAsInt(), term.getAsJsonObject().get("isAgree").getAsInt());
                }
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                result.addProperty("npToken", token);
                result.addProperty("agreeAt", format.format(new Date()));
                return PlatformServer.ok(result);
            case "/sdk/getPolicy.nx": {
                JsonObject policy = new JsonObject();
                policy.addProperty("code", POLICY_PHONE_NUMBER);
                policy.addProperty("isTermsAgree", state.consignment);
                policy.add("terms", terms(array("policyTerms"), user));
                JsonArray policies = new JsonArray();
                policies.add(policy);
                result.add("policy", policies);
                return PlatformServer.ok(result);
            }
            case "/sdk/getPolicyList.nx": {
                JsonArray policies = new JsonArray();
                policies.add(collectionPolicy(1, !state.phone.isEmpty(), user));
                policies.add(collectionPolicy(2, state.email, user));
                result.add("policyList", policies);
                return PlatformServer.ok(result);
            }
            case "/sdk/validatePolicy.nx": {
                JsonObject input = body.getAsJsonObject("data");
                String method = PlatformServer.string(input, "method");
                if (input.has("isTermsAgree")) {
                    state.consignment = input.get("isTermsAgree").getAsInt();
                } else if (method.equals("put")) {
                    String phone = PlatformServer.string(input, "phone");
                    if (state.consignment != 1 || phone.isEmpty()) {
                        return PlatformServer.error(400, "The phone number can't be collected.");
                    }
                    state.phone = phone;
                } else if (method.equals("delete")) {
                    state.phone = "";
                }
                result.addProperty("code", state.phone.isEmpty() ? POLICY_PHONE_NUMBER : POLICY_NONE_TARGET_USER);
                return PlatformServer.ok(result);
            }
            case "/sdk/phoneNumberPolicy.nx": {
                boolean put = PlatformServer.string(body, "method").equals("put");
                String phone = PlatformServer.string(body, "phone");
                if (put && phone.isEmpty()) {
                    return PlatformServer.error(400, "No phone number.");
                }
                state.phone = put ? phone : "";
                result.addProperty("isSubscription", put ? 1 : 2);
                return PlatformServer.ok(result);
            }
            case "/sdk/secondPassword.nx":
                return secondPassword(state, body);
            case "/sdk/createMGTokenForGcid.nx": {
                String code = UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase();
                linkCodes.put(code, user);
                result.addProperty("mgToken", code);
                return PlatformServer.ok(result);
            }
            case "/sdk/validateMGToken.nx":
            case "/sdk/migrationForGcid.nx": {
                PlatformServer.User owner = linkCodes.get(PlatformServer.string(body, "mgToken"));
                if (owner == null) {
                    return PlatformServer.error(LINK_CODE_NOT_FOUND, "The code is wrong or used.");
                }
                if (path.equals("/sdk/migrationForGcid.nx")) {
                    linkCodes.remove(PlatformServer.string(body, "mgToken"));
                    result.addProperty("npsn", owner.npsn);
                    result.addProperty("npToken", issueToken.apply(owner));
                }
                return PlatformServer.ok(result);
            }
            default: { // emailPolicy
                state.email = PlatformServer.string(body, "method").equals("put");
                result.addProperty("isSubscription", state.email ? 1 : 2);
                return PlatformServer.ok(result);
            }
        }
    }

    /**
     * One operation on the user's second password (six digits, tied to an e-mail address); every
     * answer, refusals too, carries the second password as it then stands. Five wrong tries lock it.
     */
    private JsonObject secondPassword(UserState state, JsonObject body) {
        String password = PlatformServer.string(body, "password");
        JsonObject answer = PlatformServer.ok(new JsonObject());
        switch (PlatformServer.string(body, "operation")) {
            case "register":
                if (!PlatformServer.string(body, "emailId").contains("@")) {
                    answer = PlatformServer.error(SECOND_PASSWORD_INVALID_EMAIL, "The e-mail address is not valid.");
                } else if (!password.matches("[0-9]{6}")) {
                    answer = PlatformServer.error(SECOND_PASSWORD_INVALID_PASSWORD, "The password must be six digits.");
                } else {
                    state.secondPasswordEmail = PlatformServer.string(body, "emailId");
                    state.secondPassword = password;
                    state.secondPasswordStatus = REGISTERED;
                }
                break;
            case "verify":
                if (state.secondPasswordStatus == LOCKED) {
                    answer = PlatformServer.error(SECOND_PASSWORD_LOCKED, "The second password is locked.");
                } else if (state.secondPasswordStatus != REGISTERED) {
                    answer = PlatformServer.error(SECOND_PASSWORD_NOT_FOUND, "No second password is registered.");
                } else if (state.secondPassword.equals(password)) {
                    state.triesLeft = SECOND_PASSWORD_TRIES;
                } else if (--state.triesLeft == 0) {
                    state.secondPasswordStatus = LOCKED;
                    answer = PlatformServer.error(SECOND_PASSWORD_LOCKED, "The second password is locked.");
                } else {
                    answer = PlatformServer.error(SECOND_PASSWORD_INVALID_PASSWORD, "The second password is wrong.");
                }
                break;
            case "set":
                if (state.secondPasswordStatus != RESET || !password.matches("[0-9]{6}")) {
                    answer = PlatformServer.error(SECOND_PASSWORD_INVALID_PASSWORD, "The password can't be set now.");
                } else {
                    state.secondPassword = password;
                    state.secondPasswordStatus = REGISTERED;
                    state.triesLeft = SECOND_PASSWORD_TRIES;
                }
                break;
            case "reset":
                state.secondPasswordStatus = state.secondPasswordStatus == UNREGISTERED ? UNREGISTERED : RESET;
                break;
            case "unregister":
                state.secondPasswordStatus = UNREGISTERED;
                state.secondPassword = "";
                break;
            default: // info, sendRegisteredEmail
                break;
        }
        JsonObject info = new JsonObject();
        JsonObject settings = object("secondPassword");
        info.addProperty("authStatus", state.secondPasswordStatus);
        info.addProperty("emailId", state.secondPasswordEmail);
        info.addProperty("remainedCount", state.triesLeft);
        info.addProperty("released", !settings.has("released") || settings.get("released").getAsBoolean());
        info.addProperty("required", settings.has("required") && settings.get("required").getAsBoolean());
        answer.add("result", info);
        return answer;
    }

    private JsonObject plate(int plateId) {
        for (JsonElement plate : array("plates")) {
            if (plate.getAsJsonObject().get("plateId").getAsInt() == plateId) {
                return PlatformServer.ok(plate.getAsJsonObject().deepCopy());
            }
        }
        return PlatformServer.error(PLATE_NOT_FOUND, "No plate " + plateId + ".");
    }

    /** The terms with the user's answers (isAgree 0 where none). */
    private JsonArray terms(JsonArray terms, PlatformServer.User user) {
        JsonArray out = new JsonArray();
        for (JsonElement term : terms) {
            JsonObject copy = term.getAsJsonObject().deepCopy();
            Integer answer = user == null ? null : state(user).answers.get(copy.get("termID").getAsInt());
            copy.addProperty("isAgree", answer == null ? 0 : answer);
            copy.addProperty("isOptional", copy.get("optional").getAsInt() == 1 ? 0 : -1);
            out.add(copy);
        }
        return out;
    }

    private JsonObject collectionPolicy(int type, boolean collecting, PlatformServer.User user) {
        JsonObject policy = new JsonObject();
        policy.addProperty("type", type);
        policy.addProperty("status", collecting ? 1 : 2);
        policy.addProperty("isAgreeToast", true);
        policy.addProperty("isDisagreeToast", true);
        policy.add("termsList", terms(array("policyTerms"), user));
        return policy;
    }

    /** A board's page: its entries from the data file's "boards", one heading and text each. */
    private void page(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.startsWith("/support") ? "support" : path.substring(path.lastIndexOf('/') + 1);
        StringBuilder html = new StringBuilder("<html><body><h1>").append(name).append("</h1>");
        JsonObject boards = object("boards");
        if (boards.has(name)) {
            for (JsonElement entry : boards.getAsJsonArray(name)) {
                html.append("<h2>").append(PlatformServer.string(entry.getAsJsonObject(), "title")).append("</h2><p>")
                        .append(PlatformServer.string(entry.getAsJsonObject(), "text")).append("</p>");
            }
        }
        byte[] out = html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(boards.has(name) ? 200 : 404, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonArray array(String key) {
        return data.has(key) ? data.getAsJsonArray(key) : new JsonArray();
    }

    private JsonObject object(String key) {
        return data.has(key) ? data.getAsJsonObject(key) : new JsonObject();
    }
}
