/*
 * Shows the selected world's characters as a horizontally paging card carousel, with a page
 * counter, a world filter, and buttons that hand work to the hosting NHPMainActivity. Character
 * rows come from the local database, filtered by the world name stored in preferences. The same
 * arrData list backs the adapter, the counter and every action, and each action reads the entry at
 * mCharacterIndex. The page callback keeps that index equal to the pager position modulo the list
 * size. onSaveInstanceState stores the index in preferences, so a fragment rebuilt with isRestore
 * can return to it. Background choices come back through an activity-result launcher, which writes
 * into the matching list entry and redraws the visible page.
 */
package com.callalin.handsplus.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.callalin.handsplus.NHPApplication;
import com.callalin.handsplus.NHPFragment;
import com.callalin.handsplus.NHPMainActivity;
import com.callalin.handsplus.NHPPrefCtl;
import com.callalin.handsplus.R;
import com.callalin.handsplus.a2s.HandsLog;
import com.callalin.handsplus.characterinfo.NHPCharacterInfoActivity;
import com.callalin.handsplus.custom.NHPAlertDialog;
import com.callalin.handsplus.custom.NHPListAlertDialog;
import com.callalin.handsplus.custom.NHPLoadingDialog;
import com.callalin.handsplus.databinding.FragmentMainCharacterFocusLayoutBinding;
import com.callalin.handsplus.databinding.PopupWindowMenuMoreBinding;
import com.callalin.handsplus.db.NHPDBUtil;
import com.callalin.handsplus.struct.CharacterBasicData;
import com.callalin.handsplus.util.NHPDeviceUtil;
import com.callalin.handsplus.util.NHPUtil;
import com.callalin.handsplus.util.NXLog;
import com.callalin.handsplus.watchface.NHPWatchDecoActivity;
import com.callalin.handsplus.watchface.model.NHPWatchfaceData;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Expects to be hosted by NHPMainActivity: the swipe refresh, refresh button and world selection
 * cast mActivity to it without checking, while the auction, list-view, store and favorite paths
 * check first.
 */
public class NHPCharacterFocusFragment extends NHPFragment {
    public final static String TAG = "NHPCharacterFocusFragment";

    /**
     * Preference store shared with the host: it holds the selected world name, the saved carousel
     * index, the list type and the favorite set.
     */
    private NHPPrefCtl mPref;
    private FragmentMainCharacterFocusLayoutBinding mBinding;
    /**
     * Raw list of CharacterBasicData rows; it is replaced whenever a world is picked, before the
     * host is asked to refresh.
     */
    private List arrData;
    private Activity mActivity;
    private boolean mIsRestore;
    /**
     * Layout mode for setLayoutStatus: 0 shows the carousel (or progress while it is empty), 1
     * shows the no-character panel, and 2 shows the error panel; any other value changes nothing.
     */
    private int mViewStatus;
    /**
     * Passed unchanged to the character info screen as intent_extra_is_show_qr_code.
     */
    private boolean mIsShowQRCode = false;
    /**
     * True when the host's character list request has finished; only used to turn an empty mode 0
     * into mode 1.
     */
    private boolean mIsNetworkComplete = false;
    /**
     * Click gate for the auction button, closed on click and reopened 500 ms later on the main
     * looper.
     */
    private boolean mIsAuctionEntranceAvailable = true;

    /**
     * Index into arrData (not a pager position), kept in range by the modulo in onPageSelected; it
     * starts at 0.
     */
    private int mCharacterIndex;
    private NHPCharacterFocusAdapter mAdapter;


    /**
     * Launcher for the background picker; it is registered in onViewCreated and set to null in
     * onDestroyView, so moveCharacterBackground checks it before launching.
     */
    private ActivityResultLauncher mBackgroundSetResult = null;

