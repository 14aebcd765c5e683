/*
 * Shows one character's inventory, split into six categories, as a single scrolling list that
 * keeps pace with the host activity's collapsing header. On a fresh view the item lists are read
 * once from the per-user local cache and their sizes are stored; one adapter then serves whichever
 * category `reqNo` selects. Each category switch goes through `initSubTab`, which points the
 * adapter at the new category, re-attaches it and scrolls the list to line up with the host's
 * header. Scroll deltas then flow back to the host through `setScrollEvent`. Tapping a row opens
 * the item detail screen with the item's position, id, type code and character identifiers.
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
import com.callalin.handsplus.struct.EquipBasic;
import com.callalin.handsplus.struct.InventoryItem;
import com.callalin.handsplus.util.NHPDeviceUtil;
import com.callalin.handsplus.util.NHPImageUtils;

import java.util.ArrayList;
import java.util.List;

public class NHPCharacterInventoryListFragment extends NHPBaseContentFragment {

    /**
     * Takes no arguments. The character to show is read later from the host activity, so the
     * fragment must be hosted by `NHPCharacterInfoActivity`.
     */
    public static Fragment newInstance() {
        NHPCharacterInventoryListFragment aThis = new NHPCharacterInventoryListFragment();
        return aThis;
    }

    private View inflatedView;
    private NHPCharacterInfoActivity parentActivity;
    private UnityDataAdapter unityContentAdapter;
    private RecyclerView contentList;
    /**
     * Height of the top spacer row, taken from the host's maximum header height so the first real
     * row starts below the expanded header.
     */
    private int headerHeight;

    /**
     * Selected sub tab, 1 to 6. `initSubTab` multiplies it by 10 to pick one of the
     * `CONTENT_TYPE_*` codes.
     */
    private int reqNo = 1;

    /**
     * Adapter view types. `HEADER` and `FOOTER` are spacer rows, and `CONTENT` is any item row in
     * between.
     */
    private final int HEADER = 0;
    private final int FOOTER = 1;

    private final int CONTENT = 2;
    /**
     * Category codes held by the adapter. They equal sub tab numbers times ten, so 3 gives
     * `CONTENT_TYPE_ETC`.
     */
    private final int CONTENT_TYPE_EQUIP = 10;
    private final int CONTENT_TYPE_CONSUME = 20;
    private final int CONTENT_TYPE_ETC = 30;
    private final int CONTENT_TYPE_INS = 40;
    private final int CONTENT_TYPE_CASH = 50;
    private final int CONTENT_TYPE_EQUIP_CASH = 60;

    /**
     * Scroll offset summed from every forwarded `dy`, reset to 0 on each category switch and never
     * allowed below 0.
     */
    private int computeY = 0;
    /**
     * When true, the next `onScrolled` call is not forwarded or added to `computeY`. `initSubTab`
     * sets it just before its own programmatic `scrollBy`.
     */
    private boolean allowScrollEvent = false;

    /**
     * Row height in pixels, used only to size the footer spacer from the number of rows.
     */
    private int itemHeight;
    /**
     * List sizes are stored once at setup and used by `getItemCount`, while binding reads the
     * lists themselves.
     */
    private int EQUIP_COUNT;
    private int CONSUME_COUNT;
    private int ETC_COUNT;
    private int INS_COUNT;
    private int CASH_COUNT;
    private int EQUIP_CASH_COUNT;

    private Activity mActivity;

    /**
     * These are replaced in `onViewCreated` by the lists held in the cached `CharacterInfo`. The
     * empty lists here apply only until then.
     */
    private List lEquipList = new ArrayList<>();
    private List lBundleConsumeList = new ArrayList<>();
    private List lBundleEtcList = new ArrayList<>();
    private List lBundleInstallList = new ArrayList<>();
    private List lBundleCashList = new ArrayList<>();
    private List lEquipCashList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept from `onCreate` as the context for image loading in bound rows.
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast fails with `ClassCastException` if the host is any other activity type, since
        // the fragment depends on its header, scroll and character accessors.
        parentActivity = (NHPCharacterInfoActivity) getActivity();

        inflatedView = inflater.inflate(R.layout.fragment_character_info_list_view_layout, container, false);
        contentList = (RecyclerView) inflatedView.findViewById(R.id.recyclerView);
        contentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Changes to the adapter's contents do not resize the RecyclerView itself, which fills its
        // layout slot.
        contentList.setHasFixedSize(true);

        return inflatedView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All setup below, including creating the adapter, runs only on a fresh creation, not when
        // restoring from saved state.
        if (savedInstanceState != null) return;

        // Converts 86dp to pixels and rounds up. For example, at a density of 2.625 this gives
        // 225.75, which becomes 226.
        itemHeight = (int) Math.ceil(NHPDeviceUtil.dipToPix(parentActivity, 86));
        headerHeight = parentActivity.getHeaderHeightMax();

        // The character is looked up by the name the host activity holds, in the local user
        // cache's detail info.
        CharacterInfo characterInfo = NHPUserLocal.getInstance().GetCharacterDetailInfo(parentActivity.getCharacterName());
        lEquipList = characterInfo.lInven_EQP;

        lBundleConsumeList = characterInfo.lInven_CON;
        lBundleEtcList = characterInfo.lInven_ETC;
        lBundleInstallList = characterInfo.lInven_INS;
        lBundleCashList = characterInfo.lInven_CASH;

        lEquipCashList = characterInfo.lInven_EQP_CASH;

        // Stores each category's size for `getItemCount`. For example, 3 equip items give
        // `EQUIP_COUNT` 3 and a list of 5 rows with the spacers.
        EQUIP_COUNT = lEquipList.size();

        CONSUME_COUNT = lBundleConsumeList.size();
        ETC_COUNT = lBundleEtcList.size();
        INS_COUNT = lBundleInstallList.size();
        CASH_COUNT = lBundleCashList.size();
        EQUIP_CASH_COUNT = lEquipCashList.size();

        // The new adapter starts on the equip category because of its own default, matching
        // `reqNo` 1.
        unityContentAdapter = new UnityDataAdapter(getContext());
        contentList.setAdapter(unityContentAdapter);
    }

    @Override
    public void selectFragment() {
        // Always returns to the equip tab and rebuilds, even if equip was already shown, so
        // re-entering this page resets the list.
        reqNo = 1;
        initSubTab();
    }

    public void initSubTab() {
        // Resets the tracked offset for the new category. The flag makes the programmatic
        // `scrollBy` below skip the host notification.
        computeY = 0;
        allowScrollEvent = true;
        // Captured now, while `getParentPositionY` is read again when the posted task runs.
        final int parentTopScrollY = parentActivity.getParentTopScrollY();

        // sub tab number 1..6 maps to content type 10..60
        unityContentAdapter.setContentType(reqNo * 10);

        // Hidden while it rebinds and scrolls, then shown once it is lined up with the header.
        contentList.setVisibility(View.INVISIBLE);
        contentList.setAdapter(unityContentAdapter);
        // Clearing first keeps exactly one copy of the listener attached after repeated switches.
        contentList.clearOnScrollListeners();
        contentList.addOnScrollListener(onScrollListener);

        // Posted so the scroll runs after the re-attached adapter has been laid out.
        inflatedView.post(new Runnable() {
            @Override
            public void run() {
                float parentPositionY = parentActivity.getParentPositionY();
                // Uses the host's current position, capped at its top scroll limit, then adds the
                // part of the main tab that is hidden. For example, with a limit of 300, a
                // position of 450.5, a tab height of 120 and a visible height of 80, the scroll is
                // 300 + 40 = 340.
                int parentScrollY =
                        parentPositionY > parentTopScrollY
                                ? parentTopScrollY
                                : (int) parentActivity.getParentPositionY();
                parentScrollY += parentActivity.getMainTabHeight()
                        - parentActivity.getMainTabVisibleHeight();
                // Scrolls from wherever the list is now by that amount.
                contentList.scrollBy(0, parentScrollY);

                contentList.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onSubTabClick(String tabID) {
        // Maps each sub tab id to its number. Clicking the tab that is already selected, or any
        // unknown id, changes nothing.
        if (tabID.equals("tab_sub_character_inventory_equip")) {
            if (reqNo != 1) {
                reqNo = 1;
                initSubTab();
            }
        } else if (tabID.equals("tab_sub_character_inventory_consume")) {
            if (reqNo != 2) {
                reqNo = 2;
                initSubTab();
            }
        } else if (tabID.equals("tab_sub_character_inventory_etc")) {
            if (reqNo != 3) {
                reqNo = 3;
                initSubTab();
            }
        } else if (tabID.equals("tab_sub_character_inventory_ins")) {
            if (reqNo != 4) {
                reqNo = 4;
                initSubTab();
            }
        } else if (tabID.equals("tab_sub_character_inventory_cash")) {
            if (reqNo != 5) {
                reqNo = 5;
                initSubTab();
            }
        } else if (tabID.equals("tab_sub_character_inventory_equip_cash")) {
            if (reqNo != 6) {
                reqNo = 6;
                initSubTab();
            }
        }
    }

    /**
     * Serves one category at a time as a header spacer, one row per item, and a footer spacer.
     * Item positions 1 to n map to list indexes 0 to n-1.
     */
    private class UnityDataAdapter extends RecyclerView.Adapter {

        private LayoutInflater mInflater;
        /**
         * Starts on equip, so `setContentType(10)` on the first `initSubTab` triggers no
         * notification.
         */
        private int mContentType = CONTENT_TYPE_EQUIP;

        public UnityDataAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Changing the type marks every row of the new category as changed. `getItemCount` already
         * reflects the new type when it is called here.
         */
        public void setContentType(int type) {
            if (mContentType != type) {
                mContentType = type;
                notifyItemRangeChanged(0, getItemCount());
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Both spacers share one layout. Header and footer differ only in how
            // `onBindViewHolder` sizes them.
            switch (viewType) {
                case HEADER:
                case FOOTER:
                    View tempItem = mInflater.inflate(R.layout.itemlist_character_info_item_spacing_layout, parent, false);
                    return
                            new ViewHolderTempItem(tempItem);
                default:
                    View contentItem = mInflater.inflate(R.layout.itemlist_character_info_item_complex_layout, parent, false);
                    return
                            new ViewHolderContentItem(contentItem);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Item rows use one of two sub-layouts: type1 for equipment with star and grade text,
            // and type2 for stacked items with a count.
            if (holder instanceof ViewHolderContentItem) {
                ViewHolderContentItem contentHolder = (ViewHolderContentItem) holder;

                final int nPos, nItemID, nGameWorldID, nCharacterID, nType;
                final CharSequence sName;
                final String sCharacterName;

                // Equipment rows show the first sub-layout and hide the second.
                if (mContentType == CONTENT_TYPE_EQUIP) {
                    contentHolder.type1Container.setVisibility(View.VISIBLE);
                    contentHolder.type2Container.setVisibility(View.GONE);

                    // Position 0 is the header, so position 1 reads index 0. With 3 items,
                    // positions 1 to 3 pass this check and position 4 is the footer, which never
                    // reaches this branch.
                    if (position <= lEquipList.size()) {
                        EquipBasic equipBasic = (EquipBasic) lEquipList.get(position - 1);
                        if (equipBasic != null) {
                            IconRequest item = new IconRequest(IconRequest.IMGTYPE.ITEMICON);
                            item.nItemID = equipBasic.nItemID;

                            // Placeholder first so a recycled row does not keep the previous
                            // item's icon while the new one loads.
                            contentHolder.type1Image.setImageResource(R.drawable.list_thum_noimage);
                            NHPImageUtils.displayDotImageFromUrl(mActivity, item.EncryptUrl(), contentHolder.type1Image);

                            sName = equipBasic.GetItemName(parentActivity);
                            contentHolder.type1NameText.setText(sName);

                            // The star text appears only for a positive `nStar`. For example, 7 is
                            // formatted into the label.
                            if (equipBasic.nStar > 0) {
                                contentHolder.type1StarText.setText(String.format("%d성 강화", equipBasic.nStar));
                                contentHolder.type1StarText.setVisibility(View.VISIBLE);
                            } else {
                                contentHolder.type1StarText.setVisibility(View.GONE);
                            }

                            // At most one parenthesised tag with a trailing space is built. The
                            // grade string wins, the masterpiece name is used only when there is
                            // no grade, and with neither the extra line is hidden.
                            String sExtra = "";
                            String sExtraType = "";
                            if (!equipBasic.GetGradeStr().equals("")) {
                                sExtraType = String.format("(%s) ", equipBasic.GetGradeStr());
                                sExtra += sExtraType;
                            } else if (equipBasic.nMasterPiece > 0) {
                                sExtraType = String.format("(%s) ", equipBasic.GetMasterPieceName(parentActivity));
                                sExtra += sExtraType;
                            }

                            if (TextUtils.isEmpty(sExtra)) {
                                contentHolder.type1ExtraText.setVisibility(View.GONE);
                            } else {
                                contentHolder.type1ExtraText.setVisibility(View.VISIBLE);
                                // Parsed as HTML, so any markup inside the grade or masterpiece
                                // text is rendered rather than shown literally.
                                contentHolder.type1ExtraText.setText(Html.fromHtml(sExtra));
                            }

                            // These values are copied into finals at bind time so the click
                            // listener below sends the values of this binding.
                            nItemID = equipBasic.nItemID;
                            nPos = equipBasic.nPos;
                            nGameWorldID = parentActivity.getGameWorldID();
                            nCharacterID = parentActivity.getCharacterID();
                            sCharacterName = parentActivity.getCharacterName();
                            final String sItemExtra = sExtra;

                            contentHolder.type1Container.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(parentActivity, NHPItemInfoActivity.class);
                                    // `FLAG_ACTIVITY_CLEAR_TOP` removes activities above an
                                    // existing detail activity in the task instead of stacking a
                                    // new one over them.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("intent_extra_is_finish", true);

                                    // Type code 1 marks ordinary equipment for the detail screen.
                                    // Equip-cash rows send 16 and stacked rows send 2 to 5.
                                    intent.putExtra("intent_extra_type", 1);

                                    intent.putExtra("intent_extra_pos", nPos);
                                    intent.putExtra("intent_extra_item_id", nItemID);

                                    intent.putExtra("intent_extra_character_id", nCharacterID);
                                    intent.putExtra("intent_extra_gameworld_id", nGameWorldID);
                                    intent.putExtra("intent_extra_character_name", sCharacterName);
                                    // The grade or masterpiece tag travels with equipment rows
                                    // only. Stacked rows send no item extra.
                                    intent.putExtra("intent_extra_item_extra", sItemExtra);

                                    startActivity(intent);
                                }
                            });
                        }
                    }
                } else if (mContentType == CONTENT_TYPE_EQUIP_CASH) {
                    // Same binding as equipment, read from the equip-cash list. Only the type code
                    // sent on click differs.
                    contentHolder.type1Container.setVisibility(View.VISIBLE);
                    contentHolder.type2Container.setVisibility(View.GONE);

                    if (position <= lEquipCashList.size()) {
                        EquipBasic equipBasic = (EquipBasic) lEquipCashList.get(position - 1);
                        if (equipBasic != null) {
                            IconRequest item = new IconRequest(IconRequest.IMGTYPE.ITEMICON);
                            item.nItemID = equipBasic.nItemID;

                            contentHolder.type1Image.setImageResource(R.drawable.list_thum_noimage);
                            NHPImageUtils.displayDotImageFromUrl(mActivity, item.EncryptUrl(), contentHolder.type1Image);

                            sName = equipBasic.GetItemName(parentActivity);
                            contentHolder.type1NameText.setText(sName);

                            if (equipBasic.nStar > 0) {
                                contentHolder.type1StarText.setText(String.format("%d성 강화", equipBasic.nStar));
                                contentHolder.type1StarText.setVisibility(View.VISIBLE);
                            } else {
                                contentHolder.type1StarText.setVisibility(View.GONE);
                            }

                            String sExtra = "";
                            String sExtraType = "";
                            if (!equipBasic.GetGradeStr().equals("")) {
                                sExtraType = String.format("(%s) ", equipBasic.GetGradeStr());
                                sExtra += sExtraType;
                            } else if (equipBasic.nMasterPiece > 0) {
                                sExtraType = String.format("(%s) ", equipBasic.GetMasterPieceName(parentActivity));
                                sExtra += sExtraType;
                            }

                            if (TextUtils.isEmpty(sExtra)) {
                                contentHolder.type1ExtraText.setVisibility(View.GONE);
                            } else {
                                contentHolder.type1ExtraText.setVisibility(View.VISIBLE);
                                contentHolder.type1ExtraText.setText(Html.fromHtml(sExtra));
                            }

                            nItemID = equipBasic.nItemID;
                            nPos = equipBasic.nPos;
                            nGameWorldID = parentActivity.getGameWorldID();
                            nCharacterID = parentActivity.getCharacterID();
                            sCharacterName = parentActivity.getCharacterName();
                            final String sItemExtra = sExtra;

                            contentHolder.type1Container.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(parentActivity, NHPItemInfoActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("intent_extra_is_finish", true);

                                    // Type code 16 marks equip-cash items for the detail screen.
                                    intent.putExtra("intent_extra_type", 16);

                                    intent.putExtra("intent_extra_pos", nPos);
                                    intent.putExtra("intent_extra_item_id", nItemID);

                                    intent.putExtra("intent_extra_character_id", nCharacterID);
                                    intent.putExtra("intent_extra_gameworld_id", nGameWorldID);
                                    intent.putExtra("intent_extra_character_name", sCharacterName);
                                    intent.putExtra("intent_extra_item_extra", sItemExtra);

                                    startActivity(intent);
                                }
                            });
                        }
                    }
                } else {
                    // Every other category (consume, etc, install and cash) uses the stacked-item
                    // sub-layout.
                    contentHolder.type1Container.setVisibility(View.GONE);
                    contentHolder.type2Container.setVisibility(View.VISIBLE);

                    InventoryItem bundleItem = null;
                    // Type codes sent on click: consume 2, install 3, etc 4, cash 5. They stay 0
                    // with `bundleItem` null if the position is past the list.
                    int nItemType = 0;
                    if (mContentType == CONTENT_TYPE_ETC) {
                        if (position <= lBundleEtcList.size()) {
                            bundleItem = (InventoryItem) lBundleEtcList.get(position - 1);
                            nItemType = 4;
                        }
                    } else if (mContentType == CONTENT_TYPE_INS) {
                        if (position <= lBundleInstallList.size()) {
                            bundleItem = (InventoryItem) lBundleInstallList.get(position - 1);
                            nItemType = 3;
                        }
                    } else if (mContentType == CONTENT_TYPE_CONSUME) {
                        if (position <= lBundleConsumeList.size()) {
                            bundleItem = (InventoryItem) lBundleConsumeList.get(position - 1);
                            nItemType = 2;
                        }
                    } else if (mContentType == CONTENT_TYPE_CASH) {
                        if (position <= lBundleCashList.size()) {
                            bundleItem = (InventoryItem) lBundleCashList.get(position - 1);
                            nItemType = 5;
                        }
                    }

                    // Only a found item is bound. The icon, name, count and click target all come
                    // from it.
                    if (bundleItem != null) {
                        IconRequest item = new IconRequest(IconRequest.IMGTYPE.ITEMICON);
                        item.nItemID = bundleItem.nItemID;

                        // Placeholder for the same reason as equipment rows: a recycled view must
                        // not show the old icon.
                        contentHolder.type2Image.setImageResource(R.drawable.list_thum_noimage);
                        NHPImageUtils.displayDotImageFromUrl(mActivity, item.EncryptUrl(), contentHolder.type2Image);

                        sName = bundleItem.sItemName;
                        contentHolder.type2NameText.setText(sName);

                        // The count uses grouping separators, so 1234 is shown as "1,234개". A
                        // count of 0 or less hides the line.
                        if (bundleItem.nNum > 0) {
                            contentHolder.type2ExtraText.setText(String.format("%,d개", bundleItem.nNum));
                            contentHolder.type2ExtraText.setVisibility(View.VISIBLE);
                        } else {
                            contentHolder.type2ExtraText.setVisibility(View.GONE);
                        }

                        nType = nItemType;
                        nItemID = bundleItem.nItemID;
                        nPos = bundleItem.nPos;

                        // Unlike equipment rows, the character id, world id and name are read from
                        // the host when the row is tapped, not when it is bound.
                        contentHolder.type2Container.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(parentActivity, NHPItemInfoActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("intent_extra_is_finish", true);

                                intent.putExtra("intent_extra_type", nType);

                                intent.putExtra("intent_extra_pos", nPos);
                                intent.putExtra("intent_extra_item_id", nItemID);

                                intent.putExtra("intent_extra_character_id", parentActivity.getCharacterID());
                                intent.putExtra("intent_extra_gameworld_id", parentActivity.getGameWorldID());
                                intent.putExtra("intent_extra_character_name", parentActivity.getCharacterName());

                                startActivity(intent);
                            }
                        });
                    }
                }
            } else if (holder instanceof ViewHolderTempItem) {
                ViewHolderTempItem tempHolder = (ViewHolderTempItem) holder;
                // Both spacer kinds resize the same layout and set its params back so the new
                // height takes effect.
                ViewGroup.LayoutParams params = tempHolder.spacingLayout.getLayoutParams();

                if (getItemViewType(position) == HEADER) {
                    params.height = headerHeight;
                    tempHolder.spacingLayout.setLayoutParams(params);
                    tempHolder.spacingDividerLayout.setVisibility(View.VISIBLE);
                } else {
                    // The footer height is whatever the host derives from the total height of the
                    // item rows plus a divider. For example, 3 rows of 226px with a 2px divider
                    // pass 680.
                    params.height = parentActivity.getFooterHeight(itemHeight * (getItemCount() - 2) + parentActivity.getContentViewDividerHeight());
                    tempHolder.spacingLayout.setLayoutParams(params);
                    tempHolder.spacingDividerLayout.setVisibility(View.GONE);

                    // With no items the count is 2, so the footer shows the empty-inventory
                    // message instead.
                    if ((getItemCount() - 2) == 0) {
                        tempHolder.layout_empty_list.setVisibility(View.VISIBLE);
                        tempHolder.txtEmptyLayoutMessage.setText(R.string.cdetail_empty_inventory);
                    } else {
                        tempHolder.layout_empty_list.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is always the header and the last position is always the footer. With
            // zero items, position 1 is the footer.
            if (position == 0) {
                return HEADER;
            } else if (position == getItemCount() - 1) {
                return FOOTER;
            }

            return CONTENT;
        }

        @Override
        public int getItemCount() {
            // Counts come from the sizes stored at setup. The final else covers cash and any code
            // not listed above.
            int nItemCount = 0;
            if (mContentType == CONTENT_TYPE_EQUIP) {
                nItemCount += EQUIP_COUNT;
            } else if (mContentType == CONTENT_TYPE_CONSUME) {
                nItemCount += CONSUME_COUNT;
            } else if (mContentType == CONTENT_TYPE_ETC) {
                nItemCount += ETC_COUNT;
            } else if (mContentType == CONTENT_TYPE_INS) {
                nItemCount += INS_COUNT;
            } else if (mContentType == CONTENT_TYPE_EQUIP_CASH) {
                nItemCount += EQUIP_CASH_COUNT;
            } else {
                nItemCount += CASH_COUNT;
            }

            // Adds one header row and one footer row around the items.
            return nItemCount + 2;
        }
    }

    /**
     * Forwards the list's scrolling to the host so it can move its collapsing header in step.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // The first event after `initSubTab`, caused by its own `scrollBy`, is dropped here.
            // Every later event adds to the running offset.
            if (!allowScrollEvent) {
                computeY += dy;
                // Clamped so scrolling above the top cannot drive the offset negative. For
                // example, 10 plus -25 gives -15, which becomes 0.
                computeY = Math.max(computeY, 0);
                parentActivity.setScrollEvent(computeY, dy);
            }

            // Cleared after every event, so only one event per `initSubTab` is ever skipped.
            allowScrollEvent = false;
        }
    };
}
