/*
 * Turns the cached record of one character into three lists of label/value rows (combat and base
 * stats, the six tendency levels, and marriage info) and shows one list at a time in a single
 * RecyclerView. onViewCreated builds all three lists once, and each sub-tab choice sets reqNo and
 * calls initSubTab, which points the shared adapter at the matching list and re-attaches it. Each
 * list is wrapped by a spacer header sized to the parent activity's header and a footer whose
 * height the parent computes from the measured content rows. After layout the list is scrolled to
 * line up with the parent's collapsing header, and later scroll deltas are passed back to the
 * parent.
 */
package com.callalin.handsplus.characterinfo.contents;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.handsplus.NHPUserLocal;
import com.callalin.handsplus.R;
import com.callalin.handsplus.characterinfo.NHPCharacterInfoActivity;
import com.callalin.handsplus.struct.CharacterInfo;
import com.callalin.handsplus.struct.NonCombatStat_NextLevel;
import com.callalin.handsplus.struct.SkillInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on the hosting NHPCharacterInfoActivity for header geometry, the character name and
 * scroll syncing, so it only works inside that activity.
 */
public class NHPCharacterBaseListFragment extends NHPBaseContentFragment {
    private RecyclerView contentList;
    private UnityDataAdapter unityContentAdapter;

    /**
     * Set in onCreateView by a cast; every header, footer and scroll calculation below goes
     * through this reference.
     */
    private NHPCharacterInfoActivity parentActivity;

    // 캐릭터 기본 정보 (캐릭터 조회 자료구조)
    private CharacterInfo characterInfo = null;

    /**
     * Raw lists of DefaultInfo rows; a row with groupTitle set and empty key/value is drawn as a
     * section heading instead of a key/value line.
     */
    private List listDefault = null;
    /**
     * The three counts are cached once all rows are built, and getItemCount reads these rather
     * than the list sizes.
     */
    private int DEFAULT_COUNT = 0;
    private List listTendency = null;
    private int TENDENCY_COUNT = 0;
    private List listEtc = null;
    private int ETC_COUNT = 0;
    /**
     * Sub-tab index 1 (stats), 2 (tendency) or 3 (etc); initSubTab multiplies it by
     * CONTENT_TYPE_DEFAULT to get the adapter's content type.
     */
    private int reqNo = 1; // 기본 정보 상세 Sub Tab Global No.

    /**
     * Height given to the header spacer row, read from the parent's maximum header height before
     * any row is bound.
     */
    private int headerHeight = 0;

    /**
     * Kept so initSubTab can post its scroll work onto the view's message queue.
     */
    private View inflatedView;

    /**
     * Running vertical scroll offset sent to the parent; reset to 0 on every sub-tab change and
     * never allowed below 0.
     */
    private int computeY = 0;
    /**
     * Despite the name, true means the next onScrolled callback is swallowed; initSubTab sets it
     * so the scrollBy it posts is not reported back to the parent as a user scroll.
     */
    private boolean allowScrollEvent = false;

    // 아이템 타입 구분용
    private final int HEADER = 0;
    /**
     * View types: position 0 is always HEADER, the last position is FOOTER, and every position
     * between them is CONTENT.
     */
    private final int FOOTER = 1;
    private final int CONTENT = 2;

    // 기본 정보 Tab No 구분용 (reqNo 사용)
    private final int CONTENT_TYPE_DEFAULT = 10;
    /**
     * Values are multiples of 10 so that CONTENT_TYPE_DEFAULT * reqNo lands on them, e.g. 10 * 2 =
     * 20 for the tendency tab.
     */
    private final int CONTENT_TYPE_TENDENCY = 20;
    private final int CONTENT_TYPE_ETC = 30;

