/*
 * A single Mutex serialises suspending jobs. Each caller suspends until earlier jobs finish, then
 * gets its own job's result or exception.
 */
package com.callalin.core_ktx.core.utils.concurrent

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Runs the jobs submitted to it one at a time, in the order they come. */
class NXPSerialJobManager {
    private val mutex = Mutex()

    suspend fun <T> submit(job: suspend () -> T): T = mutex.withLock { job() }
}
