/*
 * Models a billing transaction as public fields, with a numeric lifecycle State and a purchase
 * Type. Gson reads and writes each enum constant as the string in its @SerializedName, and
 * State.getStateFromValue maps a raw int back to a constant. Fields start with defaults, so a new
 * instance has Initialized state, an empty product list, empty stamp strings, a "{}" payload and a
 * fresh error object. toString prints every field except servicePayload.
 */
package kr.co.callalin.npaccount.auth.result.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.callalin.core.requestpostman.result.NXClassInfo;
import com.callalin.core_ktx.core.utils.ExcludeFromDocs;

import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.npaccount.billing.NXPPaymentProduct;

/**
 * @suppress
 * */
@SuppressWarnings("unused")
public class NXToyBillingTransaction extends NXClassInfo {

    /**
     * The codes are not contiguous (0, 2, 3, 5, 10 … 50, 93, 99), and each constant's int value
     * matches its serialized string.
     */
    public enum State {
        @SerializedName("0")
        @ExcludeFromDocs
        Initialized(0),
        @SerializedName("2")
        @ExcludeFromDocs
        PromotionInitialized(2),
        @SerializedName("3")
        @ExcludeFromDocs
        RecoverInitialized(3),
        @SerializedName("5")
        @ExcludeFromDocs
        VendorChecked(5),
        @SerializedName("10")
        @ExcludeFromDocs
        Issued(10),
        @SerializedName("15")
        @ExcludeFromDocs
        VendorPurchased(15),

        @SerializedName("20")
        @ExcludeFromDocs
        Purchased(20),
        @SerializedName("30")
        @ExcludeFromDocs
        Consumed(30),

        /**
         * 결제 완료, 지급완료는 아직 안됨
         */
        @SerializedName("35")
        PaymentCompleted(35),

        @SerializedName("40")
        @ExcludeFromDocs
        Verified(40),

        /**
         * 지급 완료까지 모두 끝난 상태
         */
        @SerializedName("50")
        Finished(50),

        @SerializedName("93")
        @ExcludeFromDocs
        Canceled(93),
        @SerializedName("99")
        Failed(99);

        private final int value;

        State(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Looks up the constant with a switch over the listed codes. For example, 35 gives
         * PaymentCompleted and 93 gives Canceled. Any unlisted value, such as 1 or 60, matches no
         * case and returns null, so callers must handle a null result.
         */
        public static State getStateFromValue(int value) {
            State toyBillingState = null;
            switch (value) {
                case 0:
                    toyBillingState = Initialized;
                    break;
                case 2:
                    toyBillingState = PromotionInitialized;
                    break;
                case 3:
                    toyBillingState = RecoverInitialized;
                    break;
                case 5:
                    toyBillingState = VendorChecked;
                    break;
                case 10:
                    toyBillingState = Issued;
                    break;
                case 15:
                    toyBillingState = VendorPurchased;
                    break;
                case 20:
                    toyBillingState = Purchased;
                    break;
                case 30:
                    toyBillingState = Consumed;
                    break;
                case 35:
                    toyBillingState = PaymentCompleted;
                    break;
                case 40:
                    toyBillingState = Verified;
                    break;
                case 50:
                    toyBillingState = Finished;
                    break;
                case 93:
                    toyBillingState = Canceled;
                    break;
                case 99:
                    toyBillingState = Failed;
                    break;
            }
            return toyBillingState;
        }
    }

    /**
     * Serialized as "0" for Inapp and "1" for Subscription. Unlike State, it has no int field and
     * no lookup method.
     */
    public enum Type {
        @SerializedName("0")
        Inapp,
        @SerializedName("1")
        Subscription
    }

    /**
     * Starts at Initialized (code 0) until a deserialized or assigned value replaces it.
     */
    public State state = State.Initialized;
    public List<NXPPaymentProduct> products = new ArrayList<>();
    public String stampId = "";
    public String stampToken = "";
    /**
     * The default is the text of an empty JSON object, not null. This field is left out of
     * toString.
     */
    public String servicePayload = "{}";
    /**
     * Has no default, so it is null unless the data sets it.
     */
    public Type type;
    public NXToyBillingTransactionError error = new NXToyBillingTransactionError();

    @NonNull
    @Override
    public String toString() {
        // Each product is printed by NXPPaymentProduct.toString, which hides any meta.
        // servicePayload is not printed.
        return "NXToyBillingTransaction " +
                "{" +
                " state:" + state +
                ",\nproducts:" + products +
                ",\nstampId:" + stampId +
                ",\nstampToken:" + stampToken +
                ",\ntype:" + type +
                ",\nerror:" + error +
                " }";
    }
}
