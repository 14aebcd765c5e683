/*
 * Tests the main screen after AppDriver's default login, whose account holds the three characters
 * in CHARACTERS. One test switches the character list in the contentList container from the focus
 * fragment to the grid fragment. Another marks a favourite and checks that its first place in the
 * local character database survives a reload. The last opens the menu drawer and the notification
 * drawer, checking that the new-notification dot clears once the notifications are read.
 */
package com.callalin.handsplus.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.handsplus.AppDriver;
import com.callalin.handsplus.AppDriverTest;
import com.callalin.handsplus.NHPMainActivity;
import com.callalin.handsplus.NHPPrefCtl;
import com.callalin.handsplus.R;
import com.callalin.handsplus.db.NHPDBUtil;
import com.callalin.handsplus.struct.CharacterBasicData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The main screen: the account's characters as cards and as a grid, favourites, and the two drawers. */
@RunWith(RobolectricTestRunner.class)
public class NHPMainActivityTest extends AppDriverTest {

    private static final List<String> CHARACTERS = List.of("단풍전사", "별빛마법", "바람궁수");

    /**
     * Whichever fragment sits in the contentList container shows which list view is active.
     */
    private static Fragment shownList(NHPMainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.contentList);
    }

    @Test
    public void theCharactersShowAsCardsAndAsAGrid() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            NHPMainActivity main = driver.logIn();

            assertTrue(shownList(main) instanceof NHPCharacterFocusFragment);
            assertTrue(AppDriver.texts(main).containsAll(CHARACTERS));
            // The view-change button swaps in the grid fragment and stores list type 1 in the
            // preferences.
            main.findViewById(R.id.buttonViewChange).performClick();
            AppDriver.settle();

            assertTrue(shownList(main) instanceof NHPCharacterGridFragment);
            assertEquals(1, NHPPrefCtl.getInstance().getListType());
            RecyclerView grid = main.findViewById(R.id.recyclerView);
            // The grid adapter holds one item more than there are characters.
            assertEquals(1 + CHARACTERS.size(), grid.getAdapter().getItemCount());
            assertTrue(AppDriver.texts(main).containsAll(CHARACTERS));
        }
    }

    @Test
    public void aFavouriteComesFirstAndStaysWhenTheListIsLoadedAgain() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            NHPMainActivity main = driver.logIn();
            main.findViewById(R.id.buttonViewChange).performClick();
            AppDriver.settle();
            // The third stored character is taken before the click. Its grid row is adapter
            // position 3, one past its index, because of the grid's extra item.
            CharacterBasicData last = NHPDBUtil.queryCharacterList().get(2);
            RecyclerView grid = main.findViewById(R.id.recyclerView);
            grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.layoutFavorite).performClick();
            // Marking a favourite asks for confirmation, and the database is reordered only after
            // the positive button.
            ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
            AppDriver.settle();

            assertEquals(last.nCharacterID, NHPDBUtil.queryCharacterList().get(0).nCharacterID);
            assertTrue(NHPDBUtil.queryCharacterList().get(0).isFavorite);
            // refreshMainActivity(true) reloads the list; the favourite must still be first
            // afterwards.
            main.refreshMainActivity(true);
            AppDriver.settle();
            assertEquals(last.nCharacterID, NHPDBUtil.queryCharacterList().get(0).nCharacterID);
            assertTrue(NHPDBUtil.queryCharacterList().get(0).isFavorite);
        }
    }

    @Test
    public void theDrawersOpenTheMenuAndTheNotificationsWhichAreThenRead() throws Exception {
        try (AppDriver driver = AppDriver.start()) {
            NHPMainActivity main = driver.logIn();
            DrawerLayout drawer = main.findViewById(R.id.drawer_layout);

            main.findViewById(R.id.drawerIndicator).performClick();
            AppDriver.settle();
            assertTrue(drawer.isDrawerOpen(main.findViewById(R.id.menu)));
            // The opened menu must show the logged-in account's id.
            assertTrue(AppDriver.texts(main.findViewById(R.id.menu)).contains("hands01"));
            drawer.closeDrawers();
            AppDriver.settle();

            // The unread dot is visible before the drawer opens. Opening the notification drawer
            // hides it, so until() waits for GONE before the list is read.
            assertEquals(View.VISIBLE, main.findViewById(R.id.img_new_noti_blit).getVisibility());
            main.findViewById(R.id.notificationIndicator).performClick();
            AppDriver.until(() -> main.findViewById(R.id.img_new_noti_blit).getVisibility() == View.GONE);
            RecyclerView notifications = main.findViewById(R.id.rvNotificationView);
            assertEquals(3, notifications.getAdapter().getItemCount());
            assertTrue(AppDriver.texts(notifications).contains("아이템이 판매되었습니다."));

            // the server has them as read: the next list no longer marks them new
            main.refreshMainActivity(false);
            AppDriver.settle();
            // The dot stays hidden after the refresh because the list now comes back with the
            // notifications read.
            assertEquals(View.GONE, main.findViewById(R.id.img_new_noti_blit).getVisibility());
        }
    }
}
