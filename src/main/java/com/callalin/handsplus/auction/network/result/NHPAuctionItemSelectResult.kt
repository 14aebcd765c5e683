/*
 * Collects the server packets that describe one selected auction item and exposes them to the UI
 * as a single view of that item. parsePacket sorts each packet by its id into its own data object
 * and records which kind of item was chosen. isAllLoadComplete then reports whether every packet
 * needed for that kind has fully arrived. The getters read from whichever object is present,
 * checking equip first, then bundle, then pet, and fall back to null, zero or empty text when
 * nothing is set or a lookup throws. init clears the data objects but leaves selectItemType as it
 * was.
 */
package com.callalin.handsplus.auction.network.result

import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import com.callalin.handsplus.custom.kt.toBool
import com.callalin.handsplus.network.InPacket

class NHPAuctionItemSelectResult: NHPAuctionResult() {

    /**
     * The kind of item chosen, which sets the packets isAllLoadComplete waits for; NOT_SET makes
     * that check return false.
     */
    enum class ItemType{
        EQUIP,
        BUNDLE,
        PET,
        NOT_SET
    }

    /**
     * Only parsePacket writes this, on packets 3005, 3017 and 3018; packets 3016 and 3019 leave it
     * unchanged.
     */
    private var selectItemType : ItemType = ItemType.NOT_SET
    /**
     * Each of these holds the decoded form of one packet id, is filled only by parsePacket and is
     * read-only to callers.
     */
    var handsAuctionItemSelect : NHPAuctionItemSelect? = null
        private set
    var handsAuctionEquipItemList : NHPAuctionEquipItemListData? = null
        private set
    var handsAuctionBundleItem : NHPAuctionBundleItemData? = null
        private set
    var handsAuctionPetItem : NHPAuctionPetItemData? = null
        private set
    var handsAuctionSetItemInfo : NHPAuctionSetItemData? = null
        private set

    /**
     * Clears the decoded packets before the object is reused; selectItemType is not reset here, so
     * it keeps the last kind until a new selecting packet arrives.
     */
    override fun init() {
        super.init()
        handsAuctionItemSelect = null
        handsAuctionEquipItemList = null
        handsAuctionBundleItem = null
        handsAuctionPetItem = null
        handsAuctionSetItemInfo = null
    }

    /**
     * Answers whether the packets for the current kind are all in; it returns false for NOT_SET
     * and whenever a branch does not reach a true return.
     */
    fun isAllLoadComplete() : Boolean{
        if(selectItemType == ItemType.EQUIP){
            // A failed equip select packet ends loading at once, without waiting for the equip
            // list or set info.
            if( handsAuctionItemSelect != null &&
                handsAuctionItemSelect!!.isReceivePacketEnd() == true &&
                handsAuctionItemSelect!!.errorCode != 0 ){
                return true
            }
            // A successful equip select also needs the equip list (3016) and set info (3019)
            // before it can count as complete.
            if(handsAuctionEquipItemList == null ||
                handsAuctionSetItemInfo == null){
                return false
            }
            if( handsAuctionItemSelect != null &&
                handsAuctionItemSelect!!.isReceivePacketEnd() == true &&
                handsAuctionEquipItemList!!.isReceivePacketEnd() &&
                handsAuctionSetItemInfo!!.isReceivePacketEnd() ){
                return true
            }
        }
        else if(selectItemType == ItemType.BUNDLE) {
            // A bundle needs only its own packet.
            if (handsAuctionBundleItem == null) {
                return false
            }
            return handsAuctionBundleItem!!.isReceivePacketEnd()
        }
        else if(selectItemType == ItemType.PET ){
            if(handsAuctionPetItem == null){
                return false;
            }
            if(!handsAuctionPetItem!!.isReceivePacketEnd()){
                return false;
            }
            // This is the class-level errorCode, last written by parsePacket from a 3005, 3017 or
            // 3018 packet. A pet error finishes loading without set info.
            if(errorCode != 0){
                return true;
            }
            // With no error, the pet also waits for set info, and a missing set info counts as not
            // loaded.
            return handsAuctionSetItemInfo?.isReceivePacketEnd() ?: false;
        }
        return false
    }

