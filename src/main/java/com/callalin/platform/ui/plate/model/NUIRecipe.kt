/*
 * Models what each plate item opens as one sealed recipe type, which create picks from the item's
 * type string. URL kinds are built by UrlRecipeFactory, other known types become Menu, and unknown
 * types become NotImplemented.
 */
package com.callalin.platform.ui.plate.model

/** One item of a plate: what it opens. */
sealed class NUIRecipe(open val title: String) {

    enum class UrlIconType { GUIDE, ERROR_REPORT, COMPANY, BALANCE, PAYMENT, SUGGESTION, LINK }

    /** A page in the web view. */
    data class Url(override val title: String, val url: String, val iconType: UrlIconType, val code: String) : NUIRecipe(title)

    /** A page in the outside browser. */
    data class UrlExternal(override val title: String, val url: String, val iconType: UrlIconType, val code: String) : NUIRecipe(title)

    /** A page in the web view, opened without the user's sign-in. */
    data class UrlBypass(override val title: String, val url: String, val iconType: UrlIconType, val code: String) : NUIRecipe(title)

    /** One of the SDK's own screens (notice, FAQ, terms, account, ...). */
    data class Menu(override val title: String, val type: NUIRecipeConstants, val meta: Map<String, Any?>, val code: String) : NUIRecipe(title)

    /** A type this SDK doesn't know. */
    data class NotImplemented(override val title: String, val type: String) : NUIRecipe(title)

    companion object {
        /** The recipe of a plate item, by its type; URL types read their page from meta. */
        fun create(type: String, title: String, meta: Map<String, Any?>, code: String): NUIRecipe {
            // A linear search over the entries: the first one whose type string equals the
            // argument wins, and no match gives null.
            val constant = NUIRecipeConstants.entries.firstOrNull { it.type == type }
            return when (constant) {
                // A type that matches no entry yields NotImplemented, which keeps the title and
                // the raw type string.
                null -> NotImplemented(title, type)
                NUIRecipeConstants.URL, NUIRecipeConstants.URL_EXTERNAL, NUIRecipeConstants.URL_BYPASS_AUTH ->
                    UrlRecipeFactory.create(type, title, meta, code)
                else -> Menu(title, constant, meta, code)
            }
        }
    }
}
