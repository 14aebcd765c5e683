/*
 * A one-method callback; op receives each message as a non-null String.
 */
package com.callalin.core_ktx.methinks

/** Receives the Methinks SDK's debug messages. */
interface NXPMTKStringCallback {
    fun op(result: String)
}
