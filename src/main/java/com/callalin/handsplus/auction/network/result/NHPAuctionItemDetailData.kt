/*
 * Decodes one auction item's detail record from an InPacket and turns parts of it into display
 * text, spans, icons and labels. The private constructor leaves the companion from as the only way
 * to build an instance: it creates an empty object and runs parsePacket on it once, and callers
 * can then only read the properties. parsePacket consumes values strictly in sequence. Flag bytes
 * decide whether optional blocks follow, and count fields decide how many strings or options
 * repeat. The Get* helpers then work only on the stored state, producing colored name spans, an
 * HTML grade-and-slot line, and newline-joined option lists.
 */
package com.callalin.handsplus.auction.network.result

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.callalin.handsplus.R
import com.callalin.handsplus.characterinfo.contents.IconRequest
import com.callalin.handsplus.custom.kt.toBool
import com.callalin.handsplus.network.InPacket

/**
 * Any field whose block is absent from the packet keeps its declared default: 0, an empty string,
 * an empty list or false.
 */
class NHPAuctionItemDetailData private constructor() {
    var itemID: Int = 0
        private set
    /**
     * Used only to build the icon URL in GetItemImageUrl; itemID is not used there.
     */
    private var BaseLookItemID: Int = 0
    var baseItemName: String = ""
        private set
    /**
     * This and BaseTitleName are used only by GetItemDisplayName; when empty, that colored segment
     * is left out.
     */
    private var BaseSoulName: String = ""
    private var BaseTitleName: String = ""
    var baseMakeName: String = ""
        private set
    var baseStarForce: Int = 0
        private set
    var starForceMax: Int = 0
        private set
    /**
     * GetDisplayGrade maps 1 to 4 to grade labels; any other value gives an empty string.
     */
    private var BaseGrade: Byte = 0
    private var BaseItemQuality: Int = 0
    /**
     * Read by GetItemDisplayDesc, only when it is above 0 and there is no grade text, and by
     * GetCashLabel through MasterPiece.from.
     */
    private var BaseMasterPiece: Byte = 0
    var baseCashItemExpiredString: String = ""
        private set
    /**
     * Count prefix that tells parsePacket how many strings to read into baseTradeOptionArr.
     */
    private var BaseTradeOptionArrSize: Int = 0
    var baseTradeOptionArr = listOf<String>()
        private set
    var levelIsCashItem: Int = 0
        private set
    var STR: Int = 0
        private set
    var DEX: Int = 0
        private set
    var INT: Int = 0
        private set
    var LUK: Int = 0
        private set
    var job: Int = 0
        private set
    var jobMsg: String = ""
        private set
    var superior: Byte = 0
        private set
    /**
     * GetSeedRingLabel maps only 1 to 5 to drawables.
     */
    private var SeedRingLevel: Byte = 0
    var lev: String = ""
        private set
    private var Exp: String = ""
    var durabilityRate: Int = 0
        private set
    var category: String = ""
        private set
    var grade: String = ""
        private set
    var attackSpeed: String = ""
        private set
    private var IsForceShield: Byte = 0

