/*
 * Bodies go from the value map to JSON text, then to UTF-8 bytes, then through CipherUtil. Answers
 * come back through CipherUtil with the same type and key, so both directions rely on cryptoType
 * and cryptoKey staying the same.
 */
package com.callalin.core_ktx.core.networking.interfaces

import com.callalin.core.util.CipherUtil
import com.callalin.core_ktx.core.networking.NXPCryptoType
import com.callalin.core_ktx.core.utils.NXPJsonUtil

/** A request whose body, and answer, are enciphered with cryptoType under cryptoKey (an npsn). */
interface NXPEncryptable {
    val cryptoType: NXPCryptoType
    val cryptoKey: Long?

    fun encryptData(values: Map<String, Any?>): ByteArray? =
        CipherUtil.encrypt(NXPJsonUtil.toJsonString(values)!!.toByteArray(), cryptoType, cryptoKey)

    fun decryptData(data: ByteArray): ByteArray? = CipherUtil.decrypt(data, cryptoType, cryptoKey)
}
