/*
 * Shows one character's medals as a RecyclerView list inside the tabbed content of the
 * character-info activity. onViewCreated copies the character's medal quests from the local user
 * cache and sets group ID 2 on the first one, so that row carries a group header. It then builds
 * the adapter, which places those rows between a header spacer and a footer spacer that both take
 * their heights from the parent activity. initSubTab runs when the tab is selected: it reattaches
 * the adapter and scroll listener, then posts a scroll that lines the list up with the parent's
 * collapsing header, and later scrolls are reported back to the parent.
 */
package com.callalin.handsplus.characterinfo.contents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.handsplus.NHPUserLocal;
import com.callalin.handsplus.R;
import com.callalin.handsplus.characterinfo.NHPCharacterInfoActivity;
import com.callalin.handsplus.characterinfo.NHPItemInfoActivity;
import com.callalin.handsplus.struct.MedalQuest;
import com.callalin.handsplus.util.NHPDeviceUtil;
import com.callalin.handsplus.util.NHPImageUtils;

import java.util.ArrayList;
import java.util.List;

public class NHPCharacterMedalListFragment extends NHPBaseContentFragment {
    /**
     * Running vertical scroll offset since initSubTab, kept at zero or above and passed to the
     * parent on each forwarded scroll.
     */
    private int computeY = 0;
    /**
     * When true, the next onScrolled callback is consumed without being forwarded; initSubTab sets
     * it so its own repositioning is not reported as a user scroll.
     */
    private boolean allowScrollEvent = false;

    private Activity mActivity;
    private NHPCharacterInfoActivity parentActivity;
    private View inflatedView;
    private RecyclerView contentList;
    /**
     * Pixel heights of one medal row and one group header, used only in the footer height
     * calculation.
     */
    private int itemHeight;
    private int itemGroupHeight;

    /**
     * Position 0 is always HEADER, the last position is FOOTER, and every position between them is
     * CONTENT.
     */
    private final int HEADER = 0;
    private final int FOOTER = 1;
    private final int CONTENT = 2;

    /**
     * Rows the adapter binds, read at index position - 1; lMedalList is the source list, and its
     * size is shown in the group header text.
     */
    private List lMedalQuestList = new ArrayList<>();
    private List lMedalList = new ArrayList<>();
    /**
     * dataCount is the number of content rows; dataGroupCount is the number of group headers (0 or
     * 1) counted in the footer height.
     */
    private int dataCount;
    private int dataGroupCount;
    private List lEquippedMedal = new ArrayList<>();

    private UnityDataAdapter unityContentAdapter;

    /**
     * Takes no arguments; the character shown is read from the hosting activity.
     */
    public static Fragment newInstance() {
        NHPCharacterMedalListFragment frag = new NHPCharacterMedalListFragment();
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the image loader used while binding rows.
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // The host must be NHPCharacterInfoActivity, because the character name, IDs and all
        // header and scroll geometry come from it.
        parentActivity = (NHPCharacterInfoActivity) getActivity();
        inflatedView = inflater.inflate(R.layout.fragment_character_info_list_view_layout, container, false);

        contentList = (RecyclerView) inflatedView.findViewById(R.id.recyclerView);
        contentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        contentList.setHasFixedSize(true);

        return inflatedView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Data loading and adapter setup happen only on a fresh creation, not when state is being
        // restored.
        if (savedInstanceState != null)
            return;
        itemHeight = (int)Math.ceil(NHPDeviceUtil.dipToPix(parentActivity, 86));
        itemGroupHeight = (int)Math.ceil(NHPDeviceUtil.dipToPix(parentActivity, 51));

        // The same MedalQuest objects are shared with the cache, so the group ID written below
        // also changes the cached entries.
        lMedalList = NHPUserLocal.getInstance().GetCharacterDetailInfo(parentActivity.getCharacterName()).lMedalQuest;
        for(int i = 0; i < lMedalList.size(); i ++) {
            MedalQuest info = (MedalQuest)lMedalList.get(i);
            // Only the first entry is forced to group 2, so one header ("obtained medals" with the
            // count) appears above the first row; the other entries keep their own group ID.
            if(i == 0) {
                info.groupIDForListing = 2;
            }
            lMedalQuestList.add(info);
        }
        // With zero rows the adapter holds only the header and footer, and the footer then shows
        // the empty-medal message.
        if(lEquippedMedal.size() == 0 && lMedalList.size() == 0) {
            dataCount = 0;
            dataGroupCount = 0;
        } else {
            if(lMedalList.size() == 0) {
                // A placeholder row: nMedalID -999999 is the value onBindViewHolder checks to show
                // the empty layout instead of a medal.
                MedalQuest info = new MedalQuest();
                info.groupIDForListing = 2;
                info.nMedalID = -999999;
                lMedalQuestList.add(info);
            }
            // For example, 3 medals give dataCount 3 and getItemCount 5: header, three rows,
            // footer.
            dataCount = lMedalQuestList.size();
            dataGroupCount = 1;
        }

        unityContentAdapter = new UnityDataAdapter(getContext());
        contentList.setAdapter(unityContentAdapter);

    }