    /**
     * These numbered groups are filled in the order parsePacket reads them; this class only stores
     * and exposes them and does not interpret them.
     */
    var STR1: Int = 0
        private set
    var STR2: Int = 0
        private set
    var STR3: Int = 0
        private set
    var STR4: Int = 0
        private set
    var DEX1: Int = 0
        private set
    var DEX2: Int = 0
        private set
    var DEX3: Int = 0
        private set
    var DEX4: Int = 0
        private set
    var INT1: Int = 0
        private set
    var INT2: Int = 0
        private set
    var INT3: Int = 0
        private set
    var INT4: Int = 0
        private set
    var LUK1: Int = 0
        private set
    var LUK2: Int = 0
        private set
    var LUK3: Int = 0
        private set
    var LUK4: Int = 0
        private set
    var MHP1: Int = 0
        private set
    var MHP2: Int = 0
        private set
    var MHP3: Int = 0
        private set
    var MHP4: Int = 0
        private set
    var MMP1: Int = 0
        private set
    var MMP2: Int = 0
        private set
    var MMP3: Int = 0
        private set
    var MMP4: Int = 0
        private set
    var MHPR: Int = 0
        private set
    var MMPR: Int = 0
        private set
    var PAD1: Int = 0
        private set
    var PAD2: Int = 0
        private set
    var PAD3: Int = 0
        private set
    var PAD4: Int = 0
        private set
    var MAD1: Int = 0
        private set
    var MAD2: Int = 0
        private set
    var MAD3: Int = 0
        private set
    var MAD4: Int = 0
        private set
    var PDD1: Int = 0
        private set
    var PDD2: Int = 0
        private set
    var PDD3: Int = 0
        private set
    var PDD4: Int = 0
        private set
    var craft: Int = 0
        private set
    var speed1: Int = 0
        private set
    var speed2: Int = 0
        private set
    var speed3: Int = 0
        private set
    var speed4: Int = 0
        private set
    var jump1: Int = 0
        private set
    var jump2: Int = 0
        private set
    var jump3: Int = 0
        private set
    var jump4: Int = 0
        private set
    var knockback: Int = 0
        private set
    var preventSlip: Byte = 0
        private set
    var supportWarm: Byte = 0
        private set
    var BDR1: Int = 0
        private set
    var BDR2: Int = 0
        private set
    var BDR3: Int = 0
        private set
    var IMDR1: Int = 0
        private set
    var IMDR2: Int = 0
        private set
    var IMDR3: Int = 0
        private set
    var damR1: Int = 0
        private set
    var damR2: Int = 0
        private set
    var damR3: Int = 0
        private set
    var statR1: Int = 0
        private set
    var statR2: Int = 0
        private set
    var statR3: Int = 0
        private set
    var reduceReq: Int = 0
        private set
    private var IncReq: Int = 0

    /**
     * The flag and RUC are both always read, so RUC holds whatever value was sent even when the
     * flag is false.
     */
    private var isRUCExist = false
    private var RUC: Int = 0

    var itemScrollCount: Int = 0
        private set
    var sScrollString = ""
        private set

    var isCuttableExist = false
        private set
    var cuttable: Int = 0
        private set

    var IUC: Byte = 0
        private set

    var isSetPotential: Byte = 0
        private set
    var isSetAdditional: Byte = 0
        private set
    var isSetExOption: Byte = 0
        private set

    var isShowPotentialDesc: Byte = 0
        private set
    /**
     * Set only inside the isShowPotentialDesc block; IsPotentialReleased and GetPotentialDesc
     * depend on it.
     */
    private var Potential: Byte = 0
    var potentialGrade: Byte = 0
        private set
    private var PotentialOption1 = ""
    private var PotentialOption2 = ""
    private var PotentialOption3 = ""

    private var Additional: Byte = 0
    var additionalGrade: Byte = 0
        private set
    private var AdditionalOption1 = ""
    private var AdditionalOption2 = ""
    private var AdditionalOption3 = ""

    var cashItem: Byte = 0
        private set
    /**
     * Count prefix for cashItemOptionArr, read only when cashItem is 1.
     */
    private var CashItemOptionCount: Int = 0
    var cashItemOptionArr = listOf<NHPAuctionCacheItemOption>()
        private set

    var useExceptional: Byte = 0
        private set
    private var ExceptionalCount: Int = 0
    private var ExceptionalOptionArr = listOf<String>()

    var itemDesc: String = ""
        private set

    var lookChange: Byte = 0
        private set
    private var LookItemID: Int = 0
    var lookItem: String = ""
        private set

    var soulOption: Byte = 0
        private set
    var soulName: String = ""
        private set
    var soulToolTip: Byte = 0
        private set
    var soulToolTipString: String = ""
        private set
    var soulSkill: Byte = 0
        private set
    var soulSkillName: String = ""
        private set

