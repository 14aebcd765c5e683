/*
 * Decodes the common header of a response packet: it records the packet id, reads an error code
 * whose width subclasses choose through isErrorCodeByte, and lets parsePacket read the body only
 * when that code is zero.
 */
package com.callalin.handsplus.network.result

import com.callalin.handsplus.network.InPacket
import com.callalin.handsplus.util.NXLog

open class NHPNetworkResult {
    var packetId = 0.toShort()
    var errorCode = -1
    fun parse(inPacket: InPacket) {
        packetId = inPacket.packetId
        val error: Int
        // The error code is read as an unsigned byte or as a 4-byte int
        error = if (isErrorCodeByte()) {
            inPacket.Decode1().toUByte().toInt()
        } else {
            inPacket.Decode4()
        }
        if (error == 0) {
            parsePacket(inPacket)
        }
        // Stored only after the body is parsed, so isReceivePacketEnd turns true once the whole
        // packet is read.
        errorCode = error
        NXLog.info("NHPAPI parsePacket " + javaClass.simpleName + " ::: packetId[" + packetId + "] errorCode: " + errorCode)
    }

    open fun init() {
        errorCode = -1
    }

    open fun parsePacket(inPacket: InPacket) {}
    open fun isReceivePacketEnd(): Boolean = errorCode >= 0

    open fun isErrorCodeByte(): Boolean {
        return true
    }
}
