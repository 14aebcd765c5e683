/*
 * Presents a list of plain names as a submenu, where each entry calls an ItemSelectionListener
 * with its name when run. The entries are added after the superclass constructor returns, into the
 * list that createSubMenu handed back.
 */
package com.callalin.platform.test_support.task;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.platform.test_support.NXPContextBridge;
import com.callalin.platform.test_support.NXPMenuPrinter;
import com.callalin.platform.test_support.NXPTestResultDispatcher;
import com.callalin.platform.test_support.menu.NXPMenuItem;
import com.callalin.platform.test_support.menu.NXPRunnableMenu;
import com.callalin.platform.test_support.menu.NXPSubMenuItem;

import java.util.ArrayList;
import java.util.List;

public class NXPSelectionTask extends NXPSubMenuItem implements View.OnClickListener {

    private ItemSelectionListener listener;
    private List<NXPMenuItem> itemList;

    public NXPSelectionTask(@NonNull CharSequence name, @NonNull NXPMenuPrinter menuPrinter, @NonNull NXPContextBridge contextBridge, @NonNull CharSequence[] values, @Nullable ItemSelectionListener listener) {
        // No result dispatcher is passed, so entries report only through the selection listener.
        super(name, menuPrinter, contextBridge, null);

        this.listener = listener;
        // itemList is only assigned in createSubMenu, so this step depends on that method having
        // run by now. The field has no initializer, so a value set while the superclass
        // constructor runs is kept. Duplicate names give duplicate entries, and an empty array
        // gives an empty submenu.
        postCreateItemList(values);
    }

    @Override
    protected List<NXPMenuItem> createSubMenu(@NonNull NXPContextBridge contextBridge, @Nullable NXPTestResultDispatcher listener) {
        itemList = new ArrayList<>();
        return itemList;
    }

    private void postCreateItemList(CharSequence[] values) {
        for (final CharSequence menuName : values) {
            itemList.add(new NXPRunnableMenu(menuName, new Runnable() {
                @Override
                public void run() {
                    // The listener field is read at run time; with no listener, choosing an entry
                    // does nothing.
                    if (listener != null) {
                        listener.onItemSelected(menuName);
                    }
                }
            }));
        }

    }

    @Override
    protected String getPrinterTitle() {
        // The menu's own name serves as the printer title.
        return getName().toString();
    }

    @Override
    public void onClick(View v) {
        onItemSelected();
    }

    public interface ItemSelectionListener {
        void onItemSelected(CharSequence name);
    }
}
