package com.callalin.platform.stat

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

// Single-threaded view of the IO dispatcher so NXLog work runs in order
internal object NxlogDispatcher : () -> CoroutineDispatcher {
    /**
     * Runs one task at a time on threads borrowed from IO.
     */
    override fun invoke() = Dispatchers.IO.limitedParallelism(1)
}
