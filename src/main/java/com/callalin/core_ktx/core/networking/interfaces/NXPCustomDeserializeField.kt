/*
 * Gives default field names for an error's code, text and detail; implementers can override each
 * getter.
 */
package com.callalin.core_ktx.core.networking.interfaces

interface NXPCustomDeserializeField {
    fun getAlternateErrorCodeName(): String = "errorCode"

    fun getAlternateErrorTextName(): String = "errorText"

    fun getAlternateErrorDetailName(): String = "errorDetail"
}
