package com.callalin.handsplus.auction.network.result;

import java.io.Serializable;

public final class NHPGradeCheckItem implements Serializable {
    /**
     * 아이템 타입 정보
     */
    private final byte type;
    /**
     * 아이템 데이터 ID
     */
    private final int id;

    /**
     * NHPGradeCheckItem
     * @param type 아이템 타입 정보
     * @param id 아이템 데이터 ID
     */
    public NHPGradeCheckItem(byte type, int id) {
        this.type = type;
        this.id = id;
    }

    /**
     * 리턴: 아이템 타입 정보
     * @return 아이템 타입 정보
     */
    public final byte getType() {
        return type;
    }

    /**
     * 리턴: 아이템 데이터 ID
     * @return 아이템 데이터 ID
     */
    public final int getId() {
        return id;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The class is final, so instanceof only accepts this exact type and equals stays
        // symmetric.
        if (!(other instanceof NHPGradeCheckItem)) {
            return false;
        }
        NHPGradeCheckItem otherItem = (NHPGradeCheckItem) other;
        if(this.type != otherItem.type) {
            return false;
        }
        return this.id == otherItem.id;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing both fields, e.g. type 4 and id 100 give 224; a negative type
        // is sign-extended.
        return (this.type * 31) + this.id;
    }

    @Override
    public String toString() {
        return "NHPGradeCheckItem(type=" + type + ", id=" + id + ")";
    }

}
