package com.callalin.handsplus.auction.network.result;

import java.io.Serializable;

public final class NHPGradeCheckData implements Serializable {
    /**
     * 아이템 타입 정보
     */
    private final byte type;
    /**
     * 아이템 데이터 ID
     */
    private final int id;

    /**
     * NHPGradeCheckData
     * @param type 아이템 타입 정보
     * @param id 아이템 데이터 ID
     */
    public NHPGradeCheckData(byte type, int id) {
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
        if (!(other instanceof NHPGradeCheckData)) {
            return false;
        }
        NHPGradeCheckData otherData = (NHPGradeCheckData) other;
        if(this.type != otherData.type) {
            return false;
        }
        return this.id == otherData.id;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, e.g. type 2 and id 5 give 67; a negative type is
        // sign-extended first.
        return (this.type * 31) + this.id;
    }

    @Override
    public String toString() {
        return "NHPGradeCheckData(type=" + type + ", id=" + id + ")";
    }
}
