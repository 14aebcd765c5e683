/*
 * Drives the auction screens through their real views, tapping them as a test would, on top of
 * AppDriver's screen stepping and settling. The entry helpers chain three screens through
 * driver.next(): the main screen's auction icon, then the OTP screen, then the auction screen. The
 * other helpers act on whatever screen or last dialog is current. Most of them first lay the decor
 * view out at a fixed 1080 by 2400 so that RecyclerViews bind their rows. After each tap they call
 * AppDriver.settle so posted work runs before the next lookup. Rows are matched on the shown texts
 * collected by texts, so hidden or empty TextViews never count.
 */
package com.callalin.handsplus.auction;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.callalin.handsplus.AppDriver;
import com.callalin.handsplus.NHPMainActivity;
import com.callalin.handsplus.R;
import com.google.android.material.tabs.TabLayout;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Test helper: the auction's screens as a user sees and taps them, on top of AppDriver. */
final class AuctionScreens {
    private AuctionScreens() {
    }

    /** From the main screen's auction entrance, through the OTP screen; returns the OTP screen. */
    static NHPOTPAlertActivity otp(AppDriver driver, NHPMainActivity main) {
        // The click must come before next, which yields the screen that this click started.
        main.findViewById(R.id.ivAuction).performClick();
        return driver.next();
    }

    /** The auction screen that follows an approved OTP; the finished OTP screen is destroyed. */
    static NHPAuctionActivity auction(AppDriver driver) {
        NHPAuctionActivity auction = driver.next();
        // Destroying only after next has taken the auction screen stops the finished OTP screen
        // from staying around in later steps.
        driver.destroyFinished();
        return auction;
    }

    /** Logs in, enters the first character's auction (the stand-in approves the OTP at once). */
    static NHPAuctionActivity enter(AppDriver driver) {
        // logIn supplies the main screen that otp taps from; the OTP screen that otp returns is
        // not needed here.
        otp(driver, driver.logIn());
        return auction(driver);
    }

    /** Touches a tab as a finger does: the touch goes to the view under it, so a locked tab's own listener takes it. */
    static void tab(Activity auction, NHPAuctionActivity.TabMenuItem item) {
        // Laying out first gives the tab a real size and position; without it the centre would be
        // computed from zeros and the touch could land on another view.
        layout(auction);
        View tab = ((TabLayout) auction.findViewById(R.id.tlMain)).getTabAt(item.ordinal()).view;
        int[] at = new int[2];
        tab.getLocationInWindow(at);
        // The touch point is the tab's centre in window coordinates; for example, a tab at x 270
        // that is 270 wide is touched at x 405.
        float x = at[0] + tab.getWidth() / 2f;
        float y = at[1] + tab.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN then an UP with the same timestamps make a tap; dispatching them through the
        // decor view lets normal hit-testing choose the receiver, which performClick on the tab
        // would bypass.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            auction.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
        AppDriver.settle();
    }

    /** Opens the filter drawer on a category tab (0 armor, 1 weapon, 2 consumable, 3 cash, 4 etc). */
    static void openFilter(Activity auction, int category) {
        // The category list sits inside the drawer, so its rows only exist once the drawer has
        // been laid out and drawn.
        auction.findViewById(R.id.ivMenu).performClick();
        for (int i = 0; i < 3; i++) {   // the drawer slides open frame by frame
            AppDriver.settle();
            draw(auction);
        }
        ((RecyclerView) auction.findViewById(R.id.recycler_category)).getChildAt(category).performClick();
        AppDriver.settle();
    }

    /** Searches in the filter drawer: a category, a keyword, a highest price, the filter saved or not. */
    static void search(Activity auction, int category, String keyword, String maxPrice, boolean saveFilter) {
        openFilter(auction, category);
        ((TextView) auction.findViewById(R.id.etSearchWord)).setText(keyword);
        // A null maxPrice leaves the price field untouched; shown picks the price field of the
        // visible filter page.
        if (maxPrice != null) {
            ((TextView) shown(auction, R.id.etMaxPrice)).setText(maxPrice);
        }
        // tvFilterMemory toggles on each click, so it is clicked only when its selected state
        // differs from the wanted one: wanting true while it is unselected gives one click, while
        // already selected gives none.
        if (saveFilter != auction.findViewById(R.id.tvFilterMemory).isSelected()) {
            auction.findViewById(R.id.tvFilterMemory).performClick();
        }
        auction.findViewById(R.id.tvSearch).performClick();
        AppDriver.settle();
    }

