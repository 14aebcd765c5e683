/*
 * Implements the store delegate that the cart UI calls back into. purchase turns each product's
 * string map into a NUIPaymentProduct. It then builds NUIPaymentParams with the current session's
 * user id, a system type chosen by the authentication environment and this cart id, and passes
 * them to NPStore.requestPayment. getProducts forwards the product ids to NPStore.requestProduct.
 * Both wrap the UI's callback in adapter classes that report the outcome back.
 */
package kr.co.callalin.npaccount.cart

import android.app.Activity
import android.content.Context

import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.auth.NXPAuthenticationEnvironment
import com.callalin.core_ktx.core.utils.ExcludeFromDocs
import com.callalin.core_ktx.service.NXPService
import com.callalin.platform.ui.cart.NUIStoreDelegate
import com.callalin.platform.ui.store.model.NUIPaymentParams
import com.callalin.platform.ui.store.model.NUIPaymentProduct
import com.callalin.platform.ui.store.model.NUIStoreSystemType

import kr.co.callalin.npaccount.store.NPStore

import org.json.JSONObject

@ExcludeFromDocs
internal class NPStoreDelegateImpl(private val cartId: String = "") : NUIStoreDelegate {

    /**
     * Returns the constructor value, an empty string by default, so it is never null despite the
     * nullable type.
     */
    override fun getCartId(): String? {
        return cartId
    }

    override fun purchase(
        activity: Activity,
        products: List<Map<String, String>>,
        meta: Map<String, String>,
        servicePayload: Map<String, String>,
        callback: (error: Any?, err: Any?, result: Any?) -> Unit
    ) {

        val coinProducts = products.map { item ->
            NUIPaymentProduct().apply {
                productId = item["productId"] ?: ""
                // A missing quantity becomes 0, and a non-numeric one makes toInt throw
                // NumberFormatException.
                quantity = item["quantity"]?.toInt() ?: 0
                this.meta = item["meta"] ?: ""
            }
        }

        // meta and servicePayload are copied into JSONObjects; email, phone, goods name and the
        // subscription goods name are left null, and useSafeCard is false.
        val paymentParams = NUIPaymentParams.Builder(
            userId = NXToySessionManager.getInstance().session.userId,
            products = coinProducts,
            systemType = getSystemType(),
            goodsName = null,
            meta = JSONObject(meta),
            servicePayload = JSONObject(servicePayload),
            email = null,
            phoneNumber = null,
            useSafeCard = false,
            kakaopaySubscriptionGoodsName = null,
            cartId = getCartId()
        ).build()

        NPStore().requestPayment(activity, paymentParams, NPStoreDelegateImplPurchaseCallback(callback))
    }

    override fun getProducts(context: Context, productIds: List<String>, callback: (error: Any?, err: Any?, code: Any?, result: Any?) -> Unit) {
        NPStore().requestProduct(context, productIds, NPStoreDelegateImplGetProducts(callback))
    }

    private fun getSystemType(): NUIStoreSystemType {
        // Only the GAMANIA environment selects Gamania; every other environment maps to Universal.
        return when (NXPService.getAuthenticationEnvironment()) {
            NXPAuthenticationEnvironment.GAMANIA -> NUIStoreSystemType.Gamania
            else -> NUIStoreSystemType.Universal
        }
    }
}
