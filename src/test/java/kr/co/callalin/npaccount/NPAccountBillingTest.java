package kr.co.callalin.npaccount;

import static kr.co.callalin.npaccount.PlatformCall.await;
import static kr.co.callalin.npaccount.PlatformCall.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.callalin.core.android.NXPToyApplication;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.standin.PlatformServer;
import com.callalin.standin.StoreVendor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import kr.co.callalin.npaccount.auth.result.NXToyBillingResult;
import kr.co.callalin.npaccount.auth.result.model.NXToyBillingTransaction;
import kr.co.callalin.npaccount.billing.NXPPaymentInfo;
import kr.co.callalin.npaccount.billing.NXPRestoreInfo;
import kr.co.callalin.npaccount.cart.NPCart;
import kr.co.callalin.npaccount.cart.NPCartItem;

/** NPAccount's payment and restore, through the NUI store, against the store and stamp stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NXPToyApplication.class)
public class NPAccountBillingTest {

    private static final String ITEM = "com.callalin.platform.sdk.item001";

    private PlatformServer server;
    private Activity activity;
    private NPAccount account;

    @Before
    public void setUp() throws Exception {
        server = PlatformCall.startServer();
        // StoreVendor.get() is shared across tests, so its paid flag and its purchases are reset
        // before each one.
        StoreVendor.get().setPaymentsMade(false);
        StoreVendor.get().clearPurchases();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        account = NPAccount.getInstance(activity);
        NXToyResult login = await(done -> account.NXLogin(activity, "player2", "pass-5678".toCharArray(), done::accept));
        assertEquals(0, login.errorCode);
    }

    @After
    public void tearDown() {
        StoreVendor.get().setPaymentsMade(false);
        server.close();
    }

    private NXToyBillingResult pay(String productId) {
        // The cast assumes the payment callback delivers an NXToyBillingResult, which every test
        // here reads its transactions from.
        return (NXToyBillingResult) await(done -> account.billingPayment(new NXPPaymentInfo(productId), activity, done::accept));
    }

    private List<NXToyBillingTransaction> restore() {
        // The tests use this restore list as the set of orders not yet delivered: an order is
        // listed after payment and gone after deliver.
        NXToyBillingResult result = (NXToyBillingResult) await(done -> account.billingRestore(new NXPRestoreInfo(), true, activity, done::accept));
        return result.result.billingTransactions;
    }

    /** The game's server tells the stamp server that it delivered the order's item. */
    private int deliver(NXToyBillingTransaction transaction) throws Exception {
        // Sends a form-encoded POST with the order's stamp token and its first product id. The
        // body is written and its stream closed before getResponseCode, which returns the status
        // for the test to assert.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getUrl() + "/verify").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("stamp_token=" + transaction.stampToken + "&product_id=" + transaction.products.get(0).productId).getBytes(StandardCharsets.UTF_8));
        }
        return connection.getResponseCode();
    }

    @Test
    public void paymentRunsToTheStoresUnpaidAnswer() {
        NXToyBillingResult result = pay(ITEM);

        // With payments not made, the store's answer 100200 becomes both the result code and the
        // transaction's error. The transaction is Failed, its stamp is left at status 10, and
        // restore finds nothing.
        assertEquals(100200, result.errorCode);
        NXToyBillingTransaction transaction = result.result.billingTransactions.get(0);
        assertEquals(NXToyBillingTransaction.State.Failed, transaction.state);
        assertEquals(100200, transaction.error.code);
        assertEquals(10, server.stamps.getStatus(transaction.stampId));
        assertTrue(restore().isEmpty());
    }

    @Test
    public void aProductTheStampServerDoesNotSellFailsWithItsError() {
        NXToyBillingResult result = pay("no.such.item");

        // A product the stamp server does not know fails with 24000, and the transaction is still
        // reported as Failed.
        assertEquals(24000, result.errorCode);
        assertEquals(NXToyBillingTransaction.State.Failed, result.result.billingTransactions.get(0).state);
    }

    @Test
    public void choosingNoQuantityOfAProductSoldSeveralAtOnceCancelsBeforeAnyStamp() {
        // The type argument is given because the lambda both starts the payment and clicks the
        // dialog. item002 brings up a quantity selection; its negative button ends the payment
        // with 100200 and an empty stampId.
        NXToyBillingResult result = (NXToyBillingResult) PlatformCall.<NXToyResult>await(done -> {
            account.billingPayment(new NXPPaymentInfo("com.callalin.platform.sdk.item002"), activity, done::accept);
            AlertDialog selection = (AlertDialog) until(ShadowDialog::getLatestDialog);
            selection.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        });

        assertEquals(100200, result.errorCode);
        assertTrue(result.result.billingTransactions.get(0).stampId.isEmpty());
    }

    @Test
    public void aPaidPaymentCompletesAndTheGameDeliversItsItem() throws Exception {
        StoreVendor.get().setPaymentsMade(true);
        // Paid path: result 0, a PaymentCompleted transaction with a non-empty stamp token, the
        // store purchase consumed, and the order listed by restore until it is delivered.
        NXToyBillingResult result = pay(ITEM);

        assertEquals(0, result.errorCode);
        NXToyBillingTransaction transaction = result.result.billingTransactions.get(0);
        assertEquals(NXToyBillingTransaction.State.PaymentCompleted, transaction.state);
        assertFalse(transaction.stampToken.isEmpty());
        assertTrue("consumed at the store", StoreVendor.get().queryPurchases().isEmpty());
        assertEquals(transaction.stampId, restore().get(0).stampId);

        // Once /verify answers 200, the stamp's status reads 50 and restore no longer lists the
        // order.
        assertEquals(200, deliver(transaction));
        assertEquals(50, server.stamps.getStatus(transaction.stampId));
        assertTrue(restore().isEmpty());
    }

    @Test
    public void restoreHandsOverTheStoresPaidPurchasesAndListsTheUndeliveredOrders() {
        StoreVendor.get().setPaymentsMade(true);
        NXToyBillingTransaction paid = pay(ITEM).result.billingTransactions.get(0);
        // A purchase made outside the app exists only at the store. Restore turns it into a
        // PaymentCompleted order with its own token and lists it first, ahead of the paid but
        // undelivered order. It also consumes the purchase, so the store ends up empty.
        assertEquals(StoreVendor.OK, StoreVendor.get().purchaseOutOfApp("com.callalin.platform.sdk.item002").code);

        List<NXToyBillingTransaction> restored = restore();

        assertEquals(2, restored.size());
        assertEquals("com.callalin.platform.sdk.item002", restored.get(0).products.get(0).productId);
        assertEquals(NXToyBillingTransaction.State.PaymentCompleted, restored.get(0).state);
        assertFalse(restored.get(0).stampToken.isEmpty());
        assertEquals(paid.stampId, restored.get(1).stampId);
        assertTrue(StoreVendor.get().queryPurchases().isEmpty());
    }

    private int cartCount(NPCart cart) {
        // Passes cart-1's product count out of the callback; Unit.INSTANCE satisfies the Kotlin
        // function type.
        return await(done -> cart.getCartProductCount(activity, "cart-1", result -> {
            done.accept(result.count);
            return Unit.INSTANCE;
        }));
    }

    @Test
    public void initCartAnswersWhenTheCartServerAccepts() {
        NXToyResult init = await(done -> new NPCart().initCart(activity, "1", result -> {
            done.accept(result);
            return Unit.INSTANCE;
        }));
        assertEquals(0, init.errorCode);
    }

    @Test
    public void aCartsProductLeavesTheCartOnceItsOrderIsPaid() {
        NPCart cart = new NPCart();
        NXToyResult added = await(done -> cart.addCartItem(activity, "cart-1", Collections.singletonList(new NPCartItem(ITEM)), result -> {
            done.accept(result);
            return Unit.INSTANCE;
        }));
        assertEquals(0, added.errorCode);
        assertEquals(1, cartCount(cart));

        StoreVendor.get().setPaymentsMade(true);
        NXToyResult closed = await(done -> {
            // showCart opens an AlertDialog, and its positive button pays. With payments made, the
            // result is 0 and cart-1 is empty afterwards.
            cart.showCart(activity, "cart-1", done::accept);
            AlertDialog screen = (AlertDialog) until(ShadowDialog::getLatestDialog);
            screen.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        });
        assertEquals(0, closed.errorCode);
        assertEquals(0, cartCount(cart));
    }
}
