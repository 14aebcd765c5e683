package com.callalin.core_ktx.core.networking

/** How a body is enciphered: as com.callalin.core's NXToyCryptoType of the same name. */
enum class NXPCryptoType { NONE, COMMON, NPSN }
