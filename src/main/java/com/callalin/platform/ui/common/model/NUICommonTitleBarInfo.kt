package com.callalin.platform.ui.common.model

import android.view.View

/** What the top app bar shows: a title and a back button with its visibility and action. */
data class NUICommonTitleBarInfo(
    var title: String = "",
    val backButtonVisibility: Int = View.VISIBLE,
    val onBackClicked: View.OnClickListener? = null,
    val navigationIconOnClickListener: View.OnClickListener? = onBackClicked
)
