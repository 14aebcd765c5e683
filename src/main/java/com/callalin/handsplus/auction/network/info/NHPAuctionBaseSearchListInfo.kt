/*
 * Turns auction search criteria into an argument map, and then into an OutPacket for command 3004.
 * makeRequestSearchList fills the map under fixed keys, and setSortType from the parent adds
 * SortType and IsAsc. makeOutPacketSearchList reads the same keys back with defaults, clamps
 * negative ranges and writes every field in a fixed byte order. Subclasses supply only the search
 * type, and search error codes 101, 102, 120 and 201 get their own messages.
 */
package com.callalin.handsplus.auction.network.info

import androidx.core.content.ContextCompat
import com.callalin.handsplus.NHPApplication
import com.callalin.handsplus.NHPUserLocal
import com.callalin.handsplus.R
import com.callalin.handsplus.auction.network.result.ItemInfo
import com.callalin.handsplus.auction.network.result.NHPGradeCheckData
import com.callalin.handsplus.auction.network.result.NHPGradeCheckItem
import com.callalin.handsplus.auction.network.result.NHPSearchDetailOption
import com.callalin.handsplus.network.OutPacket
import com.callalin.handsplus.util.NXLog
import com.callalin.handsplus.util.kt.NHPNumberUtil

/**
 * 基本的な検索のインタフェース
 *
 * @see [NHPAuctionInfo]
 */
