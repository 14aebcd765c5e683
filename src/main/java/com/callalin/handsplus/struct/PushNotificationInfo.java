/*
 * Holds one push notification entry: its serial number, message and send date, plus the character
 * and item the push concerns. Fields are public and set directly, and toString lists them for
 * logging.
 */
package com.callalin.handsplus.struct;

import androidx.annotation.NonNull;

/**
 * 푸시 알림 리스트
 */
public class PushNotificationInfo {
    public long nSN; // 시리얼 넘버
    public String sMsg; // 푸시 메시지
    public String sSendDate; // 전송 날짜
    public String sCharacterName; // 캐릭터 이름
    public byte nWorldID; // 월드 ID
    public int nCharacterID; //캐릭터 ID
    public byte nPushType; // 푸시 타입
    public String sItemName; // 아이템 이름
    public int nItemID; // 아이템 ID
    public int nCount; // 아이템 갯수
    public long nPrice; // 아이템 가격


    @NonNull
    @Override
    public String toString() {
        // Every field appears in declaration order, and null strings print as null rather than
        // throwing.
        return "{" +
                "nSN=" + nSN +
                ", sMsg=" + sMsg +
                ", sSendDate=" + sSendDate +
                ", sCharacterName=" + sCharacterName +
                ", nWorldID=" + nWorldID +
                ", nCharacterID=" + nCharacterID +
                ", nPushType=" + nPushType +
                ", sItemName=" + sItemName +
                ", nItemID=" + nItemID +
                ", nCount=" + nCount +
                ", nPrice=" + nPrice +
                '}';
    }
}
