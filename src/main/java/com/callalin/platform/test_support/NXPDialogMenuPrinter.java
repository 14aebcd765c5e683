/*
 * Shows a titled, cancelable AlertDialog list of menu items on the Activity the context bridge
 * currently returns, and runs the tapped item's onItemSelected.
 */
package com.callalin.platform.test_support;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.callalin.core.toylog.ToyLog;
import com.callalin.platform.test_support.menu.NXPMenuItem;

import java.util.List;

/**
 * AlertDialog setItems 를 이용해서 메뉴를 보여주는 구현체.
 * <br/>
 */
public class NXPDialogMenuPrinter implements NXPMenuPrinter {


    private NXPContextBridge contextBridge;

    public NXPDialogMenuPrinter(@NonNull NXPContextBridge contextBridge) {
        this.contextBridge = contextBridge;
    }

    @Override
    public void printMenu(@NonNull String title, @NonNull final List<NXPMenuItem> menuList) {
        // The Activity is fetched on each call, so the dialog opens on the bridge's current
        // screen; when there is none, nothing is shown.
        Activity currentActivity = contextBridge.getActivity();
        if (currentActivity == null) {
            ToyLog.dd("Activity is null");
            return;
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(currentActivity);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setCancelable(true);

        // The array comes from the same list the click handler indexes, so row index i runs
        // menuList.get(i).
        alertDialogBuilder.setItems(menuList.toArray(new NXPMenuItem[menuList.size()]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int index) {
                // Exceptions from an item's action are logged here rather than thrown out of the
                // dialog click callback.
                try {
                    menuList.get(index).onItemSelected();
                } catch (IndexOutOfBoundsException e) {
                    ToyLog.dd("IndexOutOfBoundsException e:" + e.toString());
                } catch (Exception e) {
                    ToyLog.dd("Exception e:" + e.toString());
                }
            }
        });
        alertDialogBuilder.show();
    }
}
