/*
 * A watchface choice: its type, a background key and a character id.
 */
package com.callalin.handsplus.watchface.model

import java.io.Serializable

data class NHPWatchfaceData(var type: Int = 0, var background: String? = null, var characterId: Int = -1) :Serializable {
  companion object

  fun isNoItem(): Boolean = background.isNullOrBlank() && characterId == -1
}
