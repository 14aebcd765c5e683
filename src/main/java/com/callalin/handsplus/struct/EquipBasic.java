/*
 * Holds one equipped item's summary as public fields, filled either from a network packet by
 * Decode or from another instance by Copy, and turns its numeric codes into display text.
 * GetItemName builds a coloured Spannable from the soul prefix and the item name. GetGradeStr,
 * GetPosStr and GetMasterPieceName map codes to fixed labels or HTML font markup through switch
 * tables. EquipPreset and EquipCash override Copy: each calls this version first and then copies
 * its own field when the source is of the same type.
 */
package com.callalin.handsplus.struct;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.callalin.handsplus.R;
import com.callalin.handsplus.network.InPacket;

import java.util.ArrayList;
import java.util.List;

public class EquipBasic {

    /**
     * Slot index read by GetPosStr; Decode sets it from its argument, not from the packet.
     */
    public int nPos;
    public int nItemID = 0;

    public String sItemName;
    public String sSoul;

    public byte nStar;
    public byte nGrade;
    /**
     * Chooses the name colour in GetItemName; a value without a case, including the initial 0,
     * falls back to the default list colour.
     */
    public int nQuality = 0;
    /**
     * Label code read by GetMasterPieceName; only 1 to 5 produce a label, anything else gives an
     * empty string.
     */
    public int nMasterPiece = 0;
    /**
     * Starts empty and is never reassigned, so Copy and Decode work on this same list object.
     */
    public List<String> lTradeOption= new ArrayList<String>();

    /**
     * Copied by Copy and printed by toString, but Decode does not read it from the packet.
     */
    public int nType = 0;

    /**
     * Copies every field from e. Strings are shared references, but the trade options go into this
     * object's own list, so items added to e's list later do not show up here.
     */
    public void Copy(EquipBasic e){
        this.nPos = e.nPos;
        this.nItemID = e.nItemID;
        this.sItemName = e.sItemName;
        this.sSoul = e.sSoul;
        this.nStar = e.nStar;
        this.nGrade = e.nGrade;
        this.nQuality = e.nQuality;
        this.nMasterPiece = e.nMasterPiece;

        for(String str : e.lTradeOption){
            this.lTradeOption.add(str);
        }

        this.nType =  e.nType;
    }

    /**
     * Reads fields in the exact order and widths the packet carries them: a 4-byte item ID, two
     * DecodeString_S strings, two 1-byte values, a 4-byte quality, a 1-byte masterpiece code, a
     * 4-byte option count, then that many strings. Reordering or resizing any read shifts every
     * later field.
     */
    public void Decode(short nPos, InPacket iPacket)
    {
        this.nPos = nPos;

        this.nItemID = iPacket.Decode4();
        this.sItemName = iPacket.DecodeString_S();
        this.sSoul = iPacket.DecodeString_S();
        this.nStar = iPacket.Decode1();
        this.nGrade = iPacket.Decode1();
        this.nQuality = iPacket.Decode4();
        this.nMasterPiece = iPacket.Decode1();
        int size = iPacket.Decode4();

        // Cleared first so that decoding into a reused object replaces the old options instead of
        // adding to them; a count of zero or less leaves the list empty.
        lTradeOption.clear();

        for(int i = 0; i < size; i++){
            String tradeOption = iPacket.DecodeString_S();
            lTradeOption.add(tradeOption);
        }
    }

