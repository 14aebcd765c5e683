package com.callalin.platform.ui.web

import android.graphics.Rect

/** How an in-app web lies over the game: its margins from the screen's edges (px), and its tag. */
class NUIWebSettings(val margins: Rect = Rect(0, 0, 0, 0), val tag: String = "")
