/*
 * Fills NXPNetworkManager's two hooks: prepare records whether the request is enciphered and marks
 * it in a header, and readBody later uses that record to decipher the answer.
 */
package com.callalin.core_ktx.core.networking.rpcs.bolt

import com.callalin.core.requestpostman.request.NXToyBoltRequest
import com.callalin.core_ktx.core.networking.NXPNetworkManager
import com.callalin.core_ktx.core.networking.interfaces.NXPEncryptable
import com.callalin.core_ktx.core.networking.interfaces.NXPRequest
import okhttp3.Response

/**
 * Sends requests to the Bolt server: an enciphered request tells the server its cipher in the
 * same header as the Java requests do, and its answer is deciphered with the same type and key.
 */
class NXPBoltRequestManager : NXPNetworkManager() {

    /**
     * Set by each prepare and read by the next readBody, so it always describes the latest request
     * prepared.
     */
    private var encryptable: NXPEncryptable? = null

    override fun prepare(request: NXPRequest) {
        encryptable = request as? NXPEncryptable
        encryptable?.let {
            // Names the type twice, e.g. COMMON gives "COMMON/COMMON".
            request.headers[NXToyBoltRequest.CRYPTO_HEADER] = "${it.cryptoType.name}/${it.cryptoType.name}"
        }
    }

    override fun readBody(response: Response): String? {
        val bytes = response.body?.bytes() ?: return null
        // Only 2xx bodies are deciphered. Error bodies, and bodies for which decryptData returns
        // null, are read as plain UTF-8.
        val plain = encryptable?.takeIf { response.isSuccessful }?.decryptData(bytes) ?: bytes
        return String(plain, Charsets.UTF_8)
    }
}
