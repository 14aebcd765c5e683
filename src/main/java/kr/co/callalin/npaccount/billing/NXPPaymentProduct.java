/*
 * Describes one item to buy: a required productId, a quantity, and optional name, price, meta and
 * discountFlag strings. NXPPaymentInfoV2.createPaymentParams copies all six fields into a store
 * product. Every constructor chains to the three-argument one. Quantity defaults to 1 and meta to
 * null, and name, price and discountFlag stay null until assigned directly.
 */
package kr.co.callalin.npaccount.billing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core_ktx.core.utils.ExcludeFromDocs;

public class NXPPaymentProduct {
    @NonNull
    public String productId;
    public int quantity;
    @Nullable
    public String name;
    @Nullable
    public String price;
    @Nullable
    public String meta;
    @Nullable
    public String discountFlag;

    /**
     * Uses an empty productId so the non-null field still holds a value.
     */
    public NXPPaymentProduct() {
        this("", 1, null);
    }

    public NXPPaymentProduct(@NonNull String productId) {
        this(productId, 1, null);
    }

    public NXPPaymentProduct(@NonNull String productId, int quantity) {
        this(productId, quantity, null);
    }

    public NXPPaymentProduct(@NonNull String productId, int quantity, @Nullable String meta) {
        this.productId = productId;
        this.quantity = quantity;
        this.meta = meta;
    }

    @NonNull
    @ExcludeFromDocs
    @Override
    public String toString() {
        // Null or whitespace-only meta, such as "  ", adds nothing. Any other meta prints only as
        // "meta: hidden".
        return "productId: " + productId +
                ", quantity: " + quantity +
                ", name: " + name +
                ", price: " + price +
                (meta == null || meta.isBlank() ? "" : ", meta: hidden") +
                ", discountFlag: " + discountFlag
                ;
    }
}