    /**
     * Picks the label from the first present object in equip, bundle, pet order; any exception
     * gives null.
     */
    val labelIcon : Int? get() { // 작은 아이콘 Label
        try {
            if (handsAuctionItemSelect != null) {
                return handsAuctionItemSelect?.itemDetailItemInfo?.GetCashLabel()
            }
            else if(handsAuctionBundleItem != null ){
                return handsAuctionBundleItem?.GetLabel();
            }
            else if(handsAuctionPetItem != null ){
                return handsAuctionPetItem?.GetPetLabel();
            }
            return null
        } catch (ex: Exception) {
            return null
        }
    }

    val seedRingIcon : Int? get() { // 장비아이템의 작은 아이콘 SeedRing
        try {
            if(handsAuctionItemSelect != null) {
                return handsAuctionItemSelect?.itemDetailItemInfo?.GetSeedRingLabel()
            }
            return null
        } catch (ex: Exception) {
            return null
        }
    }

    /**
     * Equip items build their own styled name from the context, while bundle and pet names are
     * wrapped as plain text; all failure paths return an empty builder.
     */
    fun getItemName(context: Context): SpannableStringBuilder {
        try {
            if (handsAuctionItemSelect != null) {
                return handsAuctionItemSelect?.itemDetailItemInfo?.GetItemDisplayName(context) ?: SpannableStringBuilder("")
            } else if (handsAuctionBundleItem != null) {
                return SpannableStringBuilder(handsAuctionBundleItem!!.itemName)
            } else if (handsAuctionPetItem != null) {
                return SpannableStringBuilder(handsAuctionPetItem!!.itemName)
            }
            return SpannableStringBuilder("")
        } catch (ex: Exception) {
            return SpannableStringBuilder("")
        }
    }

    /**
     * For bundles the description is the HTML count text, for pets the grade string, each parsed
     * with Html.fromHtml.
     */
    fun getItemDisplayDesc(context: Context): Spanned {
        try {
            if (handsAuctionItemSelect != null) {
                return handsAuctionItemSelect?.itemDetailItemInfo?.GetItemDisplayDesc(context) ?: Html.fromHtml("")
            } else if (handsAuctionBundleItem != null) {
                return Html.fromHtml(handsAuctionBundleItem!!.GetItemDisplayCount(context))
            } else if (handsAuctionPetItem != null) {
                return Html.fromHtml(handsAuctionPetItem?.wonderGradeString)
            } else {
                return Html.fromHtml("")
            }
        } catch (ex: Exception) {
            return Html.fromHtml("")
        }
    }
    /**
     * Star force and scroll count exist only for equip items, so every other case returns 0.
     */
    val starForce : Int get() {
        try {
            if (handsAuctionItemSelect != null) {
                return handsAuctionItemSelect?.itemDetailItemInfo?.baseStarForce ?: 0
            }
            return 0
        } catch (ex: Exception) {
            return 0
        }
    }

    val itemScrollCount : Int get() {
        try {
            if (handsAuctionItemSelect != null) {
                return handsAuctionItemSelect?.itemDetailItemInfo?.itemScrollCount ?: 0
            }
            return 0
        } catch (ex: Exception) {
            return 0
        }
    }

    /**
     * For a bundle, the treat-single flag picks the price. When isTreatSingle is true the whole
     * itemPrice is shown; otherwise itemPricePerUnit is. isTreatSingle reads the bundle's flag
     * here, because the equip object is null in this branch.
     */
    val itemPrice : Long get() {
        try {
            if (handsAuctionItemSelect != null) {
                return handsAuctionItemSelect?.itemDetailItemInfo?.itemPrice ?: 0
            } else if (handsAuctionBundleItem != null) {
                return if (this.isTreatSingle() == true)
                    handsAuctionBundleItem!!.itemPrice
                else
                    handsAuctionBundleItem!!.itemPricePerUnit
            } else if (handsAuctionPetItem != null) {
                return handsAuctionPetItem!!.itemPrice
            }
            return 0
        } catch (ex: Exception) {
            return 0
        }
    }

    /**
     * Only bundles carry a count; equip and pet items report 0.
     */
    val itemCount : Int get() {
        try {
            if (handsAuctionBundleItem != null) {
                return handsAuctionBundleItem!!.itemCount
            } else {
                return 0
            }
        } catch (ex: Exception) {
            return 0
        }
    }

