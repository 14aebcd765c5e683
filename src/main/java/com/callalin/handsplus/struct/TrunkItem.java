/*
 * Wraps one storage slot that holds either an equipment item or a bundle item, and bEquipItem says
 * which. Both inner objects are always allocated, so the getters never meet a null field.
 * GetItemID and GetItemNameWithNoColor pick their side from the flag.
 */
package com.callalin.handsplus.struct;

import android.content.Context;
import android.text.SpannableStringBuilder;

import androidx.annotation.NonNull;

/**
 * 창고 아이템 정보
 */
public class  TrunkItem {
    public int nType = 0;
    public int nPos = 0;
    public boolean bEquipItem = false;
    public EquipBasic equipInfo = new EquipBasic();
    public InventoryItem bundleInfo = new InventoryItem();

    public int GetItemID() {
        if (bEquipItem) return equipInfo.nItemID;
        else return bundleInfo.nItemID;
    }

    public String GetItemNameWithNoColor() {
        if (bEquipItem) return equipInfo.sItemName;
        else return bundleInfo.sItemName;
    }

    /**
     * Reads equipInfo without checking bEquipItem.
     */
    public SpannableStringBuilder GetItemName(Context context) {
        return equipInfo.GetItemName(context);
    }

    public String GetBundleItemName(Context context) {

        return bundleInfo.sItemName;
    }

    @NonNull
    @Override
    public String toString() {
        return "{" +
                "nType=" + nType +
                ", nPos=" + nPos +
                ", bEquipItem=" + bEquipItem +
                ", equipInfo=" + equipInfo.toString() +
                ", bundleInfo=" + bundleInfo.toString() +
                '}';
    }
}