    public static Fragment newInstance() {
        return new NHPCharacterBaseListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        parentActivity = (NHPCharacterInfoActivity)getActivity();

        inflatedView = inflater.inflate(R.layout.fragment_character_info_list_view_layout, container, false);
        contentList = inflatedView.findViewById(R.id.recyclerView);
        contentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list's own bounds do not change when the adapter's contents change, so swapping tabs
        // only rebinds rows.
        contentList.setHasFixedSize(true);

        return inflatedView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On a state restore the method stops here, so no rows are built and no adapter is created
        // in that pass.
        if(null != savedInstanceState) {
            return;
        }

        headerHeight = parentActivity.getHeaderHeightMax();

        // The character record comes from the shared user cache, keyed by the name the parent
        // activity holds; every row below reads from it.
        characterInfo = NHPUserLocal.getInstance().dicCharacterDetailInfo.get(parentActivity.getCharacterName());
        listDefault = new ArrayList();

        // TAB - 1. 기본 정보
        // TAB - 2. 성향 정보
        // TAB - 3. 기타 정보

        DefaultInfo row = new DefaultInfo();
        // Section heading row: key and value are left empty so onBindViewHolder shows only the
        // group layout.
        row.groupTitle = "기본";
        row.key = "";
        row.value = "";
        listDefault.add(row);

        row = new DefaultInfo();
        row.key = "월드";
        row.value = characterInfo.sWorldName;
        listDefault.add(row);

        row = new DefaultInfo();
        row.key = "직업";
        row.value = characterInfo.sJobName;
        listDefault.add(row);

        row = new DefaultInfo();
        row.key = "인기도";
        row.value = "" + characterInfo.nPop;
        listDefault.add(row);

        row = new DefaultInfo();
        row.key = "길드";
        row.value = characterInfo.sGuildName;
        listDefault.add(row);

        row = new DefaultInfo();
        row.key = "메소";
        // %,d inserts grouping separators for the default locale, e.g. 1234567 becomes
        // "1,234,567".
        row.value = String.format("%,d", characterInfo.lMeso);
        listDefault.add(row);

        row = new DefaultInfo();
        row.key = "메이플포인트";
        row.value = String.format("%,d", characterInfo.nMaplePoint);
        listDefault.add(row);

        row = new DefaultInfo();
        row.groupTitle = "스탯";
        row.key = "";
        row.value = "";
        listDefault.add(row);

        row = new DefaultInfo();
        row.key = "전투력";
        row.value = String.format("%,d", characterInfo.nAttackPower);
        listDefault.add(row);

        row = new DefaultInfo();
        row.key = "스탯 공격력";
        row.value = String.format("%,d", characterInfo.nStatDamageMax);
        listDefault.add(row);

        row = new DefaultInfo();
        row.key = "무기 숙련도";
        // %% prints a literal percent sign, so a mastery of 85 shows as "85%".
        row.value = String.format("%,d%%", characterInfo.nWeaponMastery);
        listDefault.add(row);

        row = new DefaultInfo();
        row.key = "HP";
        row.value = String.format("%,d", characterInfo.nMHP);
        listDefault.add(row);

        row = new DefaultInfo();
        row.key = "MP";
        // -1 marks a character without MP; the row is still added but shows "-" instead of a
        // number.
        if(-1 == characterInfo.nMMP) {
            // -1일경우 출력되지 않게 처리
            row.value = "-";
        } else {
            row.value = String.format("%,d", characterInfo.nMMP);
        }
        listDefault.add(row);

        row = new DefaultInfo();
        row.key = "STR";
        row.value = String.format("%,d", characterInfo.nSTR);
        listDefault.add(row);

        row = new DefaultInfo();
        row.key = "DEX";
        row.value = String.format("%,d", characterInfo.nDEX);
        listDefault.add(row);

        row = new DefaultInfo();
        row.key = "INT";
        row.value = String.format("%,d", characterInfo.nINT);
        listDefault.add(row);

        row = new DefaultInfo();
        row.key = "LUK";
        row.value = String.format("%,d", characterInfo.nLUK);
        listDefault.add(row);

        row = new DefaultInfo();
        row.key = "데미지";
        row.value = String.format("%,d%%", characterInfo.nTotalDamR);
        listDefault.add(row);

        row = new DefaultInfo();
        row.key = "보스 데미지";
        // %.2f keeps two decimals, so 12.5 becomes "12.50%".
        row.value = String.format("%.2f%%", characterInfo.nBossDamageR);
        listDefault.add(row);

        row = new DefaultInfo();
        row.key = "일반 데미지";
        row.value = String.format("%.2f%%", characterInfo.nNoBossDamR);
        listDefault.add(row);

        row = new DefaultInfo();
        row.key = "최종 데미지";
        row.value = String.format("%,d%%", characterInfo.nFinalDamR);
        listDefault.add(row);

        row = new DefaultInfo();
        row.key = "방어율 무시";
        row.value = String.format("%,d%%", characterInfo.nIgnoreDEF);
        listDefault.add(row);

        row = new DefaultInfo();
        row.key = "공격력";
        row.value = String.format("%,d", characterInfo.nPAD);
        listDefault.add(row);

        row = new DefaultInfo();
        row.key = "마력";
        row.value = String.format("%,d", characterInfo.nMAD);
        listDefault.add(row);

        row = new DefaultInfo();
        row.key = "크리티컬 확률";
        row.value = String.format("%,d%%", characterInfo.nCriticalProp);
        listDefault.add(row);

        row = new DefaultInfo();
        row.key = "크리 데미지";
        row.value = String.format("%.2f%%", characterInfo.nCriticalMaxR);
        listDefault.add(row);

        row = new DefaultInfo();
        row.key = "재사용 감소";
        // Shows the flat seconds and the percentage reduction side by side, e.g. 2 and 5 give "2초
        // / 5%".
        row.value = String.format("%,d초 / %,d%%", characterInfo.nCoolTimeReduce, characterInfo.nCoolTimeReduceR);
        listDefault.add(row);

        row = new DefaultInfo();
        row.key = "재사용 미적용";
        row.value = String.format("%,d%%", characterInfo.nCoolTimeReset);
        listDefault.add(row);

        row = new DefaultInfo();
        row.key = "버프 지속시간";
        row.value = String.format("%,d%%", characterInfo.nBuffTimeR);
        listDefault.add(row);

        row = new DefaultInfo();
        row.key = "속성 내성 무시";
        row.value = String.format("%,d%%", characterInfo.nElemDec);
        listDefault.add(row);

        row = new DefaultInfo();
        row.key = "상태이상 추가 데미지";
        row.value = String.format("%.2f%%", characterInfo.nAbnormalDamR);
        listDefault.add(row);

        row = new DefaultInfo();
        row.key = "소환수 지속시간 증가";
        row.value = String.format("%,d%%", characterInfo.nSummonTimeR);
        listDefault.add(row);

        row = new DefaultInfo();
        row.key = "메소 획득량";
        row.value = String.format("%,d%%", characterInfo.nMesoAmountR);
        listDefault.add(row);

        row = new DefaultInfo();
        row.key = "아이템 드롭률";
        row.value = String.format("%,d%%", characterInfo.nDropR);
        listDefault.add(row);

        row = new DefaultInfo();
        row.key = "추가 경험치 획득";
        row.value = String.format("%.2f%%", characterInfo.dAddExp);
        listDefault.add(row);

        // Force rows are only added when the value is positive, so the length of listDefault
        // varies per character; this is why the counts are taken after all rows are built.
        if(0 < characterInfo.nStarForce) {
            row = new DefaultInfo();
            row.key = "스타포스";
            row.value = String.format("%,d", characterInfo.nStarForce);
            listDefault.add(row);
        }

        if(0 < characterInfo.nArcaneForce) {
            row = new DefaultInfo();
            row.key = "아케인포스";
            row.value = String.format("%,d", characterInfo.nArcaneForce);
            listDefault.add(row);
        }

        if(0 < characterInfo.nAuthenticForce) {
            row = new DefaultInfo();
            row.key = "어센틱포스";
            row.value = String.format("%,d", characterInfo.nAuthenticForce);
            listDefault.add(row);
        }

        row = new DefaultInfo();
        row.key = "방어력";
        row.value = String.format("%,d", characterInfo.nPDD);
        listDefault.add(row);

        row = new DefaultInfo();
        row.key = "상태이상 내성";
        row.value = String.format("%,d", characterInfo.nAsrR);
        listDefault.add(row);

        row = new DefaultInfo();
        row.key = "이동속도";
        row.value = String.format("%,d%%", characterInfo.nSpeed);
        listDefault.add(row);

        row = new DefaultInfo();
        row.key = "점프력";
        row.value = String.format("%,d%%", characterInfo.nJump);
        listDefault.add(row);

        row = new DefaultInfo();
        row.key = "스탠스";
        row.value = String.format("%,d%%", characterInfo.nStanceProp);
        listDefault.add(row);

        row = new DefaultInfo();
        row.key = "공격 속도";
        // TextUtils.isEmpty treats both null and "" as empty, so either case shows "-".
        if (TextUtils.isEmpty(characterInfo.sAttackSpeed)) {
            row.value = "-";
        } else {
            row.value = characterInfo.sAttackSpeed;
        }
        listDefault.add(row);

        row = new DefaultInfo();
        String honorLevel = "";
        // Maps honor levels 1 to 4 to ranked ability labels; any other value, including 0, falls
        // back to the plain label.
        switch (characterInfo.nHonorLevel) {
            case 1:honorLevel = "레어 어빌리티"; break;
            case 2:honorLevel = "에픽 어빌리티"; break;
            case 3:honorLevel = "유니크 어빌리티"; break;
            case 4:honorLevel = "레전드리 어빌리티"; break;
            default:honorLevel = "어빌리티"; break;
        }
        row.key = honorLevel;
        String abilityValue = "";
        // Entries are cast to String and joined with a newline after each, so the value keeps a
        // trailing newline; an empty list leaves the string empty and triggers the "-" below.
        for (Object potential : characterInfo.lCharacterPotentialSkill) {
            abilityValue += (String)potential + "\n";
        }
        if (TextUtils.isEmpty(abilityValue)) {
            row.value = "-";
        } else {
            row.value = abilityValue;
        }
        listDefault.add(row);

        row = new DefaultInfo();
        row.key = "명성치";
        row.value = String.format("%,d", characterInfo.nHonorExp);
        listDefault.add(row);

        row = new DefaultInfo();
        row.key = "하이퍼스탯";
        String hyperStat = "";
        for (SkillInfo skill : characterInfo.lHyperStat) {
            // Each hyper stat takes two lines, e.g. a skill at level 3 renders as "name (Lv.3)"
            // followed by an indented "- data" line.
            String line = String.format("%s (Lv.%d)\n     - %s\n", skill.sSkillName, skill.nLevel, skill.sSkillData);
            hyperStat += line;
        }
        if (TextUtils.isEmpty(hyperStat)) {
            row.value = "-";
        } else {
            row.value = hyperStat;
        }
        listDefault.add(row);

        // Used only as a calculator that turns each tendency's total exp into a level and the
        // progress within that level.
        NonCombatStat_NextLevel tempNonCombat = new NonCombatStat_NextLevel();
        listTendency = new ArrayList();

        row = new DefaultInfo();
        row.groupTitle = "카리스마";
        row.key = "";
        row.value = "";
        listTendency.add(row);

        row = new DefaultInfo();
        row.key = "레벨";
        // All three numbers come from the same total exp: the level, the exp inside the current
        // level, and the figure from GetNonCombatStatNeedExp shown as the denominator.
        int charmaLevel = tempNonCombat.CalcNonCombatStatLevel(characterInfo.nCharismaExp);
        int charmaSectionExp = tempNonCombat.GetNonCombatStatCurSectionExp(characterInfo.nCharismaExp);
        int charmaSectionMaxExp = tempNonCombat.GetNonCombatStatNeedExp(characterInfo.nCharismaExp);
        row.value = String.format("Lv.%d ( %d / %d )", charmaLevel, charmaSectionExp, charmaSectionMaxExp);
        listTendency.add(row);

        row = new DefaultInfo();
        row.key = "오늘 획득치";
        // The daily cap is printed as fixed text; only charm uses a different figure ("5,000")
        // further down.
        row.value = String.format("%d / 500", characterInfo.nTodayCharisma);
        listTendency.add(row);

        row = new DefaultInfo();
        row.key = "성향옵션";
        // Each tendency picks its own subset of description fields, so the numbered fields differ
        // from block to block.
        row.value = String.format("%s\n%s", characterInfo.sCharismaDesc1, characterInfo.sCharismaDesc3);
        listTendency.add(row);

        row = new DefaultInfo();
        row.groupTitle = "감성";
        row.key = "";
        row.value = "";
        listTendency.add(row);

        row = new DefaultInfo();
        row.key = "레벨";
        int senseLevel = tempNonCombat.CalcNonCombatStatLevel(characterInfo.nSenseExp);
        int senseSectionExp = tempNonCombat.GetNonCombatStatCurSectionExp(characterInfo.nSenseExp);
        int senseSectionMaxExp = tempNonCombat.GetNonCombatStatNeedExp(characterInfo.nSenseExp);
        row.value = String.format("Lv.%d ( %d / %d )", senseLevel, senseSectionExp, senseSectionMaxExp);
        listTendency.add(row);

        row = new DefaultInfo();
        row.key = "오늘 획득치";
        row.value = String.format("%d / 500", characterInfo.nTodaySense);
        listTendency.add(row);

        row = new DefaultInfo();
        row.key = "성향옵션";
        row.value = String.format("%s\n%s", characterInfo.sSenseDesc1, characterInfo.sSenseDesc2);
        listTendency.add(row);

        row = new DefaultInfo();
        row.groupTitle = "통찰력";
        row.key = "";
        row.value = "";
        listTendency.add(row);

        row = new DefaultInfo();
        row.key = "레벨";
        int insightLevel = tempNonCombat.CalcNonCombatStatLevel(characterInfo.nInsightExp);
        int insightSectionExp = tempNonCombat.GetNonCombatStatCurSectionExp(characterInfo.nInsightExp);
        int insightSectionMaxExp = tempNonCombat.GetNonCombatStatNeedExp(characterInfo.nInsightExp);
        row.value = String.format("Lv.%d ( %d / %d )", insightLevel, insightSectionExp, insightSectionMaxExp);
        listTendency.add(row);

        row = new DefaultInfo();
        row.key = "오늘 획득치";
        row.value = String.format("%d / 500", characterInfo.nTodayInsight);
        listTendency.add(row);

        row = new DefaultInfo();
        row.key = "성향옵션";
        row.value = String.format("%s\n%s", characterInfo.sInsightDesc3, characterInfo.sInsightDesc4);
        listTendency.add(row);

        row = new DefaultInfo();
        row.groupTitle = "의지";
        row.key = "";
        row.value = "";
        listTendency.add(row);

        row = new DefaultInfo();
        row.key = "레벨";
        int willLevel = tempNonCombat.CalcNonCombatStatLevel(characterInfo.nWillExp);
        int willSectionExp = tempNonCombat.GetNonCombatStatCurSectionExp(characterInfo.nWillExp);
        int willSectionMaxExp = tempNonCombat.GetNonCombatStatNeedExp(characterInfo.nWillExp);
        row.value = String.format("Lv.%d ( %d / %d )", willLevel, willSectionExp, willSectionMaxExp);
        listTendency.add(row);

        row = new DefaultInfo();
        row.key = "오늘 획득치";
        row.value = String.format("%d / 500", characterInfo.nTodayWill);
        listTendency.add(row);

        row = new DefaultInfo();
        row.key = "성향옵션";
        row.value = String.format("%s\n%s\n%s", characterInfo.sWillDesc1, characterInfo.sWillDesc2, characterInfo.sWillDesc4);
        listTendency.add(row);

        row = new DefaultInfo();
        row.groupTitle = "손재주";
        row.key = "";
        row.value = "";
        listTendency.add(row);

        row = new DefaultInfo();
        row.key = "레벨";
        int craftLevel = tempNonCombat.CalcNonCombatStatLevel(characterInfo.nCraftExp);
        int craftSectionExp = tempNonCombat.GetNonCombatStatCurSectionExp(characterInfo.nCraftExp);
        int craftSectionMaxExp = tempNonCombat.GetNonCombatStatNeedExp(characterInfo.nCraftExp);
        row.value = String.format("Lv.%d ( %d / %d )", craftLevel, craftSectionExp, craftSectionMaxExp);
        listTendency.add(row);

        row = new DefaultInfo();
        row.key = "오늘 획득치";
        row.value = String.format("%d / 500", characterInfo.nTodayCraft);
        listTendency.add(row);

        row = new DefaultInfo();
        row.key = "성향옵션";
        row.value = String.format("%s\n%s\n%s", characterInfo.sCraftDesc1, characterInfo.sCraftDesc2, characterInfo.sCraftDesc3);
        listTendency.add(row);

        row = new DefaultInfo();
        row.groupTitle = "매력";
        row.key = "";
        row.value = "";
        listTendency.add(row);

        row = new DefaultInfo();
        row.key = "레벨";
        int charmLevel = tempNonCombat.CalcNonCombatStatLevel(characterInfo.nCharmExp);
        int charmSectionExp = tempNonCombat.GetNonCombatStatCurSectionExp(characterInfo.nCharmExp);
        int charmSectionMaxExp = tempNonCombat.GetNonCombatStatNeedExp(characterInfo.nCharmExp);
        row.value = String.format("Lv.%d ( %d / %d )", charmLevel, charmSectionExp, charmSectionMaxExp);
        listTendency.add(row);

        row = new DefaultInfo();
        row.key = "오늘 획득치";
        row.value = String.format("%d / 5,000", characterInfo.nTodayCharm);
        listTendency.add(row);

        row = new DefaultInfo();
        row.key = "성향옵션";
        // Charm has no option text, so its row always shows "-".
        row.value = "-";
        listTendency.add(row);

        listEtc = new ArrayList();

        row = new DefaultInfo();
        row.groupTitle = "결혼정보";
        row.key = "";
        row.value = "";
        listEtc.add(row);

        row = new DefaultInfo();
        row.key = "배우자";
        // Only the first marriage entry is shown; an empty list shows "-".
        if (0 == characterInfo.lMarriageInfo.size()) {
            row.value = "-";
        } else {
            row.value = characterInfo.lMarriageInfo.get(0).sPartner;
        }
        listEtc.add(row);


        // Taken after every conditional row has been added; getItemCount adds 2 to these for the
        // header and footer.
        DEFAULT_COUNT = listDefault.size();
        TENDENCY_COUNT = listTendency.size();
        ETC_COUNT = listEtc.size();

        // The adapter starts on CONTENT_TYPE_DEFAULT; initSubTab sets the type that matches reqNo.
        unityContentAdapter = new UnityDataAdapter(getContext());

        initSubTab();
    }