    /**
     * @param isRestoreIndex activity recreated. after restore character index
     */
    public static NHPCharacterFocusFragment newInstance(boolean isRestoreIndex, int viewStatus, boolean showQRCode, boolean isCharacterListRequestComplete) {
        NHPCharacterFocusFragment result = new NHPCharacterFocusFragment();
        // These keys are read back under the exact same names in onCreate; renaming one side alone
        // silently falls back to false or 0.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRestore", isRestoreIndex);
        bundle.putInt("ViewStatus", viewStatus);
        bundle.putBoolean("isShowQRCode", showQRCode);
        bundle.putBoolean("isNetworkComplete", isCharacterListRequestComplete);
        result.setArguments(bundle);
        return result;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached so that listeners and callbacks use this reference instead of calling getActivity
        // each time.
        mActivity = getActivity();
        Bundle arguments = getArguments();
        // Without arguments, every flag keeps its default: no restore, mode 0, no QR code, request
        // not complete.
        if (arguments != null) {
            mIsRestore = arguments.getBoolean("isRestore");
            mViewStatus = arguments.getInt("ViewStatus");
            mIsShowQRCode = arguments.getBoolean("isShowQRCode");
            mIsNetworkComplete = arguments.getBoolean("isNetworkComplete");
        }

        mPref = NHPPrefCtl.getInstance(getActivity());
        sendA2SViewLog("NHPCharacterFocusFragment");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the root is returned to the framework, and the binding is
        // set to null in onDestroyView, which is why later callbacks test mBinding.
        mBinding = FragmentMainCharacterFocusLayoutBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The result callback can run after the view is gone, so it checks isAdded and mBinding
        // rather than assuming a live layout.
        mBackgroundSetResult = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    NXLog.debug("#### background activity result");
                    // Only RESULT_OK results are used; a cancelled picker leaves the character
                    // untouched.
                    if(isAdded() && result.getResultCode() == Activity.RESULT_OK){
                        Intent intent = result.getData();
                        NHPWatchfaceData setData = null;
                        if(intent != null){
                            try{
                                // On API 33 and later the typed getSerializableExtra overload is
                                // used; older versions use the untyped call with a cast. Any
                                // failure leaves setData null.
                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                                    setData = intent.getSerializableExtra("_watchfaceData", NHPWatchfaceData.class);
                                }else{
                                    setData = (NHPWatchfaceData) intent.getSerializableExtra("_watchfaceData");
                                }
                            }catch (Exception e){

                            }
                        }
                        // The chosen background is applied only if its character id equals the
                        // entry at the current index, so a result that arrives after the user has
                        // swiped to another card is ignored.
                        if(setData != null){
                            CharacterBasicData characterInfo = (CharacterBasicData) arrData.get(mCharacterIndex);
                            if(setData.getCharacterId() == characterInfo.nCharacterID){
                                NXLog.debug("#### background select : " + setData);
                                characterInfo.avatarBackground = setData.getBackground();
                                // notifyItemChanged needs the pager's adapter position, such as
                                // 1073741822, not mCharacterIndex; without a binding, the whole
                                // data set is invalidated instead.
                                if(mBinding != null){
                                    mAdapter.notifyItemChanged(mBinding.vpCharacter.getCurrentItem());
                                }
                                else{
                                    mAdapter.notifyDataSetChanged();
                                }
                            }else{
                                NXLog.debug("#### background select. but not match character id");
                            }
                        }else{
                            NXLog.debug("#### background null");
                        }
                    }
        });

        // The localized "all worlds" label means no filter; any other stored name restricts the
        // query to that world.
        if (mPref.getSelectWorldName().equals(mActivity.getString(R.string.all_world))) {
            arrData = NHPDBUtil.queryCharacterList();
        } else {
            arrData = NHPDBUtil.queryWorldCharacterList(mPref.getSelectWorldName());
        }

        // Must run after arrData is loaded and mBinding is inflated, because it builds the adapter
        // and sizes the pages from both.
        initCharacterList();

        // An empty list in mode 0 shows a progress bar, so once the request is known to be
        // finished with no rows, the mode is switched to 1 to show the no-character panel instead.
        if(mViewStatus == 0 && mIsNetworkComplete && arrData.isEmpty()) {
            mViewStatus = 1;
        }
        setLayoutStatus(mViewStatus);

        ////////////////////////////////////////////////////////////////////////////////////////////
        // swipe
        mBinding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // Swipe refresh passes false to refreshMainActivity, and the refresh button passes
            // true; the host decides what the flag changes.
            @Override
            public void onRefresh() {
                ((NHPMainActivity) mActivity).refreshMainActivity(false);
            }
        });
        mBinding.swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#e8934e"));

        //경매장
        mBinding.ivAuction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeat taps within 500 ms are dropped, as are taps with no host activity.
                if (!mIsAuctionEntranceAvailable) {
                    return;
                }
                if(getActivity() == null) {
                    return;
                }
                // The gate is closed before the host is called. It reopens immediately when the
                // host is not NHPMainActivity, so only the real navigation path is debounced.
                mIsAuctionEntranceAvailable = false;
                if (getActivity() instanceof NHPMainActivity) {
                    // There is no bounds check here, unlike the store button; mCharacterIndex is
                    // assumed valid for arrData.
                    CharacterBasicData characterInfo = (CharacterBasicData) arrData.get(mCharacterIndex);
                    ((NHPMainActivity) (getActivity())).clickAuctionEntrance(characterInfo);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mIsAuctionEntranceAvailable = true;
                        }
                    }, 500);
                } else {
                    mIsAuctionEntranceAvailable = true;
                }
                // The click is logged on every tap that passes the two early returns, including
                // when the host is not NHPMainActivity.
                new HandsLog(getContext()).SendA2SClickLog("NHPCharacterFocusFragment", "AMH_MAIN", "Auction");
            }
        });

        //새로고침
        mBinding.buttonRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((NHPMainActivity) mActivity).refreshMainActivity(true);
            }
        });

        //월드 셀렉터
        mBinding.worldSpinner.setText(mPref.getSelectWorldName());
        mBinding.worldSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "all worlds" label is inserted at position 0, so dialog position 0 means no
                // filter and position n maps to the nth database world.
                final List worldNamweList = NHPDBUtil.getWorldList();
                worldNamweList.add(0, mActivity.getString(R.string.all_world));

                NHPListAlertDialog dialog = new NHPListAlertDialog(mActivity, worldNamweList, mPref.getSelectWorldName());
                dialog.setListener(new NHPListAlertDialog.NHPOnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView parent, View view, int position, long id) {
                        try {
                            // The position indexes the same list that was given to the dialog, so
                            // the label shown and the name saved always match.
                            mBinding.worldSpinner.setText((String) worldNamweList.get(position));
                            mPref.setSelectWorldName((String) worldNamweList.get((position)));
                            // Same world rule as in onViewCreated; the refreshed list is handed to
                            // the host, which owns rebuilding the views.
                            if (mPref.getSelectWorldName().equals(mActivity.getString(R.string.all_world))) {
                                arrData = NHPDBUtil.queryCharacterList();
                            } else {
                                arrData = NHPDBUtil.queryWorldCharacterList(mPref.getSelectWorldName());
                            }
                            if(mActivity != null) {
                                ((NHPMainActivity) mActivity).refreshCharacterList(arrData);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
                dialog.show();
            }
        });


        //목록 보기
        mBinding.buttonViewChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A view-type click log with Value 1, the same number stored as the list type just
                // below.
                HashMap<String, String> map = new HashMap<>();
                map.put("Name", "ViewType");
                map.put("Value", "1");
                new HandsLog(mActivity).SendA2SClickLog("NHPMainActivity", "AMH_MAIN", map);

                // List type 1 is stored before the host switches, so the choice survives even if
                // the host is not NHPMainActivity.
                mPref.setListType(1);
                if (mActivity instanceof NHPMainActivity) {
                    ((NHPMainActivity) mActivity).viewCharacterList(1);
                }
            }
        });

        //메이플 스토어
        mBinding.tvStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against an index beyond the list, for example index 0 with an empty list.
                if (mCharacterIndex >= arrData.size()) {
                    return;
                }
                if (mActivity instanceof NHPMainActivity) {
                    CharacterBasicData characterInfo = (CharacterBasicData) arrData.get(mCharacterIndex);
                    ((NHPMainActivity) (mActivity)).moveMapleStoreForCharacter(characterInfo);
                    new HandsLog(mActivity).SendA2SClickLog("NHPCharacterFocusFragment", "AMH_MAIN", "MapleStore");
                }
            }
        });

        //더보기 메뉴
        mBinding.tvMenuMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMenuMore();

                new HandsLog(getContext()).SendA2SClickLog("NHPCharacterFocusFragment", "AMH_MAIN", "MoreMenu");
            }
        });
    }//onViewCreated

    @Override
    public void onDestroyView() {
        // The page callback is unregistered while the pager still exists, and only then is the
        // binding dropped.
        if(mBinding != null) {
            mBinding.vpCharacter.unregisterOnPageChangeCallback(mOnPageChangeCallback);
            mBinding = null;
        }
        // Dropping the launcher makes moveCharacterBackground a no-op until onViewCreated
        // registers a new one.
        mBackgroundSetResult = null;
        super.onDestroyView();
    }


    /**
     * Toggles the panels for one mode. For example, mode 0 with four characters at index 2 shows
     * the counter as "3" over "4" and hides the progress bar.
     */
    private void setLayoutStatus(int viewStatus) {
        if(mBinding == null) {
            return;
        }

        switch (viewStatus) {
            case 0:
            {
                // In mode 0, an empty list is treated as still loading: the counter shows "-", the
                // total, divider and world selector are hidden, and progress is shown.
                if (arrData != null && arrData.isEmpty()) {
                    mBinding.layoutBottom.setVisibility(View.GONE);
                    mBinding.textCurrentNum.setText("-");
                    mBinding.textTotalNum.setVisibility(View.INVISIBLE);
                    mBinding.worldSpinner.setVisibility(View.GONE);
                    mBinding.textLine.setVisibility(View.INVISIBLE);
                    mBinding.pbProgressView.setVisibility(View.VISIBLE);
                } else {
                    mBinding.layoutBottom.setVisibility(View.VISIBLE);
                    mBinding.textTotalNum.setText(String.valueOf(arrData.size()));
                    mBinding.textCurrentNum.setText(String.valueOf(mCharacterIndex + 1));
                    mBinding.textTotalNum.setVisibility(View.VISIBLE);
                    mBinding.worldSpinner.setVisibility(View.VISIBLE);
                    mBinding.textLine.setVisibility(View.VISIBLE);
                    mBinding.pbProgressView.setVisibility(View.GONE);
                }
                mBinding.swipeRefreshLayout.setEnabled(true);
                mBinding.clCharacterLayout.setVisibility(View.VISIBLE);
                mBinding.layoutNone.setVisibility(View.GONE);
                mBinding.layoutError.setVisibility(View.GONE);
            }
            break;
            // No-character mode: the counter reads "0" and swipe refresh stays enabled, so the
            // user can pull to retry.
            case 1:
            {
                mBinding.swipeRefreshLayout.setEnabled(true);
                mBinding.clCharacterLayout.setVisibility(View.GONE);
                mBinding.layoutNone.setVisibility(View.VISIBLE);
                mBinding.layoutError.setVisibility(View.GONE);
                mBinding.textCurrentNum.setText("0");
                mBinding.textLine.setVisibility(View.INVISIBLE);
                mBinding.textTotalNum.setVisibility(View.INVISIBLE);
                mBinding.worldSpinner.setVisibility(View.GONE);
            }
            break;
            // Error mode: swipe refresh is disabled and the counter reads "-".
            case 2:
            {
                mBinding.swipeRefreshLayout.setEnabled(false);
                mBinding.clCharacterLayout.setVisibility(View.GONE);
                mBinding.layoutNone.setVisibility(View.GONE);
                mBinding.layoutError.setVisibility(View.VISIBLE);
                mBinding.textCurrentNum.setText("-");
                mBinding.textLine.setVisibility(View.INVISIBLE);
                mBinding.textTotalNum.setVisibility(View.INVISIBLE);
                mBinding.worldSpinner.setVisibility(View.GONE);
            }
            break;
        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // fragment 구성원을 회수하기 위해 인덱스를 preference 에 저장한다.
        mPref.setLastIndex(mCharacterIndex);
        super.onSaveInstanceState(outState);
    }

    private void initCharacterList(){
        // With one character, swiping is disabled and the pager is left at position 0 below.
        if (arrData.size() == 1) {
            mBinding.vpCharacter.setUserInputEnabled(false);
        }

        mAdapter = new NHPCharacterFocusAdapter(arrData, mOnFavoriteClickListener, mOnItemClickListener);
        mBinding.vpCharacter.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Two pages kept on each side ensure that neighbours are already laid out when they are
        // pulled into view by the transformer.
        mBinding.vpCharacter.setOffscreenPageLimit(2);
        mBinding.vpCharacter.setClipToPadding(false);
        mBinding.vpCharacter.setClipChildren(true);

        // The card width is 65% of the screen, capped by a dimension resource. For example, a 1080
        // px screen with a larger cap gives 702 px.
        float screenWidth = NHPDeviceUtil.getScreenWidth(mActivity.getWindowManager());
        float width = Math.min(0.65f * screenWidth, getResources().getDimensionPixelSize(R.dimen.main_character_focus_img_width_max));
        float gap = NHPDeviceUtil.dipToPix(15);

        // If the gap came out as 45 px, the offset would be (1080 - 702) / 2 + 45 = 234. A page at
        // position 1 is moved 234 px left and one at -1 is moved 234 px right, pulling neighbours
        // in toward the centre card.
        final float pageTransitionOffset = (screenWidth - width) / 2 + gap;
        mBinding.vpCharacter.setPageTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                page.setTranslationX(-pageTransitionOffset * position);
            }
        });

        mBinding.vpCharacter.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        mBinding.vpCharacter.setAdapter(mAdapter);

        // Starts in the middle of the position range, aligned to a multiple of the list size, so
        // position modulo size is 0 and there is room to swipe both ways. With 4 characters,
        // 1073741823 % 4 = 3, giving 1073741820.
        if (arrData.size() > 1) {
            int center = (Integer.MAX_VALUE / 2);
            int centerIndex = center - (center % arrData.size());

            int pos = 0;
            if (mIsRestore) {
                // 복원시에는 마지막 저장 인덱스 위치로 이동
                pos = centerIndex + mPref.getLastIndex();
            } else {
                pos = centerIndex;
            }
            mBinding.vpCharacter.setCurrentItem(pos, false);
        }

        // 저장된 인덱스 초기화
        mPref.setLastIndex(0);
        // Registered only after the initial position is set; from here on, every selection updates
        // mCharacterIndex and the counter.
        mBinding.vpCharacter.registerOnPageChangeCallback(mOnPageChangeCallback);
    }

    // 즐겨찾기 등록, 해제
    private final View.OnClickListener mOnFavoriteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // The character comes from the clicked view's tag, not from mCharacterIndex, so it
                // matches the card that was actually tapped.
                final CharacterBasicData characterInfo = (CharacterBasicData) view.getTag();
                final NHPAlertDialog alert = new NHPAlertDialog(mActivity);
                NHPPrefCtl pref = NHPPrefCtl.getInstance(NHPApplication.mInstance);
                // Favorites are revalidated against the full character list before the set is
                // read, so the count below reflects the current characters.
                NHPUtil.invalidateFavoriteCharacter(mActivity, NHPDBUtil.queryCharacterList());
                final Set favorite_set = pref.getFavoriteCharacterList(pref.getLastLoginDwAccountID());

                final HashMap<String, String> map = new HashMap<>();
                map.put("Name", "Maincard");
                // A favorite gets a confirm-to-clear dialog. A non-favorite gets a confirm-to-add
                // dialog when fewer than 3 favorites exist; otherwise it gets an OK-only notice.
                if (characterInfo.isFavorite) {
                    alert.setMessage(R.string.alert_clear_favorite_card);
                    alert.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Skips the update if the activity is already finishing when the
                            // button is pressed.
                            if(mActivity.isFinishing()) {
                                return;
                            }

                            // The loading dialog is shown and dismissed within this same click
                            // handler, around the database calls.
                            final NHPLoadingDialog loadingDialog = new NHPLoadingDialog(mActivity);
                            loadingDialog.show();

                            NHPUtil.clearFavoriteData(mActivity, NHPDBUtil.queryCharacterList(), characterInfo.nCharacterID);
                            Toast.makeText(mActivity, R.string.clear_favorite_card, Toast.LENGTH_SHORT).show();

                            // Value 1 logs a removal and Value 0 logs an addition; the map is
                            // shared with the enclosing handler and only gets its Value key here.
                            map.put("Value", "1");
                            new HandsLog(mActivity).SendA2SClickLog("NHPCharacterFocusItemFragment", "AMH_MAIN", map);

                            // The host's list is re-queried with the same world rule, so its
                            // favorite refresh sees the updated flags.
                            if (pref.getSelectWorldName().equals(mActivity.getString(R.string.all_world))) {
                                ((NHPMainActivity) mActivity).mCharacterList = NHPDBUtil.queryCharacterList();
                            } else
                                ((NHPMainActivity) mActivity).mCharacterList = NHPDBUtil.queryWorldCharacterList(pref.getSelectWorldName());

                            ((NHPMainActivity) mActivity).refreshFavorite(((NHPMainActivity) mActivity).mCharacterList);
                            loadingDialog.dismiss();
                            alert.dismiss();
                        }
                    });
                    alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alert.dismiss();
                        }
                    });
                } else {
                    if (favorite_set.size() < 3) {
                        // Shows the count after adding. For example, with 2 existing favorites the
                        // message ends in "(3/3)".
                        alert.setMessage(mActivity.getString(R.string.alert_setup_favorite_card) + " (" + (favorite_set.size() + 1) + "/3" + ")");
                        alert.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(mActivity.isFinishing()) {
                                    return;
                                }
                                final NHPLoadingDialog loadingDialog = new NHPLoadingDialog(mActivity);
                                loadingDialog.show();

                                NHPUtil.setupFavoriteData(mActivity, NHPDBUtil.queryCharacterList(), characterInfo.nCharacterID);
                                Toast.makeText(mActivity, R.string.setup_favorite_card, Toast.LENGTH_SHORT).show();

                                map.put("Value", "0");
                                new HandsLog(mActivity).SendA2SClickLog("NHPCharacterFocusItemFragment", "AMH_MAIN", map);

                                if (pref.getSelectWorldName().equals(mActivity.getString(R.string.all_world)))
                                    ((NHPMainActivity) mActivity).mCharacterList = NHPDBUtil.queryCharacterList();
                                else
                                    ((NHPMainActivity) mActivity).mCharacterList = NHPDBUtil.queryWorldCharacterList(pref.getSelectWorldName());

                                ((NHPMainActivity) mActivity).refreshFavorite(((NHPMainActivity) mActivity).mCharacterList);
                                loadingDialog.dismiss();
                                alert.dismiss();
                            }
                        });
                        alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                alert.dismiss();
                            }
                        });
                    } else {
                        // At 3 favorites the limit is reached, and only an acknowledgement is
                        // offered.
                        alert.setMessage(R.string.alert_not_setup_favorite_card);
                        alert.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                alert.dismiss();
                            }
                        });
                    }
                }
                alert.show();
            } catch (Exception e) {
            }
        }
    };

    // 캐릭터 정보
    private final View.OnClickListener mOnItemClickListener = new View.OnClickListener() {
        // Opens the character info screen for the tapped card. The tag supplies the id, world id
        // and name, plus level, job, world name and avatar URL for the intro.
        public void onClick(View v) {
            try {
                HashMap<String, String> map = new HashMap<>();
                map.put("Name", "MyInfo");
                new HandsLog(mActivity).SendA2SClickLog("NHPCharacterFocusItemFragment", "AMH_MAIN", map);

                CharacterBasicData data = (CharacterBasicData) v.getTag();

                Intent intent = new Intent(getActivity(), NHPCharacterInfoActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP reuses an info screen that is already on the back stack,
                // closing the activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                intent.putExtra("intent_extra_character_id", data.nCharacterID);
                intent.putExtra("intent_extra_gameworld_id", data.nGameWorldID);
                intent.putExtra("intent_extra_character_name", data.sCharacterName);
                intent.putExtra("intent_extra_is_show_qr_code", mIsShowQRCode);
                intent.putExtra("isFromSearchOrFriend", false);

                // character intro
                intent.putExtra("intent_extra_avata_url", data.avatarUrl);
                intent.putExtra("intent_extra_character_level", data.Level);
                intent.putExtra("intent_extra_character_job_name", data.sJobName);
                intent.putExtra("intent_extra_character_world_name", data.sWorldName);
                startActivity(intent);

            } catch (Exception e) {
            }
        }
    };

    private final ViewPager2.OnPageChangeCallback mOnPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // The pager can still report a page after the view is torn down, so a missing binding
            // ends the handler.
            if(mBinding == null) {
                return;
            }
            // Converts the large pager position to a list index. For example, 1073741822 % 4 = 2,
            // and the counter then shows "3".
            mCharacterIndex = position % arrData.size();
            mBinding.textCurrentNum.setText(String.valueOf(mCharacterIndex + 1));
        }
        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }
    };

    /**
     * Opens the share screen for the current character; the click is logged before the bounds
     * check, so it is recorded even when nothing opens.
     */
    private void moveShare() {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("Name", "Sharecard");
            new HandsLog(mActivity).SendA2SClickLog("NHPCharacterFocusFragment", "AMH_MAIN", map);

            if (mCharacterIndex >= arrData.size()) {
                return;
            }
            CharacterBasicData characterInfo = (CharacterBasicData) arrData.get(mCharacterIndex);
            if (characterInfo != null) {
                NHPCharacterShareActivity.startActivity(mActivity, characterInfo, false);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Opens watch-face mode for the current character, passing its background and id; it does
     * nothing if the fragment is detached.
     */
    private void moveWatchFace() {
        if(isAdded() == false){
            return;
        }
        CharacterBasicData characterData = (CharacterBasicData) arrData.get(mCharacterIndex);
        String bgUrl = characterData.avatarBackground;
        if (bgUrl != null && bgUrl.isEmpty() == false) {
        }

        NHPWatchDecoActivity.Companion.launchWatchFaceMode(mActivity, new NHPWatchfaceData(0, characterData.avatarBackground, characterData.nCharacterID));


        new HandsLog(mActivity).SendA2SClickLog("NHPCharacterFocusFragment", "AMH_MAIN", "Watch");
    }

    /**
     * Opens the background picker through the launcher, so its choice returns to the result
     * callback in onViewCreated, which matches it by character id.
     */
    private void moveCharacterBackground() {
        if(isAdded() == false){
            return;
        }
        if(mBackgroundSetResult != null){
            // The current carousel list index, not a character id, is passed to the picker intent.
            mBackgroundSetResult.launch(NHPWatchDecoActivity.Companion.getIntentBackgroundMode(mActivity, mCharacterIndex));

            new HandsLog(mActivity).SendA2SClickLog("NHPCharacterFocusFragment", "AMH_MAIN", "Background");
        }
    }

    /**
     * Marks the more button as selected while a 166 by 125 dp focusable popup is open; the dismiss
     * listener clears the selection.
     */
    private void showMenuMore(){
        mBinding.tvMenuMore.setSelected(true);

        PopupWindowMenuMoreBinding menuMoreBinding = PopupWindowMenuMoreBinding.inflate(LayoutInflater.from(mActivity));

        PopupWindow popupWindow = new PopupWindow(
                menuMoreBinding.getRoot(),
                NHPDeviceUtil.dipToPix(166),
                NHPDeviceUtil.dipToPix(125),
                true
        );

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The popup can be dismissed after the view is destroyed, so a missing binding
                // skips clearing the selection.
                if(mBinding == null || mBinding.tvMenuMore == null){
                    return;
                }
                mBinding.tvMenuMore.setSelected(false);
            }
        });

        menuMoreBinding.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each menu item closes the popup before navigating, so the dismiss listener
                // resets the button first.
                popupWindow.dismiss();
                moveShare();
            }
        });
        menuMoreBinding.tvWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                moveWatchFace();
            }
        });
        menuMoreBinding.tvBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                moveCharacterBackground();
            }
        });

        // The x offset moves the popup 102 dp to the left. The y offset lifts it by its own 125 dp
        // height plus 6 dp plus the anchor height, so its bottom sits 6 dp above the top of the
        // more button.
        popupWindow.showAsDropDown(mBinding.tvMenuMore,
                -NHPDeviceUtil.dipToPix(36 + 66),
                -(NHPDeviceUtil.dipToPix(125 + 6) + mBinding.tvMenuMore.getMeasuredHeight()));
    }

}
