/*
 * Test helpers for actions AppDriver lacks: finding and tapping a main-menu row, feeding a scanned
 * code into a barcode view, and reading the latest dialog's texts. Each action ends with
 * AppDriver.settle, so the UI has handled the click or message before the caller asserts.
 */
package com.callalin.handsplus;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.callalin.handsplus.main.menu.NHPMenuInfo;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/** What a user does on the screens beyond AppDriver: a main-menu item, a scanned code, the dialog shown. */
public final class UserActions {

    private UserActions() {
    }

    /** Opens the main screen's drawer and taps the menu item with this id (NHPMenuInfo.menuId). */
    public static void openMenu(NHPMainActivity main, String menuId) {
        View item = menuItem(main, menuId);
        if (item == null) {
            // Failing here names the missing menu ID, rather than letting a null view fail later.
            throw new AssertionError("no menu item " + menuId);
        }
        item.performClick();
        AppDriver.settle();
    }

    /** True when the drawer's menu shows an item with this id. */
    public static boolean hasMenu(NHPMainActivity main, String menuId) {
        return menuItem(main, menuId) != null;
    }

    private static View menuItem(NHPMainActivity main, String menuId) {
        // Every lookup opens the drawer first, so both hasMenu and openMenu work from a closed
        // drawer.
        main.findViewById(R.id.drawerIndicator).performClick();
        AppDriver.settle();
        RecyclerView list = main.findViewById(R.id.rvMenuList);
        // Rows outside the viewport have no view holder. Each position is therefore scrolled to,
        // then the list is measured and laid out at 1080 by 1920 so the row is bound before the
        // lookup.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // The row's tag carries its NHPMenuInfo; rows with other tags are skipped, and null is
            // returned when no row matches.
            if (row != null && row.itemView.getTag() instanceof NHPMenuInfo
                    && menuId.equals(((NHPMenuInfo) row.itemView.getTag()).getMenuId())) {
                return row.itemView;
            }
        }
        return null;
    }

    /**
     * Hands a scanned text to the scanner view as zxing-android-embedded's decoder thread does: a
     * decode-succeeded message with the result to the view's result handler.
     */
    public static void scan(DecoratedBarcodeView scanner, String text) throws ReflectiveOperationException {
        // resultHandler is private in BarcodeView, so reflection reaches it.
        Field handler = BarcodeView.class.getDeclaredField("resultHandler");
        handler.setAccessible(true);
        // The message targets that handler. Its what is the decode-succeeded ID, and its object is
        // a QR-code BarcodeResult with no raw bytes, points or source data.
        Message.obtain((Handler) handler.get(scanner.getBarcodeView()),
                com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null)).sendToTarget();
        AppDriver.settle();
    }

    /** The texts of the dialog shown last (empty when none is showing). */
    public static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A latest dialog that is no longer showing counts as none.
        return dialog != null && dialog.isShowing() ? AppDriver.texts(dialog.getWindow().getDecorView()) : List.of();
    }
}
