/*
 * Builds the outgoing packet for an NGSX verify request, keyed by the value 34 from getCHP().
 * makeRequest packs the public IP and life token into an args map. makeOutPacket lets the base
 * class reset the shared result and create the packet, then appends a fixed 32, the IP, two
 * account numbers read from NHPPrefCtl, a zero byte and the token. Keep the order of these writes
 * as it is.
 */
package com.callalin.handsplus.network.kt

import com.callalin.handsplus.NHPPrefCtl
import com.callalin.handsplus.network.OutPacket
import com.callalin.handsplus.network.result.NHPNetworkResult

object NHPNGSXVerifyRequestInfo : NHPNetworkInfo() {

    /**
     * One result object for the lifetime of this singleton; the base makeOutPacket calls init() on
     * it before each request, so it only ever holds the latest response.
     */
    private val getNGSXVerifyResult: NHPNetworkResult by lazy {
        NHPNetworkResult()
    }

    override fun getCHP(): Short {
        return 34
    }

    override fun getResult(): NHPNetworkResult {
        return getNGSXVerifyResult
    }

    override fun makeOutPacket(args: HashMap<String, Any>?): OutPacket {

        val outPacket = super.makeOutPacket(args)

        // With null args the packet holds only what the base class created, and none of the fields
        // below.
        args?.let {

            //0x0020
            outPacket.Encode2(32.toShort())
            // The cast throws ClassCastException if the map holds a non-String under this key.
            outPacket.InsertString(getArgsData(it, "PublicIP", "") as String)
            // nexonSN
            outPacket.Encode8(NHPPrefCtl.getInstance().getNexonSN().toLong())
            // A literal zero byte sits between the two 8-byte account numbers.
            outPacket.Encode1(0.toByte())
            outPacket.Encode8(NHPPrefCtl.getInstance().getNPSN())
            // lifetoken
            outPacket.InsertString(getArgsData(it, "LifeToken", "") as String)
        }

        return outPacket
    }


    fun makeRequest(publicIP: String, lifeToken: String): HashMap<String, Any?> {
        val args = hashMapOf<String, Any?>().apply {
            put("PublicIP", publicIP)
            put("LifeToken", lifeToken)
        }
        return args
    }

    override fun getErrorMessage(errorCode: Int): String {
        // Returns an empty string for every code, so the base getErrorMessage() yields "" for this
        // request instead of the shared error texts.
        return ""
    }
}
