/*
 * Holds one quest's identity, text, category grouping, completion state, level limit, reward and
 * NPC. Fields are public and set directly, and toString lists them for logging.
 */
package com.callalin.handsplus.struct;

import androidx.annotation.NonNull;

import java.util.Calendar;

/**
 * 퀘스트 정보
 */
public class QuestInfo {
    public int nQuestID; // 퀘스트 ID
    public String sQuestName; // 퀘스트 이름
    public String sQuestDesc; // 퀘스트 설명
    public int nCategoryOrder; // 카테고리 순서
    public boolean isGroup; // 카테고리 유무
    public String sCategoryName; // 카테고리 이름
    public Calendar dtComplete; // 완료 시간
    public boolean bComplete; // 완료 유무
    public String sLimitLevel; // 제한 레벨
    public String sReward; // 보상
    public int nNpcID; // NPC ID

    @NonNull
    @Override
    public String toString() {
        // isGroup is left out of this text, and dtComplete prints through Calendar's own toString,
        // which is a long field dump; a null value prints as null.
        return "{" +
                "nQuestID=" + nQuestID +
                ", sQuestName=" + sQuestName +
                ", sQuestDesc=" + sQuestDesc +
                ", nCategoryOrder=" + nCategoryOrder +
                ", sCategoryName=" + sCategoryName +
                ", dtComplete=" + dtComplete +
                ", bComplete=" + bComplete +
                ", sLimitLevel=" + sLimitLevel +
                ", sReward=" + sReward +
                ", nNpcID=" + nNpcID +
                '}';
    }
}