abstract class NHPAuctionBaseSearchListInfo : NHPAuctionBaseListInfo() {
    /**
     * 通信コマンドを発行するためのOutPacketを作成する
     *
     * @param args コマンドの引数
     * @return 完成したOutPacket
     */
    open fun makeOutPacketSearchList(args: HashMap<String, Any>): OutPacket {
        init()

        // Each value is cast to the type of its default, which matches the type that
        // makeRequestSearchList or setSortType puts under the same key.
        val inputText = getArgsData(args, "InputText", "") as String
        val categoryType = getArgsData(args, "CategoryType", 6.toByte()) as Byte
        val catidx = getArgsData(args, "CatIdx", 0) as Int
        val subCatIdx = getArgsData(args, "SubCatIdx", 0) as Int
        val matchKeywordType = getArgsData(args, "MatchKeywordType", 0.toByte()) as Byte
        val matchId = getArgsData(args, "MatchID", 0) as Int
        var levelBegin = getArgsData(args, "LevelBegin", 0) as Int
        var levelEnd = getArgsData(args, "LevelEnd", Int.MAX_VALUE) as Int
        var priceBegin = getArgsData(args, "PriceBegin", 0L) as Long
        var priceEnd = getArgsData(args, "PriceEnd", NHPNumberUtil.MAXIMUM_MESO_PRICE) as Long
        var starForceBegin = getArgsData(args, "StarForceBegin", 0) as Int
        var starForceEnd = getArgsData(args, "StarForceEnd", Int.MAX_VALUE) as Int
        val arrGradeCheckData = getArgsData(args, "GradeCheckDataArr", ArrayList<NHPGradeCheckData?>()) as ArrayList<*>
        val arrGradeCheckItem = getArgsData(args, "GradeCheckItemArr", ArrayList<NHPGradeCheckItem>()) as ArrayList<*>
        val isAndOption = getArgsData(args, "IsAndOption", 0.toByte()) as Byte
        val arrSearchOpt = getArgsData(args, "SearchOptArr", ArrayList<NHPSearchDetailOption?>()) as ArrayList<*>
        val isAllWorld = getArgsData(args, "IsAllWorld", 0.toByte()) as Byte
        // makeRequestSearchList does not put SortType or IsAsc into the map; they come from
        // setSortType, and otherwise the defaults given here apply.
        val sortType = getArgsData(args, "SortType", 6003) as Int
        val isAsc = getArgsData(args, "IsAsc", 0.toByte()) as Byte

        // A negative lower bound becomes 0 and a negative upper bound becomes the open maximum, so
        // a LevelEnd of -1 is sent as Int.MAX_VALUE. A begin value above its end value is left as
        // given.
        if (levelBegin < 0) {
            levelBegin = 0
        }
        if (levelEnd < 0) {
            levelEnd = Int.MAX_VALUE
        }
        if (priceBegin < 0) {
            priceBegin = 0
        }
        if (priceEnd < 0) {
            priceEnd = NHPNumberUtil.MAXIMUM_MESO_PRICE
        }
        if (starForceBegin < 0) {
            starForceBegin = 0
        }
        if (starForceEnd < 0) {
            starForceEnd = Int.MAX_VALUE
        }

        // The Encode and InsertString calls below define the byte layout of command 3004; adding,
        // dropping or reordering a call shifts every later field.
        val packet = OutPacket(3004.toShort())

        val worldId = getArgsData(args, "worldId", 0) as Int
        packet.Encode4(worldId)
        NXLog.info(
            "NHPAPI search filter worldId[" + (getArgsData(
                args,
                "worldId",
                0
            ) as Int).javaClass.simpleName + "] : " + (getArgsData(args, "worldId", 0) as Int)
        )

        // The account ID comes from the NHPUserLocal singleton, not from args.
        packet.Encode4(NHPUserLocal.getInstance().dwAccountID)
        NXLog.info(
            "search filter dwAccountID[" + Int::class.java.getSimpleName() + "] : " + NHPUserLocal.getInstance().dwAccountID
        )

        val characterId = getArgsData(args, "characterId", 0) as Int
        packet.Encode4(characterId)
        NXLog.info(
            "search filter characterId[" + (getArgsData(
                args,
                "characterId",
                0
            ) as Int).javaClass.simpleName + "] : " + (getArgsData(args, "characterId", 0) as Int)
        )

        packet.Encode4(sortType)
        NXLog.info("search filter sortType[" + Int::class.java.getSimpleName() + "] : " + sortType)

        packet.Encode1(isAsc)
        NXLog.info("search filter isAsc[" + Int::class.java.getSimpleName() + "] : " + isAsc)

        // This is the only subclass-specific field; it is taken from getSearchType and truncated
        // to a byte.
        packet.Encode1(getSearchType().toByte())
        NXLog.info("search filter Type[" + Int::class.java.getSimpleName() + "] : " + getSearchType().toByte())

        // A constant zero byte, logged as bContinue.
        packet.Encode1(0.toByte())
        NXLog.info("search filter bContinue : 0")

        // The text is sent twice: first with ASCII spaces removed, so red cap becomes redcap, and
        // then unchanged.
        packet.InsertString(inputText.replace(" ", ""))
        NXLog.info("search filter InputText : " + inputText.replace(" ", ""))

        packet.InsertString(inputText)
        NXLog.info("search filter InputTextOrigin : " + inputText)

        packet.Encode1(categoryType)
        NXLog.info("search filter CategoryType : " + categoryType)

        packet.Encode4(catidx)
        NXLog.info("search filter CatIdx : " + catidx)

        packet.Encode4(subCatIdx)
        NXLog.info("search filter SubCatIdx : " + subCatIdx)

        packet.Encode1(matchKeywordType)
        NXLog.info("search filter MatchKeywordType : " + matchKeywordType)

        packet.Encode4(matchId)
        NXLog.info("search filter MatchID : " + matchId)

        packet.Encode4(levelBegin)
        NXLog.info("search filter LevelBegin : " + levelBegin)

        packet.Encode4(levelEnd)
        NXLog.info("search filter LevelEnd : " + levelEnd)

        // Price bounds are written as 8-byte values, while level and star-force bounds are 4 bytes
        // each.
        packet.Encode8(priceBegin)
        NXLog.info("search filter PriceBegin : " + priceBegin)

        packet.Encode8(priceEnd)
        NXLog.info("search filter PriceEnd : " + priceEnd)

        packet.Encode4(starForceBegin)
        NXLog.info("search filter StarForceBegin : " + starForceBegin)

        packet.Encode4(starForceEnd)
        NXLog.info("search filter StarForceEnd : " + starForceEnd)

        // Each list is written as a 4-byte element count followed by its entries; a grade entry is
        // a 1-byte type and a 4-byte id.
        val gradeCheckDataSize = arrGradeCheckData.size
        packet.Encode4(gradeCheckDataSize)
        NXLog.info("search filter GradeCheckDataSize : " + gradeCheckDataSize)

        for (`object` in arrGradeCheckData) {
            if (`object` is NHPGradeCheckData) {
                packet.Encode1(`object`.type)
                packet.Encode4(`object`.id)
                NXLog.info(
                    "search filter GradeCheckData : { type : " + `object`.type + ", id : " + `object`.id + " }"
                )
            }
        }

        val gradeCheckItemSize = arrGradeCheckItem.size
        packet.Encode4(gradeCheckItemSize)
        NXLog.info("search filter GradeCheckItemSize : " + gradeCheckItemSize)

        for (`object` in arrGradeCheckItem) {
            if (`object` is NHPGradeCheckItem) {
                packet.Encode1(`object`.type)
                packet.Encode4(`object`.id)
                NXLog.info(
                    "search filter GradeCheckItem : { type : " + `object`.type + ", id : " + `object`.id + " }"
                )
            }
        }
        packet.Encode1(isAndOption)
        NXLog.info("search filter IsAndOption : " + isAndOption)

        val searchOptSize = arrSearchOpt.size
        packet.Encode4(searchOptSize)
        NXLog.info("search filter SearchOptSize : " + searchOptSize)

        for (`object` in arrSearchOpt) {
            if (`object` is NHPSearchDetailOption) {
                packet.Encode1(`object`.type)
                NXLog.info("search filter SearchOpt type : " + `object`.type)

                // A detail option nests a second list: its type byte, a 4-byte value count, then a
                // 1-byte tag and a 4-byte minValue for each value. Two options with one value each
                // add 2 * (1 + 4 + 5) = 20 bytes after the outer count.
                val size = `object`.arrValue.size
                packet.Encode4(size)
                NXLog.info("search filter SearchOptValueSize : " + size)

                for (i in `object`.arrValue) {
                    packet.Encode1(i.optionTag)
                    packet.Encode4(i.minValue)
                    NXLog.info(
                        "search filter NHPSearchDetailOption : { tag : " + i.optionTag + ", value : " + i.minValue + " }"
                    )
                }
            }
        }

        // IsAllWorld is the last field in the packet.
        packet.Encode1(isAllWorld)
        NXLog.info("search filter IsAllWorld : " + isAllWorld)

        return packet
    }

