/*
 * Describes one page request that GSInAppWeb converts before loading: the URL, optional headers,
 * handlers keyed by scheme, and two URL lists. Only url is a constructor property, so equals,
 * hashCode and copy ignore every other field.
 */
package kr.co.callalin.npaccount.web

import com.callalin.core_ktx.core.extensions.orEmptyJsonString
import com.callalin.core_ktx.core.utils.NXPJsonUtil

data class GSInAppWebRequestInfo(var url: String = "") {
    var requestHeader: MutableMap<String, String>? = mutableMapOf()
    val schemeActions = mutableMapOf<String, (String, GSRawResult?) -> Unit>()
    val webLinkURLs = mutableListOf<String>()
    val inAppWebLinkURLs = mutableListOf<String>()
    override fun toString(): String {
        // Serializes the whole object as JSON, falling back through orEmptyJsonString when no
        // string comes back.
        return NXPJsonUtil.toJsonString(this).orEmptyJsonString()
    }
}
