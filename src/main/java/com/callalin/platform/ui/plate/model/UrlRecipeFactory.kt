/*
 * Builds a NUIRecipe for a menu item whose meta map carries link data. parseUrlData first reads
 * the URL, optional query and icon kind from the meta map, then create matches the type string
 * against the three URL entries of NUIRecipeConstants to pick Url, UrlExternal or UrlBypass. Any
 * other type becomes NotImplemented, and the parsed link data is dropped.
 */
package com.callalin.platform.ui.plate.model

/**
 * URL 관련 정보 (`url`, `url_query`, `icon_type`)가 넘어오는 type을 처리한다
 */
internal object UrlRecipeFactory {

    fun create(
        type: String,
        title: String,
        meta: Map<String, Any?>,
        code: String,
    ): NUIRecipe {
        val (url, iconType) = parseUrlData(meta)
        return when(type) {
            NUIRecipeConstants.URL.type                           -> NUIRecipe.Url(title, url, iconType, code)
            NUIRecipeConstants.URL_EXTERNAL.type                  -> NUIRecipe.UrlExternal(title, url, iconType, code)
            NUIRecipeConstants.URL_BYPASS_AUTH.type               -> NUIRecipe.UrlBypass(title, url, iconType, code)
            else                                                  -> NUIRecipe.NotImplemented(title, type)
        }
    }

    private fun parseUrlData(meta: Map<String, Any?>): Pair<String, NUIRecipe.UrlIconType> {
        // A missing or null "url" becomes an empty string, and values of any type are turned into
        // text with toString.
        val rawUrl = meta["url"]?.toString() ?: ""
        val query = meta["url_query"]?.toString()

        val fullUrl = if (rawUrl.isNotEmpty() && !query.isNullOrEmpty()) {
            val base = rawUrl.removeSuffix("?")
            val params = query.removePrefix("?")
            "$base?$params"
        } else {
            rawUrl
        }

        val iconType = when (meta["icon_type"]?.toString()) {
            "GAME_GUIDE"             -> NUIRecipe.UrlIconType.GUIDE
            "REPORT_ERROR"           -> NUIRecipe.UrlIconType.ERROR_REPORT
            "COMPANY_INTRODUCTION"   -> NUIRecipe.UrlIconType.COMPANY
            "BALANCE"                -> NUIRecipe.UrlIconType.BALANCE
            "PAYMENT_INFORMATION"    -> NUIRecipe.UrlIconType.PAYMENT
            "SUGGESTION"             -> NUIRecipe.UrlIconType.SUGGESTION
            "STANDARD"               -> NUIRecipe.UrlIconType.LINK
            else                     -> NUIRecipe.UrlIconType.LINK //NULL 케이스를 STANDARD케이스로 묶기
        }
        return fullUrl to iconType
    }

}
