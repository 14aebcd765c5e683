/*
 * Lists a character's trunk items in a RecyclerView laid out as one header row, one row per item,
 * then one footer row. onViewCreated loads the character's CharacterInfo from NHPUserLocal by the
 * parent activity's character name and builds the adapter. selectFragment then runs initSubTab,
 * which reattaches the adapter, hides the list, and after layout scrolls it to line up with the
 * parent's collapsing header before showing it. The scroll listener feeds the list's running
 * offset back to the parent activity. The host must be an NHPCharacterInfoActivity, since it is
 * cast to one.
 */
package com.callalin.handsplus.characterinfo.contents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.handsplus.NHPUserLocal;
import com.callalin.handsplus.R;
import com.callalin.handsplus.characterinfo.NHPCharacterInfoActivity;
import com.callalin.handsplus.characterinfo.NHPItemInfoActivity;
import com.callalin.handsplus.struct.CharacterInfo;
import com.callalin.handsplus.struct.TrunkItem;
import com.callalin.handsplus.util.NHPDeviceUtil;
import com.callalin.handsplus.util.NHPImageUtils;

import java.util.ArrayList;
import java.util.List;

public class NHPCharacterTrunkListFragment extends NHPBaseContentFragment {

    private View inflatedView;
    /**
     * Running vertical offset of the list, reset to 0 by initSubTab and kept from going below 0 by
     * the scroll listener.
     */
    private int computeY = 0;
    /**
     * Set by initSubTab so that the next onScrolled call is not reported to the parent; every
     * onScrolled call clears it again.
     */
    private boolean allowScrollEvent = false;
    /**
     * Pixel height of one item row (86dp, rounded up), used only to size the footer.
     */
    private int itemHeight;
    /**
     * Extra pixel height (51.5dp, rounded up) added to the rows' total when sizing the footer.
     */
    private int itemHeaderExtraHeight;
    private Activity mActivity;

    /**
     * View types from getItemViewType: position 0 is HEADER, the last position is FOOTER, and
     * every position between is CONTENT.
     */
    private final int HEADER = 0;
    private final int FOOTER = 1;
    private final int CONTENT = 2;

    private RecyclerView contentList;
    private NHPCharacterInfoActivity parentActivity;
    private CharacterInfo info;

    /**
     * Replaced in onViewCreated by the loaded CharacterInfo's list before the adapter is created,
     * so the adapter counts the loaded items.
     */
    private List lTrunk_Item = new ArrayList<TrunkItem>();
    private UnityDataAdapter unityContentAdapter;

    /**
     * 창고 아이템 화면에서 호출하는 static 함수
     */
    public static Fragment newInstance() {
        NHPCharacterTrunkListFragment fragment = new NHPCharacterTrunkListFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host to be an NHPCharacterInfoActivity; its getters supply the
        // character identity and the scroll geometry used below.
        parentActivity = (NHPCharacterInfoActivity) getActivity();

        inflatedView = inflater.inflate(R.layout.fragment_character_info_list_view_layout, container, false);
        contentList = inflatedView.findViewById(R.id.recyclerView);

        contentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        contentList.setHasFixedSize(true);

        return inflatedView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loading the data and creating the adapter happen only on a fresh creation, not when the
        // view is restored from saved state.
        if (savedInstanceState != null) {
            return;
        }

        itemHeight = (int) Math.ceil(NHPDeviceUtil.dipToPix(parentActivity, 86.0));

        info = NHPUserLocal.getInstance().GetCharacterDetailInfo(parentActivity.getCharacterName());
        lTrunk_Item = info.lTrunk_Item;

        itemHeaderExtraHeight = (int) Math.ceil(NHPDeviceUtil.dipToPix(parentActivity, 51.5));

        // RecyclerView에 그릴 Adapter 생성
        unityContentAdapter = new UnityDataAdapter(getContext());
        contentList.setAdapter(unityContentAdapter);
    }

    @Override
    public void selectFragment() {
        // ViewPager에서 해당 Fragment가 선택 되었을 때의 동작을 기술

        initSubTab();
    }

    @Override
    public void onSubTabClick(String newCate) {

    }

