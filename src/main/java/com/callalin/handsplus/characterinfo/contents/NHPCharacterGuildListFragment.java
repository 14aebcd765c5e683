/*
 * Shows a character's guild in two sub-tabs: guild details in a NestedScrollView and guild skills
 * in a RecyclerView. onViewCreated reads the character's CharacterInfo from NHPUserLocal and shows
 * either the details or an empty message, depending on whether the guild ID is zero. It also sets
 * the skill count the adapter uses. selectFragment and onSubTabClick set reqNo and call
 * initSubTab, which shows one list, hides the other, and posts a scroll that lines the list up
 * with the parent activity's header position. Both scroll listeners send offsets to the parent
 * through setScrollEvent, except for an event flagged by allowScrollEvent.
 */
package com.callalin.handsplus.characterinfo.contents;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.handsplus.NHPUserLocal;
import com.callalin.handsplus.R;
import com.callalin.handsplus.a2s.HandsLog;
import com.callalin.handsplus.characterinfo.NHPCharacterInfoActivity;
import com.callalin.handsplus.characterinfo.NHPSkillInfoActivity;
import com.callalin.handsplus.characterinfo.social.NHPSocialActivity;
import com.callalin.handsplus.struct.CharacterInfo;
import com.callalin.handsplus.struct.SkillInfo;
import com.callalin.handsplus.util.NHPDeviceUtil;
import com.callalin.handsplus.util.NHPImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 캐릭터정보 미니홈피 탭 / 길드
 */
public class NHPCharacterGuildListFragment extends NHPBaseContentFragment {
    // 서브탭종류
    private int reqNo = 1;

    // 스크롤 이벤트를 임의로 막아야하는 경우(스크롤 재계산하는 시점은 서브탭이동pos > 다른 미니홈피탭 갔다가 돌아오면 pos는 0이 됨 > 다시 페이지 재계산)
    private int computeY = 0;
    /**
     * When true, the next scroll callback from either list is not forwarded to the parent, and the
     * flag is cleared. So at most one event is skipped per setting.
     */
    private boolean allowScrollEvent = false;

    private NestedScrollView contentInfoList;
    private RecyclerView contentSkillList;   // 길드스킬

    private Activity mActivity;
    private View inflatedView;
    private View rootView;
    private View contentView;
    private View contentEmpty;
    private TextView txtEmptyLayoutMessage;
    /**
     * Pixel height of one skill row. Rows are not measured, so the footer uses this value to
     * estimate the skill list's content height.
     */
    private int itemHeight;

    private View guildMemberViewButton;
    private ImageView guildMarkImage;
    private TextView guildNameText;
    private TextView guildLevelText;
    private TextView guildPointText;
    private TextView guildMasterNameText;
    private TextView guildMemberCountText;
    private TextView guildGPText;
    private TextView guildMyGradeNameText;
    private TextView guildMyCommitText;
    private TextView weeklyGuildPointText;
    private TextView flagRaceText;
    private TextView undergroundWaterText;

    /**
     * Adapter view types. Position 0 is always HEADER, the last position is FOOTER, and every
     * position between is CONTENT.
     */
    private final int HEADER = 0;
    private final int FOOTER = 1;
    private final int CONTENT = 2;
    /**
     * Number of skill rows the adapter shows. onViewCreated sets it to 0 for no guild, or to the
     * guild's skill list size.
     */
    private int GUILD_SKILL_COUNT = 3;

    private NHPCharacterInfoActivity parentActivity;
    private UnityDataAdapter unityContentAdapter;
    /**
     * Raw list whose elements the adapter casts to SkillInfo. It is replaced by the guild's own
     * list when the character is in a guild.
     */
    private List lGuildSkill = new ArrayList();

