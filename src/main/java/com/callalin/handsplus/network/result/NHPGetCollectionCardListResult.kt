/*
 * Builds a list of NHPCollectionCardInfo from a card list response, sorted by card id. After the
 * base parsePacket, a count is read, then each card's id, grade, ownership byte and option string
 * are read in that fixed order.
 */
package com.callalin.handsplus.network.result

import com.callalin.handsplus.characterinfo.contents.IconRequest
import com.callalin.handsplus.collection.NHPCollectionCardInfo
import com.callalin.handsplus.network.InPacket
import com.callalin.handsplus.network.result.NHPNetworkResult

class NHPGetCollectionCardListResult : NHPNetworkResult() {
    private var mCardListSize = 0
    val mCardList = ArrayList<NHPCollectionCardInfo>()
    override fun parsePacket(inPacket: InPacket) {
        super.parsePacket(inPacket)
        // A zero or negative count leaves the list empty, because the loop then runs no times.
        mCardListSize = inPacket.Decode4()
        // Clearing first means a reused result holds only the latest packet's cards.
        mCardList.clear()
        for (i in 0 until mCardListSize) {
            val cardId = inPacket.Decode4()
            val cardGrade = inPacket.Decode4()
            // The value is a signed byte, so only values above zero get URLs; for example -1 is
            // stored as -1 but gets empty URLs.
            val isOwned = inPacket.Decode1()
            val cardOption = inPacket.DecodeString_S()
            val iconRequest = IconRequest()
            // Image URLs are only resolved for cards the user owns
            val imgUrl = if (isOwned > 0) iconRequest.getCollectionCardImageUrl(cardId) else ""
            val imgThumbUrl = if (isOwned > 0) iconRequest.getCollectionCardThumbnailImageUrl(cardId) else ""

            mCardList.add(NHPCollectionCardInfo(cardId, cardGrade, isOwned.toInt(), cardOption, imgUrl, imgThumbUrl))
        }
        if (mCardList.isNotEmpty() && mCardList.size > 1) {
            // Sorts ascending by cardId; for example ids 7, 2, 5 end as 2, 5, 7.
            mCardList.sortBy { it.cardId }
        }
    }
}
