/*
 * Base class for auction-list RecyclerView view holders that bind item fields into row views. Each
 * protected helper takes a target view plus a raw value or an ItemInfo, sets text, an image or
 * colors, and switches the view between VISIBLE and GONE, so a recycled row does not keep the
 * previous item's content. The grade helpers hide their view when the grade is zero or negative.
 * refreshTime turns the raw trade and receive bytes into enum states and asks the overridable
 * getItemStateColor hook which styling to apply. Subclasses call these helpers from their own bind
 * code, and the base keeps no state of its own beyond itemView.
 */
package com.callalin.handsplus.auction.list

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.callalin.handsplus.NHPApplication
import com.callalin.handsplus.R
import com.callalin.handsplus.auction.network.result.ItemInfo
import com.callalin.handsplus.auction.network.result.ReceiveState
import com.callalin.handsplus.auction.network.result.TradeState
import com.callalin.handsplus.characterinfo.contents.IconRequest
import com.callalin.handsplus.util.NHPImageUtils
import com.callalin.handsplus.util.NHPUtil
import com.callalin.handsplus.util.kt.NHPNumberUtil

abstract class NHPAuctionListBaseViewHolder(view: View)
    : RecyclerView.ViewHolder(view) {

    /**
     * These are the five stylings refreshTime can apply to the expiry label: each sets one text
     * color, and every one except TRANSPARENT also sets a background drawable.
     */
    enum class ItemStatusColor {
        TRANSPARENT,
        RED,
        BLUE,
        WHITE,
        GRAY
    }

    /**
     * 어빌리티 등급을 String 값으로 변환
     */
    private fun convertPotentialGrade(grade: Int) : String {
        // Grades 1 to 4 get a label and any other value gives an empty string. The load helpers
        // already hide grades of 0 or less, so only values above 4 reach the empty case while the
        // view stays visible.
        return when (grade) {
            1 -> "레어"
            2 -> "에픽"
            3 -> "유니크"
            4 -> "레전드리"
            else -> ""
        }
    }

    /**
     * 추가옵션 어빌리티 등급을 String 값으로 변환
     */
    private fun convertAdditionalPotentialGrade(grade: Int) : String {
        return when (grade) {
            1 -> "레어"
            2 -> "에픽"
            3 -> "유니크"
            4 -> "레전드리"
            // Value 100 has a label only in this converter; convertPotentialGrade returns an empty
            // string for 100.
            100 -> "에디셔널(봉인)"
            else -> ""
        }
    }

    /**
     * 스타포스(별) 등급 활성화
     */
    protected fun loadStarForceGrade(targetView: TextView, grade: Int) {
        if (grade > 0) {
            // The resource is a format pattern whose placeholder is filled with the grade; it is
            // read through the application context rather than the view's context.
            val unit = ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.auction_list_item_star_force_unit)
            val starForceGrade = String.format(unit, grade)
            targetView.text = starForceGrade
            targetView.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so the label takes no space in the row when there is no
            // grade.
            targetView.visibility = View.GONE
        }
    }

    /**
     * 강화 등급 활성화
     */
    protected fun loadEnforceGrade(targetView: TextView, grade: Int) {
        if (grade > 0) {
            val unit = ContextCompat.getString(NHPApplication.mInstance.applicationContext, R.string.auction_list_item_enforce_unit)
            val enforceGrade = String.format(unit, grade)
            targetView.text = enforceGrade
            targetView.visibility = View.VISIBLE
        } else {
            targetView.visibility = View.GONE
        }
    }

    /**
     * 어빌리티 등급 활성화
     */
    protected fun loadPotentialGrade(targetView: TextView, grade: Int) {
        if (grade > 0) {
            targetView.text = convertPotentialGrade(grade)
            targetView.visibility = View.VISIBLE
        } else {
            targetView.visibility = View.GONE
        }
    }

    /**
     * 추가옵션 어빌리티 등급 활성화
     */
    protected fun loadAdditionalPotentialGrade(targetView: TextView, grade: Int) {
        if (grade > 0) {
            targetView.text = convertAdditionalPotentialGrade(grade)
            targetView.visibility = View.VISIBLE
        } else {
            targetView.visibility = View.GONE
        }
    }

    /**
     * 구분선 활성화
     */
    protected fun setShowDotDivider(targetView: View, visible: Boolean) {
        targetView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 아이템 이미지 URL 조회
     */
    private fun getItemImageUrl(nItemID: Int) : String {
        // Builds an item-icon request for the given ID, and EncryptUrl turns it into the URL
        // string that loadImage hands to the image loader.
        val iconRequest = IconRequest(IconRequest.IMGTYPE.ITEMICON)
        iconRequest.nItemID = nItemID
        return iconRequest.EncryptUrl()
    }

    /**
     * 아이템 이미지 활성화
     */
    protected fun loadImage(targetImageView: ImageView, grade: Int) {
        // The default placeholder is set first so a recycled row never shows the previous item's
        // image while the new URL loads; the same drawable is also the loader's fallback. The
        // grade argument is used as the item ID for the icon URL.
        targetImageView.setImageResource(R.drawable.img_list_item_image_default)
        NHPImageUtils.displayDotImageFromUrl(
            itemView.context,
            getItemImageUrl(grade),
            R.drawable.img_list_item_image_default,
            targetImageView,
            null)
    }

    /**
     * 아이템 거래 상태 구분
     */
    protected fun getTradeState(state: Byte) = TradeState.from(state)
        ?: TradeState.ERROR

    /**
     * 아이템 수령 상태 구분
     */
    protected fun getReceiveState(state: Byte) = ReceiveState.convertState(state)

    /**
     * 거래상태별 배경 색상 구분하기 위한 함수
     * @param expiredTime 남은 만료 시간
     * @param tradeState 거래 완료 상태
     * @param receiveState 수령 상태
     */
    protected open fun getItemStateColor(expiredTime: String, tradeState: TradeState, receiveState: ReceiveState)
        = ItemStatusColor.TRANSPARENT

    /**
     * 거래상태별 색상 및 만료시간 시간 표시
     * @param targetView 남은 만료 시간을 설정할 TextView
     * @param expiredTime 만료시간
     * @param tradeState 거래 상태
     * @param receiveState 수령 상태
     */
    protected fun refreshTime(targetView: TextView, expiredTime: String, tradeState: Byte, receiveState: Byte) {
        // 시간 설정
        targetView.text = expiredTime

        // 상태별 색상 구분
        val context = targetView.context
        // The hook's result picks the styling. The base hook always returns TRANSPARENT, so a
        // subclass that does not override it gets gray text on a transparent background. Every
        // ItemStatusColor constant has a branch here, and a new constant would need its own branch
        // to be styled.
        when (getItemStateColor(expiredTime, getTradeState(tradeState), getReceiveState(receiveState))) {
            ItemStatusColor.TRANSPARENT -> {
                targetView.setTextColor(ContextCompat.getColor(context, R.color.auction_list_text_expired_date_gray))
                // The background is cleared explicitly because a recycled view may still carry a
                // drawable from another state.
                targetView.setBackgroundColor(Color.TRANSPARENT)
            }
            ItemStatusColor.WHITE -> {
                targetView.setTextColor(ContextCompat.getColor(context, R.color.auction_list_text_expired_date_white))
                targetView.setBackgroundResource(R.drawable.shape_auction_list_bg_expired_date_white)
            }
            ItemStatusColor.RED -> {
                targetView.setTextColor(ContextCompat.getColor(context, R.color.auction_list_text_expired_date_red))
                targetView.setBackgroundResource(R.drawable.shape_auction_list_bg_expired_date_red)
            }
            ItemStatusColor.BLUE -> {
                targetView.setTextColor(ContextCompat.getColor(context, R.color.auction_list_text_expired_date_blue))
                targetView.setBackgroundResource(R.drawable.shape_auction_list_bg_expired_date_blue)
            }
            ItemStatusColor.GRAY -> {
                targetView.setTextColor(ContextCompat.getColor(context, R.color.auction_list_text_expired_date_normal))
                targetView.setBackgroundResource(R.drawable.shape_auction_list_bg_expired_date_normal)
            }
        }
    }

    /**
     * 시드링 아이콘 표시
     */
    protected fun refreshSeedRingIcon(targetView: ImageView, itemInfo: ItemInfo) {
        // A non-null seedRingLabel is converted with toInt() and used as a drawable resource ID,
        // with world_icon_none as the fallback; a null label hides the icon.
        itemInfo.seedRingLabel?.let {
            NHPImageUtils.displayDotImageFromResource(
                targetView.context,
                it.toInt(),
                R.drawable.world_icon_none,
                targetView)
            targetView.visibility =
                View.VISIBLE
        } ?: run {
            targetView.visibility = View.GONE
        }
    }

    /**
     * 캐시 아이콘 표시
     */
    protected fun refreshCashIcon(targetView: ImageView, itemInfo: ItemInfo) {
        // This works the same way as the seed ring icon: a non-null cashLabel becomes a resource
        // ID and is shown, and null hides the view.
        itemInfo.cashLabel?.let {
            NHPImageUtils.displayDotImageFromResource(
                targetView.context,
                it.toInt(),
                R.drawable.world_icon_none,
                targetView)
            targetView.visibility =
                View.VISIBLE
        } ?: run {
            targetView.visibility = View.GONE
        }
    }

    /**
     * 아이템 카운트 표시
     */
    protected fun loadItemCount(targetView: TextView, itemInfo: ItemInfo) {
        if (itemInfo.isShowCount) {
            targetView.text = targetView.context.getString(
                R.string.auction_list_item_count_unit, NHPUtil.numberComma(itemInfo.itemCount.toLong()))
            targetView.visibility = View.VISIBLE
        } else {
            targetView.visibility = View.GONE
        }
    }

    /**
     * 아이템 개당 가격 표시
     */
    protected fun loadItemPricePerUnit(targetView: TextView, itemInfo: ItemInfo) {
        if (itemInfo.isShowPricePerUnit) {
            // The price is passed as a decimal string. When the Korean-unit conversion returns
            // null, the comma-formatted number is used instead, and both results fill the same
            // per-unit string resource.
            NHPNumberUtil.convertNumberKoreaUnit(itemInfo.itemPricePerUnit.toString())?.let {
                targetView.text = targetView.context.getString(R.string.auction_search_list_price_per_unit, it)
            } ?: run {
                targetView.text = targetView.context.getString(R.string.auction_search_list_price_per_unit,
                    NHPNumberUtil.addNumberCommaText(itemInfo.itemPricePerUnit))
            }

            targetView.visibility = View.VISIBLE
        } else {
            targetView.visibility = View.GONE
        }
    }

    /**
     * 아이템 가격 표시
     */
    protected fun loadConvertPriceKorean(targetView: TextView, itemInfo: ItemInfo) {
        // This uses the same fallback as the per-unit price, but with no wrapping resource and no
        // visibility change, so the view keeps whatever visibility it already had.
        NHPNumberUtil.convertNumberKoreaUnit(itemInfo.itemPrice.toString())?.let {
            targetView.text = it
        } ?: run {
            targetView.text = NHPNumberUtil.addNumberCommaText(itemInfo.itemPrice)
        }
    }

    /**
     * 모루 아이콘 표시
     */
    protected fun refreshAnvilIcon(targetView: ImageView, itemInfo: ItemInfo) {
        // The anvil icon is shown only when itemId and lookItemId differ. The same drawable serves
        // as both the image and the fallback.
        if (itemInfo.itemId == itemInfo.lookItemId)
            targetView.visibility = View.GONE
        else {
            NHPImageUtils.displayDotImageFromResource(
                targetView.context,
                R.drawable.icon_small_anvil,
                R.drawable.icon_small_anvil,
                targetView)
            targetView.visibility = View.VISIBLE
        }
    }
}
