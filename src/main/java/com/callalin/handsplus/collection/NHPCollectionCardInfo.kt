/*
 * One collection card's id, grade, ownership flag, option text and image URLs, held in a
 * Serializable data class.
 */
package com.callalin.handsplus.collection

import java.io.Serializable

data class NHPCollectionCardInfo(
	val cardId: Int,
	val cardGrade: Int,
	var isOwned: Int,
	private val cardOption: String,
	val imageUrl: String,
	val thumbUrl: String
) : Serializable
