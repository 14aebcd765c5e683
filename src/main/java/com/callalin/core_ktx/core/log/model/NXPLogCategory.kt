/*
 * Gives each SDK area its own enum, each entry carrying the short text ToyLog puts in brackets;
 * Policy.OPEN_API, for example, logs as "[OpenApi] ...". A new area is another enum implementing
 * NXPLogCategory.
 */
package com.callalin.core_ktx.core.log.model

/** The area a log line comes from; ToyLog prefixes each line with it. */
interface NXPLogCategory {
    val tag: String
}

enum class DefaultCategory(override val tag: String) : NXPLogCategory { COMMON("Common") }

enum class Authentication(override val tag: String) : NXPLogCategory { AUTHENTICATION("Auth"), IN_APP_ACCOUNT("InAppAccount") }

enum class Policy(override val tag: String) : NXPLogCategory { TERMS("Terms"), OPEN_API("OpenApi") }

enum class Security(override val tag: String) : NXPLogCategory { GS_API_KEYS("ApiKeys"), NGSX("Ngsx") }

enum class Service(override val tag: String) : NXPLogCategory { GAME_INFO("GameInfo") }

enum class Store(override val tag: String) : NXPLogCategory { BILLING("Billing"), STAMP("Stamp"), VENDOR("Vendor") }
