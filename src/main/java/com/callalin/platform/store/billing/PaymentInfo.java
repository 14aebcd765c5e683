/*
 * Immutable record of one payment's inputs: the product, the game's user id, two JSON objects of
 * the game's own data, and item, character and map-client values. The JSON objects are held by
 * reference, so a change made to them after construction shows through the getters.
 */
package com.callalin.platform.store.billing;

import org.json.JSONObject;

/** What a payment is for: the product, the game's user, the game's data and the stamp's parameters. */
public class PaymentInfo {
    private final String productId;
    private final String userId;
    private final JSONObject meta;
    private final JSONObject servicePayload;
    private final String itemId;
    private final String characterId;
    private final String mapClientMetadata;

    /**
     * No argument is checked or converted here, so a null stays null for whatever reads it.
     */
    public PaymentInfo(String productId, String userId, JSONObject meta, JSONObject servicePayload,
                       String itemId, String characterId, String mapClientMetadata) {
        this.productId = productId;
        this.userId = userId;
        this.meta = meta;
        this.servicePayload = servicePayload;
        this.itemId = itemId;
        this.characterId = characterId;
        this.mapClientMetadata = mapClientMetadata;
    }

    public String getProductId() {
        return productId;
    }

    public String getUserId() {
        return userId;
    }

    public JSONObject getMeta() {
        return meta;
    }

    public JSONObject getServicePayload() {
        return servicePayload;
    }

    public String getItemId() {
        return itemId;
    }

    public String getCharacterId() {
        return characterId;
    }

    public String getMapClientMetadata() {
        return mapClientMetadata;
    }
}
