/*
 * Holds one skill read from a packet: its ID, level, name, description and effect text. Decode
 * reads the plain layout. DecodeForOnlyCharacterSkill reads one extra tier string after the level
 * and stores it as a display label built by AnalSkillTier. Both methods read in a fixed order that
 * must match the packet exactly.
 */
package com.callalin.handsplus.struct;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.callalin.handsplus.network.InPacket;

/**
 * 스킬 정보
 */
public class SkillInfo {
    public int nSkillID; // 스킬 ID
    public int nLevel; // 스킬 레벨
    public String sSkillName; // 스킬 이름
    public String sSkillDesc; // 스킬 설명
    public String sSkillData; // 스킬 효과
    /**
     * Only DecodeForOnlyCharacterSkill writes this field, so after Decode it keeps this default.
     */
    public String degree = "0";
    public boolean isGroup;
    public int childCount = 0;

    public void Decode(InPacket buff) {

        nSkillID = buff.Decode4();
        int nTmp = buff.Decode1();
        // Turns the signed byte into the range 0..255: a raw -56 becomes 256 - 56 = 200, while 45
        // stays 45.
        nLevel = nTmp < 0 ? 256 + nTmp : nTmp;
        sSkillName = buff.DecodeString_S();
        sSkillDesc = buff.DecodeString_S();
        sSkillData = buff.DecodeString_S();

    }

    public void DecodeForOnlyCharacterSkill(InPacket buff) {

        nSkillID = buff.Decode4();
        int nTmp = buff.Decode1();
        nLevel = nTmp < 0 ? 256 + nTmp : nTmp;

        // The tier string sits between the level and the name, so it has to be read here, before
        // the name.
        degree = AnalSkillTier(buff.DecodeString_S());
        sSkillName = buff.DecodeString_S();
        sSkillDesc = buff.DecodeString_S();
        sSkillData = buff.DecodeString_S();

    }

    /**
     * Empty or null input gives the default label, and so does any text whose number equals zero,
     * such as "0" or "0.0". Otherwise "4" becomes "4차 스킬", built from the original text.
     */
    public String AnalSkillTier(String skillLevel) {

        try {
            if (TextUtils.isEmpty(skillLevel)) return "기본";

            if (Float.parseFloat(skillLevel) == 0) return "기본";
            else return String.format("%s차 스킬", skillLevel);
        } catch (NumberFormatException e) {
            // 숫자가 아닌 값은 그대로 반환
            return skillLevel;
        } catch (Exception e) {
            return "기본";
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "{" +
                "nSkillID=" + nSkillID +
                ", nLevel=" + nLevel +
                ", sSkillName=" + sSkillName +
                ", sSkillDesc=" + sSkillDesc +
                ", sSkillData=" + sSkillData +
                '}';
    }
}
