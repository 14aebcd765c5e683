/*
 * Declares an empty abstract class with no members, usable only as a supertype.
 */
package com.callalin.core_ktx.core.networking.rpcs.bolt.analytics.eventkeys.model

@Suppress("ClassName")
abstract class NXPMarketingToolInfoBackport0 {}
