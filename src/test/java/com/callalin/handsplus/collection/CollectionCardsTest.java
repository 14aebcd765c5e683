/*
 * Drives the collection-card screens end to end through AppDriver, which logs in against a local
 * game server and hands back each activity as it is started. Each test gets a fresh driver in
 * start(), which closes it in stop(). The camera permission is granted up front because the
 * scanner activity uses the camera. The helpers read the list's cards and counter, push a code
 * through the scanner, or build a view intent that enters through NHPExternalActivity. The tests
 * then check registration, the new-to-owned state change, the error dialogs, and links opened from
 * a running app or a cold start.
 */
package com.callalin.handsplus.collection;

import static com.callalin.handsplus.UserActions.dialogTexts;
import static com.callalin.handsplus.UserActions.openMenu;
import static com.callalin.handsplus.UserActions.scan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.handsplus.AppDriver;
import com.callalin.handsplus.AppDriverTest;
import com.callalin.handsplus.NHPExternalActivity;
import com.callalin.handsplus.NHPMainActivity;
import com.callalin.handsplus.R;
import com.callalin.handsplus.login.NHPLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Collection cards from the main menu and from the deep link, against the game-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CollectionCardsTest extends AppDriverTest {

    /**
     * Prefix a scanned code carries when it counts as a card link; the test that scans another
     * host shows such a code gets the not-a-card message instead.
     */
    private static final String CARD_LINK = "https://kbe6.adj.st/collecting?code_info=";

    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = AppDriver.start();
        // Granted before any test reaches the scanner, whose barcode view uses the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void stop() throws Exception {
        // Each test opens its own driver in start(), so it is closed here once per test.
        app.close();
    }

    /**
     * Logs in, opens the menu entry named CollectionCard and returns the next activity started,
     * which callers take to be the card list.
     */
    private NHPCollectionListActivity openList() {
        openMenu(app.logIn(), "CollectionCard");
        return app.next();
    }

    /** The cards the list shows, by id, with their state (0 not owned, 1 owned, 2 new). */
    private static List<String> cards(NHPCollectionListActivity list) {
        // The RecyclerView only creates child views after a measure and layout pass, so the list
        // is first measured and laid out at a fixed 1080 by 1920. Only children that fit that size
        // are read, which covers the three test cards.
        RecyclerView view = list.findViewById(R.id.rvList);
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            // Each row's tag holds its NHPCollectionCardInfo; the entry joins id and state with a
            // colon, so a newly registered card 1002 reads "1002:2".
            NHPCollectionCardInfo card = (NHPCollectionCardInfo) view.getChildAt(i).getTag();
            cards.add(card.getCardId() + ":" + card.isOwned());
        }
        return cards;
    }

    /**
     * Joins the two counters as shown: one owned of three gives "1/3", and under a grade filter
     * both follow the filter, as in "0/1".
     */
    private static String count(Activity list) {
        return ((TextView) list.findViewById(R.id.tvCardCount)).getText() + "/"
                + ((TextView) list.findViewById(R.id.tvCardMaxCount)).getText();
    }

    /**
     * Opens the scanner from the list, feeds it the card link for the code and returns the next
     * activity, the registration screen; it assumes the code is accepted.
     */
    private NHPCollectionRegisterActivity scanCard(NHPCollectionListActivity list, String code) throws Exception {
        list.findViewById(R.id.tvScan).performClick();
        NHPCollectionScanActivity scanner = app.next();
        scan(scanner.findViewById(R.id.zxing_barcode_scanner), CARD_LINK + code);
        return app.next();
    }

    /**
     * Uses the app's own scheme and sets the class explicitly, so building NHPExternalActivity
     * with this intent runs its link handling without going through intent resolution.
     */
    private static Intent link(String code) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("handsplus://collecting?code_info=" + code))
                .setClass(RuntimeEnvironment.getApplication(), NHPExternalActivity.class);
    }

    @Test
    public void listShowsTheAccountsCardsAndFiltersThem() {
        NHPCollectionListActivity list = openList();
        // At first only 1001 is owned, so the counter reads 1 of 3, and the texts 002 and 003 must
        // also be on screen.
        assertEquals(List.of("1001:1", "1002:0", "1003:0"), cards(list));
        assertEquals("1/3", count(list));
        assertTrue(AppDriver.texts(list).containsAll(List.of("002", "003")));

        // The my-card filter hides the unowned cards but leaves the counter at the account total.
        // The second click restores the full list before the grade filter is tried.
        list.findViewById(R.id.ivFilterMyCard).performClick();
        assertEquals(List.of("1001:1"), cards(list));
        assertEquals("1/3", count(list));
        list.findViewById(R.id.ivFilterMyCard).performClick();

        list.findViewById(R.id.tvFilter).performClick();
        AppDriver.settle();
        // The grade choice is a bottom sheet found by its fragment tag after settle(). Its list is
        // laid out by hand, like the card list, so its rows exist to be clicked.
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) list).getSupportFragmentManager().findFragmentByTag("NHPBottomSheetDialog");
        RecyclerView grades = sheet.requireView().findViewById(R.id.recycler_view);
        grades.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grades.layout(0, 0, 1080, 1920);
        grades.getChildAt(4).performClick();   // all, rare, epic, unique, legendary
        AppDriver.settle();
        // Choosing that grade relabels the filter and narrows both list and counter to it: only
        // 1003, which is not owned, remains, so the counter is 0/1.
        assertEquals("Legendary", ((TextView) list.findViewById(R.id.tvFilter)).getText().toString());
        assertEquals(List.of("1003:0"), cards(list));
        assertEquals("0/1", count(list));
    }

    @Test
    public void aScannedCardIsRegisteredNewAndSeenOnceOpened() throws Exception {
        // Code 0002 belongs to card 1002. Confirming the dialog finishes the register screen and
        // reopens the list with focusItemId 1002. There the card shows state 2 and the owned count
        // rises to 2.
        NHPCollectionRegisterActivity register = scanCard(openList(), "HP-CARD-0002");
        assertTrue(dialogTexts().containsAll(List.of("Register this card?", "Register")));
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();

        NHPCollectionListActivity list = app.next();
        assertTrue(register.isFinishing());
        assertEquals(1002, list.getIntent().getIntExtra("focusItemId", 0));
        assertEquals(List.of("1001:1", "1002:2", "1003:0"), cards(list));
        assertEquals("2/3", count(list));

        RecyclerView view = list.findViewById(R.id.rvList);
        // Row 1 is the new card. Opening it starts the detail screen, which sets RESULT_OK, and
        // that result is what turns 1002 from new into owned.
        view.getChildAt(1).performClick();
        NHPCollectionDetailActivity detail = app.next();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The result is handed to the list by hand with receiveResult, using the detail's intent
        // as the request.
        shadowOf(list).receiveResult(detail.getIntent(), Activity.RESULT_OK, null);
        assertEquals(List.of("1001:1", "1002:1", "1003:0"), cards(list));
    }

    @Test
    public void aCodeThatIsNoCardLinkOrACardAlreadyTakenGetsTheAppsMessage() throws Exception {
        NHPCollectionListActivity list = openList();
        list.findViewById(R.id.tvScan).performClick();
        NHPCollectionScanActivity scanner = app.next();
        // A code behind a different host is refused inside the scanner with no register screen
        // started. The scanner stays open, so the next scan follows once the dialog is dismissed.
        scan(scanner.findViewById(R.id.zxing_barcode_scanner), "https://example.com/collecting?code_info=HP-CARD-0002");
        assertTrue(dialogTexts().contains("This code is not a collection card's code."));
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();

        // Code 0001 is the card already owned: the register screen opens, reports it, and finishes
        // once the dialog is acknowledged.
        scan(scanner.findViewById(R.id.zxing_barcode_scanner), CARD_LINK + "HP-CARD-0001");
        NHPCollectionRegisterActivity register = app.next();
        assertTrue(dialogTexts().contains("This card has already been registered."));
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertTrue(register.isFinishing());
    }

    @Test
    public void theLinkOpensTheRegistrationWhileTheMainScreenRuns() {
        app.logIn();
        // With the main screen already up after logIn, the link goes straight to the register
        // screen, and confirming it marks 1003 as new.
        Robolectric.buildActivity(NHPExternalActivity.class, link("HP-CARD-0003")).setup();
        assertEquals(NHPCollectionRegisterActivity.class, app.next().getClass());
        assertTrue(dialogTexts().contains("Register this card?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        NHPCollectionListActivity list = app.next();
        assertEquals(List.of("1001:1", "1002:0", "1003:2"), cards(list));
    }

    @Test
    public void theLinkFromAColdStartOpensTheRegistrationAfterTheLogin() {
        // With nobody logged in, the link first passes through the intro and the login screen. The
        // registration opens only after the login succeeds.
        Robolectric.buildActivity(NHPExternalActivity.class, link("HP-CARD-0003")).setup();
        app.next();   // the intro
        NHPLoginActivity login = app.next();
        assertEquals(NHPMainActivity.class, app.logIn(login, AppDriver.USER, AppDriver.PASSWORD).getClass());
        assertEquals(NHPCollectionRegisterActivity.class, app.next().getClass());
        assertTrue(dialogTexts().contains("Register this card?"));
    }
}