    public static Fragment newInstance() {
        NHPCharacterGuildListFragment f = new NHPCharacterGuildListFragment();
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the image loader calls in bindGuildInfo and the adapter.
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host must be NHPCharacterInfoActivity, or the cast throws ClassCastException. The
        // parent supplies every header, footer, tab and scroll measurement used below. Each row is
        // then fixed at 86dp, rounded up to whole pixels.
        parentActivity = (NHPCharacterInfoActivity) getActivity();

        // 리스트아이템 고정사이즈(86dp)
        itemHeight = (int) Math.ceil(NHPDeviceUtil.dipToPix(parentActivity, 86));

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        inflatedView = inflater.inflate(R.layout.fragment_character_info_guild_list_layout, container, false);
        return inflatedView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 복원된 상태면 초기화하지 않음
        if (savedInstanceState != null) {
            // On restore, the whole setup is skipped: no views are looked up and no adapter is
            // created in this call.
            return;
        }

        // 길드스킬
        contentSkillList = (RecyclerView) inflatedView.findViewById(R.id.recyclerView);
        // The default LinearLayoutManager lays out the skill rows vertically.
        contentSkillList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // 길드정보
        contentInfoList = (NestedScrollView) inflatedView.findViewById(R.id.nestedScrollView);

        rootView = inflatedView.findViewById(R.id.rootView);
        contentView = inflatedView.findViewById(R.id.contentView);
        contentEmpty = inflatedView.findViewById(R.id.contentEmpty);
        txtEmptyLayoutMessage = (TextView) inflatedView.findViewById(R.id.txtEmptyLayoutMessage);

        guildMarkImage = (ImageView) inflatedView.findViewById(R.id.guildMarkImage);
        guildNameText = (TextView) inflatedView.findViewById(R.id.guildNameText);
        guildMemberViewButton = inflatedView.findViewById(R.id.guildMemberViewButton);
        guildLevelText = (TextView) inflatedView.findViewById(R.id.guildLevelText);
        guildPointText = (TextView) inflatedView.findViewById(R.id.guildPointText);
        guildMasterNameText = (TextView) inflatedView.findViewById(R.id.guildMasterNameText);
        guildMemberCountText = (TextView) inflatedView.findViewById(R.id.guildMemberCountText);
        guildGPText = (TextView) inflatedView.findViewById(R.id.guildGPText);
        guildMyGradeNameText = (TextView) inflatedView.findViewById(R.id.guildMyGradeNameText);
        guildMyCommitText = (TextView) inflatedView.findViewById(R.id.guildMyCommitText);
        weeklyGuildPointText = (TextView) inflatedView.findViewById(R.id.weeklyGuildPointText);
        flagRaceText = (TextView) inflatedView.findViewById(R.id.flagRaceText);
        undergroundWaterText = (TextView) inflatedView.findViewById(R.id.undergroundWaterText);

        // 길드 정보
        CharacterInfo info = NHPUserLocal.getInstance().GetCharacterDetailInfo(parentActivity.getCharacterName());

        // A guild ID of 0 takes the no-guild branch. That branch shows the empty layout and sets
        // zero skill rows, so the adapter holds only a header and a footer, and the footer shows
        // the empty-skill message.
        if(info.guild.nGuildID == 0) { // 길드 가입 여부 > 0가 의미하는 바는 없는 길드
            // 길드정보 표시
            contentInfoList.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            contentEmpty.setVisibility(View.VISIBLE);
            // Visibility is set before this call because the posted runnable picks its branch from
            // contentView's visibility.
            requestRootViewPadding();

            // 길드스킬 항목수
            GUILD_SKILL_COUNT = 0;
        } else {
            // 길드정보 표시
            contentInfoList.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.VISIBLE);
            contentEmpty.setVisibility(View.GONE);
            bindGuildInfo(info);
            requestRootViewPadding();

            // 길드 스킬 항목수
            lGuildSkill = info.guild.lGuildSkill;
            // getItemCount adds 2 to this count. For example, 4 skills give 6 items: header, 4
            // skills, footer.
            GUILD_SKILL_COUNT = lGuildSkill.size();
        }