    /**
     * Picks a colour string resource by nQuality and spans it over the name; when a soul is set,
     * the soul text comes first in green. Color.parseColor throws IllegalArgumentException if a
     * resource string is not a parsable colour.
     */
    public SpannableStringBuilder GetItemName(Context context){
        String color = "";
        switch (nQuality){
            case -4:
                color = context.getString(R.string.colorOrange);
                break;
            case -2:
            case -1:
                color = context.getString(R.string.colorGray);
                break;
            case 1:
                color = context.getString(R.string.colorSkyBlue);
                break;
            case 2:
                color = context.getString(R.string.colorPurple);
                break;
            case 3:
                color = context.getString(R.string.colorYellow);
                break;
            case 4:
                color = context.getString(R.string.colorGreen);
                break;
            case 5:
                color = context.getString(R.string.colorRed);
                break;
            default:
                color = context.getString(R.string.ListDefault);
                break;
        }

        // A null name becomes empty, so the later span covers 0..0 instead of failing.
        String str = (sItemName == null) ? "" : sItemName;

        // strName is the soul text, or empty when sSoul is null or empty.
        String strName =
                (((sSoul == null || sSoul.equals(""))) ? ""
                        :
                        (""+sSoul)
                );

        SpannableStringBuilder sb = null;
        if(strName != null && !strName.equals("")){
            // soul prefix in green, item name in its quality colour
            sb = new SpannableStringBuilder(strName + str);

            // Example: soul "AB" and name "Sword" give "ABSword", with green over 0..2 and the
            // quality colour over 2..7. Exclusive-exclusive spans do not stretch over text
            // inserted later at their edges.
            sb.setSpan(new ForegroundColorSpan(Color.parseColor(context.getString(R.string.colorGreen))), 0, strName.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

            sb.setSpan(new ForegroundColorSpan(Color.parseColor(color)), strName.length() , strName.length() +str.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
            sb = new SpannableStringBuilder(str);
            sb.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, str.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return sb;
    }

    /**
     * Returns a Korean grade label for nGrade 1 to 4, and an empty string for any other value,
     * including 0.
     */
    public String GetGradeStr()
    {
        switch (nGrade) {
            case 4:
                return "레전드리 아이템";
            case 3:
                return "유니크 아이템";
            case 2:
                return "에픽 아이템";
            case 1:
                return "레어 아이템";
        }
        return "";
    }

    /**
     * Maps slot index nPos to a Korean slot label. Some indices share a label (12, 13, 15 and 16;
     * 14, 24 and 25; 17 and 31), and indices outside 0 to 32 give an empty string.
     */
    public String GetPosStr()
    {
        switch(nPos) {
            case 0:
                return "헤어";
            case 1:
                return "모자";
            case 2:
                return "얼굴장식";
            case 3:
                return "눈장식";
            case 4:
                return "귀고리";
            case 5:
                return "상의/한벌옷";
            case 6:
                return "하의";
            case 7:
                return "신발";
            case 8:
                return "장갑";
            case 9:
                return "망토";
            case 10:
                return "보조무기/방패";
            case 11:
                return "무기";
            case 12:
            case 13:
            case 15:
            case 16:
                return "반지";
            case 14:
                return "펫장비";
            case 17:
                return "펜던트";
            case 18:
                return "길들인 몬스터";
            case 19:
                return "안장";
            case 20:
                return "몬스터장비";
            case 21:
                return "훈장";
            case 22:
                return "벨트";
            case 23:
                return "어깨장식";
            case 24:
            case 25:
                return "펫장비";
            case 26:
                return "포켓 아이템";
            case 27:
                return "안드로이드";
            case 28:
                return "기계 심장";
            case 29:
                return "뱃지";
            case 30:
                return "엠블렘";
            case 31:
                return "펜던트";
            case 32:
                return "보조무기";


        }
        return "";
    }

    /**
     * Wraps each label in an HTML font tag whose colour comes from a string resource, so callers
     * must render the result as HTML. EquipItemDetailInfo relies on the closing font tag to insert
     * its extra text.
     */
    public String GetMasterPieceName(Context context)
    {
        switch (nMasterPiece) {
            case 1:
                return String.format("<font color='%s'>레드라벨</font>", context.getString(R.string.colorRed));
            case 2:
                return String.format("<font color='%s'>블랙라벨</font>", context.getString(R.string.colorYellow));
            case 3:
                return String.format("<font color='%s'>스페셜라벨</font>", context.getString(R.string.colorLightGray));
            case 4:
                return String.format("<font color='%s'>마스터라벨</font>", context.getString(R.string.colorSkyBlue));
            case 5:
                return String.format("<font color='%s'>LIMITED 라벨</font>", context.getString(R.string.auction_item_colorGold));
        }
        return "";
    }

    /**
     * Debug text of the base fields. Each trade option is wrapped in braces and joined with
     * commas, so options "x" and "y" print as lTradeOption=[{x},{y}].
     */
    @Override
    public String toString() {
        String str = "{" +
                "nPos=" + nPos +
                ", nItemID=" + nItemID +
                ", sSoul=" + sSoul +
                ", nStar=" + nStar +
                ", nGrade=" + nGrade +
                ", nQuality=" + nQuality +
                ", nMasterPiece=" + nMasterPiece +
                ", nType=" + nType;

        StringBuilder sb = new StringBuilder();
        sb.append("");
        for(int i = 0; i <lTradeOption.size() ; i++){
            sb.append("{");
            sb.append(lTradeOption.get(i));
            sb.append("}");
            if (i != lTradeOption.size() - 1){
                sb.append(",");
            }
        }

        str += ", lTradeOption=[" + sb.toString() + "]" +
                '}';

        return str;
    }
}
