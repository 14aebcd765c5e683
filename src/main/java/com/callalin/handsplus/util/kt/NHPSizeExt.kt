package com.callalin.handsplus.util.kt

/** Kotlin callers' form of NHPSizeKt.getToPx: 4.toPx is 4 dp in pixels. */
val Int.toPx: Int get() = NHPSizeKt.getToPx(this)
