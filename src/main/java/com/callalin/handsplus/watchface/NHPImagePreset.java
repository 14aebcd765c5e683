/*
 * Holds the built-in watch-face image presets as fixed tables keyed by short names such as
 * "bg_003" or "art_007". The two maps send each of the 21 names to a drawable resource: one map
 * gives the normal image and the other its square variant. The two arrays list the same names as
 * NHPWatchfaceData entries, 11 backgrounds and 10 artworks, so a name taken from a list entry can
 * be looked up in either map. All tables are built once when the class loads and are exposed both
 * as static fields and through getters on the INSTANCE singleton.
 */
package com.callalin.handsplus.watchface;

import com.callalin.handsplus.R;
import com.callalin.handsplus.watchface.model.NHPWatchfaceData;

import java.util.HashMap;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class NHPImagePreset {
    public static final NHPImagePreset INSTANCE = new NHPImagePreset();

    /**
     * Normal drawable for each preset name, for example "bg_011" gives R.drawable.bg_011. An
     * unknown name makes get return null, so callers must handle a missing key.
     */
    public static final HashMap<String, Integer> IMAGE_PRESET_MAP = MapsKt.hashMapOf(
            TuplesKt.to("art_001", R.drawable.art_001),
            TuplesKt.to("art_002", R.drawable.art_002),
            TuplesKt.to("art_003", R.drawable.art_003),
            TuplesKt.to("art_004", R.drawable.art_004),
            TuplesKt.to("art_005", R.drawable.art_005),
            TuplesKt.to("art_006", R.drawable.art_006),
            TuplesKt.to("art_007", R.drawable.art_007),
            TuplesKt.to("art_008", R.drawable.art_008),
            TuplesKt.to("art_009", R.drawable.art_009),
            TuplesKt.to("art_010", R.drawable.art_010),
            TuplesKt.to("bg_001", R.drawable.bg_001),
            TuplesKt.to("bg_002", R.drawable.bg_002),
            TuplesKt.to("bg_003", R.drawable.bg_003),
            TuplesKt.to("bg_004", R.drawable.bg_004),
            TuplesKt.to("bg_005", R.drawable.bg_005),
            TuplesKt.to("bg_006", R.drawable.bg_006),
            TuplesKt.to("bg_007", R.drawable.bg_007),
            TuplesKt.to("bg_008", R.drawable.bg_008),
            TuplesKt.to("bg_009", R.drawable.bg_009),
            TuplesKt.to("bg_010", R.drawable.bg_010),
            TuplesKt.to("bg_011", R.drawable.bg_011)
    );

    /**
     * Uses the same 21 keys as IMAGE_PRESET_MAP, each mapped to the matching _square resource, so
     * the two maps must gain or lose keys together.
     */
    public static final HashMap<String, Integer> IMAGE_PRESET_SQUARE_MAP = MapsKt.hashMapOf(
            TuplesKt.to("art_001", R.drawable.art_001_square),
            TuplesKt.to("art_002", R.drawable.art_002_square),
            TuplesKt.to("art_003", R.drawable.art_003_square),
            TuplesKt.to("art_004", R.drawable.art_004_square),
            TuplesKt.to("art_005", R.drawable.art_005_square),
            TuplesKt.to("art_006", R.drawable.art_006_square),
            TuplesKt.to("art_007", R.drawable.art_007_square),
            TuplesKt.to("art_008", R.drawable.art_008_square),
            TuplesKt.to("art_009", R.drawable.art_009_square),
            TuplesKt.to("art_010", R.drawable.art_010_square),
            TuplesKt.to("bg_001", R.drawable.bg_001_square),
            TuplesKt.to("bg_002", R.drawable.bg_002_square),
            TuplesKt.to("bg_003", R.drawable.bg_003_square),
            TuplesKt.to("bg_004", R.drawable.bg_004_square),
            TuplesKt.to("bg_005", R.drawable.bg_005_square),
            TuplesKt.to("bg_006", R.drawable.bg_006_square),
            TuplesKt.to("bg_007", R.drawable.bg_007_square),
            TuplesKt.to("bg_008", R.drawable.bg_008_square),
            TuplesKt.to("bg_009", R.drawable.bg_009_square),
            TuplesKt.to("bg_010", R.drawable.bg_010_square),
            TuplesKt.to("bg_011", R.drawable.bg_011_square)
    );

    /**
     * Background presets in display order. Every entry has 1 as its first argument and -1 as its
     * third, and each name is a key in both maps.
     */
    public static final NHPWatchfaceData[] BG_LIST = new NHPWatchfaceData[]{
            new NHPWatchfaceData(1, "bg_001", -1),
            new NHPWatchfaceData(1, "bg_002", -1),
            new NHPWatchfaceData(1, "bg_003", -1),
            new NHPWatchfaceData(1, "bg_004", -1),
            new NHPWatchfaceData(1, "bg_005", -1),
            new NHPWatchfaceData(1, "bg_006", -1),
            new NHPWatchfaceData(1, "bg_007", -1),
            new NHPWatchfaceData(1, "bg_008", -1),
            new NHPWatchfaceData(1, "bg_009", -1),
            new NHPWatchfaceData(1, "bg_010", -1),
            new NHPWatchfaceData(1, "bg_011", -1)
    };

    /**
     * Ten artwork presets, built like BG_LIST but with 2 as the first argument. The names art_001
     * to art_010 match the map keys.
     */
    public static final NHPWatchfaceData[] ARTWORK_LIST = new NHPWatchfaceData[]{
            new NHPWatchfaceData(2, "art_001", -1),
            new NHPWatchfaceData(2, "art_002", -1),
            new NHPWatchfaceData(2, "art_003", -1),
            new NHPWatchfaceData(2, "art_004", -1),
            new NHPWatchfaceData(2, "art_005", -1),
            new NHPWatchfaceData(2, "art_006", -1),
            new NHPWatchfaceData(2, "art_007", -1),
            new NHPWatchfaceData(2, "art_008", -1),
            new NHPWatchfaceData(2, "art_009", -1),
            new NHPWatchfaceData(2, "art_010", -1)
    };

    /**
     * Private, so INSTANCE stays the only object. The instance holds no state of its own.
     */
    private NHPImagePreset() {
    }

    /**
     * Returns the shared static map itself, so a change made by one caller is seen by every
     * caller. The other getters return their fields the same way.
     */
    public final HashMap<String, Integer> getIMAGE_PRESET_MAP() {
        return IMAGE_PRESET_MAP;
    }

    public final HashMap<String, Integer> getIMAGE_PRESET_SQUARE_MAP() {
        return IMAGE_PRESET_SQUARE_MAP;
    }

    public final NHPWatchfaceData[] getBG_LIST() {
        return BG_LIST;
    }

    public final NHPWatchfaceData[] getARTWORK_LIST() {
        return ARTWORK_LIST;
    }
}
