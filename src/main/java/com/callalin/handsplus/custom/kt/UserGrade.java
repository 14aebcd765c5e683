/*
 * Grades with ordinals NORMAL 0, VIP 1 and MVP 2; $ENTRIES lists them from values().
 */
package com.callalin.handsplus.custom.kt;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * User Grade
 */
public enum UserGrade {
    NORMAL,
    VIP,
    MVP;

    @NotNull
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
