/*
 * Shows the account's characters and keeps them in step with the game server: onCreate draws the
 * stored list, then refreshMainActivity asks the server and redraws on its answer. Every change of
 * list, list type or request state goes through showCharacterList, which swaps in a fresh content
 * fragment. mMainReceiver is registered in onCreate and unregistered in onDestroy; it refreshes
 * the list, closes the drawers or opens a character's auction. Drawer events and screen insets are
 * forwarded to the two drawer fragments.
 */
package com.callalin.handsplus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.callalin.handsplus.auction.NHPAuctionActivity;
import com.callalin.handsplus.auction.NHPOTPAlertActivity;
import com.callalin.handsplus.auction.network.NHPAuctionEntranceData;
import com.callalin.handsplus.browser.NHPBrowserManager;
import com.callalin.handsplus.custom.NHPLoadingDialog;
import com.callalin.handsplus.databinding.ActivityNhpmainBinding;
import com.callalin.handsplus.db.NHPDBUtil;
import com.callalin.handsplus.main.NHPCharacterFocusFragment;
import com.callalin.handsplus.main.NHPCharacterGridFragment;
import com.callalin.handsplus.main.menu.NHPMainMenuFragment;
import com.callalin.handsplus.network.NHPAPI;
import com.callalin.handsplus.notificationcenter.NHPNotificationCenterFragment;
import com.callalin.handsplus.struct.CharacterBasicData;
import com.callalin.handsplus.struct.PushNotificationInfo;
import com.callalin.handsplus.util.NHPUtil;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kr.co.callalin.npaccount.push.NPNotificationMessage;

/**
 * The main screen: the account's characters (request 5) as cards (NHPCharacterFocusFragment,
 * list type 0) or as a grid (NHPCharacterGridFragment, list type 1), the menu drawer and the
 * notification center drawer, and the auction entrance of a character.
 */
public class NHPMainActivity extends NHPActivity {

    /**
     * Sent by sendBroadcastMoveToAuctionMainCompleteListIntent and handled by mMainReceiver; being
     * private, the action name is used only inside this class.
     */
    private static final String ACTION_MOVE_TO_AUCTION_MAIN_COMPLETE_LIST = "com.callalin.handsplus.ACTION_MOVE_TO_AUCTION_MAIN_COMPLETE_LIST";

    /** The characters shown, filtered by the selected world. */
    public List mCharacterList = new ArrayList();

    private ActivityNhpmainBinding mBinding;
    private NHPLoadingDialog mLoadingDialog;
    private final NHPMainMenuFragment mMenuFragment = new NHPMainMenuFragment();
    private final NHPNotificationCenterFragment mNotificationCenterFragment = new NHPNotificationCenterFragment();

    /** 0 shows the characters, 2 the error layout (the request failed). */
    private int mViewStatus = 0;
    /**
     * False until the first request 5 answers, whether it succeeds or fails; only the card
     * fragment is given it.
     */
    private boolean mIsCharacterListRequestComplete = false;
    /** True once, after the screen was recreated, so the card pager returns to its last index. */
    private boolean mIsRestore = false;

