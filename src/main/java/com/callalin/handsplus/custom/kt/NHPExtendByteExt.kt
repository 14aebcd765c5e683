package com.callalin.handsplus.custom.kt

/** Kotlin callers' form of NHPExtendByteKt.toBool: only 1 is true. */
fun Byte.toBool(): Boolean = NHPExtendByteKt.toBool(this)
