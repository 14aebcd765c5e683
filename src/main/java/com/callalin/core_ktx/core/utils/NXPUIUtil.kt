/*
 * Prepares an Android window for full-screen display. hideSystemUI lets content draw under the
 * status and navigation bars and hides both bars; a swipe shows them again for a moment.
 * displayCutoutModeShortEdges lets content extend into the display cutout along the short edges.
 * The two methods share no state and can be called in either order.
 */
package com.callalin.core_ktx.core.utils

import android.os.Build
import android.view.Window
import android.view.WindowManager

import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

object NXPUIUtil {
    @JvmStatic
    fun hideSystemUI(window: Window) {
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        // 콘텐츠가 상태 표시줄, Navigation Bar 영역까지 그려지도록 설정
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // 시스템 바 숨기기
        windowInsetsController.hide(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
        // 시스템 바가 Swipe 제스처로 잠시 나타났다가 다시 사라지도록
        windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    @JvmStatic
    fun displayCutoutModeShortEdges(window: Window) {
        // Cutout modes were added in API 28 (P), so on older devices this leaves the window
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val params = window.attributes
            params.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
    }
}