    /**
     * The point price, lowest listed price and weekly average follow the same equip, bundle, pet
     * order, with 0 when nothing is loaded or a read throws.
     */
    val itemPriceMaplePoint : Int get() {
        try {
            if (handsAuctionItemSelect != null) {
                return handsAuctionItemSelect?.itemDetailItemInfo?.itemPriceMaplePoint ?: 0
            } else if (handsAuctionBundleItem != null) {
                return handsAuctionBundleItem!!.itemPriceMaplePoint
            } else if (handsAuctionPetItem != null) {
                return handsAuctionPetItem!!.itemPriceMaplePoint
            }
            return 0
        } catch (ex: Exception) {
            return 0
        }
    }

    val nowRegistedLowPrice : Long get() {
        try {
            if (handsAuctionItemSelect != null) {
                return handsAuctionItemSelect?.itemDetailItemInfo?.nowRegistedLowPrice ?: 0
            } else if (handsAuctionBundleItem != null) {
                return handsAuctionBundleItem!!.nowRegistedLowPrice
            } else if (handsAuctionPetItem != null) {
                return handsAuctionPetItem!!.nowRegistedLowPrice
            }
            return 0
        } catch (ex: Exception) {
            return 0
        }
    }

    val weekAveragePrice : Long get() {
        try {
            if (handsAuctionItemSelect != null) {
                return handsAuctionItemSelect?.itemDetailItemInfo?.weekAveragePrice ?: 0
            } else if (handsAuctionBundleItem != null) {
                return handsAuctionBundleItem!!.weekAveragePrice
            } else if (handsAuctionPetItem != null) {
                return handsAuctionPetItem!!.weekAveragePrice
            }
            return 0
        } catch (ex: Exception) {
            return 0
        }
    }

    /**
     * Returns the raw flag byte rather than a Boolean, with 0 when no item is loaded.
     */
    fun isShowWorldIcon() : Byte{ //세계일주 아이콘 표출여부
        try {
            if (handsAuctionItemSelect != null) {
                return handsAuctionItemSelect?.itemDetailItemInfo?.isShowWorldIcon ?: 0
            } else if (handsAuctionBundleItem != null) {
                return handsAuctionBundleItem!!.isShowWorldIcon
            } else if (handsAuctionPetItem != null) {
                return handsAuctionPetItem!!.isShowWorldIcon
            }
            return 0
        } catch (ex: Exception) {
            return 0
        }
    }

    /**
     * The anvil flag is read from the equip item's lookChange field, and only equip items have
     * one.
     */
    fun isShowAnvilIcon() : Byte { //모루 아이콘 표출여부
        try {
            if (handsAuctionItemSelect != null) {
                return handsAuctionItemSelect?.itemDetailItemInfo?.lookChange ?: 0
            }
            return 0
        } catch (ex: Exception) {
            return 0
        }
    }

    /**
     * When no object is present, state stays 0 and goes through TradeState.from like any other
     * value. A null result or an exception both yield INIT.
     */
    val tradeState : TradeState get() { //판매 제한
        try {
            var state: Byte = 0

            if (handsAuctionItemSelect != null) {
                state = handsAuctionItemSelect?.itemDetailItemInfo?.tradeState ?: 0
            } else if (handsAuctionBundleItem != null) {
                state = handsAuctionBundleItem!!.tradeState
            } else if (handsAuctionPetItem != null) {
                state = handsAuctionPetItem!!.tradeState
            }

            return TradeState.from(state) ?: TradeState.INIT
        } catch (ex: Exception) {
            return TradeState.INIT
        }
    }

    /**
     * The raw byte is converted by ReceiveState.convertProcess, and an exception during the lookup
     * gives PROCESS_ERROR.
     */
    val receiveProcess : ReceiveState get() { //받는 제한
        try {
            var process : Byte = 0

            if (handsAuctionItemSelect != null) {
                process = handsAuctionItemSelect?.itemDetailItemInfo?.receiveState ?: 0
            } else if (handsAuctionBundleItem != null) {
                process = handsAuctionBundleItem!!.receiveState
            } else if (handsAuctionPetItem != null) {
                process = handsAuctionPetItem!!.receiveState
            }
            return ReceiveState.convertProcess(process)
        } catch (ex: Exception) {
            return ReceiveState.PROCESS_ERROR
        }
    }

