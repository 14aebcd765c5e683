package com.callalin.platform.ui.model

/** An error of the SDK's screens: its code, a message for the user and a detail for the log. */
class NUIError @JvmOverloads constructor(
    val code: Int,
    override val message: String,
    val detail: String = "",
    cause: Throwable? = null
) : Exception(message, cause)
