/*
 * Lists the states the policy screen moves through: Loading while a request runs, Initial after
 * the first read, Update after a successful change, and two error forms that differ only in how
 * they are shown.
 */
package com.callalin.platform.ui.policy.nexonopenapi.view

import com.callalin.platform.ui.policy.nexonopenapi.model.NUINexonOpenApiEnable

sealed interface NUINexonOpenApiUiState {

    data object Loading : NUINexonOpenApiUiState

    data class Initial(
        val agreement: NUINexonOpenApiEnable
    ) : NUINexonOpenApiUiState

    data class Update(
        val agreement: NUINexonOpenApiEnable
    ) : NUINexonOpenApiUiState

    data class ToastError(
        val origin: NUINexonOpenApiEnable,
        val message: String
    ) : NUINexonOpenApiUiState

    data class AlertDialogError(
        val origin: NUINexonOpenApiEnable,
        val message: String
    ) : NUINexonOpenApiUiState

}