    /**
     * After the auction was closed for another world's character, enters the auction of that
     * character (worldId, characterId) on its complete list.
     */
    public static void sendBroadcastMoveToAuctionMainCompleteListIntent(Context context, int worldId, int characterId) {
        Intent intent = new Intent(ACTION_MOVE_TO_AUCTION_MAIN_COMPLETE_LIST);
        intent.putExtra("worldId", worldId);
        intent.putExtra("characterId", characterId);
        NHPUtil.sendBroadcast(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivityNhpmainBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // Opened with this extra to close every screen of the app: this one goes as well.
        if (getIntent().getBooleanExtra("extra_force_finish", false)) {
            finish();
            // Returning here skips the receiver, the drawer fragments and the request.
            return;
        }

        NHPApplication.mInstance.mIsRunningMainActivity = true;
        mLoadingDialog = new NHPLoadingDialog(this);
        mIsRestore = savedInstanceState != null;
        // The stored list is shown at once; the reply to refreshMainActivity below replaces it.
        mCharacterList = queryCharacterList();

        // replace rather than add: after a recreation the restored drawer fragments are swapped
        // for this activity's new instances, so each container holds one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.menu, mMenuFragment)
                .replace(R.id.notificationCenter, mNotificationCenterFragment)
                .commit();

        mBinding.drawerIndicator.setOnClickListener(v -> mBinding.drawerLayout.openDrawer(mBinding.menu));
        mBinding.notificationIndicator.setOnClickListener(v -> mBinding.drawerLayout.openDrawer(mBinding.notificationCenter));
        // Drawer open and close events go to the matching fragment through onDrawerShowChanged,
        // which tells the two drawers apart by view identity.
        mBinding.drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                onDrawerShowChanged(drawerView, true);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                onDrawerShowChanged(drawerView, false);
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction("action_refresh_my_character_list");
        filter.addAction("com.callalin.handsplus.close_main_menu");
        filter.addAction(ACTION_MOVE_TO_AUCTION_MAIN_COMPLETE_LIST);
        filter.addAction("com.callalin.handsplus.action_push_landing");
        NHPUtil.registerBroadcast(this, mMainReceiver, filter);

        showCharacterList();
        refreshMainActivity(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A push or deep link that started the app is handled once the main screen is up.
        NXLandingManager.checkLandingData(this);
    }

    @Override
    protected void onDestroy() {
        // mLoadingDialog is set only past the force-finish return, so a screen that finished early
        // neither unregisters a receiver it never registered nor clears the running flag.
        if (mLoadingDialog != null) {
            NHPApplication.mInstance.mIsRunningMainActivity = false;
            unregisterReceiver(mMainReceiver);
            dismissLoadingDialog();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open menu first, then an open notification center, and leaves the screen
        // only when both are closed.
        if (mBinding.drawerLayout.isDrawerOpen(mBinding.menu)) {
            mBinding.drawerLayout.closeDrawer(mBinding.menu);
        } else if (mBinding.drawerLayout.isDrawerOpen(mBinding.notificationCenter)) {
            closeNotificationCenter();
        } else {
            super.onBackPressed();
        }
    }

    private void onDrawerShowChanged(View drawerView, boolean isOpen) {
        if (drawerView == mBinding.menu) {
            mMenuFragment.onShowChanged(isOpen);
        } else if (drawerView == mBinding.notificationCenter) {
            mNotificationCenterFragment.onShowChanged(isOpen);
        }
    }

    /**
     * Asks the game server for the account's characters (request 5); the reply stores them, and
     * the list is shown again from there. showLoading shows the loading dialog meanwhile.
     */
    public void refreshMainActivity(boolean showLoading) {
        if (showLoading) {
            showLoadingDialog();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("apiparam_account_id", mPref.getLastLoginDwAccountID());
        // Request 5 ends in onComplete or onError; both dismiss the dialog and mark the request
        // done before rebuilding the fragment.
        new NHPAPI(this).request(5, params, new NHPAPI.NHPAPIListener() {
            @Override
            public void onComplete() {
                dismissLoadingDialog();
                mIsCharacterListRequestComplete = true;
                // Back to status 0, so an earlier error layout gives way to the characters; the
                // list is re-read with the current world filter.
                mViewStatus = 0;
                mCharacterList = queryCharacterList();
                // The new-notification dot shows when NHPUserLocal counts any unread alarm and
                // hides at 0.
                mBinding.imgNewNotiBlit.setVisibility(NHPUserLocal.getInstance().nUnreadAlarm > 0 ? View.VISIBLE : View.GONE);
                showCharacterList();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                dismissLoadingDialog();
                mIsCharacterListRequestComplete = true;
                // Status 2 shows the error layout; mCharacterList keeps the last list read, and
                // the alert follows the redraw.
                mViewStatus = 2;
                showCharacterList();
                showErrorAlertMessage(errorCode, errorMessage);
            }
        });
    }

    /** Shows the list type the user picked: 1 the grid, otherwise the cards. */
    public void viewCharacterList(int listType) {
        // The choice is saved through mPref and read back by showCharacterList, so every later
        // redraw uses it too.
        mPref.setListType(listType);
        showCharacterList();
    }

    public void refreshCharacterList(List characterList) {
        mCharacterList = characterList;
        showCharacterList();
    }

    public void refreshFavorite(List characterList) {
        mCharacterList = characterList;
        showCharacterList();
    }

    /**
     * Builds a new fragment on every call instead of updating the shown one, so each redraw starts
     * from the current list type, status and flags.
     */
    private void showCharacterList() {
        // A reply that arrives after the screen began finishing draws nothing.
        if (isFinishing()) {
            return;
        }
        boolean isShowQRCode = NHPUserLocal.getInstance().nShowQRCode == 1;
        Fragment fragment;
        // List type 1 gives the grid; any other stored value gives the cards.
        if (mPref.getListType() == 1) {
            fragment = NHPCharacterGridFragment.newInstance(mViewStatus, isShowQRCode);
        } else {
            fragment = NHPCharacterFocusFragment.newInstance(mIsRestore, mViewStatus, isShowQRCode, mIsCharacterListRequestComplete);
        }
        // Cleared after the first fragment, so later redraws don't move the card pager back to its
        // saved index.
        mIsRestore = false;
        // commitAllowingStateLoss lets a reply that arrives after the state was saved still swap
        // the fragment instead of throwing; the swap may be lost if the screen is then recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.contentList, fragment).commitAllowingStateLoss();
    }

    private List queryCharacterList() {
        // A selected world equal to the localized all-worlds string returns every stored
        // character; any other name filters by that world.
        if (mPref.getSelectWorldName().equals(getString(R.string.all_world))) {
            return NHPDBUtil.queryCharacterList();
        }
        return NHPDBUtil.queryWorldCharacterList(mPref.getSelectWorldName());
    }

    public void clickAuctionEntrance(CharacterBasicData characterInfo) {
        enterAuction(characterInfo.nGameWorldID, characterInfo.nCharacterID, characterInfo.sCharacterName, NHPAuctionActivity.TabMenuItem.SEARCH.ordinal());
    }

    /** The auction is entered through the OTP screen, then opens on the given tab. */
    private void enterAuction(int worldId, int characterId, String characterName, int tabIndex) {
        // The OTP screen receives the world, character and tab, plus the saved NP token and NPSN,
        // in one NHPAuctionEntranceData.
        NHPOTPAlertActivity.startActivity(this, new NHPAuctionEntranceData(worldId, characterId, characterName,
                tabIndex, mPref.getNpToken(), mPref.getNPSN()));
    }

    public void moveMapleStoreForCharacter(CharacterBasicData characterInfo) {
        moveToInSignUrl("https://maplestory.essential.callalin.com/kr", NHPBrowserManager.BrowserType.CHROME_CUSTOM_TAB);
    }

    /** Opens the url signed in to the web (request 26 ticket) in the given browser. */
    public void moveToInSignUrl(String url, NHPBrowserManager.BrowserType browserType) {
        // The WeakReference keeps the browser manager from holding this activity alive; the shared
        // loading dialog is handed over too.
        new NHPBrowserManager(new WeakReference<>(this), mLoadingDialog).moveToInSignUrl(url, browserType);
    }

    public void showLoadingDialog() {
        // show() can throw once the activity's window is gone, as when a reply comes after
        // leaving; the failure is only printed.
        try {
            mLoadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissLoadingDialog() {
        try {
            mLoadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A sale (1) or expiry (2) notice opens that character's auction on its complete list. */
    public void clickNotificationCenterItem(PushNotificationInfo pushNotificationInfo) {
        if (pushNotificationInfo.nPushType == 1 || pushNotificationInfo.nPushType == 2) {
            closeNotificationCenter();
            enterAuction(pushNotificationInfo.nWorldID, pushNotificationInfo.nCharacterID, pushNotificationInfo.sCharacterName,
                    NHPAuctionActivity.TabMenuItem.COMPLETE.ordinal());
        }
    }

    public void closeNotificationCenter() {
        mBinding.drawerLayout.closeDrawer(mBinding.notificationCenter);
    }

    /** The notification history was read: the unread mark goes. */
    public void readAllNotification() {
        // Zeroing the shared count keeps the dot hidden at the next refresh unless nUnreadAlarm is
        // set above 0 again.
        NHPUserLocal.getInstance().nUnreadAlarm = 0;
        mBinding.imgNewNotiBlit.setVisibility(View.GONE);
    }

    /**
     * Three named actions are handled directly; any other action is read as a push, and only while
     * no auction screen is running.
     */
    private final BroadcastReceiver mMainReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("action_refresh_my_character_list".equals(action)) {
                refreshCharacterList(queryCharacterList());
            } else if ("com.callalin.handsplus.close_main_menu".equals(action)) {
                mBinding.drawerLayout.closeDrawers();
            } else if (ACTION_MOVE_TO_AUCTION_MAIN_COMPLETE_LIST.equals(action)) {
                // A missing id reads as -1; the lookup then opens nothing unless a stored
                // character has that id and world.
                enterAuctionCompleteList(intent.getIntExtra("worldId", -1), intent.getIntExtra("characterId", -1));
            } else if (!NHPApplication.mInstance.mIsRunningAuctionActivity) {
                // A push (an auction sale or expiry) names its character in its meta; an open auction lands it itself.
                NPNotificationMessage message = NXLandingManager.getNPNotificationMessage(intent.getExtras());
                try {
                    // A null message, meta that isn't JSON or an unreadable field ends in the
                    // empty catch; an absent wid or cid becomes -1.
                    JSONObject meta = new JSONObject(message.metaString);
                    enterAuctionCompleteList(meta.optInt("wid", -1), meta.optInt("cid", -1));
                } catch (Exception ignored) {
                }
            }
        }
    };

    private void enterAuctionCompleteList(int worldId, int characterId) {
        // The character is looked up by id alone, so the world check rejects an id stored under
        // another world; an unknown id gives null and opens nothing.
        CharacterBasicData character = NHPDBUtil.queryWorldCharacterInfo(characterId);
        if (character != null && character.nGameWorldID == worldId) {
            enterAuction(character.nGameWorldID, character.nCharacterID, character.sCharacterName,
                    NHPAuctionActivity.TabMenuItem.COMPLETE.ordinal());
        }
    }

    @Override
    public boolean onUpdateEdgeToEdgeInsets(int left, int top, int right, int bottom, boolean isImeVisible) {
        // The top inset becomes the top bar's padding and the bottom inset the height of the
        // navigation bar spacer, so content clears both system bars.
        mBinding.layoutTop.setPadding(0, top, 0, 0);
        mBinding.vNavigationBar.getLayoutParams().height = bottom;
        // Changing the LayoutParams height alone doesn't remeasure the view; requestLayout makes
        // the new height take effect.
        mBinding.vNavigationBar.requestLayout();
        mMenuFragment.onUpdateEdgeToEdgeInsets(left, top, right, bottom, isImeVisible);
        mNotificationCenterFragment.onUpdateEdgeToEdgeInsets(left, top, right, bottom, isImeVisible);
        return true;
    }
}
