package com.callalin.core_ktx.core.utils

import android.net.Uri
import android.util.Base64

import com.callalin.core.android.NXPApplicationConfigInterface
import com.callalin.core.android.NXPApplicationConfigManager

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

/**
 * Stateless helpers for string checks, e-mail masking, query parsing, Base64 and URL building.
 */
object NXPStringUtil {
    /**
     * Checks whether the string is null or blank.
     *
     * For example: String = null, String = "", String = " ", etc...
     *
     * @param value_to_check_if_null A String object to be checked.
     * @return The boolean value which indicates whether the string is null or blank.
     */
    fun isNull(value_to_check_if_null: String?): Boolean {
        // Whitespace-only strings count as null here, unlike isNullOrEmpty.
        val result = (value_to_check_if_null == null ||
                value_to_check_if_null.isBlank())
        return result
    }
    
    /**
     * Checks whether the string is not null or blank.
     *
     * For example: String = "a", String = " ?! ", etc...
     *
     * @param value_to_check_if_null A String object to be checked.
     * @return The boolean value which indicates whether the string is neither null nor blank.
     */
    fun isNotNull(value_to_check_if_null: String?): Boolean {
        val result = (value_to_check_if_null != null &&
                !value_to_check_if_null.isBlank())
        return result
    }
    
    /**
     * Checks whether the value is null or empty.
     *
     * Note that a String = " " object is not null or empty.
     *
     * @see isNullOrBlank
     */
    fun isNullOrEmpty(value_to_check_if_empty: CharSequence?): Boolean {
        val result = (value_to_check_if_empty == null ||
                value_to_check_if_empty.isEmpty())
        return result
    }
    
    /**
     * Masks the ID part of the e-mail address with asterisks.
     * The first ceil(emailID.size / 2.0) characters of the ID are kept.
     *
     * For example: "NXP@NXP.CO.KR" > "NX*@NXP.CO.KR"
     */
    fun getMaskedEmail(targetEmail: String): String {
        // Input without "@" gives an empty string, not the unmasked input.
        if (!isValidEmail(targetEmail)) {
            return ""
        }

        // The ID is the text before the first "@"; isValidEmail above guarantees one exists.
        val emailIDSize = targetEmail.split("@").dropLastWhile { it.isEmpty() }.toTypedArray()[0].length
        // Example: ID "NXP" has length 3, so ceil(1.5) = 2 characters are kept.
        val countN = Math.ceil(emailIDSize / 2.0).toInt()
        // The first branch captures the kept prefix as $1; \G then matches each following non-"@"
        // character, and its $1 is empty, so each becomes "*". Masking stops at "@" because \G
        // needs contiguous matches.
        val mRegex = "(^[^@]{$countN}|(?!^)\\G)[^@]"

        return targetEmail.replace(mRegex.toRegex(), "$1*")
    }

    /**
     * Parse the URI query string.
     */
    fun parseQueryString(queryString: String): MutableMap<String, String> {
        val queryItems = HashMap<String, String>()
        // Only "key=value" pairs with exactly one "=" and a non-empty value are kept. Values are
        // URL-decoded but keys are not, and a repeated key keeps its last value.
        queryString.split("&").dropLastWhile { it.isEmpty() }.forEach { param ->
            val components = param.split("=").dropLastWhile { it.isEmpty() }.toTypedArray()
            if (components.size == 2) {
                try {
                    val key = components[0]
                    val value = URLDecoder.decode(components[1], "UTF-8")
                    queryItems[key] = value
                } catch (e: UnsupportedEncodingException) {
                    e.toString()
                }
            }
        }
        return queryItems
    }

    /**
     * Checks whether a value exists.
     *
     * @see isNullOrEmpty
     */
    fun isNotEmpty(value_to_check_if_empty: CharSequence?): Boolean = !value_to_check_if_empty.isNullOrEmpty()
    
    /**
     * Checks whether a value is null or blank.
     */
    fun isNullOrBlank(value_to_check_if_blank: CharSequence?): Boolean = value_to_check_if_blank == null || value_to_check_if_blank.isBlank()
    
    /**
     * Checks whether a value is neither null nor blank.
     *
     * @see isNullOrBlank
     */
    fun isNotBlank(value_to_check_if_blank: CharSequence?): Boolean = !value_to_check_if_blank.isNullOrBlank()
    
    /**
     * Like String.trim, every char up to ' ' (0x20) counts as whitespace. The same instance comes
     * back when nothing is trimmed, including for empty input.
     */
    fun trim(sequence: CharSequence): CharSequence {
        var startIndex = 0
        var endIndex = sequence.length - 1
        while (startIndex <= endIndex && sequence[startIndex] <= ' ') {
            startIndex++
        }
        while (startIndex <= endIndex && sequence[endIndex] <= ' ') {
            endIndex--
        }
        return if (startIndex > 0 || endIndex < sequence.length - 1) sequence.subSequence(startIndex, endIndex + 1) else sequence
    }
    
    /**
     * Converts the null object to the empty string.
     *
     * @param str A String object which may be null.
     * @return The given String, or an empty String if it is null.
     */
    fun escapeNull(str: String?): String {
        if (str == null) {
            return ""
        }
        return str
    }
    
