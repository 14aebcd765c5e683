package kr.co.callalin.npaccount;

import static kr.co.callalin.npaccount.PlatformCall.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Activity;

import com.callalin.core.android.NXPToyApplication;
import com.callalin.platform.store.NexonStore;
import com.callalin.platform.store.billing.Billing;
import com.callalin.platform.store.billing.PaymentInfo;
import com.callalin.platform.store.billing.Transaction;
import com.callalin.standin.PlatformServer;
import com.callalin.standin.StoreVendor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.List;

/** The older store SDK's payment and restore (it has no caller in the program) against the same stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NXPToyApplication.class)
public class NexonStoreBillingTest {

    private static final String ITEM = "com.callalin.platform.sdk.item001";

    private PlatformServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = PlatformCall.startServer();
        StoreVendor.get().setPaymentsMade(false);
        StoreVendor.get().clearPurchases();
        // Both permissions are granted before initialize, for the store's network and billing
        // access.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, "com.android.vending.BILLING");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // initialize reports success as a null error; the null is turned into an Error with code 0
        // so the assert below has an object to read.
        NexonStore.Error error = await(done -> NexonStore.initialize("store-client", activity, e -> done.accept(e == null ? new NexonStore.Error(0, "", "") : e)));
        assertEquals(0, error.code);
    }

    @After
    public void tearDown() {
        StoreVendor.get().setPaymentsMade(false);
        // The store is disposed before the server closes, so each test initializes it afresh.
        NexonStore.dispose();
        server.close();
    }

    private Transaction pay() {
        // character-7 here is what getStampParameters later returns under character_id.
        PaymentInfo info = new PaymentInfo(ITEM, "user-7", null, null, "item-7", "character-7", null);
        return await(done -> Billing.requestPayment(info, activity, done::accept));
    }

    @Test
    public void anUnpaidPaymentIsCanceledAtTheServer() {
        Transaction transaction = pay();

        // Through this SDK an unpaid payment is Canceled with error 100200, and its stamp reads
        // 93.
        assertEquals(Transaction.State.Canceled, transaction.getState());
        assertEquals(100200, transaction.getError().code);
        assertEquals(93, server.stamps.getStatus(transaction.getStampId()));
    }

    @Test
    public void aPaidPaymentCompletesAndRestoreGivesItsTokenUntilDelivered() {
        StoreVendor.get().setPaymentsMade(true);
        Transaction paid = pay();
        assertEquals(Transaction.State.PaymentCompleted, paid.getState());
        assertNull(paid.getError());
        // The stamp parameters carry the character id given in PaymentInfo.
        assertEquals("character-7", paid.getStampParameters().optString("character_id"));

        // Restore is asked by the same user id that paid, and it returns the one undelivered order
        // with its stamp id and token intact.
        List<Transaction> restored = await(done -> Billing.restore("user-7", done::accept));
        assertEquals(1, restored.size());
        assertEquals(paid.getStampId(), restored.get(0).getStampId());
        assertEquals(paid.getStampToken(), restored.get(0).getStampToken());
        assertEquals(Transaction.State.PaymentCompleted, restored.get(0).getState());
    }
}