    private class UnityDataAdapter extends RecyclerView.Adapter {
        private LayoutInflater mInflater;

        public UnityDataAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Header and footer share the spacing layout and differ only in how they are bound.
            switch (viewType) {
                case HEADER :
                case FOOTER : {
                    final View view = mInflater.inflate(R.layout.itemlist_character_info_item_spacing_layout, parent, false);
                    return new TempViewHolder(view);
                }
                default : {
                    final View view = mInflater.inflate(R.layout.itemlist_character_info_item_medal_layout, parent, false);
                    return new ContentViewHolder(view);
                }
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if(holder instanceof ContentViewHolder) {
                ContentViewHolder contentHolder = (ContentViewHolder)holder;

                // Adapter position p maps to list index p - 1 because of the header row, so
                // content positions run from 1 to dataCount.
                if(position <= lMedalQuestList.size()) {
                    final MedalQuest info = (MedalQuest) lMedalQuestList.get(position - 1);

                    // Holders are recycled, so all three sections are hidden first; otherwise a
                    // reused view could keep the header or empty state of an earlier row.
                    contentHolder.medalGroupLayout.setVisibility(View.GONE);
                    contentHolder.medalContentLayout.setVisibility(View.GONE);
                    contentHolder.medalEmptyLayout.setVisibility(View.GONE);

                    // 착용 혹은 저장 장착 구분이 있을 때 그룹 헤더를 표시함
                    if(info.groupIDForListing > 0) {
                        contentHolder.medalGroupLayout.setVisibility(View.VISIBLE);
                        if(info.groupIDForListing == 1)
                            contentHolder.medalGroupName.setText(R.string.cdetail_mounting_medal);
                        else
                            contentHolder.medalGroupName.setText(String.format("획득한 훈장 목록 (%,d개)", lMedalList.size()));
                    }

                    // 리스트가 비어있을 때는 Empty Layout을 표시
                    if(info.nMedalID == -999999) {
                        contentHolder.medalEmptyLayout.setVisibility(View.VISIBLE);
                        contentHolder.medalContentLayout.setVisibility(View.GONE);

                        if(info.groupIDForListing == 1)
                            contentHolder.txtEmptyMedal.setText(R.string.cdetail_empty_medal_equip);
                        else
                            contentHolder.txtEmptyMedal.setText(R.string.cdetail_empty_medal_save);

                        return;
                    }
                    contentHolder.medalContentLayout.setVisibility(View.VISIBLE);
                    contentHolder.medalEmptyLayout.setVisibility(View.GONE);

                    IconRequest icon = new IconRequest(IconRequest.IMGTYPE.ITEMICON);
                    icon.nItemID = info.nMedalID;
                    // The placeholder is set before the URL load so a recycled view does not show
                    // the previous medal's icon while the new one loads.
                    contentHolder.medalImage.setImageResource(R.drawable.list_thum_noimage);
                    NHPImageUtils.displayDotImageFromUrl(mActivity, icon.EncryptUrl(), contentHolder.medalImage);

                    contentHolder.medalNameText.setText(info.sMedalName);
                    // A completion time of 0 millis means there is no date, so the "obtained" line
                    // is hidden.
                    if(info.dtComplete.getTimeInMillis() == 0) {
                        contentHolder.medalExtraText.setVisibility(View.GONE);
                    } else {
                        contentHolder.medalExtraText.setText(info.getCompleteDate() + " 획득");
                        contentHolder.medalExtraText.setVisibility(View.VISIBLE);
                    }

                    contentHolder.medalContentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The extras sent depend on the group: group 1 sends type 6 and pos
                            // 21, any other group sends type 8, pos 0 and the gain date; the item
                            // ID and character identity are always added.
                            final Intent intent = new Intent(parentActivity, NHPItemInfoActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("intent_extra_is_finish", true);

                            if(info.groupIDForListing == 1) {
                                intent.putExtra("intent_extra_type", 6);
                                intent.putExtra("intent_extra_pos", 21);
                            } else {
                                intent.putExtra("intent_extra_type", 8);
                                intent.putExtra("intent_extra_pos", 0);
                                intent.putExtra("intent_extra_gain_date", info.dtComplete.getTimeInMillis());
                            }
                            intent.putExtra("intent_extra_item_id", info.nMedalID);

                            intent.putExtra("intent_extra_character_id", parentActivity.getCharacterID());
                            intent.putExtra("intent_extra_gameworld_id", parentActivity.getGameWorldID());
                            intent.putExtra("intent_extra_character_name", parentActivity.getCharacterName());

                            startActivity(intent);
                        }
                    });
                }
            } else if(holder instanceof TempViewHolder) {
                TempViewHolder tempHolder = (TempViewHolder) holder;

                // The header spacer is as tall as the parent's expanded header, so the first row
                // starts just below it.
                if(getItemViewType(position) == HEADER) {
                    ViewGroup.LayoutParams param = tempHolder.spacingLayout.getLayoutParams();
                    param.height = parentActivity.getHeaderHeightMax();
                    tempHolder.spacingLayout.setLayoutParams(param);
                    tempHolder.spacingDividerLayout.setVisibility(View.VISIBLE);
                } else {
                    // Content height is rows × itemHeight + groups × itemGroupHeight + divider;
                    // for example, with 3 rows, 1 group, itemHeight 172 and itemGroupHeight 102,
                    // that is 516 + 102 + divider. The parent turns this into the footer height.
                    final int outHeight = itemHeight * (getItemCount() - 2) + itemGroupHeight * dataGroupCount + parentActivity.getContentViewDividerHeight();
                    ViewGroup.LayoutParams param = tempHolder.spacingLayout.getLayoutParams();
                    param.height = parentActivity.getFooterHeight(outHeight);
                    tempHolder.spacingLayout.setLayoutParams(param);
                    tempHolder.spacingDividerLayout.setVisibility(View.GONE);

                    // getItemCount() - 2 equals dataCount, so the empty message appears only when
                    // there are no content rows.
                    if(getItemCount() - 2 == 0) {
                        tempHolder.layout_empty_list.setVisibility(View.VISIBLE);
                        tempHolder.txtEmptyLayoutMessage.setText(R.string.cdetail_empty_medal);
                    } else
                        tempHolder.layout_empty_list.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Two extra positions for the header and footer spacers.
            return dataCount + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if(position == 0)
                return HEADER;
            else if(position == getItemCount() - 1)
                return FOOTER;
            else
                return CONTENT;
        }

        private class TempViewHolder extends RecyclerView.ViewHolder {
            View spacingLayout;
            View spacingDividerLayout;
            View layout_empty_list;
            TextView txtEmptyLayoutMessage;

            public TempViewHolder(View view) {
                super(view);
                spacingLayout = view.findViewById(R.id.spacingLayout);
                spacingDividerLayout = view.findViewById(R.id.spacingDividerLayout);
                layout_empty_list = view.findViewById(R.id.layout_empty_list);
                txtEmptyLayoutMessage = (TextView) view.findViewById(R.id.txtEmptyLayoutMessage);
            }
        }

        /**
         * In a row, the group header section can appear alongside either the medal section or the
         * empty section, but those two are never visible together.
         */
        private class ContentViewHolder extends RecyclerView.ViewHolder {
            View medalGroupLayout;
            TextView medalGroupName;

            View medalContentLayout;
            ImageView medalImage;
            TextView medalNameText;
            TextView medalExtraText;

            View medalEmptyLayout;
            TextView txtEmptyMedal;

            public ContentViewHolder(View view) {
                super(view);
                medalGroupLayout = view.findViewById(R.id.medalGroupLayout);
                medalGroupName = (TextView) view.findViewById(R.id.medalGroupName);

                medalContentLayout = view.findViewById(R.id.medalContentLayout);
                medalImage = (ImageView) view.findViewById(R.id.medalImage);
                medalNameText = (TextView) view.findViewById(R.id.medalNameText);
                medalExtraText = (TextView) view.findViewById(R.id.medalExtraText);

                medalEmptyLayout = view.findViewById(R.id.medalEmptyLayout);
                txtEmptyMedal = (TextView) view.findViewById(R.id.txtEmptyMedal);
            }
        }
    }

    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Skips exactly one callback after initSubTab, then resets the flag. The clamp stops
            // the offset going below zero: from 10, a dy of -30 gives -20, which becomes 0.
            if(allowScrollEvent == false) {
                computeY += dy;
                computeY = Math.max(computeY, 0);
                parentActivity.setScrollEvent(computeY, dy);
            }
            allowScrollEvent = false;
        }
    };

    @Override
    public void selectFragment() {
        initSubTab();
    }

    /**
     * Resets the scroll state and reattaches the adapter before repositioning, so each time the
     * tab is selected it starts from the parent's current header position.
     */
    public void initSubTab() {
        computeY = 0;
        allowScrollEvent = true;

        // Read now, before the post runs; parent position Y is read later, inside the runnable.
        final int parentTopScrollY = parentActivity.getParentTopScrollY();

        // The list stays hidden until the posted scroll has been applied, so the jump is never
        // seen.
        contentList.setVisibility(View.INVISIBLE);
        contentList.setAdapter(unityContentAdapter);
        // Clearing first keeps the listener from being added again each time the tab is selected.
        contentList.clearOnScrollListeners();
        contentList.addOnScrollListener(onScrollListener);

        // Posting delays the scroll until after the list has been laid out, so scrollBy has
        // content to move.
        inflatedView.post(new Runnable() {
            @Override
            public void run() {
                // Scroll = min(parent position Y, top scroll Y) + hidden part of the main tab; for
                // example, position 300 and top 200 give 200, and a 150-pixel tab with 100 visible
                // adds 50, for 250.
                int computeScrollY = (parentActivity.getParentPositionY() > parentTopScrollY) ? parentTopScrollY : (int)parentActivity.getParentPositionY();
                computeScrollY += (parentActivity.getMainTabHeight() - parentActivity.getMainTabVisibleHeight());
                contentList.scrollBy(0, computeScrollY);
                contentList.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * This tab has no sub-tabs, so clicks are ignored.
     */
    @Override
    public void onSubTabClick(String menuName) {

    }


}