    /**
     * Only checks for non-empty text containing "@"; no other address syntax is validated.
     */
    fun isValidEmail(email: CharSequence): Boolean {
        val result = (!isNullOrEmpty(email) &&
                indexOf(email,  "@", 0) > -1)
        return result
    }
    
    /**
     * Follows String.indexOf rules: a negative fromIndex acts as 0, and an empty target matches at
     * fromIndex, or at length when fromIndex is past the end.
     */
    fun indexOf(source: CharSequence, target: CharSequence, fromIndex: Int): Int {
        val sourceCount = source.length
        val targetCount = target.length
        
        if (fromIndex >= sourceCount) {
            return if (targetCount == 0) sourceCount else -1
        }
        
        val _fromIndex = if (fromIndex < 0) 0 else fromIndex
        if (targetCount == 0) {
            return _fromIndex
        }
        
        val firstChar = target[0]
        // Last start index that still leaves room for the whole target. Example: source length 5
        // and target length 2 give max 3.
        val max = (sourceCount - targetCount)
        
        var i = _fromIndex
        while (i <= max) {
            // Look for first character.
            if (source[i] != firstChar) {
                while (++i <= max && source[i] != firstChar) {
                }
            }
            
            // Found first character, now look at the rest of value
            if (i <= max) {
                var j = i + 1
                var k = 1
                // Exclusive end of the candidate match. Reaching it means all targetCount
                // characters matched.
                val end = j + targetCount - 1
                while (j < end && source[j] == target[k]) {
                    j++
                    k++
                }
                
                if (j == end) {
                    // Found whole string.
                    return i
                }
            }
            i++
        }
        
        return -1
    }
    
    /**
     * A null or blank delimiter falls back to ", ". No delimiter is added after the last element.
     */
    fun changeStringListToString(stringList: List<String>, delimeter: String?): String {
        val result = StringBuilder()
        for (i in stringList.indices) {
            result.append(stringList[i])
            if (i != stringList.size - 1) {
                if (isNull(delimeter)) {
                    result.append(", ")
                    continue
                }
                result.append(delimeter)
            }
        }
        return result.toString()
    }
    
    /** Check the decimal */
    fun isDecimal(str: String): Boolean {
        // An empty string returns true, and any Unicode digit counts, not just 0-9.
        return str.all { it.isDigit() }
    }
    
    /** Check the integer */
    fun isInteger(str: String): Boolean {
        // Accepts a leading sign and rejects values outside the Int range.
        return str.toIntOrNull() != null
    }
    
    /** Check the numeric */
    fun isNumeric(str: String): Boolean {
        // Also accepts forms such as "1.5" and "1e3".
        return str.toDoubleOrNull() != null
    }
    
    fun base64DecodeStr(encodedStr: String): String {
        return base64DecodeStr(encodedStr, Base64.DEFAULT)
    }
    
    fun base64DecodeStr(encodedStr: String, encodeOptions : Int): String {
        // Blank input returns "" without calling the decoder.
        if (NXPStringUtil.isNull(encodedStr))
            return ""
        val decodedBytes = Base64.decode(encodedStr.toByteArray(), encodeOptions)
        try {
            return String(decodedBytes, Charsets.UTF_8)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        
        return ""
    }
    
    fun base64EncodeStr(originalString: String): String {
        return base64EncodeStr(originalString, Base64.DEFAULT)
    }
    
    fun base64EncodeStr(originalString: String, encodeOptions : Int): String {
        val buf = originalString.toByteArray(Charsets.UTF_8)
        
        return base64EncodeStr(buf, encodeOptions)
    }
    
    /**
     * A null buffer or an encoder exception gives an empty string.
     */
    fun base64EncodeStr(buf: ByteArray?, encodeOptions : Int): String {
        try {
            if (buf == null)
                return ""
            return Base64.encodeToString(buf, encodeOptions)
        } catch (e: Exception) {
            return ""
        }
    }

    fun getOrDefault(str: String?, defaultStr: String) : String {
        return str ?: defaultStr
    }

    fun getOrEmpty(str: String?): String {
        return getOrDefault(str, "")
    }

    fun convertStringArrayToString(strArr: Array<String>, delimiter: String?): String {
        val str = StringBuilder()
        for ((i, x) in strArr.withIndex()) {
            if (i > 0) {
                str.append(delimiter ?: "")
            }
            str.append(x)
        }
        return str.toString()
    }

    /**
     * Create the InSign single sign-on URL.
     */
    fun createInSignSSOUrlString(
        npToken: String,
        redirectUrlString: String,
        locale: String
    ): String {
        val insignDomain: String = NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.InSign)
        val serviceId: String = NXPApplicationConfigManager.getInstance().getServiceId()
        // Builds "<InSign server>/sso" with the values query-encoded by Uri.Builder.
        return Uri.parse(insignDomain).buildUpon()
            .appendPath("sso")
            .appendQueryParameter("gid", serviceId)
            .appendQueryParameter("game_token", npToken)
            .appendQueryParameter("redirect_uri", redirectUrlString)
            .appendQueryParameter("locale", locale)
            .build()
            .toString()
    }

    /**
     * Only printable ASCII is accepted: tabs and newlines fail, and an empty string passes.
     */
    fun isValidASCIIText(plainText: String): Boolean {
        return plainText.all { it.code in 0x20..0x7E }
    }
}
