/*
 * Pairs a detail option type byte with its list of values, and is Serializable.
 */
package com.callalin.handsplus.auction.network.result

import java.io.Serializable

data class NHPSearchDetailOption(
	val type: Byte,
	val arrValue: List<NHPSearchDetailOptionValue>,
) : Serializable
