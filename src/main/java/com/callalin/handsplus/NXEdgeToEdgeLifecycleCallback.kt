package com.callalin.handsplus

import android.app.Activity
import android.app.Application
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import com.callalin.handsplus.util.NXLog

/**
 * NXEdgeToEdgeLifecycleCallback
 *
 * Edge-to-Edge 설정을 위한 Activity Lifecycle 콜백 유틸 클래스
 *
 * 🔧 사용 목적:
 * 각 Activity의 onCreate에서 edgeToEdge 설정 코드를 반복 작성하지 않아도
 * NXOnEdgeToEdgeSetting을 구현한 Activity가 SystemBarMode 옵션을 지정하면
 * 해당 Activity들에 대해 일관된 Edge-to-Edge 동작을 적용할 수 있음
 *
 * ✅ 구성:
 * - SystemBarMode: 시스템 바 스타일(AUTO, DARK, LIGHT)에 따라 상태바/네비게이션바 색상 지정
 * - setOnApplyWindowInsetsListener: 각 Activity의 View에 Insets 콜백을 등록하여 패딩 조정
 *
 */
class NXEdgeToEdgeLifecycleCallback : Application.ActivityLifecycleCallbacks {

    /**
     * 시스템 바의 스타일 모드 정의
     * 각 SystemBarMode 모드에 대한 가이드는 [SystemBarStyle] 설명을 참고한다.
     */
    enum class SystemBarMode {
        AUTO,  // 시스템이 자동으로 스타일 결정 ( auto() 함수 사용 )
        DARK,  // 밝은 아이콘 + 어두운 배경
        LIGHT  // 어두운 아이콘 + 밝은 배경
    }

    /**
     * Only activities that are both ComponentActivity and NXOnEdgeToEdgeSetting are changed.
     * Others keep the default window behaviour.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        NXLog.info("NXEdgeToEdgeLifecycleCallback onActivityCreated ::: ${activity.javaClass.simpleName}")
        if (activity is ComponentActivity && activity is NXOnEdgeToEdgeSetting) {
            activity.enableEdgeToEdge(
                statusBarStyle = activity.getStatusBarStyle().getSystemBarStyle(),
                navigationBarStyle = activity.getNavigationBarStyle().getSystemBarStyle()
            )
            // Content draws behind the system bars. Spacing is restored by the insets listener
            // registered in onActivityStarted.
            WindowCompat.setDecorFitsSystemWindows(activity.window, false)
            // These setters exist from API 29. Turning off enforcement stops the system adding a
            // scrim over the transparent bars.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                activity.window.isStatusBarContrastEnforced = false
                activity.window.isNavigationBarContrastEnforced = false
            }

        }
    }

    override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {
        NXLog.info("NXEdgeToEdgeLifecycleCallback onActivityPostCreated ::: ${activity.javaClass.simpleName}")

    }

    override fun onActivityStarted(activity: Activity) {
        NXLog.info("NXEdgeToEdgeLifecycleCallback onActivityStarted ::: ${activity.javaClass.simpleName}")
        // Runs on every start. ViewCompat keeps one listener per view, so repeated starts replace
        // it rather than stacking.
        activity.setOnApplyWindowInsetsListener()
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
        // 아무 동작 없음
    }

    override fun onActivityStopped(activity: Activity) {
        // 아무 동작 없음
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // 아무 동작 없음
    }

    override fun onActivityDestroyed(activity: Activity) {
        // 아무 동작 없음
    }

    /**
     * onActivityStarted에서 호출되어 WindowInsets 콜백을 등록
     * 이 API를 사용하면 각 Activity에서 윈도우패딩 보정 로직을 개별로 넣지 않고도 전체 처리 가능
     */
    fun Activity.setOnApplyWindowInsetsListener() {
        if (this is ComponentActivity && this is NXOnEdgeToEdgeSetting) {
            val windowView = this.window?.decorView ?: return
            ViewCompat.setOnApplyWindowInsetsListener(windowView) { _, inset: WindowInsetsCompat ->
                val basicInsets = inset.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
                val imeInsets = inset.getInsets(WindowInsetsCompat.Type.ime())
                val insetHeightIme = imeInsets.bottom
                // While the keyboard is open, its inset replaces the bar inset at the bottom. For
                // example, nav bar 48px and IME 800px give 800px of bottom padding, not 848.
                val isExpandIme = insetHeightIme > 0
                val bottomInset =   if (isExpandIme) insetHeightIme else basicInsets.bottom
                NXLog.info("NXEdgeToEdgeLifecycleCallback onApplyWindowInsets: insets=${basicInsets}, bottom=${bottomInset}")
                // Returning true means the activity applied the insets itself. No padding is set,
                // and the insets are consumed.
                if (onUpdateEdgeToEdgeInsets(basicInsets.left, basicInsets.top, basicInsets.right, bottomInset, isExpandIme)) {
                    return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
                }

                // With a statusbarView in the layout, the top inset becomes that view's height,
                // e.g. 96px tall and top padding 0. Without one, the top inset goes to decor
                // padding. A zero top inset hides the view.
                windowView.findViewById<View>(R.id.statusbarView)?.let{
                    val statusbarHeight = basicInsets.top
                    if (statusbarHeight <= 0) {
                        it.isVisible = false
                    } else {
                        it.layoutParams.height = statusbarHeight
                        it.isVisible = true
                    }
                    windowView.updatePadding(
                        basicInsets.left,
                        0,
                        basicInsets.right,
                        bottomInset
                    )
                } ?: windowView.updatePadding(
                    basicInsets.left,
                    basicInsets.top,
                    basicInsets.right,
                    bottomInset
                )

                // Consumed so child views do not apply the same insets again.
                WindowInsetsCompat.CONSUMED
            }
        }

    }

    /**
     * SystemBarMode를 기반으로 Androidx의 SystemBarStyle 객체를 반환
     */
    private fun SystemBarMode.getSystemBarStyle() =
        when (this) {
            // 자동 스타일: StatusBar/NavigationBar가 시스템 기본 설정에 따라 스타일 적용
            SystemBarMode.AUTO -> SystemBarStyle.auto(
                Color.TRANSPARENT, // 라이트 모드 시 배경색
                Color.TRANSPARENT  // 다크 모드 시 배경색
            )
            // 어두운 배경 + 밝은 아이콘
            SystemBarMode.DARK -> SystemBarStyle.dark(Color.TRANSPARENT)
            // 밝은 배경 + 어두운 아이콘
            SystemBarMode.LIGHT -> SystemBarStyle.light(
                Color.TRANSPARENT,
                Color.TRANSPARENT
            )
        }
}