    var partyQuestExp = ""
        private set
    /**
     * Appended to the LIMITED masterpiece label in GetMasterPieceDisplayName.
     */
    private var LimitedLabelText = ""
    /**
     * First value in the record; GetDisplayPos turns it into a slot label.
     */
    private var EquipPos: Int = 0

    var nowRegistedLowPrice: Long = 0
        private set
    var weekAveragePrice: Long = 0
        private set
    /**
     * This and the four flags below stay 0 when the packet was parsed with remainOnly or when it
     * ends after the weekly price.
     */
    var itemPrice: Long = 0
        private set
    var itemPriceMaplePoint: Int = 0
        private set
    var tradeState: Byte = 0
        private set
    var receiveState: Byte = 0
        private set
    var isShowWorldIcon: Byte = 0
        private set
    var isTradeOnce: Byte = 0
        private set
    var isTreatSingle: Byte = 0
        private set

    /**
     * Every read advances the packet cursor, so the order of the reads below is the record layout:
     * moving, adding or dropping a read shifts every later field. Fields in skipped optional
     * blocks are not reset, and calling this again on the same instance would leave their earlier
     * values in place.
     */
    fun parsePacket(inPacket: InPacket, remainOnly: Boolean) {
        EquipPos = inPacket.Decode4()
        itemID = inPacket.Decode4()
        BaseLookItemID = inPacket.Decode4()
        baseItemName = inPacket.DecodeString_S()
        BaseSoulName = inPacket.DecodeString_S()
        BaseTitleName = inPacket.DecodeString_S()
        baseMakeName = inPacket.DecodeString_S()
        baseStarForce = inPacket.Decode4()
        starForceMax = inPacket.Decode4()
        BaseGrade = inPacket.Decode1()
        BaseItemQuality = inPacket.Decode4()
        BaseMasterPiece = inPacket.Decode1()
        baseCashItemExpiredString = inPacket.DecodeString_S()
        BaseTradeOptionArrSize = inPacket.Decode4()

        val baseTradeOptionTemp = mutableListOf<String>()
        // repeat runs zero times for a count of 0 or less, so a non-positive count yields an empty
        // list and consumes nothing.
        repeat(this.BaseTradeOptionArrSize) {
            val str = inPacket.DecodeString_S()
            baseTradeOptionTemp.add(str)
        }
        // The property is replaced only after every string has been read, so callers never see a
        // half-built list.
        baseTradeOptionArr = baseTradeOptionTemp

        // BaseRequestInfo
        levelIsCashItem = inPacket.Decode4()
        STR = inPacket.Decode4()
        DEX = inPacket.Decode4()
        INT = inPacket.Decode4()
        LUK = inPacket.Decode4()
        job = inPacket.Decode4()
        jobMsg = inPacket.DecodeString_S()
        superior = inPacket.Decode1()
        SeedRingLevel = inPacket.Decode1()
        lev = inPacket.DecodeString_S()
        Exp = inPacket.DecodeString_S()

        durabilityRate = inPacket.Decode4()
        category = inPacket.DecodeString_S()
        grade = inPacket.DecodeString_S()
        attackSpeed = inPacket.DecodeString_S()

        IsForceShield = inPacket.Decode1()

        STR1 = inPacket.Decode4()
        STR2 = inPacket.Decode4()
        STR3 = inPacket.Decode4()
        STR4 = inPacket.Decode4()
        DEX1 = inPacket.Decode4()
        DEX2 = inPacket.Decode4()
        DEX3 = inPacket.Decode4()
        DEX4 = inPacket.Decode4()
        INT1 = inPacket.Decode4()
        INT2 = inPacket.Decode4()
        INT3 = inPacket.Decode4()
        INT4 = inPacket.Decode4()
        LUK1 = inPacket.Decode4()
        LUK2 = inPacket.Decode4()
        LUK3 = inPacket.Decode4()
        LUK4 = inPacket.Decode4()
        MHP1 = inPacket.Decode4()
        MHP2 = inPacket.Decode4()
        MHP3 = inPacket.Decode4()
        MHP4 = inPacket.Decode4()
        MMP1 = inPacket.Decode4()
        MMP2 = inPacket.Decode4()
        MMP3 = inPacket.Decode4()
        MMP4 = inPacket.Decode4()
        MHPR = inPacket.Decode4()
        MMPR = inPacket.Decode4()
        PAD1 = inPacket.Decode4()
        PAD2 = inPacket.Decode4()
        PAD3 = inPacket.Decode4()
        PAD4 = inPacket.Decode4()
        MAD1 = inPacket.Decode4()
        MAD2 = inPacket.Decode4()
        MAD3 = inPacket.Decode4()
        MAD4 = inPacket.Decode4()
        PDD1 = inPacket.Decode4()
        PDD2 = inPacket.Decode4()
        PDD3 = inPacket.Decode4()
        PDD4 = inPacket.Decode4()
        craft = inPacket.Decode4()
        speed1 = inPacket.Decode4()
        speed2 = inPacket.Decode4()
        speed3 = inPacket.Decode4()
        speed4 = inPacket.Decode4()
        jump1 = inPacket.Decode4()
        jump2 = inPacket.Decode4()
        jump3 = inPacket.Decode4()
        jump4 = inPacket.Decode4()
        knockback = inPacket.Decode4()
        preventSlip = inPacket.Decode1()
        supportWarm = inPacket.Decode1()
        BDR1 = inPacket.Decode4()
        BDR2 = inPacket.Decode4()
        BDR3 = inPacket.Decode4()
        IMDR1 = inPacket.Decode4()
        IMDR2 = inPacket.Decode4()
        IMDR3 = inPacket.Decode4()
        damR1 = inPacket.Decode4()
        damR2 = inPacket.Decode4()
        damR3 = inPacket.Decode4()
        statR1 = inPacket.Decode4()
        statR2 = inPacket.Decode4()
        statR3 = inPacket.Decode4()
        reduceReq = inPacket.Decode4()
        IncReq = inPacket.Decode4()

        isRUCExist = inPacket.DecodeBool()
        RUC = inPacket.Decode4()

        itemScrollCount = inPacket.Decode4()
        sScrollString = inPacket.DecodeString_S()

        // As with RUC, cuttable is read whether or not isCuttableExist is set.
        isCuttableExist = inPacket.DecodeBool()
        cuttable = inPacket.Decode4()
        IUC = inPacket.Decode1()
        isSetPotential = inPacket.Decode1()
        isSetAdditional = inPacket.Decode1()
        isSetExOption = inPacket.Decode1()

        isShowPotentialDesc = inPacket.Decode1()
        // Only the exact value 1 brings in the ten potential and additional fields. Any other byte
        // skips all ten reads, and those fields keep their defaults.
        if (isShowPotentialDesc == 1.toByte()) {
            Potential = inPacket.Decode1()
            potentialGrade = inPacket.Decode1()
            PotentialOption1 = inPacket.DecodeString_S()
            PotentialOption2 = inPacket.DecodeString_S()
            PotentialOption3 = inPacket.DecodeString_S()
            Additional = inPacket.Decode1()
            additionalGrade = inPacket.Decode1()
            AdditionalOption1 = inPacket.DecodeString_S()
            AdditionalOption2 = inPacket.DecodeString_S()
            AdditionalOption3 = inPacket.DecodeString_S()
        }

        cashItem = inPacket.Decode1()
        // A cashItem of 1 means a count follows, then that many NHPAuctionCacheItemOption entries,
        // each decoded by its own from. Otherwise nothing is read, and cashItemOptionArr stays
        // empty.
        if (cashItem == 1.toByte()) {
            CashItemOptionCount = inPacket.Decode4()
            val cashItemOptionArrTemp = mutableListOf<NHPAuctionCacheItemOption>()
            repeat(this.CashItemOptionCount) {
                val itemOption = NHPAuctionCacheItemOption.from(inPacket)
                cashItemOptionArrTemp.add(itemOption)
            }
            cashItemOptionArr = cashItemOptionArrTemp
        }
        useExceptional = inPacket.Decode1()
        // Same layout as the cash block, but the entries are plain strings. GetExceptionalDesc
        // later joins them.
        if (useExceptional == 1.toByte()) {
            ExceptionalCount = inPacket.Decode4()
            val exceptionalOptionArrTemp = mutableListOf<String>()
            repeat(this.ExceptionalCount) {
                val value = inPacket.DecodeString_S()
                exceptionalOptionArrTemp.add(value)
            }
            ExceptionalOptionArr = exceptionalOptionArrTemp
        }
        itemDesc = inPacket.DecodeString_S()

        lookChange = inPacket.Decode1() // lookChange 변경가능한지 여부
        // Both the id and the name are present only when the flag is 1; otherwise lookItem stays
        // empty.
        if (lookChange == 1.toByte()) {
            LookItemID = inPacket.Decode4()
            lookItem = inPacket.DecodeString_S()
        }

        soulOption = inPacket.Decode1()
        // The soul block nests two further flags: the tooltip string and the skill name are each
        // read only when their own byte is 1, and only when soulOption itself is 1.
        if (soulOption == 1.toByte()) {
            soulName = inPacket.DecodeString_S()
            soulToolTip = inPacket.Decode1()
            if (soulToolTip == 1.toByte()) {
                soulToolTipString = inPacket.DecodeString_S()
            }
            soulSkill = inPacket.Decode1()
            if (soulSkill == 1.toByte()) {
                soulSkillName = inPacket.DecodeString_S()
            }
        }

        // 파티 퀘스트 효과
        partyQuestExp = inPacket.DecodeString_S()

        // 한정
        LimitedLabelText = inPacket.DecodeString_S()

        // 시세, 주간 시세
        nowRegistedLowPrice = inPacket.Decode8()
        // These two prices are the last fields every record carries; everything after them is
        // optional.
        weekAveragePrice = inPacket.Decode8()

        // The tail is read only when bytes remain and the caller did not ask for remainOnly. A
        // true remainOnly therefore leaves the price and trade-state fields at 0 even if the data
        // is there.
        if (inPacket.hasMoreData() && !remainOnly) {
            itemPrice = inPacket.Decode8()
            itemPriceMaplePoint = inPacket.Decode4()

            tradeState = inPacket.Decode1()
            receiveState = inPacket.Decode1()
            isShowWorldIcon = inPacket.Decode1()
            isTradeOnce = inPacket.Decode1()
            isTreatSingle = inPacket.Decode1()
        }
    }

