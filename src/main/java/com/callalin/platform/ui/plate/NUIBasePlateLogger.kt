/*
 * Logging callbacks: init receives the group and the plate, while onDisplay and onDismiss mark
 * showing and closing.
 */
package com.callalin.platform.ui.plate

import com.callalin.platform.ui.plate.model.NUIPlate

/** Hears a plate shown and closed, for the logs. */
interface NUIBasePlateLogger {
    fun init(group: Int, plate: NUIPlate)
    fun onDisplay()
    fun onDismiss()
}
