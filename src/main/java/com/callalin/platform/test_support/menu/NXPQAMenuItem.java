/*
 * Builds a QA submenu with two entries that request runtime permissions through NPAccount. Each
 * entry creates a new NPRequestPermissionInfo every time it is selected. It passes that object
 * together with the activity captured when the menu was built. The first entry adds only label
 * pairs. The second entry adds ten groups, each made of a label pair followed by an Android
 * permission name.
 */
package com.callalin.platform.test_support.menu;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.toylog.ToyLog;
import com.callalin.platform.test_support.NXPContextBridge;
import com.callalin.platform.test_support.NXPMenuPrinter;
import com.callalin.platform.test_support.NXPTestResultDispatcher;

import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.mdev.android.permission.NPRequestPermissionInfo;
import kr.co.callalin.npaccount.NPAccount;

public class NXPQAMenuItem extends NXPSubMenuItem {

    public NXPQAMenuItem(@NonNull  CharSequence title, @NonNull NXPMenuPrinter printer, @NonNull NXPContextBridge contextBridge, @Nullable NXPTestResultDispatcher resultDispatcher) {
        super(title, printer, contextBridge, resultDispatcher);
    }

    @Override
    protected List<NXPMenuItem>
    createSubMenu(@NonNull NXPContextBridge contextBridge, @Nullable NXPTestResultDispatcher resultDispatcher) {
        List<NXPMenuItem> list = new ArrayList<NXPMenuItem>();

        final Activity activity = contextBridge.getActivity();

        // When no activity is available, the method returns an empty list instead of null, so the
        // caller can still print the submenu.
        if (activity == null) {
            ToyLog.dd("Activity is null");
            return list;
        }

        // The lambda captures the activity from menu-build time, so a later change of activity in
        // the bridge does not reach this request.
        list.add(new NXPRunnableMenu("Runtime Permission (Prefix)", () -> {
            NPAccount npAccount = NPAccount.getInstance(activity);
            // The info object is created inside the lambda, so each selection starts from an empty
            // object instead of adding to earlier runs.
            NPRequestPermissionInfo npRequestPermissionInfo = new NPRequestPermissionInfo();
            npRequestPermissionInfo.addPermission("필수적 접근 권한", "필수적 접근 권한");
            npRequestPermissionInfo.addPermission("선택적 접근 권한", "선택적 접근 권한");

            npAccount.requestPermissions(activity, npRequestPermissionInfo,
                    10,
                    (permission, grantResult, shouldShowRationalePermissions)
                            -> {
                    });
        }));

        list.add(new NXPRunnableMenu("Runtime Permission (Permission)", () -> {

            NPAccount npAccount = NPAccount.getInstance(activity);
            NPRequestPermissionInfo npRequestPermissionInfo = new NPRequestPermissionInfo();
            npRequestPermissionInfo.setTitle(".");
            npRequestPermissionInfo.addPermission("캘린더", "캘린더");
            // The entries come in pairs. First a label is added with itself as both arguments,
            // then the matching Android permission string is added with null. The pattern repeats
            // for calendar, camera, contacts, location, microphone, phone, sensors, SMS and two
            // storage permissions.
            npRequestPermissionInfo.addPermission("android.permission.READ_CALENDAR", null);
            npRequestPermissionInfo.addPermission("카메라", "카메라");
            npRequestPermissionInfo.addPermission("android.permission.CAMERA", null);
            npRequestPermissionInfo.addPermission("연락처", "연락처");
            npRequestPermissionInfo.addPermission("android.permission.GET_ACCOUNTS", null);
            npRequestPermissionInfo.addPermission("위치", "위치");
            npRequestPermissionInfo.addPermission("android.permission.ACCESS_FINE_LOCATION", null);
            npRequestPermissionInfo.addPermission("마이크", "마이크");
            npRequestPermissionInfo.addPermission("android.permission.RECORD_AUDIO", null);
            npRequestPermissionInfo.addPermission("전화", "전화");
            npRequestPermissionInfo.addPermission("android.permission.READ_PHONE_STATE", null);
            npRequestPermissionInfo.addPermission("센서", "센서");
            npRequestPermissionInfo.addPermission("android.permission.BODY_SENSORS", null);
            npRequestPermissionInfo.addPermission("SMS", "SMS");
            npRequestPermissionInfo.addPermission("android.permission.SEND_SMS", null);
            npRequestPermissionInfo.addPermission("사진/미디어/파일저장 (1)", "사진/미디어/파일저장 (1)");
            npRequestPermissionInfo.addPermission("android.permission.READ_EXTERNAL_STORAGE", null);
            npRequestPermissionInfo.addPermission("사진/미디어/파일저장 (2)", "사진/미디어/파일저장 (2)");
            npRequestPermissionInfo.addPermission("android.permission.WRITE_EXTERNAL_STORAGE", null);

            // This call uses the same request method and arguments as the first entry; only the
            // info object differs.
            npAccount.requestPermissions(activity, npRequestPermissionInfo,
                    10,
                    (permission, grantResult, shouldShowRationalePermissions)
                            -> {
                    });
                }
        ));

        return list;
    }
}
