package kr.co.callalin.npaccount.billing;

import androidx.annotation.NonNull;

import com.callalin.core_ktx.core.utils.ExcludeFromDocs;
import com.callalin.platform.ui.store.model.NUIPaymentParams;
import com.callalin.platform.ui.store.model.NUIPaymentProduct;
import com.callalin.platform.ui.store.model.NUIStoreSystemType;

import java.util.Collections;

import org.json.JSONObject;

/**
 * 결제에 필요한 정보를 담고있는 객체.
 */
@SuppressWarnings({"UnusedReturnValue", "unused"})
public class NXPPaymentInfo {

    private String productId;

    private JSONObject meta;

    private JSONObject servicePayload;

    private int quantity;

    /**
     * 구매 수량 확인 팝업의 노출 여부
     */
    private boolean quantityDialogFlag;

    // A new instance buys quantity 1 and shows the quantity confirmation dialog. meta and
    // servicePayload stay null until set.
    public NXPPaymentInfo(String productId) {
        this.productId = productId;
        this.quantity = 1;
        this.quantityDialogFlag = true;
    }

    /**
     * 구매항목 고유번호가 설정된다.
     * <pre>
     * NXPPaymentInfo paymentInfo = new NXPPaymentInfo("productId" );
     * paymentInfo.setProductId("otherProductId");
     * </pre>
     *
     * @param productId 구매항목 id
     * @return 구매항목 id가 설정된 NXPPaymentInfo 객체
     */
    public NXPPaymentInfo setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    /**
     * 구매정보의 메타 정보를 설정한다. <br>
     * 게임에 양식에 맞춰 생성한 메타정보를 입력한다.
     * <pre>
     * JSONObject metaObject = new JSONObject();
     * metaObject.put("key", "value");
     *
     * NXPPaymentInfo paymentInfo = new NXPPaymentInfo("productId");
     * paymentInfo.setMeta(metaObject);
     * </pre>
     *
     * @param meta 구매정보에 담을 메타
     * @return 메타정보 Object가 설정된 NXPPaymentInfo 객체
     */
    public NXPPaymentInfo setMeta(JSONObject meta) {
        this.meta = meta;
        return this;
    }

    /**
     * 게임의 부가 정보를 입력한다.
     * <pre>
     * JSONObject metaObject = new JSONObject();
     * metaObject.put("key", "value");
     *
     * NXPPaymentInfo paymentInfo = new NXPPaymentInfo("productId");
     * paymentInfo.setServicePayload(metaObject);
     * </pre>
     *
     * @param servicePayload json 형태로 변환한 부가정보
     * @return 부가정보가 설정된 NXPPaymentInfo 객체
     */
    public NXPPaymentInfo setServicePayload(JSONObject servicePayload) {
        this.servicePayload = servicePayload;
        return this;
    }

    /**
     * 구매 수량을 설정한다. 설정하면 구매 수량 확인 팝업은 노출되지 않는다. <br>
     * 미설정시 기본 개수(1개)로 진행.
     * <pre>
     * NXPPaymentInfo paymentInfo = new NXPPaymentInfo("productId");
     * paymentInfo.setQuantity(3);
     * </pre>
     *
     * @param quantity 구매 갯수
     * @return 구매 갯수가 설정된 NXPPaymentInfo 객체
     */
    public NXPPaymentInfo setQuantity(int quantity) {
        // Setting any quantity also hides the dialog, even when the value is 1. The dialog cannot
        // be turned back on. The value is stored without a range check, so 0 or a negative number
        // is passed on unchanged.
        this.quantity = quantity;
        this.quantityDialogFlag = false;
        return this;
    }

    public String getProductId() {
        return productId;
    }

    public JSONObject getMeta() {
        return meta;
    }

    public JSONObject getServicePayload() {
        return servicePayload;
    }

    public int getQuantity() {
        return quantity;
    }

    // The Builder arguments are positional, so their order must match its constructor. The single
    // product is wrapped in an immutable one-element list. meta and servicePayload go through as
    // stored, which is null if never set. The present fields are always null here.
    @ExcludeFromDocs
    public NUIPaymentParams createPaymentParams(String userId,
                                                NUIStoreSystemType storeSystemType
    ) {
        NUIPaymentProduct product = new NUIPaymentProduct();
        product.setProductId(productId);
        product.setQuantity(quantity);
        return new NUIPaymentParams.Builder(
                userId,
                Collections.singletonList(product),
                storeSystemType,
                null,
                meta,
                servicePayload,
                null,
                null,
                quantityDialogFlag,
                null,
                null
        ).build();
    }

    @NonNull
    @ExcludeFromDocs
    @Override
    public String toString() {
        // meta and servicePayload are printed only as "hidden", so their contents never show up in
        // this text.
        return "NXPPaymentInfo" +
                " {" +
                " productId:" + productId +
                ",\nmeta:hidden" +
                ",\nservicePayload:hidden" +
                ",\nquantity:" + quantity +
                ",\nquantityDialogFlag:" + quantityDialogFlag +
                " }";
    }
}
