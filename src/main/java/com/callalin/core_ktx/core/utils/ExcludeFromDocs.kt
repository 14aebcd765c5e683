package com.callalin.core_ktx.core.utils

/** Marks SDK-internal API that the public documentation leaves out. */
@Retention(AnnotationRetention.BINARY)
annotation class ExcludeFromDocs
