/*
 * Holds one cube-use record for a character's equipment: who used which cube on which item, and
 * the potential grade plus three option names and grades before and after the roll. Every field is
 * public and set directly by the code that builds the record, and nothing here checks or derives a
 * value. toString prints the record's fields as a brace-wrapped name=value list for logging.
 */
package com.callalin.handsplus.struct;

import androidx.annotation.NonNull;

/**
 * 확률형 아이템 상세 정보
 */
public class ProbabilityItemInfo {
    public String logDate; // 사용날짜
    public byte worldID; // 서버 ID
    public int characterID; // 캐릭터 ID
    public String characterName; // 캐릭터 이름
    public byte isAdditional; // 잠재능력 재설정(0), 에디셔널 잠재능력(1)
    public String cubeItemName; // 사용한 큐브 이름
    public int cubeItemID; // ID
    public int EquipmentItem; // 장착 아이템 ID
    public String EquipmentName; // 장착 아이템 이름
    public String eventName; // 이벤트 이름

    /**
     * The overall grade is an int, while each option grade is a byte, so an option grade above 127
     * would read back as a negative number.
     */
    public int prevGrade; // 이전 잠재능력 등급
    public String prevFirstOptionName;
    public byte prevFirstOptionGrade; // 1번 옵션 등급
    public String prevSecondOptionName;
    public byte prevSecondOptionGrade; // 2번 옵션 등급
    public String prevThirdOptionName;
    public byte prevThirdOptionGrade; // 3번 옵션 등급

    public int afterGrade; // 이후 잠재능력 등급
    public String afterFirstOptionName;
    public byte afterFirstOptionGrade; // 1번 옵션 등급
    public String afterSecondOptionName;
    public byte afterSecondOptionGrade; // 2번 옵션 등급
    public String afterThirdOptionName;
    public byte afterThirdOptionGrade; // 3번 옵션 등급

    public byte isCeilingUpgrade; // 천장 적용된 잠재능력
    /**
     * This is the only field with an initializer and the only one left out of toString, so every
     * new record starts with it false and it never shows in the log text.
     */
    public boolean isExpand = false;

    @NonNull
    @Override
    public String toString() {
        // Null strings print as the word null through string concatenation instead of throwing,
        // and the byte fields print as signed numbers.
        return "{" +
                "logDate=" + logDate +
                ", worldID=" + worldID +
                ", characterID=" + characterID +
                ", characterName=" + characterName +
                ", isAdditional=" + isAdditional +
                ", cubeItemName=" + cubeItemName +
                ", cubeItemID=" + cubeItemID +
                ", EquipmentItem=" + EquipmentItem +
                ", EquipmentName=" + EquipmentName +
                ", eventName=" + eventName +
                ", prevGrade=" + prevGrade +
                ", prevFirstOptionName=" + prevFirstOptionName +
                ", prevFirstOptionGrade=" + prevFirstOptionGrade +
                ", prevSecondOptionName=" + prevSecondOptionName +
                ", prevSecondOptionGrade=" + prevSecondOptionGrade +
                ", prevThirdOptionName=" + prevThirdOptionName +
                ", prevThirdOptionGrade=" + prevThirdOptionGrade +
                ", afterGrade=" + afterGrade +
                ", afterFirstOptionName=" + afterFirstOptionName +
                ", afterFirstOptionGrade=" + afterFirstOptionGrade +
                ", afterSecondOptionName=" + afterSecondOptionName +
                ", afterSecondOptionGrade=" + afterSecondOptionGrade +
                ", afterThirdOptionName=" + afterThirdOptionName +
                ", afterThirdOptionGrade=" + afterThirdOptionGrade +
                ", isCeilingUpgrade=" + isCeilingUpgrade +
                '}';
    }
}
