/*
 * Publishes each plate load as a state flow. Every loadPlate call goes back to Loading and then
 * ends in Success or Failure; clear stops any load that has not finished.
 */
package com.callalin.platform.ui.plate

import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.operate.plate.NXPBasePlate
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.plate.model.NUIPlate
import com.callalin.platform.ui.plate.model.NUIRecipe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Loads a plate from the repository and turns its items into recipes (recipeFilter decides, when set). */
class NUIBasePlateViewModel(private val repository: NXPBasePlate) {

    /**
     * SupervisorJob keeps one failed load from cancelling the scope. Main.immediate starts the
     * load at once when loadPlate is called on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
    private val uiState = MutableStateFlow<NUIBasePlateUiState>(NUIBasePlateUiState.Loading)

    /**
     * Exposes uiState as read-only, so only this class changes the state.
     */
    val basePlateUiState: StateFlow<NUIBasePlateUiState> get() = uiState

    /** (type, code) -> recipe; by default the recipe of the item's type. */
    var recipeFilter: ((String?, String?) -> NUIRecipe)? = null

    fun loadPlate(group: Int) {
        // Set before the launch, so collectors see Loading even while an earlier result is still
        // on screen.
        uiState.value = NUIBasePlateUiState.Loading
        scope.launch {
            // fold turns the repository's Result into one state. A missing title or item list
            // becomes empty. A failure that is not an NXPError gets code -1 and its toString as
            // the message.
            uiState.value = repository.getPlate(group).fold(
                onSuccess = { plate ->
                    NUIBasePlateUiState.Success(NUIPlate(plate.title ?: "", plate.items.orEmpty().map { item ->
                        recipeFilter?.invoke(item.code, item.code)
                            ?: NUIRecipe.create(item.code ?: "", item.title ?: "", item.meta.orEmpty(), item.code ?: "")
                    }))
                },
                onFailure = { error ->
                    val nxpError = error as? NXPError
                    NUIBasePlateUiState.Failure(NUIError(nxpError?.errorCode ?: -1, nxpError?.errorText ?: error.toString(), nxpError?.errorDetail ?: ""))
                }
            )
        }
    }

    fun clear() {
        // Cancels only the children, so the SupervisorJob survives and loadPlate still works after
        // clear.
        scope.coroutineContext.cancelChildren()
    }
}
