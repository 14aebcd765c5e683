/*
 * Chooses which game security implementation to create from two option flags. A callback
 * registered with the application lifecycle manager copies the flags from the option manager and
 * keeps them current through a change listener. It then rewrites options whose enabled library is
 * not bundled and adds a process lifecycle observer. createNexonGameSecurity prefers NGS-X over
 * NGSM and returns null when neither is enabled.
 */
package kr.co.callalin.npaccount.security

import com.callalin.core.android.NXPApplicationLifeCycleManager
import com.callalin.core.android.NXPProcessLifecycleCallbackManager
import com.callalin.core_ktx.core.utils.ExcludeFromDocs

import kr.co.callalin.npaccount.setting.NPOptionManager

@ExcludeFromDocs
object NPNgsFactory {

    init {
        NXPApplicationLifeCycleManager.getInstance().addApplicationLifecycleCallbacks {
            val optionManager = NPOptionManager.getInstance()
            isNgsmEnabled = optionManager.options.isNgsmEnabled
            isNgsxEnabled = optionManager.options.isNgsxEnabled

            optionManager.addOptionChangeListener {
                isNgsmEnabled = it.isNgsmEnabled
                isNgsxEnabled = it.isNgsxEnabled
            }

            migration()

            NXPProcessLifecycleCallbackManager.getInstance().addProcessLifecycleObserver(ProcessLifecycleObserver())
        }
    }

    private fun migration () {
        // If NGSM is enabled but only the NGS-X library is bundled, the current options are kept
        // with NGSM off and NGS-X on. The NGS-X check below mirrors this.
        if (isNgsmEnabled && !isLoadClass("com.callalin.ngsm.Ngsm") && isLoadClass("com.callalin.ngsx.NgsX")) {
            NPOptionManager.getInstance().options = NPOptionManager.getInstance().options.apply {
                isNgsmEnabled = false
                isNgsxEnabled = true
            }
        }

        if (isNgsxEnabled && !isLoadClass("com.callalin.ngsx.NgsX") && isLoadClass("com.callalin.ngsm.Ngsm")) {
            NPOptionManager.getInstance().options = NPOptionManager.getInstance().options.apply {
                isNgsxEnabled = false
                isNgsmEnabled = true
            }
        }
    }

    /**
     * Passes false so the class is not initialized; any Throwable counts as not loadable.
     */
    private fun isLoadClass(className: String) = try {
        Class.forName(
            className,
            false,
            NPNgsFactory::class.java.classLoader
        )
        true
    } catch (throwable: Throwable) {
        false
    }

    /**
     * Both stay false until the lifecycle callback copies the options.
     */
    private var isNgsmEnabled = false
    private var isNgsxEnabled = false


    /**
     * Example: both flags true gives NPNgsx, and only isNgsmEnabled true gives NXPNgsm; NPNgsx
     * throws when its library is absent.
     */
    fun createNexonGameSecurity(): NPNexonGameSecurity? {
        return if (isNgsxEnabled) NPNgsx()
        else if ((isNgsmEnabled)) NXPNgsm()
        else null
    }
}
