package kr.co.callalin.npaccount.billing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core_ktx.core.utils.ExcludeFromDocs;
import com.callalin.platform.ui.store.model.NUIPaymentParams;
import com.callalin.platform.ui.store.model.NUIPaymentProduct;
import com.callalin.platform.ui.store.model.NUIStoreSystemType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 하나이상의 상품을 결제할 때 사용하는 객체
 */
@SuppressWarnings({"UnusedReturnValue", "unused"})
public class NXPPaymentInfoV2 {

    // Kept as the caller's list without copying. Changes the caller makes to that list before
    // createPaymentParams runs are included in the request.
    private List<NXPPaymentProduct> products;

    private @Nullable JSONObject meta;

    private @Nullable JSONObject servicePayload;

    private @Nullable String presentFlag;

    private @Nullable String presentMeta;

    private boolean quantityDialogFlag;

    /**
     * 하나 이상의 구매할 product를 담은 PaymentInfoV2 객체.
     *
     * @param products 구매할 product 리스트
     */
    public NXPPaymentInfoV2(List<NXPPaymentProduct> products) {
        // The quantity dialog is shown by default. Only notUseQuantityDialog turns it off, and
        // nothing turns it back on.
        this.products = products;
        this.quantityDialogFlag = true;
    }

    /**
     * 구매정보의 메타 정보를 설정한다. <br>
     * 게임에 양식에 맞춰 생성한 메타정보를 입력한다.
     * <pre>
     * JSONObject metaObject = new JSONObject();
     * metaObject.put("key", "value");
     *
     * NXPPaymentInfoV2 paymentInfo = new NXPPaymentInfoV2(products);
     * paymentInfo.setMeta(metaObject);
     * </pre>
     *
     * @param meta 구매정보에 담을 메타
     * @return 메타정보 Object가 설정된 NXPPaymentInfoV2 객체
     */
    public NXPPaymentInfoV2 setMeta(JSONObject meta) {
        this.meta = meta;
        return this;
    }

    /**
     * 게임의 부가 정보를 입력한다.
     * <pre>
     * JSONObject metaObject = new JSONObject();
     * metaObject.put("key", "value");
     *
     * NXPPaymentInfoV2 paymentInfo = new NXPPaymentInfoV2(products);
     * paymentInfo.setServicePayload(metaObject);
     * </pre>
     *
     * @param servicePayload json 형태로 변환한 부가정보
     * @return 부가정보가 설정된 NXPPaymentInfoV2 객체
     */
    public NXPPaymentInfoV2 setServicePayload(JSONObject servicePayload) {
        this.servicePayload = servicePayload;
        return this;
    }

    /**
     * 선물기능을 사용하는 상품인지에 대한 필드
     *
     * @param presentFlag product 구매형태
     * @return presentFlag가 설정된 NXPPaymentInfoV2 객체
     */
    public NXPPaymentInfoV2 setPresentFlag(String presentFlag) {
        this.presentFlag = presentFlag;
        return this;
    }

    /**
     * 게임 실제 상품 정보와 연결되는 field
     *
     * @param presentMeta 선물할 게임 상품에 대한 정보. 예)게임 상품 ID 정보
     * @return presentMeta가 설정된 NXPPaymentInfoV2 객체
     */
    public NXPPaymentInfoV2 setPresentMeta(String presentMeta) {
        this.presentMeta = presentMeta;
        return this;
    }

    /**
     * 갯수 팝업 없이 사용하록 처리. 미설정시 갯수 팝업 호출
     *
     * @return 갯수 팝업을 사용하지 않도록 설정된 NXPPaymentInfoV2 객체
     */
    public NXPPaymentInfoV2 notUseQuantityDialog() {
        this.quantityDialogFlag = false;
        return this;
    }

    public List<NXPPaymentProduct> getProducts() {
        return products;
    }

    @Nullable
    public JSONObject getMeta() {
        return meta;
    }

    @Nullable
    public JSONObject getServicePayload() {
        return servicePayload;
    }

    @Nullable
    public String getPresentFlag() {
        return presentFlag;
    }

    @Nullable
    public String getPresentMeta() {
        return presentMeta;
    }

    // Builds one NUIPaymentProduct per entry, in list order. An empty list gives an empty product
    // list. A null list throws from the loop.
    @ExcludeFromDocs
    public NUIPaymentParams createPaymentParams(
            String userId,
            NUIStoreSystemType storeSystemType
    ) {
        List<NUIPaymentProduct> nuiProducts = new ArrayList<>();

        for (NXPPaymentProduct item : this.products) {
            // Fields are copied one by one. A field added to NXPPaymentProduct is not sent unless
            // it is copied here as well.
            NUIPaymentProduct product = new NUIPaymentProduct();
            product.setProductId(item.productId);
            product.setQuantity(item.quantity);
            product.setName(item.name);
            product.setPrice(item.price);
            product.setDiscountFlag(item.discountFlag);
            product.setMeta(item.meta);
            nuiProducts.add(product);
        }

        // Positional arguments. meta, servicePayload, presentFlag and presentMeta may each be null
        // when never set.
        return new NUIPaymentParams.Builder(
                userId,
                nuiProducts,
                storeSystemType,
                null,
                this.meta,
                this.servicePayload,
                this.presentFlag,
                this.presentMeta,
                this.quantityDialogFlag,
                null,
                null
        ).build();
    }

    @NonNull
    @ExcludeFromDocs
    @Override
    public String toString() {
        // The label reads "NXPPaymentInfo" here as well. meta, servicePayload and presentMeta are
        // hidden, and each product prints through its own toString, which also hides meta.
        return "NXPPaymentInfo" +
                " {" +
                " products:" + products +
                ",\nmeta:hidden" +
                ",\nservicePayload:hidden" +
                ",\npresentFlag:" + presentFlag +
                ",\npresentMeta:hidden" +
                ",\nquantityDialogFlag:" + quantityDialogFlag +
                " }";
    }
}
