/*
 * The three states a plate screen renders: still loading, a loaded plate, or a failure carrying an
 * NUIError.
 */
package com.callalin.platform.ui.plate

import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.plate.model.NUIPlate

sealed interface NUIBasePlateUiState {
    data object Loading : NUIBasePlateUiState
    data class Success(val plate: NUIPlate) : NUIBasePlateUiState
    data class Failure(val error: NUIError) : NUIBasePlateUiState
}
