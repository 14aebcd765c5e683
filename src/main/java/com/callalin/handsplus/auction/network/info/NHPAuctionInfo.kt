/*
 * Shared error handling for auction requests. Each query (message, logout, auction logout, app
 * finish) picks a table by the errorResultType of the current result. ORIGINAL, or a missing
 * result, uses this request's own protected tables. AUTO_LOGIN uses NHPAutoLoginPacketInfo for
 * messages and logout. AUTO_AUCTION_ENTRANCE uses NHPAuctionEntranceInfo's tables even when
 * another request is asking. Subclasses change behaviour by overriding the protected getOriginal
 * and isOriginal methods and getErrorTitle, while the dispatchers stay fixed.
 */
package com.callalin.handsplus.auction.network.info

import androidx.core.content.ContextCompat

import com.callalin.handsplus.NHPApplication
import com.callalin.handsplus.R
import com.callalin.handsplus.auction.network.NHPErrorResultType
import com.callalin.handsplus.auction.network.result.NHPAuctionResult
import com.callalin.handsplus.network.kt.NHPAutoLoginPacketInfo
import com.callalin.handsplus.network.kt.NHPNetworkInfo

abstract class NHPAuctionInfo : NHPNetworkInfo() {
    override fun getErrorMessage(errorCode: Int): String {
        // A null result or a null type counts as ORIGINAL. Example: an item-select request whose
        // result is typed AUTO_AUCTION_ENTRANCE with code 6 shows the entrance ongoing-transaction
        // message, not its own code-6 text.
        return when (getResult_2()?.errorResultType
            ?: NHPErrorResultType.ERROR_RESULT_TYPE_ORIGINAL) {
            NHPErrorResultType.ERROR_RESULT_TYPE_ORIGINAL -> getOriginalErrorMessage(errorCode)
            NHPErrorResultType.ERROR_RESULT_TYPE_AUTO_LOGIN -> NHPAutoLoginPacketInfo.getOriginalErrorMessage(
                errorCode
            )
            NHPErrorResultType.ERROR_RESULT_TYPE_AUTO_AUCTION_ENTRANCE -> NHPAuctionEntranceInfo.getOriginalErrorMessage(
                errorCode
            )
            else -> getOriginalErrorMessage(errorCode)
        }
    }

    override fun getErrorTitleString(errorCode: Int): String {
        val errorTitle = getErrorTitle(errorCode)
        // The -1 sentinel from getErrorTitle becomes an empty title instead of a resource lookup.
        return if (errorTitle == -1) {
            ""
        } else {
            ContextCompat.getString(NHPApplication.mInstance, errorTitle)
        }
    }

    // -1 means the error has no title
    protected open fun getErrorTitle(errorCode: Int): Int {
        // Only code 222 has a title here; every other code yields the sentinel.
        return if (errorCode == 222) R.string.auction_error_title_222 else -1
    }

    override fun isLogoutError(errorCode: Int): Boolean {
        return when (getResult_2()?.errorResultType
            ?: NHPErrorResultType.ERROR_RESULT_TYPE_ORIGINAL) {
            // The base isOriginalLogoutError answers false, so under ORIGINAL a request reports a
            // logout error only if its subclass overrides that method.
            NHPErrorResultType.ERROR_RESULT_TYPE_ORIGINAL -> isOriginalLogoutError(errorCode)
            NHPErrorResultType.ERROR_RESULT_TYPE_AUTO_LOGIN -> NHPAutoLoginPacketInfo.isLogoutError(
                errorCode
            )
            // NHPAuctionEntranceInfo does not override isOriginalLogoutError, so this branch
            // answers false.
            NHPErrorResultType.ERROR_RESULT_TYPE_AUTO_AUCTION_ENTRANCE -> NHPAuctionEntranceInfo.isOriginalLogoutError(
                errorCode
            )
            else -> isOriginalLogoutError(errorCode)
        }
    }

    open fun isProcessKillError(errorCode: Int): Boolean {
        return false
    }

    fun isAuctionLogoutError(errorCode: Int): Boolean {
        return when (getResult_2()?.errorResultType
            ?: NHPErrorResultType.ERROR_RESULT_TYPE_ORIGINAL) {
            // Unlike getErrorMessage and isLogoutError, this has no AUTO_LOGIN branch, so
            // AUTO_LOGIN uses this request's own table. Example: code 3 is true under the entrance
            // type but false in the base table.
            NHPErrorResultType.ERROR_RESULT_TYPE_AUTO_AUCTION_ENTRANCE -> NHPAuctionEntranceInfo.isOriginalAuctionLogoutError(
                errorCode
            )

            else -> isOriginalAuctionLogoutError(errorCode)
        }
    }

    fun isAppFinishError(errorCode: Int): Boolean {
        return when (getResult_2()?.errorResultType
            ?: NHPErrorResultType.ERROR_RESULT_TYPE_ORIGINAL) {
            // NHPAuctionEntranceInfo keeps the base rule, so both branches answer true only for
            // code 30.
            NHPErrorResultType.ERROR_RESULT_TYPE_AUTO_AUCTION_ENTRANCE -> NHPAuctionEntranceInfo.isOriginalAppFinishError(
                errorCode
            )

            else -> isOriginalAppFinishError(errorCode)
        }
    }

    protected open fun getOriginalErrorMessage(errorCode: Int): String {
        // Code 0 yields an empty message without any resource lookup. Codes not listed below get
        // the generic network error string.
        if (errorCode == 0) return ""
        return ContextCompat.getString(
            NHPApplication.mInstance,
            when (errorCode) {
                1 -> R.string.auction_default_error_message
                6 -> R.string.auction_error_message_6
                30 -> R.string.api_error_server_block
                221 -> R.string.auction_error_message_221
                222 -> R.string.auction_error_message_222
                223 -> R.string.auction_error_message_223
                224 -> R.string.auction_error_message_224
                225 -> R.string.auction_error_message_225
                226 -> R.string.auction_error_message_226
                227 -> R.string.auction_error_message_227
                228 -> R.string.auction_error_message_228
                229 -> R.string.auction_error_message_229
                230 -> R.string.auction_error_message_230
                231 -> R.string.auction_error_message_231
                232 -> R.string.auction_error_message_232
                233 -> R.string.auction_error_message_233
                234 -> R.string.auction_error_message_234
                236 -> R.string.auction_error_message_236
                249 -> R.string.auction_error_message_249
                250 -> R.string.auction_error_message_250
                999999111 -> R.string.api_default_error
                else -> R.string.api_network_error
            }
        )
    }

    protected open fun isOriginalLogoutError(errorCode: Int): Boolean {
        return false
    }

    protected open fun isOriginalAuctionLogoutError(errorCode: Int): Boolean {
        return when (errorCode) {
            // The message table also has 1, 6, 30, 221, 231, 232 and 234, and none of those is
            // here, so those errors do not log out of the auction.
            222, 223, 224, 225, 226, 227, 228, 229, 230, 233, 236, 249, 250 -> true
            else -> false
        }
    }

    protected open fun isOriginalAppFinishError(errorCode: Int): Boolean {
        // 30 is the code that maps to api_error_server_block in the message table above.
        return errorCode == 30
    }

    /**
     * The auction result of this request; the requests that keep no other result object answer
     * getResult().
     */
    open fun getResult_2(): NHPAuctionResult? = getResult() as? NHPAuctionResult
}
