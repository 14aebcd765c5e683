/*
 * Tests the auction's rules and failure paths, each with its own AppDriver. They cover OTP retries
 * and cancel, the level gate on the sale tab, sort order, paging, too little meso, an item sold
 * meanwhile, maintenance, price input formatting, and a filter kept between visits. Tests needing
 * another character or account log in themselves and run the otp and auction steps by hand; the
 * others use enter. The game and platform servers are steered from the test to bring about the
 * server-side cases.
 */
package com.callalin.handsplus.auction;

import static com.callalin.handsplus.auction.AuctionScreens.auction;
import static com.callalin.handsplus.auction.AuctionScreens.enter;
import static com.callalin.handsplus.auction.AuctionScreens.meso;
import static com.callalin.handsplus.auction.AuctionScreens.open;
import static com.callalin.handsplus.auction.AuctionScreens.openFilter;
import static com.callalin.handsplus.auction.AuctionScreens.otp;
import static com.callalin.handsplus.auction.AuctionScreens.rows;
import static com.callalin.handsplus.auction.AuctionScreens.search;
import static com.callalin.handsplus.auction.AuctionScreens.shown;
import static com.callalin.handsplus.auction.AuctionScreens.tap;
import static com.callalin.handsplus.auction.AuctionScreens.tapInDialog;
import static com.callalin.handsplus.auction.AuctionScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.callalin.handsplus.AppDriver;
import com.callalin.handsplus.AppDriverTest;
import com.callalin.handsplus.NHPMainActivity;
import com.callalin.handsplus.R;
import com.callalin.handsplus.auction.NHPAuctionActivity.TabMenuItem;
import com.callalin.handsplus.login.NHPSelectAccountActivity;
import com.callalin.handsplus.network.NetworkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The auction's rules and error paths: the OTP and its cancel, the sale tab's lock, meso, a sold-out item, maintenance, saved filters, the search list's order and pages. */
@RunWith(RobolectricTestRunner.class)
public class AuctionRulesTest extends AppDriverTest {

