/*
 * Base class for request descriptors. Each subclass supplies a packet code through getCHP() and a
 * result object through getResult(). makeOutPacket first calls init() to reset that result and
 * then opens an OutPacket with the code; subclasses append their own fields after the super call.
 * The reply goes through parsePacket into the same result, where isNetworkSuccess and
 * getErrorMessage() read errorCode. Because subclasses are singletons holding one result each,
 * build a request before parsing its reply: a later makeOutPacket wipes the earlier reply.
 */
package com.callalin.handsplus.network.kt

import androidx.core.content.ContextCompat
import com.callalin.handsplus.NHPApplication
import com.callalin.handsplus.R
import com.callalin.handsplus.network.InPacket
import com.callalin.handsplus.network.OutPacket
import com.callalin.handsplus.network.result.NHPNetworkResult
import com.callalin.handsplus.util.kt.NHPHashMapUtil

abstract class NHPNetworkInfo {

    /**
     * If getResult() is null, the reply is silently dropped.
     */
    open fun parsePacket(inPacket: InPacket) {
        getResult()?.parse(inPacket)
    }

    /**
     * Called from makeOutPacket, so each new request clears the previous reply's data and error
     * code.
     */
    open fun init() {
        getResult()?.init()
    }

    /**
     * Passed to the OutPacket constructor in makeOutPacket and also exposed as the Int property
     * CHP.
     */
    abstract fun getCHP(): Short

    /** getCHP() as the Int that the request calls take. */
    @get:JvmName("getChpInt")
    val CHP: Int get() = getCHP().toInt()

    /**
     * A null result makes parsePacket and init no-ops and gives error code 0 in getErrorMessage(),
     * yet isNetworkSuccess returns false, because null == 0 is false.
     */
    abstract fun getResult(): NHPNetworkResult?

    open fun makeOutPacket(args: HashMap<String, Any>? = null): OutPacket {
        // The reset must happen before the packet exists, so stale reply data cannot be read once
        // a new request is under way.
        init()
        return OutPacket(getCHP())
    }

    /**
     * Dispatches virtually, so a subclass's getErrorMessage(Int) override decides the text; with
     * no result, code 0 gives "" from the base table.
     */
    fun getErrorMessage(): String {

        return try {
            getErrorMessage(getResult()?.errorCode ?: 0)
        } catch (e: Exception) {
            // Any exception thrown by an override, for example a missing resource, falls back to
            // the generic API error string.
            ContextCompat.getString(NHPApplication.mInstance, R.string.api_default_error)
        }
    }

    /**
     * Pure membership test: true only for the eleven codes listed, false for all others, including
     * 0.
     */
    protected fun isInternalError(errorCode: Int): Boolean {
        return when (errorCode) {
            -999999999,
            -999999110,
            -999999109,
            -999999107,
            -999999106,
            -999999105,
            -999999103,
            -999999102,
            -999999101,
            -1,
            999999111 -> true
            else -> {
                false
            }
        }
    }

    /**
     * Default title is empty; subclasses return titles only for the codes they know.
     */
    open fun getErrorTitleString(errorCode: Int): String {
        return ""
    }

    /**
     * Walks a fixed chain of codes to pick a string resource. Example: errorCode 4 matches none of
     * the if-branches, reaches the when and gets invalid_id_password.
     */
    open fun getErrorMessage(errorCode: Int): String {

        var retMsg = ""

        // Code 0 means success and leaves the message as "".
        if (errorCode != 0) {

            if (errorCode == 12) {
                retMsg =
                    ContextCompat.getString(
                        NHPApplication.mInstance,
                        R.string.api_error_message_connect_another_device
                    )
            } else if (errorCode == 30) {
                retMsg =
                    ContextCompat.getString(
                        NHPApplication.mInstance,
                        R.string.api_error_server_block
                    )
            } else if (3 == errorCode) {
                retMsg =
                    ContextCompat.getString(
                        NHPApplication.mInstance,
                        R.string.api_error_message_closed_account
                    )
            } else if (89 == errorCode) {
                retMsg = ContextCompat.getString(
                    NHPApplication.mInstance,
                    R.string.api_error_message_expired_autologin_period
                )
            } else if (81 == errorCode) {
                retMsg =
                    ContextCompat.getString(
                        NHPApplication.mInstance,
                        R.string.api_error_message_need_update_app_version
                    )
            } else if (68 == errorCode) {
                retMsg =
                    ContextCompat.getString(
                        NHPApplication.mInstance,
                        R.string.api_error_message_protecting_account
                    )
            } else if (87 == errorCode) {
                retMsg =
                    ContextCompat.getString(
                        NHPApplication.mInstance,
                        R.string.api_error_message_unavailable_service_need_relogin
                    )
            } else if (2 == errorCode) {
                retMsg =
                    ContextCompat.getString(
                        NHPApplication.mInstance,
                        R.string.api_error_message_limit_connect_account
                    )

            } else if (6 == errorCode) {
                // Codes 6 and 9 map to the same unavailable-service text.
                retMsg =
                    ContextCompat.getString(
                        NHPApplication.mInstance,
                        R.string.api_error_message_unavailable_service_state
                    )

            } else if (errorCode == 9) {
                retMsg =
                    ContextCompat.getString(
                        NHPApplication.mInstance,
                        R.string.api_error_message_unavailable_service_state
                    )
            } else {

                // Codes 40, 4 and 5 share one message; 8 has its own; every other nonzero code,
                // negative ones included, gets the default message.
                retMsg = when (errorCode) {
                    40, 4, 5 -> {
                        ContextCompat.getString(
                            NHPApplication.mInstance,
                            R.string.api_error_message_invalid_id_password
                        )
                    }

                    8 -> {
                        ContextCompat.getString(
                            NHPApplication.mInstance,
                            R.string.api_error_message_connect_server_error
                        )
                    }

                    else -> {
                        ContextCompat.getString(
                            NHPApplication.mInstance,
                            R.string.api_error_message_default
                        )
                    }
                }
            }
        }

        return retMsg
    }

    /**
     * Forwards to NHPHashMapUtil.getArgsData; the result is Any?, so callers cast it to the type
     * they expect.
     */
    protected fun getArgsData(
        targetArgs: HashMap<*, *>,
        key: String,
        defaultData: Any
    ): Any? {
        return NHPHashMapUtil.getArgsData(targetArgs, key, defaultData)
    }

    /**
     * Default false; subclasses override this to mark codes that should log the user out.
     */
    open fun isLogoutError(errorCode: Int): Boolean {
        return false
    }

    /**
     * Default false; subclasses override this to mark codes shown as a toast.
     */
    open fun isToastError(errorCode: Int): Boolean {
        return false
    }

    /**
     * True only when a result exists and its errorCode is exactly 0.
     */
    fun isNetworkSuccess(): Boolean {
        return getResult()?.errorCode == 0
    }
}
