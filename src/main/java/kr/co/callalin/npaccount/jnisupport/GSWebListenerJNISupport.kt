/*
 * Bridges web-result callbacks to native code by serializing each non-null result to JSON and
 * passing it with the stored native handle to OnResult. After setIsNeedFree(true), the handle is
 * cleared after one delivery, so later results are dropped and close() no longer calls Finalize.
 * Otherwise close() finalizes a non-zero handle once and clears it.
 */
package kr.co.callalin.npaccount.jnisupport

import com.callalin.core.toylog.ToyLog
import com.callalin.core.util.NXJsonUtil

import kr.co.callalin.npaccount.web.listener.GSWebListener
import kr.co.callalin.npaccount.web.result.NXPToyWebResult

class GSWebListenerJNISupport(p_data: Long) : GSWebListener, AutoCloseable {
    private var mData: Long = p_data

    private var isNeedFree: Boolean = false
    override fun onResult(result: NXPToyWebResult?) {
        if (result == null) {
            return
        }
        if (mData == 0L)
            return
        // If serialization throws, the fallback empty JSON object is still delivered to native
        // code.
        var stringResult = "{}"
        try {
            stringResult = NXJsonUtil.toJsonString(result)
        }catch (e: Exception){
            ToyLog.d("Failed to convert result to json string : ${result}")
            e.printStackTrace()
        }

        OnResult(mData, stringResult)
        if (isNeedFree) {
            mData = 0
        }
    }

    fun setIsNeedFree(to: Boolean) {
        isNeedFree = to
    }

    override fun close() {
        if (mData != 0L) {
            Finalize(mData)
            mData = 0
        }
    }

    external private fun OnResult(data: Long, jsonResult: String)
    external private fun Finalize(data: Long)
}
