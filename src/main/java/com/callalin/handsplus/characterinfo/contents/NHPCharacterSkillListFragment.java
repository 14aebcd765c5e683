/*
 * Shows a character's skills as one scrolling list grouped by skill tier, with a spacer row at the
 * top and another at the bottom. When the view is first created, the tier names are sorted and
 * each tier's matching skill records are appended to one flat list. The first skill of each tier
 * is flagged to draw the tier title and count. The adapter shows flat-list index p - 1 at adapter
 * position p, and uses position 0 and the last position as spacers. Selecting the tab through
 * selectFragment reattaches the adapter, scrolls the list to line up with the parent activity's
 * header, and then reports accumulated scroll offsets back to that activity.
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
import com.callalin.handsplus.characterinfo.NHPSkillInfoActivity;
import com.callalin.handsplus.struct.CharacterInfo;
import com.callalin.handsplus.struct.SkillInfo;
import com.callalin.handsplus.util.NHPDeviceUtil;
import com.callalin.handsplus.util.NHPImageUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NHPCharacterSkillListFragment extends NHPBaseContentFragment {

    /**
     * Takes no arguments; the data is loaded in onViewCreated using the host activity's character
     * name.
     */
    public static Fragment newInstance() {
        NHPCharacterSkillListFragment fragment = new NHPCharacterSkillListFragment();
        return fragment;
    }

    private Activity mActivity;
    /**
     * Set by an unchecked cast in onCreateView, so the host must be an NHPCharacterInfoActivity;
     * it supplies the character name and header and tab sizes, and it receives scroll events.
     */
    private NHPCharacterInfoActivity parentActivity;

    private View inflatedView;

    private RecyclerView contentList;

    /**
     * Accumulated vertical scroll offset reported to the parent; it is clamped so it never goes
     * below 0, and initSubTab resets it to 0.
     */
    private int computeY = 0;

    /**
     * While true, the next onScrolled callback is dropped instead of being reported; initSubTab
     * sets it and the listener clears it on every call.
     */
    private boolean allowScrollEvent = false;

    /**
     * Pixel heights of a skill row and of a tier title, used only to estimate the content height
     * when sizing the footer.
     */
    private int itemHeight;
    private int itemGroupHeight;
    private int dataGroupCount;
    private UnityDataAdapter unityContentAdapter;
    /**
     * Raw skill record count, which sets the row count; it can exceed lSkillInfo.size() when a
     * record's degree matches no tier name.
     */
    private int dataCount;

    /**
     * View types: position 0 is HEADER, the last position is FOOTER, and every position between
     * them is CONTENT.
     */
    private final int HEADER = 0;
    private final int FOOTER = 1;
    private final int CONTENT = 2;

    /**
     * Skills flattened in sorted tier order; adapter position p shows element p - 1.
     */
    private List lSkillInfo = new ArrayList<SkillInfo>();
    /**
     * Orders tier names: the fixed name in the first check sorts first, a name sorts right before
     * its ".5" variant, and all other pairs follow the default-locale Collator.
     */
    private final Comparator comparator = new Comparator<String>()
    {
        @Override
        public int compare(String v1, String v2)
        {
            if (v1.equals("기본"))
                return -1;
            else if (v2.equals("기본"))
                return 1;

            boolean samePrefix;
                    // Only the first character is compared. For v1 "3" and v2 "3.5", v1 starts
                    // with "3" and v2 after its first character is ".5", so "3" comes first; with
                    // the two swapped, the second check returns 1, so the order agrees.
                    samePrefix= v1.startsWith(String.valueOf(v2.charAt(0)));
            if (samePrefix && v2.substring(1).startsWith(".5"))
                return -1;
            else if (samePrefix && v1.substring(1).startsWith(".5"))
                return 1;

            return Collator.getInstance().compare(v1, v2);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        parentActivity = (NHPCharacterInfoActivity)getActivity();

        inflatedView = inflater.inflate(R.layout.fragment_character_info_list_view_layout, container, false);

        contentList = (RecyclerView) inflatedView.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        contentList.setLayoutManager(linearLayoutManager);

        return inflatedView;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null)
        {

            return;
        }



        // dipToPix converts the dp sizes to this device's pixels, and ceil rounds a partial pixel
        // up.
        itemHeight = (int)Math.ceil(NHPDeviceUtil.dipToPix(parentActivity, 86.0));
        itemGroupHeight = (int)Math.ceil(NHPDeviceUtil.dipToPix(parentActivity, 51.0));
        CharacterInfo characterInfo = NHPUserLocal.getInstance().GetCharacterDetailInfo(parentActivity.getCharacterName());
        // Counts every tier name, including a tier with no matching skill, and this count feeds
        // the footer estimate.
        dataGroupCount = characterInfo.lSkillTier.size();
        dataCount = characterInfo.lSkillRecord.size();
        // Sorts the tier list held by the returned CharacterInfo in place.
        Collections.sort(characterInfo.lSkillTier, comparator);
        for (String key : characterInfo.lSkillTier)
        {
            // Index where this tier's first skill will land in the flat list.
            int posIndex = lSkillInfo.size();
            boolean isValidGroup = false;
            int itemCnt = 0;
            for (int i = 0; i < characterInfo.lSkillRecord.size(); i++) {
                SkillInfo data = characterInfo.lSkillRecord.get(i);

                if (key.equals(data.degree)) {
                    if (isValidGroup == false) {
                        isValidGroup = true;
                        // The flag is set on the record object itself and only on the tier's first
                        // match, so the title row appears once above that skill.
                        data.isGroup = true;
                    }

                    itemCnt++;

                    lSkillInfo.add(data);
                }
            }
            // Only a tier that added at least one skill has a first item to hold the count
            if (lSkillInfo.size() > posIndex)
                ((SkillInfo)lSkillInfo.get(posIndex)).childCount = itemCnt;
        }

        // The adapter is attached here only on a fresh creation; initSubTab attaches it again on
        // each selection.
        unityContentAdapter = new UnityDataAdapter(getContext());
        contentList.setAdapter(unityContentAdapter);
    }

    @Override
    public void selectFragment()
    {
        initSubTab();
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener()
    {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy)
        {
            super.onScrolled(recyclerView, dx, dy);

            // Reported offsets accumulate and are clamped at 0; for example, at 30 a dy of -50
            // gives 0 rather than -20.
            if (!allowScrollEvent) {
                computeY += dy;
                computeY = (computeY <= 0) ? 0 : computeY;
                parentActivity.setScrollEvent(computeY, dy);
            }

            // Cleared on every callback, so at most one event is skipped after each initSubTab.
            allowScrollEvent = false;
        }
    };

    /**
     * Resets the offset, reattaches the adapter and replaces any existing scroll listeners with
     * this fragment's own, then lines the list up with the parent.
     */
    public void initSubTab()
    {
        computeY = 0;
        allowScrollEvent = true;

        int parentTopScrollY = parentActivity.getParentTopScrollY();

        // Kept hidden until the posted scroll has run, so the list never appears at its unaligned
        // position.
        contentList.setVisibility(View.INVISIBLE);
        contentList.setAdapter(unityContentAdapter);

        contentList.clearOnScrollListeners();
        contentList.addOnScrollListener(onScrollListener);

        // Posted to the view's queue so the scroll runs after the adapter change has been handled.
        inflatedView.post(new Runnable()
        {
            @Override
            public void run()
            {

                // Scrolls to the parent's position, capped at its top scroll limit, plus the
                // hidden part of the main tab. For example, a limit of 300, a position of 120, and
                // a tab of 48 with 40 visible gives 120 + 8 = 128.
                final int scrollEventY = ((parentActivity.getParentPositionY() > parentTopScrollY) ? parentTopScrollY : (int) parentActivity.getParentPositionY()) + (parentActivity.getMainTabHeight() - parentActivity.getMainTabVisibleHeight());
                contentList.scrollBy(0, scrollEventY);

                contentList.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onSubTabClick(String subTabName)
    {

    }

    private class UnityDataAdapter extends RecyclerView.Adapter
    {
        private LayoutInflater mInflater;

        public UnityDataAdapter(Context context)
        {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            RecyclerView.ViewHolder viewHolder;

            switch (viewType)
            {
                case HEADER:
                case FOOTER:
                {
                    // Header and footer share the spacer layout; onBindViewHolder sets their
                    // height and contents.
                    View view = mInflater.inflate(R.layout.itemlist_character_info_item_spacing_layout, parent, false);
                    viewHolder = new TempViewHolder(view);
                    break;
                }
                case CONTENT:
                // Any unknown view type falls back to a skill row.
                default:
                {
                    View view = mInflater.inflate(R.layout.itemlist_character_info_item_skill_layout, parent, false);
                    viewHolder = new ContentViewHolder(view);
                    break;
                }
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            if (holder instanceof ContentViewHolder) {
                ContentViewHolder contentViewHolder = (ContentViewHolder)holder;
                // Passes for positions 1 to size, which are indexes 0 to size - 1; rows for
                // records outside every tier are left unbound.
                if (position <= lSkillInfo.size()) {
                    final SkillInfo characterSkillInfo = (SkillInfo) lSkillInfo.get(position - 1);
                    // Resets a recycled row to hide the tier title; it is shown again below only
                    // for a tier's first skill.
                    contentViewHolder.skillGroupLayout.setVisibility(View.GONE);
                    contentViewHolder.skillContentLayout.setVisibility(View.VISIBLE);

                    contentViewHolder.skillContentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is the value captured at bind time, so the bound is checked
                            // again when the row is clicked.
                            if (position - 1 >= lSkillInfo.size())
                                return;

                            final SkillInfo characterSkillInfo = (SkillInfo) lSkillInfo.get(position - 1);

                            Intent intent = new Intent(getContext(), NHPSkillInfoActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("intent_extra_is_finish", true);
                            intent.putExtra("intent_extra_skill_id", characterSkillInfo.nSkillID);
                            intent.putExtra("intent_extra_level", characterSkillInfo.nLevel);
                            intent.putExtra("intent_extra_skill_name", characterSkillInfo.sSkillName);
                            intent.putExtra("intent_extra_skill_desc", characterSkillInfo.sSkillDesc);
                            intent.putExtra("intent_extra_skill_data", characterSkillInfo.sSkillData);
                            startActivity(intent);
                        }
                    });


                    if ((characterSkillInfo.isGroup == true)) {
                        contentViewHolder.skillGroupLayout.setVisibility(View.VISIBLE);
                        // For example, tier "3" holding 4 skills shows "3(4)".
                        contentViewHolder.skillGroupName.setText(String.format("%s(%d)", characterSkillInfo.degree, characterSkillInfo.childCount));
                    }

                    IconRequest iconRequest = new IconRequest(IconRequest.IMGTYPE.SKILLICON);
                    iconRequest.nItemID = characterSkillInfo.nSkillID;
                    // The placeholder is set before the image call so a recycled row does not
                    // start with the previous skill's icon.
                    contentViewHolder.skillImage.setImageResource(R.drawable.list_thum_noimage);
                    NHPImageUtils.displayDotImageFromUrl(mActivity, iconRequest.EncryptUrl(), contentViewHolder.skillImage);
                    contentViewHolder.skillNameText.setText(characterSkillInfo.sSkillName);
                    // %,d adds the default locale's grouping separators, so level 1200 prints as
                    // 1,200 in an English locale.
                    contentViewHolder.skillExtraText.setText(String.format("현재레벨 : %,d", characterSkillInfo.nLevel));
                }
            }
            else if (holder instanceof TempViewHolder) {

                TempViewHolder tempViewHolder = (TempViewHolder)holder;

                if (getItemViewType(position) == HEADER) {
                    ViewGroup.LayoutParams layoutParams = tempViewHolder.spacingLayout.getLayoutParams();
                    // The header spacer takes the parent's maximum header height and shows its
                    // divider.
                    layoutParams.height = parentActivity.getHeaderHeightMax();
                    tempViewHolder.spacingLayout.setLayoutParams(layoutParams);

                    tempViewHolder.spacingDividerLayout.setVisibility(View.VISIBLE);
                } else {

                    ViewGroup.LayoutParams layoutParams = tempViewHolder.spacingLayout.getLayoutParams();
                    // Estimated content height passed to the parent to size the footer; for
                    // example, 5 skills in 2 tiers gives 5 * itemHeight + 2 * itemGroupHeight +
                    // the divider height.
                    layoutParams.height = parentActivity.getFooterHeight(itemHeight * (getItemCount() - 2) + itemGroupHeight * dataGroupCount + parentActivity.getContentViewDividerHeight());
                    tempViewHolder.spacingLayout.setLayoutParams(layoutParams);

                    tempViewHolder.spacingDividerLayout.setVisibility(View.GONE);

                    // With no skill records at all, the footer shows the empty-list message
                    // instead.
                    if ((getItemCount() - 2) == 0) {
                        tempViewHolder.layout_empty_list.setVisibility(View.VISIBLE);
                        tempViewHolder.txtEmptyLayoutMessage.setText(R.string.cdetail_empty_skill);
                    } else {
                        tempViewHolder.layout_empty_list.setVisibility(View.GONE);
                    }
                }
            }
        }

        private class TempViewHolder extends RecyclerView.ViewHolder
        {
            private View spacingLayout;
            private View spacingDividerLayout;

            private View layout_empty_list;
            private TextView txtEmptyLayoutMessage;

            public TempViewHolder(View itemView)
            {
                super(itemView);

                spacingLayout = itemView.findViewById(R.id.spacingLayout);
                spacingDividerLayout = itemView.findViewById(R.id.spacingDividerLayout);

                layout_empty_list = itemView.findViewById(R.id.layout_empty_list);
                txtEmptyLayoutMessage = (TextView)itemView.findViewById(R.id.txtEmptyLayoutMessage);
            }
        }

        private class ContentViewHolder extends RecyclerView.ViewHolder
        {
            private View skillGroupLayout;
            private TextView skillGroupName;

            private View skillContentLayout;
            private ImageView skillImage;
            private TextView skillNameText;
            private TextView skillExtraText;

            public ContentViewHolder(View itemView)
            {
                super(itemView);

                skillGroupLayout = itemView.findViewById(R.id.skillGroupLayout);
                skillGroupName = (TextView)itemView.findViewById(R.id.skillGroupName);

                skillContentLayout = itemView.findViewById(R.id.skillContentLayout);
                skillImage = (ImageView)itemView.findViewById(R.id.skillImage);
                skillNameText = (TextView)itemView.findViewById(R.id.skillNameText);
                skillExtraText = (TextView)itemView.findViewById(R.id.skillExtraText);
            }
        }

        @Override
        public int getItemCount()
        {
            // One header row and one footer row are added around the raw record count.
            return dataCount + 2;
        }

        @Override
        public int getItemViewType(int position)
        {
            int type;

            if (position == 0) {
                type = HEADER;
            } else if (position == (getItemCount() - 1)) {
                type = FOOTER;
            } else {
                type = CONTENT;
            }

            return type;
        }
    }
}
