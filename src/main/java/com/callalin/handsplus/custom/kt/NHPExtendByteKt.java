/*
 * Maps a byte to a boolean: only 1 is true, and any other value is false.
 */
package com.callalin.handsplus.custom.kt;

public abstract class NHPExtendByteKt {

    public static final boolean toBool(byte param) {
        return param == (byte)1 ? true : false;
    }
}
