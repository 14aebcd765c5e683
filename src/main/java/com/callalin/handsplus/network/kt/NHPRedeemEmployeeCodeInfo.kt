/*
 * Sends an employee-code redemption keyed by the value 29, in the same layout as the redeem check:
 * a 4-byte account ID from NHPPrefCtl, then the code string under the key EmployeeCode. The base
 * makeOutPacket resets the single lazily built NHPRedeemEmployeeCodeResult before the fields are
 * written, and the reply is parsed back into that same object. Error text reuses the redeem string
 * resources: messages for 70 to 78, titles for 70 to 75, and the base class for anything else.
 */
package com.callalin.handsplus.network.kt

import androidx.core.content.ContextCompat
import com.callalin.handsplus.NHPApplication
import com.callalin.handsplus.NHPPrefCtl
import com.callalin.handsplus.R
import com.callalin.handsplus.network.OutPacket
import com.callalin.handsplus.util.kt.NHPHashMapUtil
import com.callalin.handsplus.network.result.NHPRedeemEmployeeCodeResult

object NHPRedeemEmployeeCodeInfo : NHPNetworkInfo() {

    /**
     * One shared result for all employee-code requests; a new makeOutPacket clears the previous
     * reply.
     */
    private val redeemEmployeeCodeResult: NHPRedeemEmployeeCodeResult by lazy {
        NHPRedeemEmployeeCodeResult()
    }

    /**
     * Public, with the narrowed type, so callers reach NHPRedeemEmployeeCodeResult fields
     * directly.
     */
    public override fun getResult(): NHPRedeemEmployeeCodeResult {
        return redeemEmployeeCodeResult
    }

    override fun getCHP(): Short {
        return 29
    }

    override fun makeOutPacket(args: HashMap<String, Any>?): OutPacket {

        val outPacket = super.makeOutPacket(args)

        // With null args only the base packet is returned.
        args?.let {

            // Cast to Int; an AccountID of any other type throws, while a missing key gets the Int
            // default 0.
            outPacket.Encode4(
                NHPHashMapUtil.getArgsData(
                    it,
                    "AccountID",
                    0
                ) as Int
            )
            // The string comes from the EmployeeCode key that makeRequest fills, so the two key
            // names must stay in step.
            outPacket.InsertString(getArgsData(it, "EmployeeCode", "") as String)
        }

        return outPacket
    }

    /**
     * The redeemCode parameter is stored under EmployeeCode; the account ID is whatever
     * preferences hold at call time.
     */
    fun makeRequest(redeemCode: String): HashMap<String, Any?> {

        val lastLoginDwAccountID = NHPPrefCtl.getInstance().lastLoginDwAccountID

        val args = hashMapOf<String, Any?>().apply {
            put("AccountID", lastLoginDwAccountID)
            put("EmployeeCode", redeemCode)
        }
        return args
    }

    /**
     * Uses the same redeem_response_error_msg resources as the redeem check for 70 to 78, so
     * changing a string affects both requests.
     */
    override fun getErrorMessage(errorCode: Int): String {

        var retMsg = ""

        when (errorCode) {
            70 -> {
                retMsg = ContextCompat.getString(
                    NHPApplication.mInstance.applicationContext,
                    R.string.redeem_response_error_msg_70
                )
            }

            71 -> {
                retMsg = ContextCompat.getString(
                    NHPApplication.mInstance.applicationContext,
                    R.string.redeem_response_error_msg_71
                )
            }

            72 -> {
                retMsg = ContextCompat.getString(
                    NHPApplication.mInstance.applicationContext,
                    R.string.redeem_response_error_msg_72
                )
            }

            73 -> {
                retMsg = ContextCompat.getString(
                    NHPApplication.mInstance.applicationContext,
                    R.string.redeem_response_error_msg_73
                )
            }

            74 -> {
                retMsg = ContextCompat.getString(
                    NHPApplication.mInstance.applicationContext,
                    R.string.redeem_response_error_msg_74
                )
            }

            75 -> {
                retMsg = ContextCompat.getString(
                    NHPApplication.mInstance.applicationContext,
                    R.string.redeem_response_error_msg_75
                )
            }

            76 -> {
                retMsg = ContextCompat.getString(
                    NHPApplication.mInstance.applicationContext,
                    R.string.redeem_response_error_msg_76
                )
            }

            77 -> {
                retMsg = ContextCompat.getString(
                    NHPApplication.mInstance.applicationContext,
                    R.string.redeem_response_error_msg_77
                )
            }

            78 -> {
                retMsg = ContextCompat.getString(
                    NHPApplication.mInstance.applicationContext,
                    R.string.redeem_response_error_msg_78
                )
            }

            else -> {
                // Base mapping: 0 gives "", 40/4/5 give invalid_id_password, and so on.
                retMsg = super.getErrorMessage(errorCode)
            }
        }

        return retMsg
    }

    /**
     * Only 70 to 75 have titles; 76, 77 and 78 fall through to the base and get "".
     */
    override fun getErrorTitleString(errorCode: Int): String {

        var retMsg = ""

        when (errorCode) {
            70 -> {
                retMsg = ContextCompat.getString(
                    NHPApplication.mInstance.applicationContext,
                    R.string.redeem_response_error_title_70
                )
            }

            71 -> {
                retMsg = ContextCompat.getString(
                    NHPApplication.mInstance.applicationContext,
                    R.string.redeem_response_error_title_71
                )
            }

            72 -> {
                retMsg = ContextCompat.getString(
                    NHPApplication.mInstance.applicationContext,
                    R.string.redeem_response_error_title_72
                )
            }

            73 -> {
                retMsg = ContextCompat.getString(
                    NHPApplication.mInstance.applicationContext,
                    R.string.redeem_response_error_title_73
                )
            }

            74 -> {
                retMsg = ContextCompat.getString(
                    NHPApplication.mInstance.applicationContext,
                    R.string.redeem_response_error_title_74
                )
            }

            75 -> {
                retMsg = ContextCompat.getString(
                    NHPApplication.mInstance.applicationContext,
                    R.string.redeem_response_error_title_75
                )
            }

            else -> {
                // The base title is always empty.
                retMsg = super.getErrorTitleString(errorCode)
            }
        }

        return retMsg
    }
}
