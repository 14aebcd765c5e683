/*
 * Three constants with ordinals 0 to 2; $ENTRIES holds them as a list built from values().
 */
package com.callalin.handsplus.custom.kt;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum NHPListDialogSingleAdapterViewType {
    CENTER,
    LEFT,
    GRID_LEVEL;

    @NotNull
    private static final EnumEntries $ENTRIES = 
            EnumEntriesKt.enumEntries(values());
}
