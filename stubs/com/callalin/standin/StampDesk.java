package com.callalin.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * STAND-IN for the billing servers, which are not rebuilt, on the platform stand-in's HTTP server
 * (PlatformServer.stamps). It keeps the stamps (one per order: who buys which product, and how far
 * the order has come) and answers three clients:
 * - the NUI store's stamp server: POST /v1/enter, /v1/check/country, /v1/product, /v1/issue,
 *   /v1/purchase, /v1/status, /v1/finish, /v1/restore (JSON; an error is a 4xx status with
 *   {error_code, error, error_description});
 * - the older store's billing server: POST /billing/issue, /billing/purchase, /billing/consume,
 *   /billing/cancel, /billing/restore (the SDK's JSON with errorCode, errorText, errorDetail);
 * - the game's side: POST /verify (stamp_token, product_id, config) delivers the order's item;
 * - the cart server: POST /cart/init, /cart/add, /cart/list keep each user's carts (by cart id); a
 *   paid order issued for a cart takes its product out of the cart.
 * A receipt counts only when the store (StoreVendor.verify) says that it was paid. Products come
 * from StoreVendor.DATA_FILE.
 */
public final class StampDesk {

    static final int ISSUED = 10;
    static final int PURCHASED = 20;
    /** Paid and consumed: the order waits for the game to deliver its item. */
    static final int PAID = 40;
    static final int FINISHED = 50;
    static final int DELIVERY_REJECTED = 51;
    static final int CANCELED = 93;
    /** The billing server's transaction status of a paid order that waits for delivery. */
    static final int TX_CONSUMED = 30;

    static final int NOT_FOUND_STAMP = 24706;
    static final int ALREADY_CONSUMED_RECEIPT = 24702;
    static final int PURCHASE_CANCELED = 24703;
    static final int INVALID_TRANSACTION_FLOW = 29013;
    static final int INVALID_PARAMETER = 24000;

    static final class Stamp {
        String id;
        String clientId;
        String userId;
        String productId;
        int quantity;
        String servicePayload;
        String stampPayload;
        String cartId;
        String purchaseToken;
        String token;
        int status = ISSUED;
    }

    private final Map<String, Stamp> stamps = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> products = new ConcurrentHashMap<>();
    /** Carts by "userId/cartId": product id to {product_id, quantity, meta}. */
    private final Map<String, Map<String, JsonObject>> carts = new ConcurrentHashMap<>();
    private final AtomicLong nextStamp = new AtomicLong(7000001);
    private final boolean deliveryV2;

    /** A refusal: the code, text and detail the server answers with. */
    private static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String text) {
            super(text);
            this.code = code;
        }
    }

    StampDesk(HttpServer server) throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(StoreVendor.DATA_FILE)), StandardCharsets.UTF_8)).getAsJsonObject();
        deliveryV2 = data.get("delivery_v2").getAsBoolean();
        for (JsonElement product : data.getAsJsonArray("products")) {
            products.put(product.getAsJsonObject().get("productId").getAsString(), product.getAsJsonObject());
        }
        for (String path : new String[]{"/v1/enter", "/v1/check/country", "/v1/product", "/v1/issue", "/v1/purchase",
                "/v1/status", "/v1/finish", "/v1/restore", "/verify", "/cart/init", "/cart/add", "/cart/list"}) {
            server.createContext(path, exchange -> serve(exchange, false));
        }
        server.createContext("/billing/", exchange -> serve(exchange, true));
    }

    /** The status of the stamp (see the constants), or -1 for none. */
    public int getStatus(String stampId) {
        Stamp stamp = stamps.get(stampId);
        return stamp == null ? -1 : stamp.status;
    }

    private void serve(HttpExchange exchange, boolean billing) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject answer;
        int status = 200;
        try {
            JsonObject body = body(exchange);
            answer = billing ? billing(path, body) : stamp(path, body);
            if (billing) {
                answer.addProperty("errorCode", 0);
                answer.addProperty("errorText", "");
                answer.addProperty("errorDetail", "");
            }
        } catch (Refusal refusal) {
            answer = new JsonObject();
            answer.addProperty(billing ? "errorCode" : "error_code", refusal.code);
            answer.addProperty(billing ? "errorText" : "error", refusal.getMessage());
            answer.addProperty(billing ? "errorDetail" : "error_description", path);
            status = billing ? 200 : 400;
        } catch (RuntimeException e) {
            answer = new JsonObject();
            answer.addProperty("error", "bad request: " + e);
            status = 400;
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** A JSON body, or a form's fields as a JSON object. */
    private static JsonObject body(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("x-www-form-urlencoded")) {
            JsonObject form = new JsonObject();
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    form.addProperty(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                }
            }
            return form;
        }
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private JsonObject stamp(String path, JsonObject body) {
        JsonObject answer = new JsonObject();
        switch (path) {
            case "/v1/enter":
                required(body, "client_id");
                answer.addProperty("is_delivery_v2", deliveryV2);
                return answer;
            case "/v1/check/country": {
                JsonObject product = products.get(string(body, "item_code"));
                answer.addProperty("is_purchasable", product != null && !product.get("restricted").getAsBoolean());
                return answer;
            }
            case "/v1/product": {
                JsonObject product = product(string(body, "product_id"));
                answer.addProperty("available_quantity", product.get("available_quantity").getAsInt());
                answer.addProperty("multi_quantity_enabled", product.get("multi_quantity").getAsBoolean());
                answer.addProperty("restricted", product.get("restricted").getAsBoolean());
                return answer;
            }
            case "/v1/issue": {
                Stamp stamp = issue(required(body, "client_id"), required(body, "user_id"), string(body, "product_id"),
                        string(body, "service_payload"), string(body, "stamp_payload"));
                stamp.quantity = body.has("quantity") ? Integer.parseInt(string(body, "quantity")) : 1;
                stamp.cartId = string(body, "cart_id");
                answer.addProperty("stamp_id", stamp.id);
                answer.addProperty("encrypted_user_id", UUID.nameUUIDFromBytes(stamp.userId.getBytes(StandardCharsets.UTF_8)).toString());
                return answer;
            }
            case "/v1/purchase": {
                Stamp stamp = stamp(string(body, "stamp_id"));
                synchronized (stamp) {
                    if (stamp.status == ISSUED) {
                        checkReceipt(stamp, string(body, "purchase_data"));
                        pay(stamp);
                    } else if (stamp.status != PAID || !stamp.purchaseToken.equals(receipt(string(body, "purchase_data")).get("purchase_token").getAsString())) {
                        throw new Refusal(INVALID_TRANSACTION_FLOW, "The order is not waiting for its payment.");
                    }
                }
                answer.addProperty("stamp_id", stamp.id);
                answer.addProperty("stamp_token", stamp.token);
                return answer;
            }
            case "/v1/status":
                answer.addProperty("status", stamp(string(body, "stamp_id")).status);
                return answer;
            case "/v1/finish":
                deliver(byToken(string(body, "stamp_token")), FINISHED);
                return answer;
            case "/v1/restore": {
                JsonArray list = new JsonArray();
                for (Stamp stamp : waiting(required(body, "user_id"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("stamp_id", stamp.id);
                    item.addProperty("stamp_token", stamp.token);
                    item.addProperty("product_id", stamp.productId);
                    item.addProperty("quantity", stamp.quantity);
                    item.addProperty("service_payload", stamp.servicePayload);
                    item.addProperty("stamp_payload", stamp.stampPayload);
                    item.addProperty("status", stamp.status);
                    list.add(item);
                }
                answer.add("stamps", list);
                return answer;
            }
            case "/cart/init":
                required(body, "user_id");
                required(body, "shop_id");
                return answer;
            case "/cart/add": {
                Map<String, JsonObject> cart = cart(body);
                for (JsonElement element : body.getAsJsonArray("items")) {
                    JsonObject item = element.getAsJsonObject();
                    String productId = product(string(item, "product_id")).get("productId").getAsString();
                    JsonObject held = cart.computeIfAbsent(productId, id -> {
                        JsonObject created = new JsonObject();
                        created.addProperty("product_id", id);
                        created.addProperty("quantity", 0);
                        return created;
                    });
                    held.addProperty("quantity", held.get("quantity").getAsInt() + Math.max(1, item.get("quantity").getAsInt()));
                    held.addProperty("meta", string(item, "meta"));
                }
                return items(cart);
            }
            case "/cart/list":
                return items(cart(body));
            default: { // the game's verify: delivers the item, or records that it was not
                Stamp stamp = byToken(string(body, "stamp_token"));
                if (!stamp.productId.equals(string(body, "product_id"))) {
                    throw new Refusal(INVALID_TRANSACTION_FLOW, "The token is not of this product.");
                }
                String config = string(body, "config");
                deliver(stamp, "DONT_ITEM_DELIVERY".equals(config) ? DELIVERY_REJECTED : "FAIL_ITEM_DELIVERY".equals(config) ? PAID : FINISHED);
                answer.addProperty("stamp_id", stamp.id);
                answer.addProperty("status", stamp.status);
                return answer;
            }
        }
    }

    private JsonObject billing(String path, JsonObject body) {
        JsonObject answer = new JsonObject();
        switch (path) {
            case "/billing/issue": {
                Stamp stamp = issue(required(body, "client_id"), required(body, "user_id"), string(body, "product_id"),
                        string(body, "service_payload"), string(body, "stamp_parameters"));
                JsonObject payload = new JsonObject();
                payload.addProperty("stamp_id", stamp.id);
                payload.addProperty("service_payload", stamp.servicePayload);
                answer.addProperty("stamp_id", stamp.id);
                answer.addProperty("payload", base64(payload.toString()));
                return answer;
            }
            case "/billing/purchase": {
                Stamp stamp = stamp(string(body, "stamp_id"));
                synchronized (stamp) {
                    if (stamp.status != ISSUED) {
                        throw new Refusal(INVALID_TRANSACTION_FLOW, "The order is not waiting for its payment.");
                    }
                    checkReceipt(stamp, string(body, "receipt"));
                    stamp.status = PURCHASED;
                }
                answer.addProperty("stamp_id", stamp.id);
                return answer;
            }
            case "/billing/consume": {
                Stamp stamp = stamp(string(body, "stamp_id"));
                synchronized (stamp) {
                    boolean restore = "restore".equals(string(body, "consume_type"));
                    if (restore ? stamp.status != PAID : stamp.status != PURCHASED) {
                        throw new Refusal(INVALID_TRANSACTION_FLOW, "The order can't be consumed now.");
                    }
                    if (!restore) {
                        pay(stamp);
                    }
                }
                answer.addProperty("stamp_token", stamp.token);
                JsonArray ids = new JsonArray();
                ids.add(stamp.productId);
                answer.add("product_id", ids);
                return answer;
            }
            case "/billing/cancel": {
                Stamp stamp = stamp(string(body, "stamp_id"));
                synchronized (stamp) {
                    if (stamp.status != ISSUED) {
                        throw new Refusal(INVALID_TRANSACTION_FLOW, "A paid order can't be canceled.");
                    }
                    stamp.status = CANCELED;
                }
                return answer;
            }
            case "/billing/restore": {
                JsonArray list = new JsonArray();
                for (Stamp stamp : waiting(required(body, "user_id"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("stamp_id", stamp.id);
                    item.addProperty("tx_status", TX_CONSUMED);
                    JsonArray ids = new JsonArray();
                    ids.add(stamp.productId);
                    item.add("product_ids", ids);
                    item.addProperty("service_payload", base64(stamp.servicePayload));
                    item.addProperty("stamp_payload", base64(stamp.stampPayload));
                    list.add(item);
                }
                answer.add("restore_stamps", list);
                return answer;
            }
            default:
                throw new Refusal(INVALID_PARAMETER, "No such call.");
        }
    }

    private Stamp issue(String clientId, String userId, String productId, String servicePayload, String stampPayload) {
        product(productId);
        Stamp stamp = new Stamp();
        stamp.id = "ST" + nextStamp.getAndIncrement();
        stamp.clientId = clientId;
        stamp.userId = userId;
        stamp.productId = productId;
        stamp.quantity = 1;
        stamp.servicePayload = servicePayload.isEmpty() ? "{}" : servicePayload;
        stamp.stampPayload = stampPayload.isEmpty() ? "{}" : stampPayload;
        stamps.put(stamp.id, stamp);
        return stamp;
    }

    /** Accepts a receipt of the stamp's product that the store says was paid, and only once. */
    private void checkReceipt(Stamp stamp, String purchaseData) {
        JsonObject receipt = receipt(purchaseData);
        String token = receipt.get("purchase_token").getAsString();
        StoreVendor.Purchase paid = StoreVendor.get().verify(token);
        if (paid == null || !paid.purchaseData.equals(purchaseData)) {
            throw new Refusal(PURCHASE_CANCELED, "The store has no payment for this receipt.");
        }
        if (!paid.productId.equals(stamp.productId)) {
            throw new Refusal(INVALID_TRANSACTION_FLOW, "The receipt is of another product.");
        }
        for (Stamp other : stamps.values()) {
            if (other != stamp && token.equals(other.purchaseToken)) {
                throw new Refusal(ALREADY_CONSUMED_RECEIPT, "The receipt was used by another order.");
            }
        }
        stamp.purchaseToken = token;
    }

    private static JsonObject receipt(String purchaseData) {
        try {
            return JsonParser.parseString(new String(Base64.getMimeDecoder().decode(purchaseData), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Refusal(PURCHASE_CANCELED, "The receipt can't be read.");
        }
    }

    private void pay(Stamp stamp) {
        stamp.status = PAID;
        stamp.token = UUID.randomUUID().toString().replace("-", "");
        if (stamp.cartId != null && !stamp.cartId.isEmpty()) {
            Map<String, JsonObject> cart = carts.get(stamp.userId + "/" + stamp.cartId);
            if (cart != null) {
                cart.remove(stamp.productId);
            }
        }
    }

    private Map<String, JsonObject> cart(JsonObject body) {
        return carts.computeIfAbsent(required(body, "user_id") + "/" + required(body, "cart_id"), key -> new LinkedHashMap<>());
    }

    private static JsonObject items(Map<String, JsonObject> cart) {
        JsonArray items = new JsonArray();
        cart.values().forEach(items::add);
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        return answer;
    }

    private static void deliver(Stamp stamp, int status) {
        synchronized (stamp) {
            if (stamp.status != PAID) {
                throw new Refusal(INVALID_TRANSACTION_FLOW, "The order is not waiting for delivery.");
            }
            stamp.status = status;
        }
    }

    /** The user's paid orders whose item is not delivered yet, oldest first. */
    private List<Stamp> waiting(String userId) {
        List<Stamp> list = new ArrayList<>();
        for (Stamp stamp : stamps.values()) {
            if (stamp.userId.equals(userId) && stamp.status == PAID) {
                list.add(stamp);
            }
        }
        list.sort((a, b) -> a.id.compareTo(b.id));
        return list;
    }

    private JsonObject product(String productId) {
        JsonObject product = products.get(productId);
        if (product == null) {
            throw new Refusal(INVALID_PARAMETER, "No such product: " + productId);
        }
        return product;
    }

    private Stamp stamp(String stampId) {
        Stamp stamp = stamps.get(stampId);
        if (stamp == null) {
            throw new Refusal(NOT_FOUND_STAMP, "No such stamp: " + stampId);
        }
        return stamp;
    }

    private Stamp byToken(String token) {
        for (Stamp stamp : stamps.values()) {
            if (token.equals(stamp.token)) {
                return stamp;
            }
        }
        throw new Refusal(NOT_FOUND_STAMP, "No stamp has this token.");
    }

    private static String required(JsonObject body, String key) {
        String value = string(body, key);
        if (value.isEmpty()) {
            throw new Refusal(INVALID_PARAMETER, key + " is required");
        }
        return value;
    }

    private static String string(JsonObject body, String key) {
        JsonElement element = body.get(key);
        if (element == null || element.isJsonNull()) {
            return "";
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