        // The adapter is created here but attached only when the skill sub-tab is first shown.
        // Next, the root gets top padding equal to the parent's maximum header height.
        // requestRootViewPadding later keeps that top value when it sets the bottom.
        unityContentAdapter = new UnityDataAdapter(getContext());

        // 일단 패딩으로 처리
        rootView.setPadding(0, parentActivity.getHeaderHeightMax(), 0, 0);
    }

    /**
     * Fills the guild detail views from info.guild and wires the member button.
     */
    private void bindGuildInfo(CharacterInfo info) {
        // 외부노출용 엠블럼
        IconRequest request = new IconRequest(IconRequest.IMGTYPE.GUILDMARK);
        String url = request.GuildMarkEncryptUrl(info.guild.nMark, info.guild.nMarkColor, info.guild.nMarkBg, info.guild.nMarkBgColor);
        // The placeholder is set before the load call, so the view never keeps a previous guild's
        // mark.
        guildMarkImage.setImageResource(R.drawable.list_thum_noimage);
        NHPImageUtils.displayDotImageFromUrl(mActivity, url, guildMarkImage);

        guildNameText.setText(String.format("%s", info.guild.sGuildName));
        // A click sends a click log with Name=GuildMember, then opens the social screen with the
        // character's ID, world, name and the fixed arguments 1 and true.
        guildMemberViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A2S
                HashMap<String, String> hash = new HashMap<>();
                hash.put("Name", "GuildMember");
                new HandsLog(parentActivity).SendA2SClickLog("NHPCharacterInfoActivity", "AMH_MYINFO", hash);

                // 길드원보기
                Intent i = NHPSocialActivity.Companion.getIntent(parentActivity, info.nCharacterID, info.nGameWorldID, info.sCharacterName, 1, true);
                startActivity(i);
            }
        });
        // %,d adds the default locale's grouping separators. For example, 12345 becomes "12,345"
        // in an English locale.
        guildLevelText.setText(String.format("Lv. %,d", info.guild.nLevel));
        // Shows current points over the points needed for the next level, e.g. "1,200 / 5,000".
        guildPointText.setText(String.format("%,d / %,d", info.guild.nCurLevelPoint, info.guild.nNeedLevelUpPoint));
        guildMasterNameText.setText(info.guild.sMasterName);
        guildMemberCountText.setText(String.format("%,d", info.guild.nMemberCount));
        guildGPText.setText(String.format("%,d", info.guild.nGGP));
        guildMyGradeNameText.setText(info.guild.sMyGradename);
        guildMyCommitText.setText(String.format("%,d", info.guild.nMyCommit));
        weeklyGuildPointText.setText(String.format("%,d", info.guild.nWeeklyGuildPoint));
        flagRaceText.setText(String.format("%,d", info.guild.nFlagRace));
        undergroundWaterText.setText(String.format("%,d", info.guild.nUndergroundWater));
    }

    /**
     * Unlike onSubTabClick, this always resets to the first sub-tab and reruns initSubTab, even if
     * that sub-tab is already showing.
     */
    @Override
    public void selectFragment() {
        // 서브탭초기화
        reqNo = 1;

        // 선택된 서브탭 데이터 가져옴
        initSubTab();
    }

    /**
     * Shows the sub-tab in reqNo and aligns its scroll with the parent. Other values of reqNo
     * change nothing.
     */
    public void initSubTab() {
        // 기본항목
        if (reqNo == 1) {
            // 안보이게처리>스크롤 위치 맞춘 후에 표시
            contentInfoList.setVisibility(View.INVISIBLE);
            // 스킬리스트 숨김
            contentSkillList.setVisibility(View.GONE);

            // 리스너 달기
            contentInfoList.setOnScrollChangeListener(onScrollChangeListener);

            // 패딩처리
            requestRootViewPadding();

            // Read now, before the post. The runnable compares it with the parent's position after
            // layout.
            final int parentTopScrollY = parentActivity.getParentTopScrollY();

            // 부모 스크롤 위치와 동기화
            inflatedView.post(new Runnable() {
                @Override
                public void run() {
                    // Takes the smaller of the parent's position and its top scroll limit, then
                    // adds the hidden part of the main tab. Example: position 500, limit 300 gives
                    // 300; a tab of 120 with 40 visible adds 80, so the scroll is 380.
                    int scrollY = parentActivity.getParentPositionY() > parentTopScrollY ? parentTopScrollY : (int) parentActivity.getParentPositionY(); // 부모 위치와 상단스크롤 중 작은 값
                    scrollY += parentActivity.getMainTabHeight() - parentActivity.getMainTabVisibleHeight(); // 메인탭이 가려진 높이만큼 추가
                    // NestedScrollView accepts an absolute position, so scrollTo sets the offset
                    // directly.
                    contentInfoList.scrollTo(0, scrollY);
                    contentInfoList.setVisibility(View.VISIBLE);
                }
            });
        }

        // 길드스킬
        else if (reqNo == 2) {
            // 안보이게처리>처리후에 처리
            contentInfoList.setVisibility(View.GONE);
            // The cast picks NestedScrollView's own overload. Removing the listener first keeps
            // the reset to 0 below from being forwarded to the parent.
            contentInfoList.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)null);
            contentInfoList.scrollTo(0, 0);

            // 스킬리스트. 스크롤 위치 맞춘 후에 표시
            contentSkillList.setVisibility(View.INVISIBLE);

            // 스크롤초기화
            computeY = 0;
            // computeY restarts at zero for the new list. The flag makes onScrolled skip the event
            // caused by the posted scrollBy.
            allowScrollEvent = true;

            final int parentTopScrollY = parentActivity.getParentTopScrollY();

            contentSkillList.setAdapter(unityContentAdapter);
            // Clearing before adding keeps repeated switches from registering the listener more
            // than once.
            contentSkillList.clearOnScrollListeners();
            contentSkillList.addOnScrollListener(onScrollListener);

            // 부모 스크롤 위치와 동기화 > 리사이클러뷰는 첫아이템이 헤더뷰
            inflatedView.post(new Runnable() {
                @Override
                public void run() {
                    int scrollY = parentActivity.getParentPositionY() > parentTopScrollY ? parentTopScrollY : (int) parentActivity.getParentPositionY(); // 현재 위치(헤더뷰 처리위함)
                    scrollY += parentActivity.getMainTabHeight() - parentActivity.getMainTabVisibleHeight(); // 메인탭이 가려진 높이만큼 추가
                    // RecyclerView does not support absolute scrollTo, so the offset is applied
                    // relative to the current position with scrollBy.
                    contentSkillList.scrollBy(0, scrollY);
                    contentSkillList.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onSubTabClick(String id) {
        // 기본항목
        if (id.equals("tab_sub_character_guild_info")) {
            // Repeat clicks on the current sub-tab do nothing. Only a change of sub-tab reruns
            // initSubTab.
            if (reqNo != 1) {
                reqNo = 1;
                // 선택된 서브탭 데이터 가져옴
                initSubTab();
            }
        }
        // 길드스킬
        else if (id.equals("tab_sub_character_guild_skill")) {
            if (reqNo != 2) {
                reqNo = 2;
                // 선택된 서브탭 데이터 가져옴
                initSubTab();
            }
        }
    }

    // 하단여백
    private void requestRootViewPadding() {
        // The "init" tag marks that the bottom spacing has been applied. Once it is set, every
        // later call returns at once.
        if ("init".equals(rootView.getTag())) {
            return;
        }

        // 측정된 높이로 하단여백 계산
        inflatedView.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout, so the measured heights are real. The branch follows the
                // visibility set in onViewCreated.
                if (contentView.getVisibility() == View.VISIBLE) {
                    int contentHeight = contentView.getMeasuredHeight();
                    // Only content shorter than the view pager gets extra space. The parent turns
                    // content height plus the divider height into a footer height.
                    if (contentHeight < parentActivity.getViewPagerHeight()) {
                        int footerHeight = parentActivity.getFooterHeight(contentHeight + parentActivity.getContentViewDividerHeight());
                        if (footerHeight > 0) {
                            // Keeps the existing top padding. The tag is set only when the footer
                            // is positive, so a zero result leaves the next call free to try
                            // again.
                            rootView.setPadding(0, rootView.getPaddingTop(), 0, footerHeight);
                            rootView.setTag("init");
                        }
                    }
                } else {
                    // No-guild case: sets the message, then grows the empty layout itself instead
                    // of padding the root.
                    txtEmptyLayoutMessage.setText(R.string.cdetail_empty_guild);

                    // 길드 미가입 하단처리
                    int contentHeight = contentEmpty.getMeasuredHeight();
                    if (contentHeight < parentActivity.getViewPagerHeight()) {
                        int footerHeight = parentActivity.getFooterHeight(parentActivity.getContentViewDividerHeight() + contentHeight);
                        ViewGroup.LayoutParams contentEmptyParam = contentEmpty.getLayoutParams();
                        // The empty layout's height becomes its measured height plus the footer.
                        // For example, 400 plus 600 gives 1000.
                        contentEmptyParam.height = contentHeight + footerHeight;
                        contentEmpty.setLayoutParams(contentEmptyParam);
                        // Unlike the content branch, the tag is set here even when the footer
                        // height is 0.
                        rootView.setTag("init");
                    }
                }
            }
        });
    }

    // 스크롤 이벤트 리스너
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        // RecyclerView reports only deltas, so computeY builds a running offset from dy. Clamping
        // it to 0 keeps an overshoot from going negative; for example, 10 plus -30 gives 0.
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // 스크롤 이벤트를 임의로 막아야하는 경우(스크롤 재계산하는 시점은 서브탭이동pos > 다른 미니홈피탭 갔다가 돌아오면 pos는 0이 됨 > 다시 페이지 재계산)
            if (!allowScrollEvent) {
                computeY += dy;
                computeY = Math.max(computeY, 0);
                parentActivity.setScrollEvent(computeY, dy);
            }

            // Cleared after every event, so at most one event is skipped per setting of the flag.
            allowScrollEvent = false;
        }
    };

    // 스크롤 이벤트 리스너(scrollY = 현재까지 스크롤된 높이)
    private NestedScrollView.OnScrollChangeListener onScrollChangeListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // 스크롤 이벤트를 임의로 막아야하는 경우(스크롤 재계산하는 시점은 서브탭이동pos > 다른 미니홈피탭 갔다가 돌아오면 pos는 0이 됨 > 다시 페이지 재계산)
            if (!allowScrollEvent) {
                // NestedScrollView gives the absolute scrollY, and the delta is found as scrollY
                // minus oldScrollY.
                parentActivity.setScrollEvent(scrollY, scrollY - oldScrollY);
            }

            allowScrollEvent = false;
        }
    };

    /**
     * Builds the skill list: a header spacer sized to the parent's maximum header height, one row
     * per skill, and a footer spacer that pads out short lists.
     */
    private class UnityDataAdapter extends RecyclerView.Adapter {
        private LayoutInflater mInflater;

        public UnityDataAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        // Tells your RecyclerView which View Holder object to use and
        // creates the View Holder objects with the correct layout
        @Override
        public @NonNull
        RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder result = null;

            // Header and footer share the spacing layout and its holder type.
            if (viewType == HEADER || viewType == FOOTER) {
                View view = mInflater.inflate(R.layout.itemlist_character_info_item_spacing_layout, parent, false);
                result = new ViewHolderTempItem(view);
            } else {
                View view = mInflater.inflate(R.layout.itemlist_character_info_item_complex_layout, parent, false);
                result = new ViewHolderContentItem(view);
            }

            return result;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ViewHolderContentItem) {

                ViewHolderContentItem vh = (ViewHolderContentItem) holder;

                // Position p maps to lGuildSkill.get(p - 1) because the header sits at 0.
                // Positions above the list size leave the row unbound.
                if(position <= lGuildSkill.size()) {
                    final SkillInfo info = (SkillInfo) lGuildSkill.get(position - 1);  // 0 Header

                    // 2타입 사용
                    vh.type1Container.setVisibility(View.GONE);
                    vh.type2Container.setVisibility(View.VISIBLE);

                    IconRequest request = new IconRequest(IconRequest.IMGTYPE.SKILLICON);
                    request.nItemID = info.nSkillID;

                    vh.type2Image.setImageResource(R.drawable.list_thum_noimage);
                    // The icon URL is built from the skill ID alone.
                    NHPImageUtils.displayDotImageFromUrl(mActivity, request.EncryptUrl(), vh.type2Image);

                    // Uses %d without grouping, unlike the guild detail numbers.
                    String skillLevel = String.format("현재레벨 : %d", info.nLevel);

                    vh.type2NameText.setText(info.sSkillName);
                    vh.type2ExtraText.setText(skillLevel);

                    // 스킬설명
                    vh.type2Container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(getContext(), NHPSkillInfoActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.putExtra("intent_extra_is_finish", true);
                            i.putExtra("intent_extra_skill_id", info.nSkillID);
                            i.putExtra("intent_extra_level", info.nLevel);
                            i.putExtra("intent_extra_skill_name", info.sSkillName);
                            i.putExtra("intent_extra_skill_desc", info.sSkillDesc);
                            i.putExtra("intent_extra_skill_data", info.sSkillData);
                            startActivity(i);
                        }
                    });
                }

            }else if (holder instanceof ViewHolderTempItem) {
                // Header, Footer
                ViewHolderTempItem vh = (ViewHolderTempItem) holder;

                if (getItemViewType(position) == HEADER) {
                    ViewGroup.LayoutParams temp = vh.spacingLayout.getLayoutParams();
                    temp.height = parentActivity.getHeaderHeightMax();
                    vh.spacingLayout.setLayoutParams(temp);
                    vh.spacingDividerLayout.setVisibility(View.VISIBLE);
                } else {
                    ViewGroup.LayoutParams temp = vh.spacingLayout.getLayoutParams();
                    // The footer height comes from an estimated content height: rows times
                    // itemHeight plus the divider. For example, 3 skills at 258px give 774 plus
                    // the divider.
                    temp.height = parentActivity.getFooterHeight((getItemCount() - 2) * itemHeight + parentActivity.getContentViewDividerHeight());
                    vh.spacingLayout.setLayoutParams(temp);
                    vh.spacingDividerLayout.setVisibility(View.GONE);

                    // Zero skill rows show the empty-skill message inside the footer.
                    if ((getItemCount() - 2) == 0) {
                        vh.layout_empty_list.setVisibility(View.VISIBLE);
                        vh.txtEmptyLayoutMessage.setText(R.string.cdetail_empty_guild_skill);
                    } else {
                        vh.layout_empty_list.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // Two extra items for the header and the footer. An empty guild still yields 2.
            return GUILD_SKILL_COUNT + 2;
        }

        @Override
        public int getItemViewType(int position) {
            // For example, with 5 items, 0 is the header, 4 is the footer, and 1 to 3 are skills.
            if (position == 0) {
                return HEADER;
            } else if (position == getItemCount() - 1) {
                return FOOTER;
            } else {
                return CONTENT;
            }
        }
    }

}
