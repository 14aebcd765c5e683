/*
 * Builds the settings screen: onCreate finds the views, wires the click handlers, then fills the
 * account, toggle and version fields from mPref, the preference store inherited from NHPActivity.
 * The theme and auction item info rows open sub-screens through launchers whose callbacks re-read
 * mPref to refresh their labels when those screens close. The character-open toggle sends a
 * request through NHPAPI to flip the stored level and redraws from mPref afterwards. Logout clears
 * the stored login state and the local character list, broadcasts a logout action and returns to
 * NHPLoginActivity.
 */
package com.callalin.handsplus.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.handsplus.NHPActivity;
import com.callalin.handsplus.NHPPrefCtl;
import com.callalin.handsplus.NHPUserLocal;
import com.callalin.handsplus.R;
import com.callalin.handsplus.a2s.HandsLog;
import com.callalin.handsplus.custom.NHPAlertDialog;
import com.callalin.handsplus.custom.NHPLoadingDialog;
import com.callalin.handsplus.db.NHPDBUtil;
import com.callalin.handsplus.login.NHPLoginActivity;
import com.callalin.handsplus.network.NHPAPI;
import com.callalin.handsplus.util.NHPDeviceUtil;
import com.callalin.handsplus.util.NHPUtil;

import java.util.HashMap;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.listener.NPPlateListener;

public class NHPSettingsActivity extends NHPActivity
{
    private View mBackBtnLayout;

    private TextView tvLoginID;
    private TextView tvMapleID;
    private TextView btnLogOut;
    private ImageView btnOpenCharacter;
    private TextView tvAppVersion;

    private View mNotificationSettingLayout;

    private TextView mThemeSettingView;
    private TextView mAuctionItemInfoView;
    private ActivityResultLauncher mThemeSettingLauncher;
    private ActivityResultLauncher mAuctionItemInfoSettingLauncher;

    private final NPPlateListener plateListener = new NPPlateListener() {
        @Override
        public void onActionPerformedResult(NXToyResult result) { }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_settings_layout);

