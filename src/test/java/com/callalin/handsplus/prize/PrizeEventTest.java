/*
 * Drives the prize event screen from the main menu of a logged-in app against GameServer. Three
 * cases are covered: the staff handover of an account's own code, the refusal messages for codes
 * that are wrong or already used, and a recreated screen that must show a single page. The helpers
 * type a value or press a button and then settle the app, so each assertion sees the outcome of
 * the action before it. Each test gets a fresh AppDriver, which is closed afterwards.
 */
package com.callalin.handsplus.prize;

import static com.callalin.handsplus.UserActions.dialogTexts;
import static com.callalin.handsplus.UserActions.openMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.callalin.handsplus.AppDriver;
import com.callalin.handsplus.AppDriverTest;
import com.callalin.handsplus.NHPMainActivity;
import com.callalin.handsplus.R;
import com.callalin.handsplus.login.NHPSelectAccountActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The prize event from the main menu: prize codes (28, 30) and the staff code (29) on the game-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PrizeEventTest extends AppDriverTest {

    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = AppDriver.start();
    }

    @After
    public void stop() throws Exception {
        app.close();
    }

    /**
     * Sets the field's text directly, then settles so the screen's reaction to the new text has
     * run before the caller asserts.
     */
    private static void type(Activity screen, int field, String text) {
        ((TextView) screen.findViewById(field)).setText(text);
        AppDriver.settle();
    }

    /**
     * Fills the prize code field and presses the check button, which sends the code to the server.
     */
    private static void checkCode(Activity screen, String code) {
        type(screen, R.id.editPrizeCode, code);
        screen.findViewById(R.id.btnPrize).performClick();
        AppDriver.settle();
    }

    /**
     * Dismisses the dialog that was shown last, so the next message the test checks comes from a
     * new dialog.
     */
    private static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        AppDriver.settle();
    }

    @Test
    public void theCodeHandedToTheAccountIsTakenOnceWithTheStaffCode() {
        // The single-account user lands straight on the main screen, and the prize screen shows
        // the code already held by that account.
        NHPMainActivity main = app.logIn();
        openMenu(main, "HandsPrizeEvent");
        NHPPrizeEventActivity prize = app.next();
        assertTrue(AppDriver.texts(prize).containsAll(List.of("Prize event", "Prize code: HANDSPRIZE01")));

        // Typing into the staff field is enough to send the code, with no button press; a wrong
        // code gives a dialog.
        type(prize, R.id.inputText, "0000");
        assertTrue(dialogTexts().contains("The staff code is wrong."));
        confirmDialog();
        // With the right staff code the screen switches to the handover message, and its confirm
        // button closes the screen.
        type(prize, R.id.inputText, "2580");
        assertTrue(AppDriver.texts(prize).contains("Your prize has been handed over."));
        prize.findViewById(R.id.btnConfirm).performClick();
        assertTrue(prize.isFinishing());

        // On a fresh prize screen the same code is now refused as used, so a handover happens only
        // once.
        openMenu(main, "HandsPrizeEvent");
        Activity again = app.next();
        checkCode(again, "HANDSPRIZE01");
        assertTrue(dialogTexts().contains("This prize code has already been used."));
    }

    @Test
    public void aWrongCodeGetsTheAppsMessageAndAFreeOneGoesToTheStaff() {
        // The two-account user gets the account selection screen instead of the main screen; index
        // 0 picks the first account.
        NHPSelectAccountActivity select = (NHPSelectAccountActivity) app.logIn(AppDriver.TWO_ACCOUNT_USER, AppDriver.TWO_ACCOUNT_PASSWORD);
        NHPMainActivity main = (NHPMainActivity) app.chooseAccount(select, 0);
        openMenu(main, "HandsPrizeEvent");
        NHPPrizeEventActivity prize = app.next();
        assertTrue(AppDriver.texts(prize).contains("Enter your prize code"));
        // This account holds no code yet, so the screen asks for one, with the check button
        // disabled before any input.
        assertFalse(prize.findViewById(R.id.btnPrize).isEnabled());

        checkCode(prize, "NOPE");
        assertTrue(dialogTexts().contains("This prize code doesn't exist."));
        confirmDialog();
        // HANDSPRIZE01 belongs to the first test's account, so it is refused here with a different
        // message than an unknown code.
        checkCode(prize, "HANDSPRIZE01");
        assertTrue(dialogTexts().contains("This prize code belongs to another account."));
        confirmDialog();
        // A free code is accepted and then shown as this account's prize code.
        checkCode(prize, "HANDSPRIZE02");
        assertTrue(AppDriver.texts(prize).contains("Prize code: HANDSPRIZE02"));
    }

    @Test
    public void aRecreatedPrizeScreenShowsOnePage() {
        openMenu(app.logIn(), "HandsPrizeEvent");
        NHPPrizeEventActivity prize = app.next();
        // Builds a second instance from the same intent and recreates it, as a configuration
        // change would.
        NHPPrizeEventActivity turned = Robolectric.buildActivity(NHPPrizeEventActivity.class, prize.getIntent()).setup().recreate().get();
        AppDriver.settle();
        // Counts the fragments in the container. More than one means the recreated screen added
        // its page on top of the restored one.
        assertEquals(1, turned.getSupportFragmentManager().getFragments().stream()
                .filter(page -> page.getId() == R.id.fragmentContainer).count());
    }
}
