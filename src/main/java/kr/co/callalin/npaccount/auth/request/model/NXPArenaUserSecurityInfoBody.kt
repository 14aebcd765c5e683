/*
 * Builds the request body for a sign-in that carries user security info. The body holds the member
 * type, user ID, password, device identifier and a nested optional map with the platform type and,
 * when set, a token and a platform user id. All three constructors pass through the
 * device-identifier one, so deviceIdentifier is always assigned. One constructor fills credentials
 * and another fills the auto sign-in user id. On first use the password bytes are made lazily from
 * a copy of the char array, then base64-encoded and zero-filled after the body is built.
 */
package kr.co.callalin.npaccount.auth.request.model

import com.callalin.core.util.NXByteUtil
import com.callalin.core_ktx.core.utils.NXPStringUtil

internal class NXPArenaUserSecurityInfoBody : UserSecurityInfoOptionalBodyInterface {

    private var memType: Int = 0
    private var id: String? = null
    private var fbBizToken: String? = null
    private var passwdChars: CharArray? = null

    private var platformUserIdForAutoSignIn:String? = null

    constructor(
        memType: Int,
        id: String? = null,
        passwdChars: CharArray?,
        fbBizToken: String?,
        deviceIdentifier: String
    ) : this(deviceIdentifier) {
        this.memType = memType
        this.id = id
        this.fbBizToken = fbBizToken
        this.passwdChars = passwdChars
    }

    /**
     * Every other constructor delegates here, which is what lets the uninitialised val
     * deviceIdentifier compile.
     */
    constructor(deviceIdentifier: String) {
        this.deviceIdentifier = deviceIdentifier
    }
    constructor(
        deviceIdentifier: String,
        platformUserIdForAutoSignIn:String?
    ) : this(deviceIdentifier) {
        this.platformUserIdForAutoSignIn = platformUserIdForAutoSignIn
    }

    private val deviceIdentifier: String

    /**
     * Converts a copy, so the caller's char array is left untouched; a null array gives an empty
     * byte array.
     */
    private val passwd by lazy {
        passwdChars?.let {
            NXByteUtil.charArrayToBytes(it.copyOf())
        } ?: ByteArray(0)
    }

    override fun getUserSecurityInfoBody(): HashMap<String, Any> {
        val userSecurityInfoOptionalBody = HashMap<String, Any>()

        userSecurityInfoOptionalBody["memType"] = memType
        // A missing id or password is sent as an empty string instead of leaving the key out.
        userSecurityInfoOptionalBody["userID"] = id ?: ""
        userSecurityInfoOptionalBody["passwd"] = NXPStringUtil.base64EncodeStr(passwd, 0) ?: ""
        userSecurityInfoOptionalBody["deviceIdentifier"] = deviceIdentifier
        val optional: Map<String, String> = createOptionalInfo()

        userSecurityInfoOptionalBody["optional"] = optional

        // Wipe the encoded password bytes once they have been used
        passwd.fill(0)

        return userSecurityInfoOptionalBody
    }


    /**
     * {"platformUserId":"홍길동","fbBizToken":"빈값 or 토큰값","platformType":"arena"}
     * **/
    private fun createOptionalInfo(): Map<String, String> {
        // platformType is always present, while the other two keys appear only when their values
        // are non-null.
        val map = mutableMapOf<String, String>(
            "platformType" to "arena"
        )
        fbBizToken?.let {
            map["fbBizToken"] = it
        }
        platformUserIdForAutoSignIn?.let {
            map["platformUserId"] = it
        }

        return map
    }
}