    /**
     * Unlike the getters above, this and isTreatSingle have no try/catch. The byte defaults to 0
     * when nothing is loaded and is then turned into a Boolean by toBool.
     */
    fun isTradeOnce() : Boolean{
        var is_trade_once :Byte = 0

        if (handsAuctionItemSelect != null) {
            is_trade_once = handsAuctionItemSelect?.itemDetailItemInfo?.isTradeOnce ?: 0
        } else if (handsAuctionBundleItem != null) {
            is_trade_once = handsAuctionBundleItem!!.isTradeOnce
        } else if (handsAuctionPetItem != null) {
            is_trade_once = handsAuctionPetItem!!.isTradeOnce
        }

        return is_trade_once.toBool()
    }

    fun isTreatSingle() : Boolean {
        var is_treat_single :Byte = 0

        if (handsAuctionItemSelect != null) {
            is_treat_single = handsAuctionItemSelect?.itemDetailItemInfo?.isTreatSingle ?: 0
        } else if (handsAuctionBundleItem != null) {
            is_treat_single = handsAuctionBundleItem!!.isTreatSingle
        } else if (handsAuctionPetItem != null) {
            is_treat_single = handsAuctionPetItem!!.isTreatSingle
        }

        return is_treat_single.toBool()
    }

    /**
     * Has no exception guard, and returns null when no item object is loaded.
     */
    val imageUrl : String? get() {
        if (handsAuctionItemSelect != null) {
            return handsAuctionItemSelect?.itemDetailItemInfo?.GetItemImageUrl()
        } else if (handsAuctionBundleItem != null) {
            return handsAuctionBundleItem!!.GetItemImageUrl()
        } else if (handsAuctionPetItem != null) {
            return handsAuctionPetItem!!.GetItemImageUrl()
        } else {
            return null
        }
    }

    /**
     * Runs the base parsing first, then reads one byte as the error code. On 0 the rest of the
     * packet goes to the matching from(...) factory to decode the body. Otherwise the error-only
     * factory is used and no more is read. Packet ids other than the five handled here get only
     * the base parsing.
     */
    override fun parsePacket(inPacket: InPacket) {
        super.parsePacket(inPacket)
        var packetID = inPacket.packetId
        // The byte is read as unsigned, so a raw 0xFF becomes 255 and not -1. Any nonzero value
        // takes the error path.
        var errorCode1 = inPacket.Decode1().toUByte().toInt()

        // equip item select
        if (packetID.toInt() == 3005) {
            selectItemType = ItemType.EQUIP
            handsAuctionItemSelect = if (errorCode1 == 0) NHPAuctionItemSelect.from(packetID, errorCode1, inPacket)
                                     else NHPAuctionItemSelect.from(packetID, errorCode1)

            // Only the packets that choose the item kind copy their error code to the class level,
            // where isAllLoadComplete's pet branch reads it.
            this.errorCode = errorCode1
        }
        // equip item list
        else if (packetID.toInt() == 3016) {
            // The equip list is supplementary data, so it is stored without changing
            // selectItemType; the error code stays inside the list object.
            handsAuctionEquipItemList = if (errorCode1 == 0) NHPAuctionEquipItemListData.from(packetID, errorCode1, inPacket)
                                        else NHPAuctionEquipItemListData.from(packetID, errorCode1)
        }
        // bundle item
        else if (packetID.toInt() == 3017) {
            selectItemType = ItemType.BUNDLE
            handsAuctionBundleItem = if (errorCode1 == 0) NHPAuctionBundleItemData.from(packetID, errorCode1, inPacket)
                                     else NHPAuctionBundleItemData.from(packetID, errorCode1)
            this.errorCode = errorCode1
        }
        // pet item
        else if (packetID.toInt() == 3018) {
            selectItemType = ItemType.PET
            handsAuctionPetItem = if (errorCode1 == 0) NHPAuctionPetItemData.from(packetID, errorCode1, inPacket)
                                  else NHPAuctionPetItemData.from(packetID, errorCode1)
            this.errorCode = errorCode1
        }
        // set item info
        else if (packetID.toInt() == 3019)
        {
            // The set info is shared by the equip and pet completion checks, and its error code
            // stays inside its own object as well.
            handsAuctionSetItemInfo = if (errorCode1 == 0) NHPAuctionSetItemData.from(packetID, errorCode1, inPacket)
                                      else NHPAuctionSetItemData.from(packetID, errorCode1)
        }
    }
}
