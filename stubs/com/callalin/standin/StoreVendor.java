package com.callalin.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

/**
 * STAND-IN for the device's app store (its billing service), which is not rebuilt. It holds the
 * app's products (stubs/store-data.json), the account's purchases that are not consumed yet, and
 * answers the billing calls at once, with no screen. No payment is made here: every purchase
 * answers unpaid (the flow ends without a payment, as when the user leaves it) unless a test's own
 * call to setPaymentsMade(true) says that the account pays. The billing servers' stand-in
 * (StampDesk) checks each receipt through verify(), as a store's server API would.
 */
public final class StoreVendor {

    public static final String DATA_FILE = "stubs/store-data.json";

    public static final int OK = 0;
    /** The flow ended without a payment. */
    public static final int USER_CANCELED = 1;
    public static final int ITEM_UNAVAILABLE = 4;
    public static final int ITEM_ALREADY_OWNED = 7;
    public static final int ITEM_NOT_OWNED = 8;

    public static final class Product {
        public final String productId;
        public final String title;
        public final String description;
        public final String price;
        public final long priceMicros;
        public final String currency;

        Product(JsonObject json) {
            productId = json.get("productId").getAsString();
            title = json.get("title").getAsString();
            description = json.get("description").getAsString();
            price = json.get("price").getAsString();
            priceMicros = json.get("price_micros").getAsLong();
            currency = json.get("currency").getAsString();
        }
    }

    public static final class Purchase {
        public final String productId;
        public final String purchaseToken;
        public final String developerPayload;
        /** The receipt: the purchase as JSON, in Base64. */
        public final String purchaseData;

        Purchase(String productId, String developerPayload) {
            this.productId = productId;
            this.purchaseToken = UUID.randomUUID().toString();
            this.developerPayload = developerPayload == null ? "" : developerPayload;
            JsonObject receipt = new JsonObject();
            receipt.addProperty("order_id", "GPA." + purchaseToken.substring(0, 8));
            receipt.addProperty("product_id", productId);
            receipt.addProperty("purchase_token", purchaseToken);
            receipt.addProperty("developer_payload", this.developerPayload);
            receipt.addProperty("purchase_time", System.currentTimeMillis());
            this.purchaseData = Base64.getEncoder().encodeToString(receipt.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** What a purchase call answers: OK with the purchase, or the code why there is none. */
    public static final class Result {
        public final int code;
        public final Purchase purchase;

        Result(int code, Purchase purchase) {
            this.code = code;
            this.purchase = purchase;
        }
    }

    private static StoreVendor instance;

    private final String country;
    private final Map<String, Product> catalog = new LinkedHashMap<>();
    private final Map<String, Purchase> owned = new LinkedHashMap<>();
    private final Map<String, Purchase> consumed = new LinkedHashMap<>();
    private boolean paymentsMade;
    private Consumer<Purchase> outOfAppListener;

    private StoreVendor(String dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        country = data.get("country").getAsString();
        for (JsonElement product : data.getAsJsonArray("products")) {
            Product p = new Product(product.getAsJsonObject());
            catalog.put(p.productId, p);
        }
    }

    /** The store of this device, read from DATA_FILE the first time. */
    public static synchronized StoreVendor get() {
        if (instance == null) {
            try {
                instance = new StoreVendor(DATA_FILE);
            } catch (IOException e) {
                throw new IllegalStateException("store data: " + e);
            }
        }
        return instance;
    }

    /** For a test's own call only: whether the account pays for what it buys from now on. */
    public synchronized void setPaymentsMade(boolean made) {
        paymentsMade = made;
    }

    public String getCountryCode() {
        return country;
    }

    /** The products of the ids that the store sells, in the order asked. */
    public synchronized List<Product> queryProducts(List<String> productIds) {
        List<Product> found = new ArrayList<>();
        for (String id : productIds) {
            if (catalog.containsKey(id)) {
                found.add(catalog.get(id));
            }
        }
        return found;
    }

    /** The purchase flow for a product; the payload comes back in the purchase and its receipt. */
    public synchronized Result purchase(String productId, String developerPayload) {
        if (!catalog.containsKey(productId)) {
            return new Result(ITEM_UNAVAILABLE, null);
        }
        for (Purchase purchase : owned.values()) {
            if (purchase.productId.equals(productId)) {
                return new Result(ITEM_ALREADY_OWNED, null);
            }
        }
        if (!paymentsMade) {
            return new Result(USER_CANCELED, null);
        }
        Purchase purchase = new Purchase(productId, developerPayload);
        owned.put(purchase.purchaseToken, purchase);
        return new Result(OK, purchase);
    }

    /**
     * A purchase made outside the app (a promotion code, a store page) reaches the app as a
     * purchase without payload; it is unpaid on the same terms as purchase().
     */
    public Result purchaseOutOfApp(String productId) {
        Result result = purchase(productId, "");
        Consumer<Purchase> listener;
        synchronized (this) {
            listener = outOfAppListener;
        }
        if (result.code == OK && listener != null) {
            listener.accept(result.purchase);
        }
        return result;
    }

    /** Hears the purchases made outside the app. */
    public synchronized void setOutOfAppListener(Consumer<Purchase> listener) {
        outOfAppListener = listener;
    }

    /** The purchases not consumed yet. */
    public synchronized List<Purchase> queryPurchases() {
        return new ArrayList<>(owned.values());
    }

    public synchronized int consume(String purchaseToken) {
        Purchase purchase = owned.remove(purchaseToken);
        if (purchase == null) {
            return ITEM_NOT_OWNED;
        }
        consumed.put(purchaseToken, purchase);
        return OK;
    }

    /** Forgets the purchases not consumed yet. */
    public synchronized void clearPurchases() {
        owned.clear();
    }

    /** The store's server side: the paid purchase of the token, or null when none was paid. */
    public synchronized Purchase verify(String purchaseToken) {
        Purchase purchase = owned.get(purchaseToken);
        return purchase != null ? purchase : consumed.get(purchaseToken);
    }
}