        // initViews must run before setupListener, since the listeners use the fields and
        // launchers it assigns; initData only sets content on views that already exist.
        initViews();
        setupListener();
        initData();
        // The view log is sent once per creation, after the screen has been filled.
        sendA2SViewLog("NHPSettingsActivity");
    }

    private void initViews()
    {
        mBackBtnLayout = findViewById(R.id.backBtn_layout);

        tvLoginID = findViewById(R.id.login_id);
        tvMapleID = findViewById(R.id.maple_account);
        btnLogOut = findViewById(R.id.btnLogOut);
        btnOpenCharacter = findViewById(R.id.open_character_btn);
        tvAppVersion = findViewById(R.id.app_version);

        mNotificationSettingLayout = findViewById(R.id.notification_setting_layout);
        // The theme row is shown only on Q and later; below that the row and its divider are
        // hidden, and mThemeSettingView and mThemeSettingLauncher stay unassigned.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mThemeSettingView = findViewById(R.id.tvThemeSettingValue);
            refreshThemeSetting();
            // Result launchers have to be registered before the activity is started, which is why
            // this happens during onCreate; the callback ignores the result code and re-reads the
            // stored mode, so leaving the sub-screen by any means refreshes the label.
            mThemeSettingLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                refreshThemeSetting();
            });
        } else {
            findViewById(R.id.llThemeSettingLayout).setVisibility(View.GONE);
            findViewById(R.id.vThemeSettingDivider).setVisibility(View.GONE);
        }

        mAuctionItemInfoView = findViewById(R.id.tvItemInfoValue);
        refreshAuctionItemInfo();
        // Same pattern for the auction item info row: any return from that screen re-reads the
        // stored option and updates its label.
        mAuctionItemInfoSettingLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            refreshAuctionItemInfo();
        });
    }

    private void setupListener()
    {
        // Launches the theme screen first, then sends a click log with the DarkModeSetting name
        // under the AMH_SETTING category.
        findViewById(R.id.llThemeSettingLayout).setOnClickListener(view -> {
            mThemeSettingLauncher.launch(new Intent(NHPSettingsActivity.this, NHPThemeSettingActivity.class));

            HashMap<String, String> extras = new HashMap<String, String>();
            extras.put("Name", "DarkModeSetting");
            HandsLog a2s = new HandsLog(NHPSettingsActivity.this);
            a2s.SendA2SClickLog("NHPSettingsActivity", "AMH_SETTING", extras);
        });

        mBackBtnLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        btnOpenCharacter.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Changing the level needs a connection; offline, only a generic error alert is
                // shown and the stored level is left as it is.
                if(NHPDeviceUtil.isOnline(NHPSettingsActivity.this))
                {
                    try
                    {
                        // A positive level means characters are open: turning it off asks for
                        // confirmation first, while turning it on calls changeOpenLevel at once.
                        // Each path logs OpenOff or OpenOn before the request is sent.
                        if(mPref.getCharacterOpenLevel() > 0)
                        {
                            final NHPAlertDialog alert = new NHPAlertDialog(NHPSettingsActivity.this);
                            alert.setMessage(R.string.close_character_alert_desc);
                            alert.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    HashMap<String, String> extras = new HashMap<String, String>();
                                    extras.put("Name", "OpenOff");
                                    HandsLog a2s = new HandsLog(NHPSettingsActivity.this);
                                    a2s.SendA2SClickLog("NHPSettingsActivity", "AMH_SETTING", extras);

                                    changeOpenLevel();
                                    alert.dismiss();
                                }
                            });
                            alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    alert.dismiss();
                                }
                            });
                            alert.show();
                        }
                        else
                        {
                            HashMap<String, String> extras = new HashMap<String, String>();
                            extras.put("Name", "OpenOn");
                            HandsLog a2s = new HandsLog(NHPSettingsActivity.this);
                            a2s.SendA2SClickLog("NHPSettingsActivity", "AMH_SETTING", extras);
                            changeOpenLevel();
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }else{
                    try
                    {
                        final NHPAlertDialog alert = new NHPAlertDialog(NHPSettingsActivity.this);
                        alert.setMessage(R.string.api_error_message_default);
                        alert.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                alert.dismiss();
                            }
                        });
                        alert.show();
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });

        btnLogOut.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(NHPDeviceUtil.isOnline(NHPSettingsActivity.this))
                {
                    try
                    {
                        final NHPAlertDialog alert = new NHPAlertDialog(NHPSettingsActivity.this);
                        alert.setMessage(R.string.logout_alert_desc);
                        alert.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                HashMap<String, String> extras = new HashMap<String, String>();
                                extras.put("Name", "Logout");
                                HandsLog a2s = new HandsLog(NHPSettingsActivity.this);
                                a2s.SendA2SClickLog("NHPSettingsActivity", "AMH_SETTING", extras);

                                // Stored state is cleared in this order: empty login token, NPSN
                                // set to 0, local user logged out with result code -1, account
                                // sign-out, then the local character list is deleted.
                                NHPPrefCtl.getInstance(NHPSettingsActivity.this).SaveLoginToken("");
                                NHPPrefCtl.getInstance(NHPSettingsActivity.this).setNPSN(0L);
                                NHPUserLocal.getInstance().Logout();
                                NHPUserLocal.getInstance().nLoginResultCode = -1;
                                NPAccount.getInstance(NHPSettingsActivity.this).signOut(NHPSettingsActivity.this, null);
                                NHPDBUtil.deleteCharacterList();

                                // The world selection is reset to the all_world string, so the
                                // next session does not start from the previous choice.
                                mPref.setSelectWorldName(getString(R.string.all_world));

                                alert.dismiss();

                                // The logout broadcast goes out after the dialog is dismissed and
                                // before the login screen starts, so other components can react to
                                // it.
                                NHPUtil.sendBroadcast(NHPSettingsActivity.this, "com.callalin.handsplus.ACTION_LOGOUT");

                                Intent intent = new Intent();
                                intent.setClass(NHPSettingsActivity.this, NHPLoginActivity.class);
                                // With FLAG_ACTIVITY_CLEAR_TOP, if an NHPLoginActivity already
                                // sits in the task, the activities above it, this one included,
                                // are finished instead of stacking on top.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        });
                        alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                alert.dismiss();
                            }
                        });
                        alert.show();
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }else{
                    try
                    {
                        final NHPAlertDialog alert = new NHPAlertDialog(NHPSettingsActivity.this);
                        alert.setMessage(R.string.api_error_message_default);
                        alert.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                alert.dismiss();
                            }
                        });
                        alert.show();
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });

        mNotificationSettingLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The notification screen is started plainly, with no result callback, unlike the
                // theme and item info rows.
                startActivity(NHPNotificationSettingsActivity.Companion.getIntent(NHPSettingsActivity.this));
            }
        });

        findViewById(R.id.llItemInfoLayout).setOnClickListener(view -> {
            mAuctionItemInfoSettingLauncher.launch(NHPAuctionItemInfoSettingsActivity.getIntent(NHPSettingsActivity.this));
        });
    }

    private void initData()
    {
        String loginType;
        // Maps the stored login type to a label: codes 1 to 6 each have their own, and any other
        // value, such as 0, falls back to the same label as 1.
        switch(mPref.GetLastLoginType())
        {
            case 1:
                loginType = getString(R.string.nexon_id);
                break;
            case 2:
                loginType = getString(R.string.naver_channelling_id);
                break;
            case 3:
                loginType = getString(R.string.facebook_account);
                break;
            case 4:
                loginType = getString(R.string.google_account);
                break;
            case 5:
                loginType = getString(R.string.naver_id);
                break;
            case 6:
                loginType = getString(R.string.apple_account);
                break;
            default:
                loginType = getString(R.string.nexon_id);
                break;
        }
        tvLoginID.setText(loginType);

        String strMapleAccount = mPref.getLastLoginMapleID();
        // A null or empty stored ID shows "-" instead.
        if(strMapleAccount != null && !strMapleAccount.equals(""))
            tvMapleID.setText(strMapleAccount);
        else
            tvMapleID.setText("-");

        // A positive open level shows the on toggle; otherwise the off image is picked to match
        // dark mode. changeOpenLevel repeats the same choice after its request completes.
        if(mPref.getCharacterOpenLevel() > 0)
            btnOpenCharacter.setImageResource(R.drawable.toggle_on);
        else
        {
            if(NHPUtil.isDarkMode(this))
                btnOpenCharacter.setImageResource(R.drawable.toggle_off_darkmode);
            else
                btnOpenCharacter.setImageResource(R.drawable.toggle_off);
        }

        PackageManager pm = getPackageManager();
        PackageInfo info = null;
        try
        {
            // Flags 0 fetch only basic package data, which is enough for versionName; if the
            // lookup fails, the version text is left as the layout set it.
            info = pm.getPackageInfo(getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        if(info != null) tvAppVersion.setText(info.versionName);
    }

    /**
     * Shows a loading dialog, then sends request 13 with the account ID and the opposite of the
     * current open level: a stored level of 3 sends 0, a level of 0 sends 1. Both callbacks
     * dismiss the dialog first; errors go to showErrorAlertMessage with false.
     */
    private void changeOpenLevel()
    {
        final NHPLoadingDialog loadingDialog = new NHPLoadingDialog(this);
        try
        {
            loadingDialog.show();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        HashMap<String, Object> reqParam = new HashMap<String, Object>();
        reqParam.put("apiparam_account_id",    mPref.getLastLoginDwAccountID());
        if(mPref.getCharacterOpenLevel() > 0)
            reqParam.put("apiparam_open_level",    0);
        else
            reqParam.put("apiparam_open_level",    1);

        NHPAPI api = new NHPAPI(this);
        api.request(13, reqParam, new NHPAPI.NHPAPIListener()
        {
            @Override
            public void onError(int code, String message)
            {
                try
                {
                    loadingDialog.dismiss();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                showErrorAlertMessage(code, message, false);
            }

            @Override
            public void onComplete()
            {
                try
                {
                    loadingDialog.dismiss();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }

                // The toggle is redrawn from mPref, not from the value sent, so it shows whatever
                // level is stored when the request completes.
                if(mPref.getCharacterOpenLevel() > 0)
                {
                    btnOpenCharacter.setImageResource(R.drawable.toggle_on);
                    Toast.makeText(NHPSettingsActivity.this, R.string.toast_open_character_agree, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    if(NHPUtil.isDarkMode(NHPSettingsActivity.this))
                        btnOpenCharacter.setImageResource(R.drawable.toggle_off_darkmode);
                    else
                        btnOpenCharacter.setImageResource(R.drawable.toggle_off);
                    Toast.makeText(NHPSettingsActivity.this, R.string.toast_open_character_not_agree, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // 0: system, 1: light, 2: dark; other values leave the text unchanged
    private void refreshThemeSetting() {
        switch(mPref.getThemeMode()) {
            case 1 :
                mThemeSettingView.setText(R.string.theme_mode_light);
                break;
            case 2 :
                mThemeSettingView.setText(R.string.theme_mode_dark);
                break;
            case 0 :
                mThemeSettingView.setText(R.string.theme_mode_system);
                break;
        }
    }

    private void refreshAuctionItemInfo() {
        // Only 1 selects the combat power label; 0 or any other value shows the attack power
        // label.
        if(mPref.getAuctionSettingItemInfo() == 1) {
            mAuctionItemInfoView.setText(R.string.app_setting_auction_option_item_info_combat_power_show);
        } else {
            mAuctionItemInfoView.setText(R.string.app_setting_auction_option_item_info_attack_power_show);
        }
    }
}