    /**
     * 検索タイプを返す
     *
     * @return 検索タイプ
     */
    abstract fun getSearchType(): Int

    /**
     * 通信コマンドを発行する際のコマンドの引数を作成
     *
     * @param worldId 鯖ID
     * @param characterId キャラID
     * @param inputText 検索ワード
     * @param categoryType カテゴリタイプ
     * @param catidx メインカテゴリ
     * @param subCatIdx サブカテゴリ
     * @param matchKeywordType 装備品検索
     * @param matchId アイテムID
     * @param levelBegin 最小レベル
     * @param levelEnd 最大レベル
     * @param priceBegin 最低金額
     * @param priceEnd 最高金額
     * @param starForceBegin 最低スターフォース
     * @param starForceEnd 最高スターフォース
     * @param arrGradeCheckData ステータス
     * @param arrGradeCheckItem アップグレード
     * @param isAndOption AND検索オプション
     * @param arrSearchOpt オプション
     * @param isAllWorld 全サーバーチェックボックス
     * @return 完成したコマンドの引数
     */
    fun makeRequestSearchList(
        worldId: Int,
        characterId: Int,
        inputText: String,
        categoryType: Byte,
        catidx: Int,
        subCatIdx: Int,
        matchKeywordType: Byte,
        matchId: Int,
        levelBegin: Int,
        levelEnd: Int,
        priceBegin: Long,
        priceEnd: Long,
        starForceBegin: Int,
        starForceEnd: Int,
        arrGradeCheckData: ArrayList<*>,
        arrGradeCheckItem: ArrayList<out Any>,
        isAndOption: Byte,
        arrSearchOpt: ArrayList<*>,
        isAllWorld: Byte
    ): HashMap<String, Any> {
        // The keys here must match the names makeOutPacketSearchList reads. The grade data and
        // search option lists are stored as the caller's own objects, while the grade items go
        // into a new list.
        val result = HashMap<String, Any>()
        result["worldId"] = worldId
        result["characterId"] = characterId
        result["InputText"] = inputText
        result["CategoryType"] = categoryType
        result["CatIdx"] = catidx
        result["SubCatIdx"] = subCatIdx
        result["MatchKeywordType"] = matchKeywordType

        result["MatchID"] = matchId
        result["LevelBegin"] = levelBegin
        result["LevelEnd"] = levelEnd

        result["PriceBegin"] = priceBegin
        result["PriceEnd"] = priceEnd
        result["StarForceBegin"] = starForceBegin
        result["StarForceEnd"] = starForceEnd

        result["GradeCheckDataArr"] = arrGradeCheckData
        // IDが-9999の項目は除外する
        val viewArr: ArrayList<NHPGradeCheckItem> = ArrayList()
        // Every element must be an NHPGradeCheckItem or the cast throws; because the result is a
        // filtered copy, the caller's list is left unchanged.
        for (i: Any in arrGradeCheckItem) {
            if((i as NHPGradeCheckItem).id != -9999) viewArr.add(i)
        }
        result["GradeCheckItemArr"] = viewArr

        result["IsAndOption"] = isAndOption
        result["SearchOptArr"] = arrSearchOpt
        result["IsAllWorld"] = isAllWorld
        return result
    }

