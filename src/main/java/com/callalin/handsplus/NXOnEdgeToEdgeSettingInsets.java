/*
 * Callback taking four inset values plus keyboard visibility, returning a boolean.
 */
package com.callalin.handsplus;

public interface NXOnEdgeToEdgeSettingInsets {
    boolean onUpdateEdgeToEdgeInsets(int top, int bottom, int left, int right, boolean isKeyboardShown);
}