    /**
     * Builds the title, soul and item name into one span string, each part in its own color. For
     * title "A", soul "B" and name "C", the text is "A BC": orange over 0–2, green over 2–3 and
     * the default color over 3–4.
     */
    fun GetItemDisplayName(context: Context): SpannableStringBuilder {
        // The string resource must hold a value Color.parseColor accepts, or that call throws
        // IllegalArgumentException.
        val itemColorDefault = context.getString(R.string.ListDefault)

        val text = SpannableStringBuilder()
        // Running offset where the next appended segment starts; each span is set over exactly the
        // range just appended.
        var index = 0

        if (this.BaseTitleName.isNotEmpty()) {
            // The trailing space is part of the orange span and counts toward the offset.
            val title = this.BaseTitleName + " "
            text.append(title)
            text.setSpan(
                ForegroundColorSpan(Color.parseColor(context.getString(R.string.auction_item_colorOrange))),
                index,
                index + title.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            index += title.length
        }

        if (this.BaseSoulName.isNotEmpty()) {
            text.append(this.BaseSoulName)
            text.setSpan(
                ForegroundColorSpan(Color.parseColor(context.getString(R.string.auction_item_colorGreen))),
                index,
                index + this.BaseSoulName.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            index += BaseSoulName.length
        }

        // Last segment, so index is not advanced afterward.
        if (this.baseItemName.isNotEmpty()) {
            text.append(this.baseItemName)
            text.setSpan(
                ForegroundColorSpan(Color.parseColor(itemColorDefault)),
                index,
                index + this.baseItemName.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return text
    }

    /**
     * Prefers the grade label and falls back to the masterpiece label, which is an HTML font tag.
     * Either one is put in parentheses before the slot label, and the whole string is parsed as
     * HTML.
     */
    fun GetItemDisplayDesc(context: Context): Spanned {
        var grade: String
        if (GetDisplayGrade().isNotEmpty()) {
            grade = GetDisplayGrade()
        } else if (BaseMasterPiece > 0) {
            grade = GetMasterPieceDisplayName(context)
        } else {
            grade = ""
        }

        // For BaseGrade 2 and EquipPos 11, this yields "(grade label)slot label". With no grade
        // and no masterpiece, only the slot label is used, which is empty for unmapped slots.
        val result = Html.fromHtml(if (grade.isNotEmpty()) "($grade)${GetDisplayPos()}" else GetDisplayPos())
        return result
    }

    /**
     * Plain text, not HTML, so it needs no escaping when placed in the fromHtml input.
     */
    fun GetDisplayGrade(): String {
        return when(BaseGrade.toInt()) {
            1 -> "레어 아이템"
            2 -> "에픽 아이템"
            3 -> "유니크 아이템"
            4 -> "레전드리 아이템"
            else -> ""
        }
    }

    /**
     * Several slot numbers share one label: 12, 13, 15 and 16; 14, 24 and 25; and 17 and 31.
     * Numbers not listed give an empty string.
     */
    fun GetDisplayPos(): String {
        return when(EquipPos) {
            0 -> "헤어"
            1 -> "모자"
            2 -> "얼굴장식"
            3 -> "눈장식"
            4 -> "귀고리"
            5 -> "상의/한벌옷"
            6 -> "하의"
            7 -> "신발"
            8 -> "장갑"
            9 -> "망토"
            10 -> "보조무기/방패"
            11 -> "무기"
            12, 13, 15, 16 -> "반지"
            14, 24, 25 -> "펫장비"
            17, 31 -> "펜던트"
            18 -> "길들인 몬스터"
            19 -> "안장"
            20 -> "몬스터장비"
            21 -> "훈장"
            22 -> "벨트"
            23 -> "어깨장식"
            26 -> "포켓 아이템"
            27 -> "안드로이드"
            28 -> "기계 심장"
            29 -> "뱃지"
            30 -> "엠블렘"
            32 -> "보조무기"
            else -> ""
        }
    }

    /**
     * Returns an HTML font tag colored with the string resource masterPiece.labelColor. For label
     * "X", LIMITED and LimitedLabelText "Y", the result is <font color='c'>X Y</font>, where c is
     * that resource's value.
     */
    fun GetMasterPieceDisplayName(context: Context): String {
        val masterPiece = MasterPiece.from(BaseMasterPiece)
        var masterPieceName: CharSequence = masterPiece.label
        // The limited text is appended only for LIMITED and only when it is non-empty. Other
        // masterpiece kinds use the label alone.
        if (masterPiece == MasterPiece.LIMITED && LimitedLabelText.isNotEmpty()) {
            masterPieceName = masterPiece.label + " " + LimitedLabelText
        }
        // An empty name returns "" instead of an empty font tag, so the caller's parentheses are
        // not wrapped around nothing.
        return if (masterPieceName.isNotEmpty()) {
            val font = "<font color='%s'>%s</font>"
            val color = context.getString(masterPiece.labelColor)
            font.format(color, masterPieceName)
        } else {
            ""
        }
    }

    /**
     * Builds an item-icon IconRequest for BaseLookItemID and returns whatever EncryptUrl produces
     * for it.
     */
    fun GetItemImageUrl() : String {
        val request = IconRequest(IconRequest.IMGTYPE.ITEMICON)
        request.nItemID = BaseLookItemID
        return request.EncryptUrl()
    }

    /**
     * Gives the masterpiece's icoRes only when toBool reports cashItem as set; otherwise returns
     * null.
     */
    fun GetCashLabel() : Int? {
        if (cashItem.toBool()) {
            return MasterPiece.from(BaseMasterPiece).icoRes
        }
        return null
    }

    /**
     * Null for level 0 or anything outside 1 to 5, so callers can hide the badge.
     */
    fun GetSeedRingLabel() : Int? {
        return when (SeedRingLevel) {
            1.toByte() -> R.drawable.img_seed_lv1
            2.toByte() -> R.drawable.img_seed_lv2
            3.toByte() -> R.drawable.img_seed_lv3
            4.toByte() -> R.drawable.img_seed_lv4
            5.toByte() -> R.drawable.img_seed_lv5
            else -> null
        }
    }

    /**
     * Reflects Potential, which keeps its default unless the potential block was parsed.
     */
    fun IsPotentialReleased(): Boolean {
        return Potential.toBool()
    }

    /**
     * Joins the non-empty potential lines with newlines, so with only options 1 and 3 set the
     * result is two lines with no blank gap. Returns "" when potential is not released.
     */
    fun GetPotentialDesc(): String {
        return if (this.IsPotentialReleased()) {
            val arrayList = ArrayList<String>()
            if (PotentialOption1.isNotEmpty()) {
                arrayList.add(PotentialOption1)
            }
            if (PotentialOption2.isNotEmpty()) {
                arrayList.add(PotentialOption2)
            }
            if (PotentialOption3.isNotEmpty()) {
                arrayList.add(PotentialOption3)
            }
            val str = arrayList.joinToString("\n")
            str
        } else {
            ""
        }
    }

    /**
     * additionalGrade decides whether there is any additional option: 0 or below gives NOTTING.
     * Above 0, the Additional flag separates RELEASED from NOT_RELEASED.
     */
    fun AdditionalState(): AdditionalState {
        if (additionalGrade > 0) {
            if (Additional.toBool()) {
                return com.callalin.handsplus.auction.network.result.AdditionalState.RELEASED
            } else {
                return com.callalin.handsplus.auction.network.result.AdditionalState.NOT_RELEASED
            }
        } else {
            return com.callalin.handsplus.auction.network.result.AdditionalState.NOTTING
        }
    }

    /**
     * Unlike AdditionalState, this checks only the Additional flag, not additionalGrade. The
     * non-empty lines are joined as in GetPotentialDesc.
     */
    fun GetAdditionalDesc(): String {
        return if (Additional.toBool()) {
            val arrayList = ArrayList<String>()
            if (AdditionalOption1.isNotEmpty()) {
                arrayList.add(AdditionalOption1)
            }
            if (AdditionalOption2.isNotEmpty()) {
                arrayList.add(AdditionalOption2)
            }
            if (AdditionalOption3.isNotEmpty()) {
                arrayList.add(AdditionalOption3)
            }
            val str = arrayList.joinToString("\n")
            str
        } else {
            ""
        }
    }

    /**
     * Skips empty entries from ExceptionalOptionArr and joins the rest with newlines. It returns
     * "" when useExceptional is not set, even if entries exist.
     */
    fun GetExceptionalDesc(): String {
        return if (useExceptional.toBool()) {
            val collection = ArrayList<String>()
            for (element in ExceptionalOptionArr) {
                if (element.isNotEmpty()) {
                    collection.add(element)
                }
            }
            val list = collection.toList()
            val str = list.joinToString("\n")
            str
        } else {
            ""
        }
    }

    // MARK: - Utils
    fun hasReqValue(): Boolean {
        // True when any of the level or the four base requirement values is positive. Zero or
        // negative values count as no requirement.
        return this.levelIsCashItem > 0 ||
                this.STR > 0 ||
                this.DEX > 0 ||
                this.INT > 0 ||
                this.LUK > 0
    }

    companion object {
        /**
         * The only way to get an instance. The returned object is already filled, and remainOnly
         * is passed through to control the optional trailing block.
         */
        fun from(remainPacket: InPacket, remainOnly: Boolean): NHPAuctionItemDetailData {
            val item = NHPAuctionItemDetailData()
            item.parsePacket(remainPacket, remainOnly)
            return item
        }
    }
}