    @Override
    public void selectFragment() {
        // Runs when this page becomes the selected page, and always returns to the stats sub-tab
        // and re-initialises, even when reqNo is already 1.
        reqNo = 1;
        initSubTab();
    }

    public void initSubTab() {
        // Clears the offset and arms the skip flag so the upcoming programmatic scroll is not
        // counted.
        computeY = 0;
        allowScrollEvent = true;

        // Captured now so the posted runnable uses the parent's scroll position at the moment the
        // tab changed.
        final int parentTopScrollY = parentActivity.getParentTopScrollY();

        // Multiplying by reqNo gives 10, 20 or 30, matching the CONTENT_TYPE constants.
        unityContentAdapter.setContentType(CONTENT_TYPE_DEFAULT * reqNo);
        // Hidden until the posted scroll is applied, so the jump from the top to the synced
        // position cannot be seen.
        contentList.setVisibility(View.INVISIBLE);
        // Setting the adapter again makes the RecyclerView drop its views and bind every row
        // afresh for the new content type.
        contentList.setAdapter(unityContentAdapter);

        // Clearing first keeps exactly one copy of the listener attached no matter how many times
        // tabs are switched.
        contentList.clearOnScrollListeners();
        contentList.addOnScrollListener(onScrollListener);

        // Posting defers the scroll until after the new rows are laid out, so scrollBy has content
        // to move through.
        inflatedView.post(new Runnable() {
            @Override
            public void run() {
                int scrollTopY = parentTopScrollY;
                // Takes the smaller of the two parent positions, e.g. a top scroll of 300 and a
                // position of 120 give 120, while a position of 500 keeps 300.
                if(!(parentActivity.getParentPositionY() > scrollTopY)) {
                    scrollTopY = (int)parentActivity.getParentPositionY();
                }

                // 보정 값을 더해준다.
                scrollTopY += (parentActivity.getMainTabHeight() - parentActivity.getMainTabVisibleHeight());

                contentList.scrollBy(0, scrollTopY);
                // Shown again only after the scroll has been applied.
                contentList.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onSubTabClick(String tagKey) {
        // Each known tag maps to one reqNo; selecting the tab that is already active, or passing
        // an unknown tag, does nothing.
        if(tagKey.equals("tab_sub_character_base_info_stat")) {
            if(1 != reqNo) {
                reqNo = 1;
                initSubTab();
            }
        } else if(tagKey.equals("tab_sub_character_base_info_tendency")) {
            if(2 != reqNo) {
                reqNo = 2;
                initSubTab();
            }
        } else if(tagKey.equals("tab_sub_character_base_info_etc")) {
            if(3 != reqNo) {
                reqNo = 3;
                initSubTab();
            }
        }
    }

    //------------------------------------------------------------------------------------------------
    // OnScrollListener
    //------------------------------------------------------------------------------------------------

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Skips exactly one callback after initSubTab; later deltas accumulate, e.g. computeY
            // 50 with dy -80 gives -30, clamped to 0.
            if(!allowScrollEvent) {
                computeY += dy;
                computeY = Math.max(computeY, 0);

                // Sends both the clamped total and the raw delta so the parent can move its
                // header.
                parentActivity.setScrollEvent(computeY, dy);
            }

            // Cleared after every callback, so from now on every scroll is forwarded.
            allowScrollEvent = false;
        }
    };

    //------------------------------------------------------------------------------------------------
    // RecyclerView Adapter
    //------------------------------------------------------------------------------------------------

    private class UnityDataAdapter extends RecyclerView.Adapter {
        /**
         * Starts on the stats type, matching the default reqNo of 1.
         */
        private int mContentType = CONTENT_TYPE_DEFAULT;
        private LayoutInflater mInflater;

        public UnityDataAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public void setContentType(int contentType) {
            // When the type is unchanged nothing happens, and the accumulated height and footer
            // flag are kept as they were.
            if(mContentType != contentType) {
                mContentType = contentType;

                // 탭 이동에 따라 갱신
                notifyItemRangeChanged(0, getItemCount());
                // Resetting lets the next round of binds measure the rows of the new list and size
                // the footer again.
                itemTotalHeight = 0;
                isSetTotalHeight = false;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            // HEADER and FOOTER share the spacer layout and holder; CONTENT and any other type use
            // the key/value layout.
            switch (viewType) {
                case HEADER:
                case FOOTER:
                    view = mInflater.inflate(R.layout.itemlist_character_info_item_spacing_layout, parent, false);
                    return new ViewHolderTempItem(view);
                default:
                    view = mInflater.inflate(R.layout.itemlist_character_info_item_base_layout, parent, false);
                    return new BaseViewHolderContentItem(view);
            }
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Which holder class arrives decides the branch; the view type is checked again only
            // for spacer rows.
            if(holder instanceof BaseViewHolderContentItem) {
                BaseViewHolderContentItem contentHolder = (BaseViewHolderContentItem)holder;

                DefaultInfo obj = null;
                if (CONTENT_TYPE_DEFAULT == mContentType) {
                    // 1개 Id Header Track (헤더 0 외)
                    if (position <= listDefault.size()) {
                        // Position 0 is the header, so list index is position - 1, e.g. position 1
                        // reads row 0; the guard above keeps the footer position out.
                        obj = (DefaultInfo)listDefault.get(position - 1);
                    }
                } else if (CONTENT_TYPE_TENDENCY == mContentType) {
                    // 1개 Id Header Track (헤더 0 외)
                    if (position <= listTendency.size()) {
                        obj = (DefaultInfo)listTendency.get(position - 1);
                    }
                } else if (CONTENT_TYPE_ETC == mContentType) {
                    // 1개 Id Header Track (헤더 0 외)
                    if (position <= listEtc.size()) {
                        obj = (DefaultInfo)listEtc.get(position - 1);
                    }
                }

                // The under-30 warning appears only on the first tendency row, which is always a
                // section heading; every other row hides it, because holders are reused.
                if ((CONTENT_TYPE_TENDENCY == mContentType) && (characterInfo.Level < 30) && (!TextUtils.isEmpty(obj.groupTitle)) && (position == 1)) {
                    contentHolder.level30Warnning.setVisibility(View.VISIBLE);
                } else {
                    contentHolder.level30Warnning.setVisibility(View.GONE);
                }

                // A row shows either the heading layout or the key/value layout, and both
                // visibilities are set each time since views are recycled.
                if (TextUtils.isEmpty(obj.groupTitle)) {
                    contentHolder.groupLayout.setVisibility(View.GONE);
                    contentHolder.keyText.setText(obj.key);
                    contentHolder.valueText.setText(obj.value);
                    contentHolder.contentLayout.setVisibility(View.VISIBLE);
                } else {
                    contentHolder.groupLayout.setVisibility(View.VISIBLE);
                    contentHolder.groupName.setText(obj.groupTitle);
                    contentHolder.contentLayout.setVisibility(View.GONE);
                }

                // Total Height Compute - 0
                if(!isSetTotalHeight) {
                    // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural
                    // height, and these heights are summed into itemTotalHeight.
                    contentHolder.rootLayout.measure(0, 0);
                    itemTotalHeight += contentHolder.rootLayout.getMeasuredHeight();
                }
            } else if(holder instanceof ViewHolderTempItem) {
                ViewHolderTempItem tempHolder = (ViewHolderTempItem)holder;

                // Both spacer types use this holder, so the view type tells them apart.
                int itemType = getItemViewType(position);
                if(HEADER == itemType) {
                    // Header
                    ViewGroup.LayoutParams lp = tempHolder.spacingLayout.getLayoutParams();
                    // The header spacer reserves room for the parent's expanded header so the
                    // first content row starts beneath it.
                    lp.height = headerHeight;
                    tempHolder.spacingLayout.setLayoutParams(lp);

                    tempHolder.spacingDividerLayout.setVisibility(View.VISIBLE);
                } else {
                    // The footer is sized only on its first bind after a reset, using the heights
                    // summed from content rows bound before it.
                    if(!isSetTotalHeight) {
                        isSetTotalHeight = true;

                        ViewGroup.LayoutParams lp = tempHolder.spacingLayout.getLayoutParams();
                        // The parent turns the content height plus its divider height into a
                        // footer height, which lets the list scroll far enough to sync with the
                        // header.
                        lp.height = parentActivity.getFooterHeight(itemTotalHeight + parentActivity.getContentViewDividerHeight());
                        tempHolder.spacingLayout.setLayoutParams(lp);

                        tempHolder.spacingDividerLayout.setVisibility(View.GONE);
                        tempHolder.layout_empty_list.setVisibility(View.GONE);
                    }
                }
            }
        }
        @Override
        public int getItemCount() {
            // Any content type other than the stats or tendency types falls back to ETC_COUNT.
            int size = (CONTENT_TYPE_DEFAULT == mContentType) ? DEFAULT_COUNT : ((CONTENT_TYPE_TENDENCY == mContentType) ? TENDENCY_COUNT : ETC_COUNT);

            // 2개 Id Header, Footer Track
            return (size + 2);
        }
        @Override
        public int getItemViewType(int position) {
            // Position 0 is the header and position getItemCount() - 1 the footer; with the two
            // marriage rows, for example, there are 4 items and the footer is at position 3.
            if (0 == position) {
                return HEADER;
            } else if (getItemCount() - 1 == position) {
                return FOOTER;
            }
            return CONTENT; // Normal
        }

        //------------------------------------------------------------------------------------------------
        // Footer Partition Compute
        //------------------------------------------------------------------------------------------------

        private int itemTotalHeight = 0; // 아이템들의 합
        /**
         * Set when the footer is first bound so measuring stops; setContentType clears it together
         * with itemTotalHeight.
         */
        private boolean isSetTotalHeight = false;
    }

    //------------------------------------------------------------------------------------------------
    // View Holder
    //------------------------------------------------------------------------------------------------

    private class BaseViewHolderContentItem extends RecyclerView.ViewHolder {
        /**
         * rootLayout is the part measured for the footer calculation; the other views are toggled
         * per row kind.
         */
        View rootLayout;
        View level30Warnning;
        View groupLayout;
        View contentLayout;
        TextView groupName;
        TextView keyText;
        TextView valueText;

        public BaseViewHolderContentItem(View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.rootLayout);
            level30Warnning = itemView.findViewById(R.id.level30Warnning);
            groupLayout = itemView.findViewById(R.id.groupLayout);
            contentLayout = itemView.findViewById(R.id.contentLayout);
            groupName = (TextView)itemView.findViewById(R.id.groupName);
            keyText = (TextView)itemView.findViewById(R.id.keyText);
            valueText = (TextView)itemView.findViewById(R.id.valueText);
        }
    }

    /**
     * One display row: a heading when groupTitle is non-empty, otherwise a key/value pair.
     */
    private class DefaultInfo {
        public String groupTitle;
        public String key;
        public String value;
    }
}
