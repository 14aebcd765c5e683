/*
 * An immutable, serializable pair of current and max counts, compared by value and printed with
 * both fields.
 */
package com.callalin.handsplus.custom.kt;

import androidx.annotation.Nullable;

import java.io.Serializable;

public final class NHPAuctionSlotDetailData implements Serializable {
    private final int current;
    private final int max;

    public NHPAuctionSlotDetailData(int current, int max) {
        this.current = current;
        this.max = max;
    }

    public final int getCurrent() {
        return this.current;
    }

    public final int getMax() {
        return this.max;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }

        if(!(object instanceof NHPAuctionSlotDetailData)) {
            return false;
        }

        NHPAuctionSlotDetailData data = (NHPAuctionSlotDetailData)object;
        if(current != data.current) {
            return false;
        }

        if(max != data.max) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode(){
        // Combines both fields as 31 times current plus max, so current 2 and max 5 give 67; equal
        // objects share both fields and therefore the hash.
        int ret = current;
        return 31 * ret + max;
    }

    @Override
    public String toString() {
        return "NHPAuctionSlotDetailData(current=" + this.current + ", max=" + this.max + ")";
    }
}
