/*
 * Adds getters for the status bar and navigation bar styles to the inset-handling interface.
 */
package com.callalin.handsplus;

public interface NXOnEdgeToEdgeSetting extends NXOnEdgeToEdgeSettingInsets {
    NXEdgeToEdgeLifecycleCallback.SystemBarMode getStatusBarStyle();
    NXEdgeToEdgeLifecycleCallback.SystemBarMode getNavigationBarStyle();
}
