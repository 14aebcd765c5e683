/*
 * Holds one purchase's data as it moves through the order states, together with a history of the
 * numeric state values it has entered. The setters are package-private and return the instance so
 * callers such as Restore can chain them, while the getters are public. Every setState call,
 * including the constructor's, appends to stateTransitions, which is read only by toString. meta,
 * servicePayload and stampParameters are never null after construction, because their setters
 * replace null with an empty JSONObject.
 */
package com.callalin.platform.store.billing;

import com.callalin.platform.store.billing.vendor.google.util.SkuDetails;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 결제 과정을 나타내는 로컬 캐쉬
 */
public class Transaction {

    /**
     * The numeric values are not contiguous. They are what setState records in the history, and
     * Consumed's 30 matches Restore's TX_CONSUMED_STATUS.
     */
    public enum State {
        Initialized(0),
        PromotionInitialized(2),
        RecoverInitailzed(3),
        VendorChecked(5),
        Issued(10),
        VendorPurchased(15),
        Purchased(20),
        VendorPreConsumed(29),
        Consumed(30),
        VendorPostConsumed(31),
        PaymentCompleted(35),
        Verified(40),
        Canceled(93),
        Failed(99);

        private final int value;

        private State(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private State state = State.Initialized;
    private String productId;
    private String stampId;
    private String stampToken;
    private String purchaseData;
    /**
     * This list is created lazily on the first setState call.
     */
    private ArrayList<Integer> stateTransitions;
    private JSONObject meta;
    private JSONObject servicePayload;
    private JSONObject stampParameters;
    private String userId;
    private String payload;
    private Error error;

    private SkuDetails product;


    /**
     * Routing through setState records the initial state. For example, new
     * Transaction(VendorPurchased) starts with the history [15].
     */
    Transaction(State state) {
        this.state = state;

        setMeta(null);
        setServicePayload(null);
        setStampParameters(null);

        setState(state);
    }

    public State getState() {
        return state;
    }

    public String getProductId() {
        return productId;
    }

    public String getStampId() {
        return stampId;
    }

    public String getStampToken() {
        return stampToken;
    }

    public String getUserId() {
        return userId;
    }

    public JSONObject getMeta() {
        return meta;
    }

    public String getPurchaseData() {
        return purchaseData;
    }

    /**
     * This cannot hit a null servicePayload, because the constructor and setter always leave it
     * non-null.
     */
    public String getServicePayloadString() {
        return servicePayload.toString();
    }

    public JSONObject getServicePayload() {
        return servicePayload;
    }

    public SkuDetails getProduct() {
        return product;
    }

    public Error getError() {
        return error;
    }

    public String getPayload() {
        return payload;
    }

    public JSONObject getStampParameters() {
        return stampParameters;
    }

    /**
     * The value is appended even when it repeats the current state. For example, Initialized, then
     * Purchased, then Failed gives [0, 20, 99].
     */
    Transaction setState(Transaction.State state) {
        this.state = state;

        if (null == stateTransitions) stateTransitions = new ArrayList<>();
        stateTransitions.add(state.getValue());

        return this;
    }

    Transaction setProductId(String pid) {
        this.productId = pid;
        return this;
    }

    Transaction setStampId(String sid) {
        this.stampId = sid;
        return this;
    }

    Transaction setStampToken(String stampToken) {
        this.stampToken = stampToken;
        return this;
    }

    Transaction setPurchaseData(String purchaseData) {
        this.purchaseData = purchaseData;
        return this;
    }

    Transaction setProduct(SkuDetails product) {
        this.product = product;
        return this;
    }

    /**
     * This overload builds the Error from the code with Error.createError. The other overload
     * stores a ready-made Error.
     */
    Transaction setError(Constants.ErrorCode errorCode) {
        this.error = com.callalin.platform.store.billing.Error.createError(errorCode);
        return this;
    }

    Transaction setError(Error error) {
        this.error = error;
        return this;
    }

    Transaction setPayload(String payload) {
        this.payload = payload;
        return this;
    }

    Transaction setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    Transaction setMeta(JSONObject meta) {
        this.meta = meta;

        // Replacing null with an empty object lets callers add keys without checking for null
        // first.
        if (null == this.meta) this.meta = new JSONObject();

        return this;
    }

    Transaction setServicePayload(JSONObject servicePayload) {
        this.servicePayload = servicePayload;

        if (null == this.servicePayload) this.servicePayload = new JSONObject();

        return this;
    }

    Transaction setStampParameters(JSONObject stampParameters) {
        this.stampParameters = stampParameters;

        if (null == this.stampParameters) this.stampParameters = new JSONObject();

        return this;
    }

    @Override
    public String toString() {
        // The output includes the state history, so logs show every state the transaction passed
        // through.
        return "{" +
                "state:" + state +
                ", productId:" + productId +
                ", stampId:" + stampId +
                ", stampToken:" + stampToken +
                ", meta:" + meta +
                ", servicePayload:" + servicePayload +
                ", userId:" + userId +
                ", payload:" + payload +
                ", stampParameters:" + stampParameters +
                ", error:" + error +
                ", stateTransitionInfo:" + stateTransitions +
                "}";
    }
}
