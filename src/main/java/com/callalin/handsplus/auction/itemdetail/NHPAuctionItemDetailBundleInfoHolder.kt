/*
 * Builds a LinearLayout row that shows one bundle entry or one pet entry in an auction item's
 * detail view. The row has an optional due date, an HTML description assembled from the entry's
 * text fields, and two price rows, each with a title and a formatted amount. Instances come only
 * from the companion create method because the constructor is private. Both set overloads write
 * the same seven view properties, so one holder can be refilled with either data type.
 */
package com.callalin.handsplus.auction.itemdetail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.callalin.handsplus.R
import com.callalin.handsplus.auction.network.result.NHPAuctionBundleItemData
import com.callalin.handsplus.auction.network.result.NHPAuctionPetItemData
import com.callalin.handsplus.custom.kt.toBool
import com.callalin.handsplus.databinding.ListitemAuctionItemDetailBundleInfoLayoutBinding
import com.callalin.handsplus.util.NHPUtil
import com.callalin.handsplus.util.kt.NHPNumberUtil

/** 상세 정보 - 번들 패키지 - 아이템 정보  */
class NHPAuctionItemDetailBundleInfoHolder private constructor(context: Context) :
    LinearLayout(context) {
    /**
     * Lazy, so the row layout is inflated and attached to this view (attachToParent true) the
     * first time a set overload reads the binding, not during construction.
     */
    private val binding: ListitemAuctionItemDetailBundleInfoLayoutBinding by lazy {
        ListitemAuctionItemDetailBundleInfoLayoutBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    /**
     * Fills the row from a bundle entry. The date row is hidden when dateExpire is empty, and the
     * price titles depend on the cash flag, itemCount and isTreatSingle.
     */
    fun set(data: NHPAuctionBundleItemData) = with(binding) {
        tvDueDate.text = data.dateExpire
        tvDueDate.visibility = if (data.dateExpire.isNotEmpty()) View.VISIBLE else View.GONE

        // Nonempty parts are joined with <br /> only between parts, so a single part gets no
        // break. For example, tradeOptionDesc "A", an empty itemDesc and expire "B" give "<font
        // color='…'>A</font><br />B", with the yellow color resource filling the font color.
        var text = ""
        // 아이템 설명(bundleItemDetailText)
        if (data.tradeOptionDesc != "") {
            val color = String.format(
                "<font color='%s'>%s</font>",
                bundleItemDetailText.context.getString(R.string.auction_item_colorYellow),
                data.tradeOptionDesc
            )
            text += color
        }
        if (data.itemDesc != "") {
            if (text.isNotEmpty()) text += "<br />"
            text += String.format("%s", data.itemDesc)
        }
        if (data.consumeFrom != "") {
            if (text.isNotEmpty()) text += "<br />"
            text += String.format("%s", data.consumeFrom)
        }
        if (data.expire != "") {
            if (text.isNotEmpty()) text += "<br />"
            text += String.format("%s", data.expire)
        }
        if (data.recipeOpenItemReq != "") {
            if (text.isNotEmpty()) text += "<br />"
            text += String.format("%s", data.recipeOpenItemReq)
        }
        if (data.cantAccountSharable != "") {
            if (text.isNotEmpty()) text += "<br />"
            text += String.format("%s", data.cantAccountSharable)
        }
        // The assembled markup goes through NHPUtil.convertValidHtmlTag even when every field was
        // empty and the string is still empty.
        bundleItemDetailText.text = NHPUtil.convertValidHtmlTag(text)

        // A cash item with itemCount 2 or more gets the bundle lowest-price title and the per-unit
        // weekly title, and a cash item with a count of 0 or 1 gets the plain titles. A non-cash
        // item gets the plain titles when isTreatSingle is true and the per-unit titles otherwise.
        val lowestPriceTitle: String
        val weekPriceTitle: String
        if (data.bCashItem.toBool()) {
            // 캐시템
            if (data.itemCount >= 2) {
                // 번들
                lowestPriceTitle =
                    context.getString(R.string.auction_item_detail_item_lowest_price_bundle)
                weekPriceTitle =
                    context.getString(R.string.auction_item_detail_item_average_price_for_week_per_unit)
            } else {
                // 번들이 아닐 경우
                lowestPriceTitle = context.getString(R.string.auction_item_detail_item_lowest_price)
                weekPriceTitle =
                    context.getString(R.string.auction_item_detail_item_average_price_for_week)
            }
        } else {
            // 일반 아이템
            if (data.isTreatSingle.toBool()) {
                lowestPriceTitle = context.getString(R.string.auction_item_detail_item_lowest_price)
                weekPriceTitle =
                    context.getString(R.string.auction_item_detail_item_average_price_for_week)
            } else {
                lowestPriceTitle =
                    context.getString(R.string.auction_item_detail_item_lowest_price_per_unit)
                weekPriceTitle =
                    context.getString(R.string.auction_item_detail_item_average_price_for_week_per_unit)
            }
        }
        bundleItemLowestPricePerUnitTitle.text = lowestPriceTitle // 등록 최저가 타이틀
        bundleItemAveragePriceWeekTitle.text = weekPriceTitle // 주간 평균가 타이틀
        // The second argument is true unless the isWidth320dp boolean resource is true. A null
        // context also yields true because the result is compared with != true.
        bundleItemLowestPricePerUnitText.text = NHPNumberUtil.addNumberMesoText(
            data.nowRegistedLowPrice.toString(),
            this@NHPAuctionItemDetailBundleInfoHolder.context?.resources?.getBoolean(R.bool.isWidth320dp) != true
        ) // 등록 최저가
        bundleItemAveragePriceWeekText.text = NHPNumberUtil.addNumberMesoText(
            data.weekAveragePrice.toString(),
            this@NHPAuctionItemDetailBundleInfoHolder.context?.resources?.getBoolean(R.bool.isWidth320dp) != true
        ) // 주간 평균가
    }

    /**
     * Fills the row from a pet entry. It uses dateDead for the date row and always sets the plain
     * lowest-price and weekly titles, with no cash or bundle branching.
     */
    fun set(data: NHPAuctionPetItemData) = with(binding) {
        tvDueDate.text = data.dateDead
        tvDueDate.visibility = if (data.dateDead.isNotEmpty()) View.VISIBLE else View.GONE

        // When multiPet is nonempty it is wrapped in the orange color tag. petDesc is then
        // appended directly after it with no <br /> separator.
        var text = ""
        // 아이템 설명(bundleItemDetailText)
        if (data.multiPet.isNotEmpty() == true) {
            val color = String.format(
                "<font color='%s'>%s</font>",
                bundleItemDetailText.context.getString(R.string.auction_item_colorOrange),
                data.multiPet
            )
            text += color
        }
        text += data.petDesc
        bundleItemDetailText.text = NHPUtil.convertValidHtmlTag(text)

        // 등록 최저가 타이틀
        bundleItemLowestPricePerUnitTitle.text =
            bundleItemLowestPricePerUnitTitle.context.getString(R.string.auction_item_detail_item_lowest_price)

        // 주간 평균가 타이틀
        bundleItemAveragePriceWeekTitle.text =
            bundleItemAveragePriceWeekTitle.context.getString(R.string.auction_item_detail_item_average_price_for_week)

        // 등록 최저가
        bundleItemLowestPricePerUnitText.text = NHPNumberUtil.addNumberMesoText(
            data.nowRegistedLowPrice.toString(),
            this@NHPAuctionItemDetailBundleInfoHolder.context?.resources?.getBoolean(R.bool.isWidth320dp) != true
        )

        // 주간 평균가
        bundleItemAveragePriceWeekText.text = NHPNumberUtil.addNumberMesoText(
            data.weekAveragePrice.toString(),
            this@NHPAuctionItemDetailBundleInfoHolder.context?.resources?.getBoolean(R.bool.isWidth320dp) != true
        )
    }

    companion object Creator {
        fun create(context: Context): NHPAuctionItemDetailBundleInfoHolder {
            return NHPAuctionItemDetailBundleInfoHolder(context)
        }
    }
}
