/*
 * Builds a relative folder path inside the standard Pictures media directory.
 */
package com.callalin.handsplus;

import android.os.Environment;

public abstract class NHPConstants {
    public static final String NHP_SCOPED_STORAGE_DIRECTORY = Environment.DIRECTORY_PICTURES + "/Maplehands+/";

}
