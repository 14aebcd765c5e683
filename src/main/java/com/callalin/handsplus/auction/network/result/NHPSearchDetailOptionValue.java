/*
 * Immutable pair of an option tag and an entered minimum value, compared by value so equal pairs
 * can serve as set or map keys.
 */
package com.callalin.handsplus.auction.network.result;

import java.io.Serializable;

public final class NHPSearchDetailOptionValue implements Serializable {
    /**
     * 옵션 태그
     */
    private final byte optionTag;
    /**
     * 입력한 최소값
     */
    private final int minValue;

    /**
     * NHPSearchDetailOptionValue
     * @param optionTag 옵션 태그
     * @param minValue 입력한 최소값
     */
    public NHPSearchDetailOptionValue(byte optionTag, int minValue){
        this.optionTag = optionTag;
        this.minValue = minValue;
    }

    /**
     * 리턴: 입력한 최소값
     * @return 입력한 최소값
     */
    public final int getMinValue() {
        return minValue;
    }

    /**
     * 리턴: 옵션 태그
     * @return 옵션 태그
     */
    public final byte getOptionTag() {
        return optionTag;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false; the class is final, so no
        // subclass can break symmetry.
        if (!(other instanceof NHPSearchDetailOptionValue)) {
            return false;
        }
        NHPSearchDetailOptionValue otherOptionValue = (NHPSearchDetailOptionValue) other;
        if(this.optionTag != otherOptionValue.optionTag) {
            return false;
        }
        return this.minValue == otherOptionValue.minValue;
    }

    @Override
    public int hashCode() {
        // The byte tag widens to int before multiplying; for example tag 2 and minimum 5 hash to
        // 2*31+5 = 67, and equal objects always hash alike.
        return (this.optionTag * 31) + this.minValue;
    }

    @Override
    public String toString() {
        return "NHPSearchDetailOptionValue(optionTag=" + optionTag + ", minValue=" + minValue + ")";
    }
}