    /** Taps the row showing this text in the bottom sheet shown last, scrolling its list to it. */
    static void pick(String text) {
        // The latest dialog must hold recycler_view; pick searches nothing else.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            // Positions are walked one by one: scrolling and then laying out the sheet's root
            // binds the rows around p, so items past the first screen can be found too.
            list.scrollToPosition(p);
            layout(list.getRootView());
            for (int i = 0; i < list.getChildCount(); i++) {
                // contains compares whole texts of the row, not substrings.
                if (texts(list.getChildAt(i)).contains(text)) {
                    list.getChildAt(i).performClick();
                    AppDriver.settle();
                    return;
                }
            }
        }
        // Reached only when no bound row showed the text after every position was tried.
        throw new AssertionError(text + " not in the sheet");
    }

    /** The shown view with this id (several filter pages share ids). */
    static View shown(Activity activity, int id) {
        // Collects every view with the id depth-first in tree order and returns the first one on
        // screen, or null when none is shown.
        List<View> found = new ArrayList<>();
        find(activity.getWindow().getDecorView(), id, found);
        for (View view : found) {
            if (view.isShown()) {
                return view;
            }
        }
        return null;
    }

    private static void find(View view, int id, List<View> found) {
        // The root itself can match, and matching does not stop the walk into its children.
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** The rows of the current tab's list, each as its texts joined. */
    static List<String> rows(Activity auction) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = list(auction);
        // Only bound child rows are read, so the result covers rows currently laid out, not the
        // whole adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row whose texts are A and B becomes "A B".
            rows.add(String.join(" ", texts(list.getChildAt(i))));
        }
        return rows;
    }

    /** Taps the row showing this name; returns the item screen it opens. */
    static Activity open(AppDriver driver, Activity auction, String name) {
        // row throws when the name is absent, so no click happens then.
        row(auction, name).performClick();
        return driver.next();
    }

    /**
     * Returns the first bound row with a text equal to name, otherwise fails and lists the visible
     * rows.
     */
    static View row(Activity auction, String name) {
        RecyclerView list = list(auction);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not in " + rows(auction));
    }

    private static RecyclerView list(Activity auction) {
        // rvAuction is looked up inside the current page only, since each tab's page carries a
        // list with the same id.
        return page(auction).findViewById(R.id.rvAuction);
    }

    /** The current tab's page. */
    private static View page(Activity auction) {
        layout(auction);
        ViewPager2 pager = auction.findViewById(R.id.vpMain);
        // The tag is "f" plus the current position, the form ViewPager2's fragment adapter gives
        // its pages; the current page's fragment must already exist and have a view.
        Fragment page = ((FragmentActivity) auction).getSupportFragmentManager().findFragmentByTag("f" + pager.getCurrentItem());
        return page.requireView();
    }

    /** Sorts the current tab's list in the order with this name. */
    static void sort(Activity auction, String order) {
        // tvSort opens the order sheet; settling lets it show so that pick reads it as the latest
        // dialog.
        page(auction).findViewById(R.id.tvSort).performClick();
        AppDriver.settle();
        pick(order);
    }

    /** The shown texts of a view and its children. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only shown, non-empty TextViews count, listed parent before children.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The meso shown in the current tab's character slot. */
    static String meso(Activity auction) {
        // Reads the visible tvTotalMeso, since pages share the id.
        return ((TextView) shown(auction, R.id.tvTotalMeso)).getText().toString();
    }

    /** Taps a view of the dialog shown last (bottom sheets too). */
    static void tapInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must contain a view with this id.
        dialog.findViewById(id).performClick();
        AppDriver.settle();
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppDriver.settle();
    }

    /** Taps the shown view with this id. */
    static void tapShown(Activity activity, int id) {
        shown(activity, id).performClick();
        AppDriver.settle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void draw(Activity activity) {
        layout(activity);
        // Drawing into a bitmap of the same size runs draw-time updates that layout alone does
        // not, which openFilter uses to move the drawer along.
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1080, 2400, Bitmap.Config.ARGB_8888)));
    }

    /** Lays the window out at a phone's size, so lists bind their rows. */
    static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView());
    }

    static void layout(View root) {
        // EXACTLY specs force the whole tree to 1080 by 2400 whatever the window's own size;
        // placing it at the origin keeps getLocationInWindow results consistent.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2400);
    }
}
