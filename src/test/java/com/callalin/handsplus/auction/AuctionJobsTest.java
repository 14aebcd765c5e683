package com.callalin.handsplus.auction;

import static com.callalin.handsplus.auction.AuctionScreens.auction;
import static com.callalin.handsplus.auction.AuctionScreens.enter;
import static com.callalin.handsplus.auction.AuctionScreens.meso;
import static com.callalin.handsplus.auction.AuctionScreens.open;
import static com.callalin.handsplus.auction.AuctionScreens.openFilter;
import static com.callalin.handsplus.auction.AuctionScreens.otp;
import static com.callalin.handsplus.auction.AuctionScreens.pick;
import static com.callalin.handsplus.auction.AuctionScreens.row;
import static com.callalin.handsplus.auction.AuctionScreens.rows;
import static com.callalin.handsplus.auction.AuctionScreens.search;
import static com.callalin.handsplus.auction.AuctionScreens.shown;
import static com.callalin.handsplus.auction.AuctionScreens.sort;
import static com.callalin.handsplus.auction.AuctionScreens.tab;
import static com.callalin.handsplus.auction.AuctionScreens.tap;
import static com.callalin.handsplus.auction.AuctionScreens.tapShown;
import static com.callalin.handsplus.auction.AuctionScreens.tapInDialog;
import static com.callalin.handsplus.auction.AuctionScreens.texts;
import static com.callalin.handsplus.auction.AuctionScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.callalin.handsplus.AppDriver;
import com.callalin.handsplus.AppDriverTest;
import com.callalin.handsplus.NHPMainActivity;
import com.callalin.handsplus.R;
import com.callalin.handsplus.auction.NHPAuctionActivity.TabMenuItem;
import com.callalin.handsplus.auction.list.complete.NHPAuctionItemReRegisterProcessDialog;
import com.callalin.handsplus.auction.itemdetail.NHPAuctionItemDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The auction's jobs, each from the main screen's auction entrance against the game stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AuctionJobsTest extends AppDriverTest {

    private static final String SWORD = "아케인셰이드 투핸드소드";   // 50억, another seller's
    private static final String ELIXIR = "파워 엘릭서";            // lots of 100 at 50,000, 50 at 40,000, 30 at 30,000
    private static final String PET = "원더블랙 펫";                 // 3억, another seller's

    @Test
    public void entersThroughTheOtpScreenOnTheSearchList() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            Activity auction = enter(driver);
            List<String> shown = AppDriver.texts(auction);
            assertTrue(shown.contains("단풍전사"));
            assertEquals("9,000,000,000", meso(auction));
            // The count is the total of listings on the search tab for this character.
            assertTrue(shown.contains("21 items"));
            assertTrue(String.join(" ", rows(auction)).contains(SWORD));
        }
    }

    @Test
    public void searchesWithACategoryAndAnOptionFilter() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            Activity auction = enter(driver);
            openFilter(auction, 1);
            tapShown(auction, R.id.tvWeapon);
            pick("Two-handed weapons");
            tapShown(auction, R.id.tvWeaponSub);
            pick("Two-handed sword");
            tapShown(auction, R.id.tvOption01);
            pick("Potential");
            pick("STR up (percent)");
            ((TextView) shown(auction, R.id.etOption01)).setText("10");
            tap(auction, R.id.tvSearch);
            // not the two-handed swords with attack or DEX, nor the one-handed one with STR
            List<String> found = rows(auction);
            assertEquals(1, found.size());
            assertTrue(found.get(0).contains("강철 투핸드소드"));
        }
    }

    @Test
    public void searchesTheMarketPricesInEitherOrder() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            Activity auction = enter(driver);
            // The trending tab lists past trades, newest first by default.
            tab(auction, TabMenuItem.TRENDING);
            search(auction, 2, "엘릭서", null, false);   // consumables: not the trade of 빨간 포션
            List<String> trades = rows(auction);
            assertEquals(2, trades.size());
            assertTrue(trades.get(0).contains("04-30 18:00 엘릭서"));   // the latest first
            assertTrue(trades.get(1).contains("04-29 09:00 파워 엘릭서"));
            sort(auction, "Oldest trades");
            trades = rows(auction);
            assertTrue(trades.get(0).contains("파워 엘릭서"));
            assertTrue(trades.get(1).contains("18:00 엘릭서"));
        }
    }

    @Test
    public void opensAnItemBesideTheOneWorn() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            Activity item = open(driver, enter(driver), SWORD);
            assertTrue(item instanceof NHPAuctionItemDetailActivity);
            List<String> shown = AppDriver.texts(item);
            // The item on sale and the character's own worn item show side by side, each with its
            // upgrade level.
            assertTrue(shown.contains("+17"));   // on sale
            assertTrue(shown.contains("+22"));   // the character's own, to compare
        }
    }

    @Test
    public void aRecreatedItemScreenShowsOnePageOfTwo() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            Activity item = open(driver, enter(driver), SWORD);
            NHPAuctionItemDetailActivity turned = Robolectric.buildActivity(NHPAuctionItemDetailActivity.class, item.getIntent()).setup().recreate().get();
            AppDriver.settle();
            List<Fragment> pages = turned.getSupportFragmentManager().getFragments();
            // Both pages sit in the fragment container after re-creation. Only one is visible, so
            // re-creation doesn't leave both showing or add a third.
            assertEquals(2, pages.stream().filter(page -> page.getId() == R.id.vwFragmentContainer).count());
            assertEquals(1, pages.stream().filter(page -> !page.isHidden()).count());
        }
    }

    @Test
    public void showsTheSetEffectsActiveUpToThePiecesWorn() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            Activity item = open(driver, enter(driver), SWORD);
            shown(item, R.id.tvItemSetEffect).performClick();
            AppDriver.settle();
            ViewGroup content = ShadowDialog.getLatestDialog().findViewById(R.id.vwContentLayout);
            // the three parts and a divider, then the titles; the character wears two of the parts
            assertEquals(Arrays.asList("2세트 효과", "STR +10\nDEX +10"), texts(content.getChildAt(4)));
            assertTrue(content.getChildAt(4).findViewById(R.id.tvSetItemEffect).isEnabled());
            assertEquals(Arrays.asList("3세트 효과", "공격력 +30"), texts(content.getChildAt(5)));
            // The 3-piece effect is disabled because only two parts are worn.
            assertFalse(content.getChildAt(5).findViewById(R.id.tvSetItemEffect).isEnabled());
        }
    }

    @Test
    public void buysAnItem() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            Activity auction = enter(driver);
            Activity item = open(driver, auction, SWORD);
            tap(item, R.id.tvSecondButton);
            tapInDialog(R.id.btn_purchase_confirm);
            assertEquals("Bought. Collect it in the game.", toast());
            assertTrue(item.isFinishing());
            // SWORD costs 5,000,000,000, so 9,000,000,000 minus 5,000,000,000 leaves
            // 4,000,000,000.
            assertEquals("4,000,000,000", meso(auction));
            // A bought listing leaves the search list and shows on the complete tab.
            assertFalse(String.join(" ", rows(auction)).contains(SWORD));
            tab(auction, TabMenuItem.COMPLETE);
            assertTrue(texts(row(auction, SWORD)).contains("Bought"));
        }
    }

    @Test
    public void buysAllUnderAPriceFromSeveralSellers() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            Activity auction = enter(driver);
            Activity elixir = open(driver, auction, ELIXIR);
            // The buy-all button shows for ELIXIR, which has lots from several sellers.
            assertTrue(elixir.findViewById(R.id.tvThirdButton).isShown());
            tap(elixir, R.id.tvThirdButton);
            Dialog sheet = ShadowDialog.getLatestDialog();
            ((TextView) sheet.findViewById(R.id.et_value_amount)).setText("60");
            ((TextView) sheet.findViewById(R.id.et_value_price)).setText("40000");   // the highest unit price
            tapInDialog(R.id.btn_purchase_confirm);
            assertEquals("Bought. Collect it in the game.", toast());
            // That is 900,000 plus 1,200,000, which is 2,100,000 taken from 9,000,000,000. The
            // cheapest lots are bought first.
            assertEquals("8,997,900,000", meso(auction));   // 30 at 30,000, then 30 at 40,000
            List<String> left = new ArrayList<>();
            for (String row : rows(auction)) {
                if (row.contains(ELIXIR)) {
                    // The first word of a row is the quantity left in that lot.
                    left.add(row.split(" ")[0]);
                }
            }
            // The 40,000 lot of 50 has 20 left after 30 were bought. The 30,000 lot is gone.
            assertEquals(Arrays.asList("100", "20"), left);   // 50,000 each: untouched
        }
    }

    @Test
    public void marksAndUnmarksAWish() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            Activity auction = enter(driver);
            Activity item = open(driver, auction, PET);
            tap(item, R.id.ivAddWishlistButton);
            assertEquals("Added to the wish list.", toast());
            // Finishing the item screen returns to the auction screen before the wish tab is
            // opened.
            item.finish();
            tab(auction, TabMenuItem.WISH);
            assertTrue(String.join(" ", rows(auction)).contains(PET));
            // The star on the wish row removes the wish without opening the item.
            row(auction, PET).findViewById(R.id.ivStar).performClick();
            AppDriver.settle();
            assertEquals("Removed from the wish list.", toast());
            assertFalse(String.join(" ", rows(auction)).contains(PET));
        }
    }

    @Test
    public void cancelsASaleAndRegistersAnEndedOneAgain() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            Activity auction = enter(driver);
            tab(auction, TabMenuItem.SALE);
            Activity onSale = open(driver, auction, "앱솔랩스 나이트헬름");
            // For the seller's own listing the single button cancels the sale.
            tap(onSale, R.id.tvSingleButton);
            assertEquals("The sale was cancelled.", toast());

            tab(auction, TabMenuItem.COMPLETE);
            Activity ended = open(driver, auction, "검");   // its time ran out unsold
            tap(ended, R.id.tvSingleButton);
            tapInDialog(R.id.tvReRegisterButton);
            assertEquals("Registered again.", toast());
            tab(auction, TabMenuItem.SALE);
            // Only the listing registered again is on sale, since the other sale was cancelled
            // earlier.
            assertEquals(1, rows(auction).size());
            assertTrue(rows(auction).get(0).contains("검"));
            // Registering again costs 100 from 9,000,000,000.
            assertEquals("8,999,999,900", meso(auction));   // the deposit
        }
    }

    @Test
    public void registersEveryEndedListingAgainAtOnce() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            NHPMainActivity main = driver.logIn();
            ViewPager2 characters = main.findViewById(R.id.vpCharacter);
            // Moving the pager selects the next character, whose ended listings are the ones
            // registered again.
            characters.setCurrentItem(characters.getCurrentItem() + 1);   // 별빛마법: two listings ended unsold
            AppDriver.settle();
            otp(driver, main);
            Activity auction = auction(driver);
            tab(auction, TabMenuItem.COMPLETE);
            tap(auction, R.id.tvMenu);
            tapInDialog(R.id.positive_button);
            // The request runs in the background, so the test waits until the toast appears.
            assertTrue(AppDriver.until(() -> "All items are on sale again.".equals(toast())));
            // The progress dialog is still among the shown dialogs, so its counts can be read
            // after the toast.
            Dialog progress = ShadowDialog.getShownDialogs().stream()
                    .filter(d -> d instanceof NHPAuctionItemReRegisterProcessDialog).findFirst().get();
            assertEquals("1", ((TextView) progress.findViewById(R.id.tvSuccessCount)).getText().toString());
            assertEquals("2", ((TextView) progress.findViewById(R.id.tvTotalCount)).getText().toString());
            tab(auction, TabMenuItem.SALE);
            String onSale = String.join(" ", rows(auction));
            // Both listings of that character are back on the sale tab.
            assertTrue(onSale.contains("우드 스태프") && onSale.contains("메이플 스태프"));
        }
    }
}