    /**
     * 通信コマンドを発行する際のコマンドの引数を作成
     *
     * @param worldId 鯖ID
     * @param characterId キャラID
     * @param itemInfo [ItemInfo]
     * @return 完成したコマンドの引数
     */
    fun makeRequestSearchList(worldId: Int, characterId: Int, itemInfo: ItemInfo): HashMap<String, Any> {
        // Builds a search for one known item. Its name and ID go in as the search text and
        // MatchID, with MatchKeywordType 2 and CategoryType 6, the same as the packet default. All
        // ranges are open, there are no grade or option filters, and IsAllWorld is 1.
        return makeRequestSearchList(
            worldId,
            characterId,
            itemInfo.itemName,
            6.toByte(),
            0,
            0,
            2.toByte(),
            itemInfo.itemId,
            0,
            Int.MAX_VALUE,
            0,
            NHPNumberUtil.MAXIMUM_MESO_PRICE,
            0,
            Int.MAX_VALUE,
            ArrayList<Any>(),
            ArrayList(),
            0.toByte(),
            ArrayList<Any>(),
            1.toByte()
        )
    }

    /**
     * Four search codes map to string resources, 102 to the trend list message, and any other code
     * goes to the parent's mapping. The text is resolved through the application instance, so no
     * Activity is needed.
     */
    override fun getOriginalErrorMessage(errorCode: Int): String {
        val errorMessageId: Int
        when (errorCode) {
            101 -> {
                errorMessageId = R.string.auction_search_list_error_101
            }

            102 -> {
                errorMessageId = R.string.auction_trend_list_error_102
            }

            120 -> {
                errorMessageId = R.string.auction_search_list_error_120
            }

            201 -> {
                errorMessageId = R.string.auction_search_list_error_201
            }

            else -> {
                return super.getOriginalErrorMessage(errorCode)
            }
        }
        return ContextCompat.getString(NHPApplication.mInstance, errorMessageId)
    }
}
