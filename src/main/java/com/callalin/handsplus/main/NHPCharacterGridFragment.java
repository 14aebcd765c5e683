/*
 * Shows the user's characters in a three-column grid whose adapter supplies a full-width header
 * row, read from the local database for all worlds or for the world saved in preferences. Tapping
 * a character's favorite area opens a dialog to add or remove it as one of up to three favorite
 * cards. Other taps open NHPCharacterInfoActivity with the character's details. The header's world
 * picker re-queries the list and hands it to NHPMainActivity, and swipe-to-refresh and the error
 * screen's button both ask that activity to reload. onCreate reads the arguments before
 * onCreateView applies the view status, and onViewCreated wires the adapter once the views exist.
 */
package com.callalin.handsplus.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.callalin.handsplus.NHPFragment;
import com.callalin.handsplus.NHPMainActivity;
import com.callalin.handsplus.NHPPrefCtl;
import com.callalin.handsplus.R;
import com.callalin.handsplus.a2s.HandsLog;
import com.callalin.handsplus.characterinfo.NHPCharacterInfoActivity;
import com.callalin.handsplus.custom.NHPAlertDialog;
import com.callalin.handsplus.custom.NHPListAlertDialog;
import com.callalin.handsplus.custom.NHPLoadingDialog;
import com.callalin.handsplus.custom.NHPSwipeRefreshLayout;
import com.callalin.handsplus.db.NHPDBUtil;
import com.callalin.handsplus.main.adapter.NHPCharacterGridListAdapter;
import com.callalin.handsplus.struct.CharacterBasicData;
import com.callalin.handsplus.util.NHPUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class NHPCharacterGridFragment extends NHPFragment {

    /**
     * Also passed as the screen name to sendA2SViewLog.
     */
    public static final String TAG = "NHPCharacterGridFragment";

    private RecyclerView recyclerView;
    /**
     * Upper bound on favorite cards; the add dialog is offered only while the saved set holds
     * fewer than this.
     */
    private final static int FAVORITE_CARD_COUNT = 3;
    /**
     * Forwarded to the character info screen as intent_extra_is_show_qr_code.
     */
    private boolean mIsShowQRCode = false;

    private NestedScrollView layoutError;
    private View viewScrollLine;
    private View refreshBtn;
    /**
     * 0 shows the grid with swipe-refresh enabled and 2 shows the error view with it disabled; any
     * other value leaves the views as inflated.
     */
    private int mViewStatus = 0;
    private NHPSwipeRefreshLayout mSwipeRefreshLayout;

    private NHPPrefCtl mPref;
    private List arrData;
    private Activity mActivity;
    private NHPCharacterGridListAdapter adapter;
    private GridLayoutManager gridLayoutManager;

    /**
     * Stores the view status and QR flag in the arguments bundle, so they survive fragment
     * recreation and are read back in onCreate.
     */
    public static NHPCharacterGridFragment newInstance(int viewStatus, boolean isShowQRCode ) {
        NHPCharacterGridFragment fragment = new NHPCharacterGridFragment();
        Bundle args = new Bundle();
        args.putInt("ViewStatus", viewStatus);
        args.putBoolean("isShowQRCode", isShowQRCode);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = getActivity();
        mPref = NHPPrefCtl.getInstance( getActivity() );
        Bundle extra = getArguments();
        if( extra != null ) {
            mViewStatus = extra.getInt("ViewStatus");
            // With no bundle, the status stays 0 and the QR flag stays false.
            mIsShowQRCode =  extra.getBoolean("isShowQRCode", false);
        }

        this.sendA2SViewLog(TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View pView = inflater.inflate(R.layout.fragment_main_character_grid_layout, container, false);

        recyclerView = (RecyclerView) pView.findViewById(R.id.recyclerView);
        viewScrollLine = pView.findViewById(R.id.viewScrollLine);
        layoutError = pView.findViewById(R.id.layoutError);
        refreshBtn = layoutError.findViewById(R.id.buttonRefresh);
        mSwipeRefreshLayout = (NHPSwipeRefreshLayout) pView.findViewById(R.id.swipeRefreshLayout);

        // Switching to list view logs the click and saves list type 0 in preferences. It then asks
        // the host to swap views, but only when the host is NHPMainActivity.
        pView.findViewById(R.id.buttonViewChange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                HashMap<String, String> param = new HashMap<>();
                param.put("Name", "ViewType");
                param.put("Value", "0");
                HandsLog a2sLog = new HandsLog( mActivity );
                a2sLog.SendA2SClickLog( "NHPMainActivity", "AMH_MAIN", param );

                mPref.setListType(0);
                if(mActivity instanceof NHPMainActivity) {
                    ((NHPMainActivity)mActivity).viewCharacterList(0); // 0: list view
                }
            }
        });

        // Runs here because the views it toggles exist only after inflation; mViewStatus was
        // already set in onCreate.
        setLayoutStatus(mViewStatus);
        return pView;
    }

    private void setLayoutStatus(int viewStatus) {

        switch (viewStatus) {
            case 0:
                mSwipeRefreshLayout.setEnabled(true);
                recyclerView.setVisibility(View.VISIBLE);
                layoutError.setVisibility(View.GONE);
                viewScrollLine.setVisibility(View.GONE);
                break;
            case 2:
                mSwipeRefreshLayout.setEnabled(false);
                recyclerView.setVisibility(View.GONE);
                layoutError.setVisibility(View.VISIBLE);
                viewScrollLine.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The all_world label stored in preferences means no filter; any other stored name limits
        // the query to that world. The same choice is repeated after every favorite change.
        if( mPref.getSelectWorldName().equals(mActivity.getString(R.string.all_world))){
            arrData = NHPDBUtil.queryCharacterList();
        } else {
            arrData = NHPDBUtil.queryWorldCharacterList(mPref.getSelectWorldName());
        }

        adapter = new NHPCharacterGridListAdapter(getActivity(), arrData);
        // Positions run one ahead of arrData because position 0 is not a character; a tap there
        // returns before indexing.
        adapter.setClickListener(new NHPCharacterGridListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

                // Only taps on the favorite area lead to the favorite dialog; any other view in
                // the item opens the character info screen.
                if ( view.getId() == R.id.layoutFavorite) {

                    HashMap<String, String> param = new HashMap<>();
                    param.put("Name", "Maincard");
                    HandsLog a2sLog = new HandsLog( mActivity );
                    a2sLog.SendA2SClickLog( "NHPCharacterGridFragment", "AMH_MAIN", param );

                    try {
                        // Example: position 1 maps to arrData[0], while position 0 gives -1 and
                        // exits.
                        final int index = position-1;
                        if( index < 0 ) {
                            return;
                        }
                        final CharacterBasicData data = (CharacterBasicData) arrData.get(index);
                        // invalidateFavoriteCharacter runs on the full character list before the
                        // saved favorite set for the last login account is read for the count
                        // below.
                        NHPUtil.invalidateFavoriteCharacter(mActivity, NHPDBUtil.queryCharacterList());
                        Set favoritedata = mPref.getFavoriteCharacterList(mPref.getLastLoginDwAccountID());
                        final NHPAlertDialog alert = new NHPAlertDialog(mActivity);

                        // An existing favorite offers removal; otherwise the dialog offers to add
                        // the character if there is room, or just reports the limit.
                        if (data.isFavorite) {
                            alert.setMessage(R.string.alert_clear_favorite_card);
                            alert.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        final NHPLoadingDialog progressDialog = new NHPLoadingDialog(mActivity);
                                        progressDialog.show();

                                        // Removal goes through the full character list, not the
                                        // filtered arrData. The list is then re-queried with the
                                        // current world filter and passed to NHPMainActivity so
                                        // the host refreshes its favorites.
                                        NHPUtil.clearFavoriteData(mActivity, NHPDBUtil.queryCharacterList(), data.nCharacterID);
                                        Toast.makeText(mActivity, R.string.clear_favorite_card, Toast.LENGTH_SHORT).show();

                                        if( mPref.getSelectWorldName().equals(mActivity.getString(R.string.all_world))){
                                            arrData = NHPDBUtil.queryCharacterList();
                                        } else {
                                            arrData = NHPDBUtil.queryWorldCharacterList(mPref.getSelectWorldName());
                                        }
                                        if (mActivity != null) {
                                            ((NHPMainActivity)mActivity).refreshFavorite(arrData);
                                        }

                                        progressDialog.dismiss();
                                        alert.dismiss();
                                    } catch ( Exception e ) {}
                                }
                            });

                            alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    alert.dismiss();
                                }
                            });
                        } else {
                            if (favoritedata.size() < FAVORITE_CARD_COUNT) {
                                // The count shown is the slot being filled: with 2 saved favorites
                                // the message ends in (3/3).
                                alert.setMessage(mActivity.getString(R.string.alert_setup_favorite_card) + " (" + (favoritedata.size() + 1) + "/3)");
                                alert.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        final NHPLoadingDialog progressDialog = new NHPLoadingDialog(mActivity);
                                        progressDialog.show();

                                        NHPUtil.setupFavoriteData(mActivity, NHPDBUtil.queryCharacterList(), data.nCharacterID);
                                        Toast.makeText(mActivity, R.string.setup_favorite_card, Toast.LENGTH_SHORT).show();

                                        if ( mPref.getSelectWorldName().equals(mActivity.getString(R.string.all_world))){
                                            arrData = NHPDBUtil.queryCharacterList();
                                        } else {
                                            arrData = NHPDBUtil.queryWorldCharacterList(mPref.getSelectWorldName());
                                        }

                                        // Takes the activity fresh and checks isFinishing, so a
                                        // detached or closing fragment skips the host refresh.
                                        Activity activity = getActivity();
                                        if (activity != null && !activity.isFinishing()) {
                                            ((NHPMainActivity) activity).refreshFavorite(arrData);
                                        }
                                        progressDialog.dismiss();
                                        alert.dismiss();
                                    }
                                });

                                alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        alert.dismiss();
                                    }
                                });
                            } else {
                                // At the limit the dialog only informs the user, and its single
                                // button closes it.
                                alert.setMessage(R.string.alert_not_setup_favorite_card);
                                alert.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        alert.dismiss();
                                    }
                                });
                            }
                        }

                        alert.show();
                    } catch ( Exception e ) {
                        e.printStackTrace();
                    }
                } else {
                    HashMap<String, String> param = new HashMap<>();
                    param.put("Name", "MyInfo");
                    HandsLog a2sLog = new HandsLog( mActivity );
                    a2sLog.SendA2SClickLog( "NHPCharacterGridFragment", "AMH_MAIN", param );

                    final int index = position-1;
                    if( index < 0 ) {
                        return;
                    }
                    // The character's id, world id, name, avatar URL, level, job and world name
                    // travel as extras. FLAG_ACTIVITY_CLEAR_TOP clears any activities above an
                    // existing instance of the info screen in the task.
                    CharacterBasicData data = (CharacterBasicData) arrData.get(index);
                    Intent intent = new Intent(getActivity(), NHPCharacterInfoActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("intent_extra_character_id", data.nCharacterID);
                    intent.putExtra("intent_extra_gameworld_id", data.nGameWorldID);
                    intent.putExtra("intent_extra_character_name", data.sCharacterName);
                    intent.putExtra("intent_extra_is_show_qr_code", mIsShowQRCode);
                    intent.putExtra("isFromSearchOrFriend", false);
                    intent.putExtra("intent_extra_avata_url", data.avatarUrl);
                    intent.putExtra("intent_extra_character_level", data.Level);
                    intent.putExtra("intent_extra_character_job_name", data.sJobName);
                    intent.putExtra("intent_extra_character_world_name", data.sWorldName);
                    startActivity(intent);
                }
            }
        });
        adapter.setSpinnerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The database world list gets the all_world label inserted at index 0, so picking
                // position 0 removes the filter; the saved world name is passed to the dialog.
                final List worldNamweList = NHPDBUtil.getWorldList();
                worldNamweList.add(0, mActivity.getString(R.string.all_world));

                NHPListAlertDialog dialog = new NHPListAlertDialog(mActivity, worldNamweList, mPref.getSelectWorldName());
                dialog.setListener(new NHPListAlertDialog.NHPOnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // The pick is stored in the adapter and in preferences before re-querying,
                        // so later favorite changes reuse the same filter.
                        String selectedWorld = (String)worldNamweList.get(position);
                        adapter.setWorldName(selectedWorld);
                        mPref.setSelectWorldName( selectedWorld );
                        if (selectedWorld.equals(mActivity.getString(R.string.all_world))) {
                            arrData = NHPDBUtil.queryCharacterList();
                        } else {
                            arrData = NHPDBUtil.queryWorldCharacterList(selectedWorld);
                        }

                        if (mActivity != null) {
                            ((NHPMainActivity)mActivity).refreshCharacterList(arrData);
                        }
                    }
                });

                dialog.show();
            }
        });

        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        // Header rows span all three columns and every other item takes one, which gives three
        // characters per row under a full-width header.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if( adapter.isHeaderType(i)) {
                    return 3;
                }

                return 1;
            }
        });
        // Pull-to-refresh asks the host to reload with false, while the error view's button passes
        // true.
        mSwipeRefreshLayout.setOnRefreshListener(
            new SwipeRefreshLayout.OnRefreshListener()
            {
                @Override
                public void onRefresh()
                {
                    ((NHPMainActivity)mActivity).refreshMainActivity( false );
                }
            }
        );

        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#e8934e"));

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(onScrollListener);
        // The error view gets its own scroll listener because the grid is hidden while it shows.
        layoutError.setOnScrollChangeListener(onScrollChangeListener);
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((NHPMainActivity)mActivity).refreshMainActivity( true );
            }
        });

        // Set after the adapter is attached, so the header starts with the saved world name.
        adapter.setWorldName(mPref.getSelectWorldName());
    }

    /**
     * Shows the divider while scrolling down and hides it on any upward or zero step. dy is the
     * change per event, so a step of dy=-4 hides it even when the grid is away from the top.
     */
    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if( recyclerView.getVisibility() == View.VISIBLE ) {
                viewScrollLine.setVisibility(dy > 0 ? View.VISIBLE : View.GONE );
            }
        }
    };

    /**
     * Unlike the grid listener, this uses the absolute offset: scrollY=0 hides the divider and any
     * positive offset shows it.
     */
    private final NestedScrollView.OnScrollChangeListener onScrollChangeListener = new NestedScrollView.OnScrollChangeListener() {

        @Override
        public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

            if( scrollView.getVisibility() == View.VISIBLE ) {
                viewScrollLine.setVisibility(scrollY > 0 ? View.VISIBLE : View.GONE);
            }
        }
    };
}