    /**
     *  SubTab을 선택했을 때, RecyclerView 데이타를 새로 뿌리기 위한 함수
     */
    public void initSubTab() {
        computeY = 0;
        allowScrollEvent = true;

        // Read before posting, so the Runnable clamps against the value at the time the tab was
        // selected.
        final int parentTopScrollY = parentActivity.getParentTopScrollY();
        // 화면이 표시되지 않는 상태에서 시작 위치를 조정
        contentList.setVisibility(View.INVISIBLE);
        // Re-setting the adapter rebinds every row; the listeners are cleared first so only one
        // copy of onScrollListener stays attached.
        contentList.setAdapter(unityContentAdapter);
        contentList.clearOnScrollListeners();
        contentList.addOnScrollListener(onScrollListener);

        // RecyclerView 스크롤 위치 조정
        // post 메소드로 묶어주지 않으면 레이아웃 구성전에 스크롤 되어서 목록이 다시 올라옴
        inflatedView.post(new Runnable() {
            @Override
            public void run() {

                // Takes the parent's position capped at parentTopScrollY, then adds the hidden
                // part of the main tab. Example: position 300 with top 200, and a tab 120 px high
                // with 80 px visible, gives 200 + 40 = 240 px scrolled.
                int tScrollYNew = parentActivity.getParentPositionY() > parentTopScrollY ? parentTopScrollY : (int) parentActivity.getParentPositionY();
                int restoreY = (parentActivity.getMainTabHeight() - parentActivity.getMainTabVisibleHeight());

                int tTotalScrollY = tScrollYNew + restoreY;

                contentList.scrollBy(0, tTotalScrollY);

                // 모든 작업이 끝났으면 list를 표시한다.
                contentList.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 창고 아이템 목록을 Header, 아이템, Footer 순서로 그리는 Adapter
     */
    private class UnityDataAdapter extends RecyclerView.Adapter {

        /**
         * Captured when the adapter is constructed, so later changes to lTrunk_Item do not change
         * getItemCount until a new adapter is made.
         */
        private int dataCount = lTrunk_Item.size();
        private LayoutInflater mInflater;


        /**
         * Simple Constructor
         *
         * @param context
         */
        public UnityDataAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Header and footer share the spacing layout; onBindViewHolder tells them apart by
            // view type.
            if (viewType == HEADER || viewType == FOOTER) {
                View view = mInflater.inflate(R.layout.itemlist_character_info_item_spacing_layout, parent, false);
                return new ViewHolderTempItem(view);
            } else {
                View view = mInflater.inflate(R.layout.itemlist_character_info_item_complex_layout, parent, false);
                return new ViewHolderContentItem(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ViewHolderContentItem) {
                ViewHolderContentItem vh = (ViewHolderContentItem) holder;

                // Content rows use only the type2 section of the complex layout and hide type1.
                vh.type2Container.setVisibility(View.VISIBLE);
                vh.type1Container.setVisibility(View.GONE);

                // Positions are shifted by one for the header: position 1 shows item 0, and
                // position n shows item n-1.
                if (position <= lTrunk_Item.size()) {
                    final TrunkItem trunkItem = (TrunkItem) lTrunk_Item.get(position - 1);

                    IconRequest info = new IconRequest(IconRequest.IMGTYPE.ITEMICON);
                    info.nItemID = trunkItem.GetItemID();
                    // The placeholder is set first so a recycled row does not keep the previous
                    // item's icon in place of this one.
                    vh.type2Image.setImageResource(R.drawable.list_thum_noimage);

                    NHPImageUtils.displayDotImageFromUrl(mActivity, info.EncryptUrl(), vh.type2Image);

                    // Equipment shows its plain name; bundle items' names are rendered as HTML.
                    if (trunkItem.bEquipItem) {
                        vh.type2NameText.setText(trunkItem.GetItemName(parentActivity));
                    } else {
                        vh.type2NameText.setText(Html.fromHtml(trunkItem.GetBundleItemName(parentActivity)));
                    }

                    vh.type2StarText.setVisibility(View.GONE);
                    // Bundle items show their count with grouping, e.g. 1234 becomes "1,234개";
                    // equipment shows star level and grade instead, and equipment with no
                    // equipInfo shows neither.
                    if (trunkItem.bEquipItem == false) {
                        vh.type2ExtraText.setVisibility(View.VISIBLE);
                        vh.type2ExtraText.setText(String.format("%,d개", trunkItem.bundleInfo.nNum));
                    } else if (trunkItem.equipInfo != null) {
                        if (trunkItem.equipInfo.nStar > 0) {
                            // Only a positive star count is shown, e.g. 5 becomes "5성 강화".
                            vh.type2StarText.setText(String.format("%d성 강화", trunkItem.equipInfo.nStar));
                            vh.type2StarText.setVisibility(View.VISIBLE);

                        } else {
                            vh.type2StarText.setVisibility(View.GONE);
                        }

                        // A non-empty grade string wins over the masterpiece name. Either one is
                        // wrapped as "(text) " and rendered as HTML, and with neither the extra
                        // text is hidden.
                        String gradeExtra = "";
                        if (!trunkItem.equipInfo.GetGradeStr().equals("")) {
                            gradeExtra += String.format("(%s) ", trunkItem.equipInfo.GetGradeStr());
                        } else if (trunkItem.equipInfo.nMasterPiece > 0) {
                            gradeExtra += String.format("(%s) ", trunkItem.equipInfo.GetMasterPieceName(parentActivity));
                        }

                        if (TextUtils.isEmpty(gradeExtra)) {
                            vh.type2ExtraText.setVisibility(View.GONE);
                        } else {
                            vh.type2ExtraText.setVisibility(View.VISIBLE);
                            vh.type2ExtraText.setText(Html.fromHtml(gradeExtra));
                        }

                    } else {
                        vh.type2ExtraText.setVisibility(View.GONE);
                        vh.type2StarText.setVisibility(View.GONE);
                    }

                    // A new listener is set on every bind, so a click opens the item currently
                    // bound to this row rather than the one bound before recycling.
                    vh.type2Container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 선택한 아이템의 상세 정보 화면으로 이동
                            Intent intent = new Intent(parentActivity, NHPItemInfoActivity.class);
                            // The extras carry the item's type, slot position and ID, together
                            // with the character and game world it belongs to.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("intent_extra_is_finish", true);
                            intent.putExtra("intent_extra_type", trunkItem.nType);
                            intent.putExtra("intent_extra_pos", trunkItem.nPos);
                            intent.putExtra("intent_extra_item_id", trunkItem.GetItemID());
                            intent.putExtra("intent_extra_character_id", parentActivity.getCharacterID());
                            intent.putExtra("intent_extra_gameworld_id", parentActivity.getGameWorldID());
                            intent.putExtra("intent_extra_character_name", parentActivity.getCharacterName());

                            intent.putExtra("isFromSearchOrFriend", true);

                            startActivity(intent);
                        }
                    });

                }
            } else if (holder instanceof ViewHolderTempItem) {
                ViewHolderTempItem vh = (ViewHolderTempItem) holder;

                // Header Layout
                if (getItemViewType(position) == HEADER) {
                    ViewGroup.LayoutParams lp = vh.spacingLayout.getLayoutParams();
                    // The header takes the parent's maximum header height and shows the trunk
                    // money with grouping, e.g. 1234567 becomes "창고메소 : 1,234,567".
                    lp.height = parentActivity.getHeaderHeightMax();
                    vh.spacingLayout.setLayoutParams(lp);

                    vh.spacingDividerLayout.setVisibility(View.VISIBLE);
                    vh.spacingTrunkHeader.setVisibility(View.VISIBLE);

                    vh.spacingTrunkHeaderText.setText(String.format("창고메소 : %,d", info.lTrunkMoney));
                }
                //Footer Layout
                else {
                    ViewGroup.LayoutParams lp = vh.spacingLayout.getLayoutParams();
                    // The parent is given the rows' total height: with 3 items, 172 px rows and a
                    // 103 px extra, it receives 172 × 3 + 103 = 619.
                    lp.height = parentActivity.getFooterHeight(itemHeight * (getItemCount() - 2) + itemHeaderExtraHeight);
                    vh.spacingLayout.setLayoutParams(lp);

                    vh.spacingDividerLayout.setVisibility(View.GONE);
                    vh.spacingTrunkHeader.setVisibility(View.GONE);

                    // getItemCount() - 2 is the number of items, so with zero items the footer
                    // shows the empty-trunk message.
                    if (getItemCount() - 2 == 0) {
                        vh.layout_empty_list.setVisibility(View.VISIBLE);
                        vh.txtEmptyLayoutMessage.setText(R.string.cdetail_empty_trunk);
                    } else {
                        vh.layout_empty_list.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // The two extra rows mean an empty trunk still gets its header and footer.
            return dataCount + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return HEADER;
            if (position == getItemCount() - 1) return FOOTER;
            return CONTENT;
        }

    }

    ///////////////////////////////////////////////////////////////////////////
    //////////// Scroll Event 처리
    ///////////////////////////////////////////////////////////////////////////
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // The one callback after initSubTab is skipped. Otherwise computeY accumulates dy
            // clamped at 0, so 10 followed by dy -25 gives 0, and the parent receives (0, -25).
            if (!allowScrollEvent) {
                computeY += dy;
                computeY = Math.max(computeY, 0);
                parentActivity.setScrollEvent(computeY, dy);
            }

            allowScrollEvent = false;
        }
    };

}