    /**
     * Reads a TextView's current text from the activity.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aWrongOrExpiredOtpGetsANewNumberUntilTheShownOneIsTyped() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            NHPMainActivity main = driver.logIn();
            // The OTP is confirmed on the game side before the OTP screen opens.
            driver.gameServer.confirmOtpInGame();
            Activity otp = otp(driver, main);
            String first = text(otp, R.id.tvOTPNumber);
            // The shown number has six characters.
            assertEquals(6, first.length());

            driver.gameServer.typeOtpInGame("wrong");
            AppDriver.settle();
            // A wrong entry leaves the screen open with a new help text.
            assertEquals("A wrong number was entered in the game. Enter the new number.", text(otp, R.id.tvOTPHelp));
            driver.gameServer.otpTimeRunsOut();
            AppDriver.settle();
            assertEquals("The time ran out. Enter the new number in the game.", text(otp, R.id.tvOTPHelp));
            assertFalse(otp.isFinishing());

            // The number is read again, because the help texts after the wrong entry and the
            // timeout ask for a new one. Typing the current number enters the auction.
            driver.gameServer.typeOtpInGame(text(otp, R.id.tvOTPNumber));
            assertTrue(auction(driver) instanceof NHPAuctionActivity);
            // Entering the auction finishes the OTP screen.
            assertTrue(otp.isFinishing());
        }
    }

    @Test
    public void aCancelledOtpClosesWithoutEnteringAndANewOneFollows() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            NHPMainActivity main = driver.logIn();
            driver.gameServer.confirmOtpInGame();
            Activity otp = otp(driver, main);
            tap(otp, R.id.tvCancel);
            assertTrue(otp.isFinishing());
            // destroyFinished tears down the finished OTP activity before a second OTP screen
            // opens.
            driver.destroyFinished();

            Activity again = otp(driver, main);   // the cancelled wait no longer holds the connection
            driver.gameServer.typeOtpInGame(text(again, R.id.tvOTPNumber));
            assertTrue(auction(driver) instanceof NHPAuctionActivity);
        }
    }

    @Test
    public void aCharacterUnderLevel60IsRefusedTheSaleTab() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            Activity select = driver.logIn(AppDriver.TWO_ACCOUNT_USER, AppDriver.TWO_ACCOUNT_PASSWORD);
            // Index 0 picks the first of the two accounts.
            NHPMainActivity main = (NHPMainActivity) driver.chooseAccount((NHPSelectAccountActivity) select, 0);
            ViewPager2 characters = main.findViewById(R.id.vpCharacter);
            characters.setCurrentItem(characters.getCurrentItem() + 1);   // 새싹도적, level 57
            AppDriver.settle();
            otp(driver, main);
            Activity auction = auction(driver);
            // The sale tab is refused with a toast, and the pager stays on the search tab.
            AuctionScreens.tab(auction, TabMenuItem.SALE);
            assertEquals("Characters below level 60 can't sell in the auction.", toast());
            assertEquals(TabMenuItem.SEARCH.ordinal(), ((ViewPager2) auction.findViewById(R.id.vpMain)).getCurrentItem());
        }
    }

    @Test
    public void theSearchListIsSortedInTheChosenOrder() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            Activity auction = enter(driver);
            assertTrue(rows(auction).get(0).contains("원더블랙 펫"));   // the newest first
            AuctionScreens.sort(auction, "Highest price");
            // Highest price puts the sword above the helmet.
            assertTrue(rows(auction).get(0).contains("아케인셰이드 투핸드소드"));
            assertTrue(rows(auction).get(1).contains("앱솔랩스 나이트헬름"));
        }
    }

    @Test
    public void theSearchListLoadsTheNextPageAtItsBottom() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            Activity auction = enter(driver);
            RecyclerView list = (RecyclerView) shown(auction, R.id.rvAuction);
            assertEquals(20, list.getAdapter().getItemCount());   // a page of the 21
            // Scrolling to the last loaded row, position 19, loads the next page, which adds the
            // 21st listing.
            list.smoothScrollToPosition(19);
            AppDriver.settle();
            assertEquals(21, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void aCharacterWithoutEnoughMesoBuysNothing() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            NHPMainActivity main = driver.logIn();
            ViewPager2 characters = main.findViewById(R.id.vpCharacter);
            characters.setCurrentItem(characters.getCurrentItem() + 1);   // 별빛마법, 5천만 meso
            AppDriver.settle();
            otp(driver, main);
            Activity auction = auction(driver);
            assertTrue(AppDriver.texts(auction).contains("별빛마법"));
            Activity pet = open(driver, auction, "원더블랙 펫");
            tap(pet, R.id.tvSecondButton);
            tapInDialog(R.id.btn_purchase_confirm);
            // The purchase fails with a toast, the detail screen stays open, and the character's
            // 50,000,000 meso are untouched.
            assertEquals("Not enough meso.", toast());
            assertFalse(pet.isFinishing());
            assertEquals("50,000,000", meso(auction));
        }
    }

    @Test
    public void anItemSoldMeanwhileCantBeBought() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            Activity auction = enter(driver);
            Activity potion = open(driver, auction, "파워 엘릭서");
            // Another buyer takes the listing in the game after the detail screen opened, so the
            // purchase meets a sold-out listing.
            driver.gameServer.buyInGame(602, 7002L);   // another player, in the game
            tap(potion, R.id.tvSecondButton);
            tapInDialog(R.id.btn_purchase_confirm);
            assertEquals("This item is sold out.", toast());
            // The failed purchase leaves the 9,000,000,000 meso as they were.
            assertEquals("9,000,000,000", meso(auction));
        }
    }

    @Test
    public void anAuctionMaintenanceClosesTheAuction() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            Activity auction = enter(driver);
            long now = System.currentTimeMillis();
            // The window began a minute ago and ends in an hour, so it is active now.
            driver.platformServer.setMaintenance("auction", now - 60_000, now + 3_600_000);
            NetworkManager.getInstance().socketClose();   // the connection drops: the next request asks first
            // Any search will do; the request itself is what meets the maintenance.
            search(auction, 0, "", null, false);
            Dialog notice = ShadowDialog.getLatestDialog();
            assertTrue(AuctionScreens.texts(notice.getWindow().getDecorView()).contains("Auction maintenance"));
            // button1 is the alert's positive button; tapping it closes the auction.
            tapInDialog(android.R.id.button1);
            assertTrue(auction.isFinishing());
        }
    }

    @Test
    public void aDigitTypedOverAnotherInAPriceReplacesOnlyThatDigit() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            Activity auction = enter(driver);
            openFilter(auction, 1);
            TextView price = (TextView) shown(auction, R.id.etMaxPrice);
            price.setText("1234567");
            // The field adds thousands separators to the digits as they are set.
            assertEquals("1,234,567", price.getText().toString());
            // Offsets count the commas: in 1,234,567 index 3 is the 3, so only that digit changes
            // and the commas stay in place.
            price.getEditableText().replace(3, 4, "9");   // the 3 selected, a 9 typed over it
            assertEquals("1,294,567", price.getText().toString());
        }
    }

    @Test
    public void aSavedFilterIsThereOnTheNextVisit() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            NHPMainActivity main = driver.logIn();
            otp(driver, main);
            Activity auction = auction(driver);
            // The search is made with a max price of 1,000,000,000 and its final flag set, which
            // the test expects to keep the filter.
            search(auction, 1, "", "1000000000", true);
            tap(auction, R.id.ivClose);
            tapInDialog(R.id.positive_button);   // leave
            assertTrue(auction.isFinishing());
            // The finished auction is destroyed, so the next visit builds a fresh screen that must
            // restore the filter.
            driver.destroyFinished();

            otp(driver, main);
            Activity again = auction(driver);
            openFilter(again, 1);
            // The commas are stripped because the field shows the price formatted.
            assertEquals("1000000000", ((TextView) shown(again, R.id.etMaxPrice)).getText().toString().replace(",", ""));
        }
    }
}
