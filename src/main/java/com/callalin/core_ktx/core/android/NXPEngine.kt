/*
 * Probes a fixed list of engine class names, and finding any one is enough.
 */
package com.callalin.core_ktx.core.android

/** Whether the app runs in a game engine (Unity, Unreal), whose screen is a SurfaceView. */
object NXPEngine {
    private val engineClasses = listOf("com.unity3d.player.UnityPlayer", "com.epicgames.ue4.GameActivity", "com.epicgames.unreal.GameActivity")

    @JvmStatic
    fun isEngine(): Boolean = engineClasses.any {
        try {
            // Passing false for initialize looks the class up without running its static
            // initializers, so no engine code runs.
            Class.forName(it, false, NXPEngine::class.java.classLoader)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }
}
