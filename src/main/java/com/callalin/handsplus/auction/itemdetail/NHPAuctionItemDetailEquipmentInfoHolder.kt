/*
 * Fills a prebuilt equipment-detail layout from one NHPAuctionItemDetailData. set() walks the
 * item's fields top to bottom, toggling each section's visibility and turning values into small
 * HTML fragments whose colors come from string resources. Those fragments are rendered with
 * Html.fromHtml or NHPUtil.convertValidHtmlTag. Stat rows go through addInfoView, which inflates
 * one title/value row per stat and inserts it into the info container at a running index, so rows
 * keep the order set() produces them in. The two ParsingEquipOption overloads turn split stat
 * parts into a title color plus a value string such as "+18(10 +5 +3)", and an empty value string
 * tells set() to skip that stat.
 */
package com.callalin.handsplus.auction.itemdetail

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.callalin.handsplus.R
import com.callalin.handsplus.auction.network.result.AdditionalState
import com.callalin.handsplus.auction.network.result.NHPAuctionItemDetailData
import com.callalin.handsplus.characterinfo.contents.IconRequest
import com.callalin.handsplus.custom.kt.toBool
import com.callalin.handsplus.databinding.ListitemAuctionItemDetailEquipmentInfoLayoutBinding
import com.callalin.handsplus.databinding.ListitemAuctionItemDetailEquipmentItemInfoLayoutBinding
import com.callalin.handsplus.util.NHPUtil
import com.callalin.handsplus.util.kt.NHPNumberUtil

import kotlin.math.pow

/**
 * A LinearLayout that acts as its own holder. The private constructor means outside code builds it
 * only through Creator.create, and all content is bound later by set().
 */
class NHPAuctionItemDetailEquipmentInfoHolder private constructor(context: Context): LinearLayout(context) {
    companion object Creator {
        /**
         * Only entry point for building the holder. It returns a bare layout whose children appear
         * once set() first touches binding.
         */
        fun create(context: Context): NHPAuctionItemDetailEquipmentInfoHolder {
            return NHPAuctionItemDetailEquipmentInfoHolder(context)
        }
    }

    /**
     * Inflated on first access and attached to this layout (attachToRoot is true), so the holder
     * has no children until set() runs. This is the holder's binding, not the per-row bindings
     * built in addInfoView.
     */
    private val binding: ListitemAuctionItemDetailEquipmentInfoLayoutBinding by lazy {
        ListitemAuctionItemDetailEquipmentInfoLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Binds every section from one item in a fixed order: requirements, jobs, the stat row
     * container, potential, additional, exceptional, soul, the misc text block, then prices. Each
     * section decides its own visibility from this item's fields. Stat rows are inserted one by
     * one through addInfoView.
     */
    fun set(item: NHPAuctionItemDetailData) {
        // 이미지 요청 변수 초기화
        val mImgRequestItem = IconRequest(IconRequest.IMGTYPE.ITEMICON)
        mImgRequestItem.nItemID = item.itemID

        // 유효기간 텍스트 설정
        binding.tvDueDate.let { tvDueDate ->
            item.baseCashItemExpiredString.let {
                // An empty expiry string hides the due-date view entirely rather than leaving a
                // blank line.
                if (it.isEmpty()) {
                    tvDueDate.visibility = View.GONE
                } else {
                    tvDueDate.text = it.toString()
                    tvDueDate.visibility = View.VISIBLE
                }
            }
        }

        // 착용레벨 텍스트 설정
        binding.reqlev.text = "%,d".format(item.levelIsCashItem)
        // The level text is written even when it is zero, but its row is shown only for a positive
        // value. STR, LUK, DEX and INT below follow the same pattern.
        binding.reqLevLayout.visibility = if (item.levelIsCashItem > 0) View.VISIBLE else View.GONE

        // 스탯 텍스트 설정
        binding.reqstr.text = "%,d".format(item.STR)
        binding.reqStrLayout.visibility = if (item.STR > 0) View.VISIBLE else View.GONE
        binding.reqluk.text = "%,d".format(item.LUK)
        binding.reqLukLayout.visibility = if (item.LUK > 0) View.VISIBLE else View.GONE
        binding.reqdex.text = "%,d".format(item.DEX)
        binding.reqDexLayout.visibility = if (item.DEX > 0) View.VISIBLE else View.GONE
        binding.reqint.text = "%,d".format(item.INT)
        binding.reqIntLayout.visibility = if (item.INT > 0) View.VISIBLE else View.GONE
        // 착용스탯 영역 가시성 설정
        binding.reqLayout.visibility = if (item.hasReqValue()) View.VISIBLE else View.GONE

        // 직업 텍스트 설정
        binding.job.let { job ->
            var strJobs = ""
            // Index 0 is an empty placeholder, so bit i of item.job maps to jobName[i + 1].
            val jobName = arrayOf("", "전사", "마법사", "궁수", "도적", "해적")
            // A job value of 0 is shown as the full list, including the beginner entry that the
            // bit loop never emits.
            if (item.job == 0) {
                strJobs = "초보자, 전사, 마법사, 궁수, 도적, 해적"
            } else {
                // 직업 비트 플래그 검사
                for (i in 0..4) {
                    // 2^i gives the masks 1, 2, 4, 8 and 16 for bits 0 to 4. Example: job = 5 has
                    // bits 0 and 2 set, so the loop picks jobName[1] and jobName[3], joined with
                    // ", ". Bits above 4 are not checked, so a nonzero job with only higher bits
                    // leaves strJobs empty.
                    val tempNum = 2.0.pow(i).toInt()
                    if ((item.job and tempNum) == tempNum) {
                        // The separator is added only after the first match, so the list never
                        // starts with a comma.
                        if (strJobs.isNotEmpty()) {
                            strJobs += ", "
                        }
                        strJobs += jobName[i + 1]
                    }
                }
            }

            // When a job message exists, it goes on its own line in the etc-option color, below
            // the job list.
            if (!(item.jobMsg.isNullOrEmpty())) {
                strJobs +=
                    "<br /><font color='%s'>%s</font>".format(job.context.getString(R.string.auction_item_colorEtcOption), item.jobMsg)
            }

            // On API 24 and up, FROM_HTML_MODE_LEGACY is passed explicitly. Older devices fall
            // back to the one-argument call, which renders the same way.
            val formattedJobs = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(strJobs, Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(strJobs)
            }
            job.text = formattedJobs
        }

        // 아이템 정보 컨테이너 설정
        binding.itemInfoContainerLayout.let { itemInfoContainerLayout ->
            var index = 0
            // 성장레벨
            if (!TextUtils.isEmpty(item.lev)) {
                val optionTitle =
                    "<font color='%s'>성장레벨</font>".format(itemInfoContainerLayout.context.getString(R.string.auction_item_colorYellow))
                // Growth-level text may span lines, so its newlines become <br />. Html.fromHtml
                // would otherwise collapse them into spaces.
                val optionStr =
                    "<font color='%s'>%s</font>".format(
                        itemInfoContainerLayout.context.getString(R.string.auction_item_colorYellow),
                        item.lev.replace("\n", "<br />")
                    )
                // index++ passes the current position and then advances it, so each row lands
                // right after the previous one. After the last row, index equals the number of
                // rows added in this call.
                addInfoView(index++, optionTitle, optionStr)
            }
            // 내구도
            if (item.durabilityRate > 0) {
                // Color bands are above 60 green, 31 to 60 yellow and 1 to 30 orange. Example:
                // durabilityRate 45 fails > 60 and passes > 30, so both title and value turn
                // yellow and the value reads "45%".
                val durabilityColorResId = when {
                    item.durabilityRate > 60 -> R.string.auction_item_colorGreen
                    item.durabilityRate > 30 -> R.string.auction_item_colorYellow
                    item.durabilityRate > 0 -> R.string.auction_item_colorOrange
                    else -> R.string.auction_item_colorGray
                }
                val durabilityColor =
                    itemInfoContainerLayout.context.getString(durabilityColorResId)

                val optionTitle =
                    "<font color='%s'>내구도</font>".format(durabilityColor)
                // %% in the format string prints a literal percent sign after the number.
                val optionStr =
                    "<font color='%s'>%d%%</font>".format(durabilityColor, item.durabilityRate)
                addInfoView(index++, optionTitle, optionStr)
            }
            // 장비분류
            if (!TextUtils.isEmpty(item.category)) {
                // Plain info rows use the option-title color for the label and the default color
                // for the value. Growth level, cash options and the cuttable count use yellow for
                // both instead.
                val optionTitle =
                    "<font color='%s'>장비분류</font>".format(itemInfoContainerLayout.context.getString(R.string.auction_item_info_option_title))
                val optionStr =
                    "<font color='%s'>%s</font>".format(itemInfoContainerLayout.context.getString(R.string.auction_item_colorDefault), item.category)
                addInfoView(index++, optionTitle, optionStr)
            }
            // 등급
            if (!TextUtils.isEmpty(item.grade)) {
                val optionTitle =
                    "<font color='%s'>등급</font>".format(itemInfoContainerLayout.context.getString(R.string.auction_item_info_option_title))
                val optionStr =
                    "<font color='%s'>%s</font>".format(itemInfoContainerLayout.context.getString(R.string.auction_item_colorDefault), item.grade)
                addInfoView(index++, optionTitle, optionStr)
            }
            // 공격속도
            if (!TextUtils.isEmpty(item.attackSpeed)) {
                val optionTitle =
                    "<font color='%s'>공격 속도</font>".format(itemInfoContainerLayout.context.getString(R.string.auction_item_info_option_title))
                val optionStr =
                    "<font color='%s'>%s</font>".format(itemInfoContainerLayout.context.getString(R.string.auction_item_colorDefault), item.attackSpeed)
                addInfoView(index++, optionTitle, optionStr)
            }
            // 추가옵션
            if (item.cashItem.toBool()) {
                // Cash-item options are listed only for cash items. Each option whose value is
                // zero or below, or equal to 32, is skipped, and every kept option becomes a
                // yellow row.
                for (itemCashoption in item.cashItemOptionArr) {
                    if (itemCashoption.value > 0 && itemCashoption.value != 32) {
                        // GetDescription labels the row, and the value is shown with an explicit
                        // plus sign.
                        val strOptionName = itemCashoption.GetDescription()
                        val strOptionValue = "+${itemCashoption.value}"

                        val optionTitle =
                            "<font color='%s'>%s</font>".format(itemInfoContainerLayout.context.getString(R.string.auction_item_colorYellow), strOptionName)
                        val optionStr =
                            "<font color='%s'>%s</font>".format(itemInfoContainerLayout.context.getString(R.string.auction_item_colorYellow), strOptionValue)
                        addInfoView(index++, optionTitle, optionStr)
                    }
                }
            }

            // Item IDs whose integer quotient by 1000 is 1099 use the label MaxDF for both MaxMP
            // rows below, and all others use MaxMP. Example: itemID 1099005 / 1000 = 1099, so
            // MaxDF.
            val strMaxPsyAtk = if (item.itemID / 1000 == 1099) {
                "MaxDF"
            } else {
                "MaxMP"
            }
            // STR, DEX, INT, LUK
            var strOptionStatArr = ParsingEquipOption(item.STR1, item.STR2, item.STR3, item.STR4)
            // ParsingEquipOption returns [titleColor, valueHtml]. An empty valueHtml means the
            // summed parts were not positive, so the row is skipped. The same check-then-add
            // pattern repeats for every split stat below.
            if (!TextUtils.isEmpty(strOptionStatArr[1])) {
                // The title color comes from ParsingEquipOption, so a stat with positive add-ons
                // gets a sky blue label to match its sky blue total.
                val optionTitle = "<font color='%s'>STR</font>".format(strOptionStatArr[0])
                addInfoView(index++, optionTitle, strOptionStatArr[1])
            }
            strOptionStatArr = ParsingEquipOption(item.DEX1, item.DEX2, item.DEX3, item.DEX4)
            if (!TextUtils.isEmpty(strOptionStatArr[1])) {
                val optionTitle = "<font color='%s'>DEX</font>".format(strOptionStatArr[0])
                addInfoView(index++, optionTitle, strOptionStatArr[1])
            }
            strOptionStatArr = ParsingEquipOption(item.INT1, item.INT2, item.INT3, item.INT4)
            if (!TextUtils.isEmpty(strOptionStatArr[1])) {
                val optionTitle = "<font color='%s'>INT</font>".format(strOptionStatArr[0])
                addInfoView(index++, optionTitle, strOptionStatArr[1])
            }
            strOptionStatArr = ParsingEquipOption(item.LUK1, item.LUK2, item.LUK3, item.LUK4)
            if (!TextUtils.isEmpty(strOptionStatArr[1])) {
                val optionTitle = "<font color='%s'>LUK</font>".format(strOptionStatArr[0])
                addInfoView(index++, optionTitle, strOptionStatArr[1])
            }

            // 모두 올스탯 %
            strOptionStatArr = ParsingEquipOption(item.statR1, item.statR2, item.statR3, true)
            // The Boolean overload is chosen because the fourth argument is true. Only three parts
            // are summed, and every number gets a % suffix.
            if (!TextUtils.isEmpty(strOptionStatArr[1])) {
                val optionTitle = "<font color='%s'>올스탯</font>".format(strOptionStatArr[0])
                addInfoView(index++, optionTitle, strOptionStatArr[1])
            }
            // MaxHP
            strOptionStatArr = ParsingEquipOption(item.MHP1, item.MHP2, item.MHP3, item.MHP4)
            if (!TextUtils.isEmpty(strOptionStatArr[1])) {
                val optionTitle = "<font color='%s'>MaxHP</font>".format(strOptionStatArr[0])
                addInfoView(index++, optionTitle, strOptionStatArr[1])
            }
            // MaxMP
            strOptionStatArr = ParsingEquipOption(item.MMP1, item.MMP2, item.MMP3, item.MMP4)
            if (!TextUtils.isEmpty(strOptionStatArr[1])) {
                // The label comes from strMaxPsyAtk instead of a fixed word, while the color still
                // comes from ParsingEquipOption.
                val optionTitle = "<font color='%s'>${strMaxPsyAtk}</font>".format(strOptionStatArr[0])
                addInfoView(index++, optionTitle, strOptionStatArr[1])
            }

            // MaxHP 퍼센트
            strOptionStatArr = ParsingEquipOption(item.MHPR, 0, 0, true)
            // Zeros for the second and third parts force the base-only path, so a positive rate
            // shows as a plain "+N%" with no breakdown.
            if (!TextUtils.isEmpty(strOptionStatArr[1])) {
                val optionTitle = "<font color='%s'>MaxHP</font>".format(strOptionStatArr[0])
                addInfoView(index++, optionTitle, strOptionStatArr[1])
            }
            // MaxMP 퍼센트
            strOptionStatArr = ParsingEquipOption(item.MMPR, 0, 0, true)
            if (!TextUtils.isEmpty(strOptionStatArr[1])) {
                val optionTitle = "<font color='%s'>${strMaxPsyAtk}</font>".format(strOptionStatArr[0])
                addInfoView(index++, optionTitle, strOptionStatArr[1])
            }

            // 공격력
            strOptionStatArr = ParsingEquipOption(item.PAD1, item.PAD2, item.PAD3, item.PAD4)
            if (!TextUtils.isEmpty(strOptionStatArr[1])) {
                val optionTitle = "<font color='%s'>공격력</font>".format(strOptionStatArr[0])
                addInfoView(index++, optionTitle, strOptionStatArr[1])
            }
            // 마력
            strOptionStatArr = ParsingEquipOption(item.MAD1, item.MAD2, item.MAD3, item.MAD4)
            if (!TextUtils.isEmpty(strOptionStatArr[1])) {
                val optionTitle = "<font color='%s'>마력</font>".format(strOptionStatArr[0])
                addInfoView(index++, optionTitle, strOptionStatArr[1])
            }
            // 방어력
            strOptionStatArr = ParsingEquipOption(item.PDD1, item.PDD2, item.PDD3, item.PDD4)
            if (!TextUtils.isEmpty(strOptionStatArr[1])) {
                val optionTitle = "<font color='%s'>방어력</font>".format(strOptionStatArr[0])
                addInfoView(index++, optionTitle, strOptionStatArr[1])
            }

            // 손재주
            strOptionStatArr = ParsingEquipOption(item.craft, 0, 0, false)
            // false selects the Boolean overload without percent. With zeros for the other parts,
            // a positive craft value shows as "+N".
            if (!TextUtils.isEmpty(strOptionStatArr[1])) {
                val optionTitle = "<font color='%s'>손재주</font>".format(strOptionStatArr[0])
                addInfoView(index++, optionTitle, strOptionStatArr[1])
            }

            // 이동속도
            strOptionStatArr = ParsingEquipOption(item.speed1, item.speed2, item.speed3, item.speed4)
            if (!TextUtils.isEmpty(strOptionStatArr[1])) {
                val optionTitle = "<font color='%s'>이동속도</font>".format(strOptionStatArr[0])
                addInfoView(index++, optionTitle, strOptionStatArr[1])
            }
            // 점프력
            strOptionStatArr = ParsingEquipOption(item.jump1, item.jump2, item.jump3, item.jump4)
            if (!TextUtils.isEmpty(strOptionStatArr[1])) {
                val optionTitle = "<font color='%s'>점프력</font>".format(strOptionStatArr[0])
                addInfoView(index++, optionTitle, strOptionStatArr[1])
            }

            // Knockback shows only for a positive rate, which is inserted as the percentage inside
            // the sentence.
            if (item.knockback > 0) {
                val optionTitle =
                    "<font color='%s'>넉백</font>".format(itemInfoContainerLayout.context.getString(R.string.auction_item_info_option_title))
                val optionStr =
                    "<font color='%s'>직접타격시 %d%%의 확률로 넉백</font>".format(
                        itemInfoContainerLayout.context.getString(R.string.auction_item_colorDefault),
                        item.knockback
                    )
                addInfoView(index++, optionTitle, optionStr)
            }

            // Only the exact byte value 1 adds this row, and any other value leaves it out.
            // supportWarm and IUC below use the same test.
            if (item.preventSlip == 1.toByte()) {
                val optionTitle =
                    "<font color='%s'>기타</font>".format(itemInfoContainerLayout.context.getString(R.string.auction_item_info_option_title))
                val optionStr =
                    "<font color='%s'>미끌림 방지 추가</font>".format(itemInfoContainerLayout.context.getString(R.string.auction_item_colorDefault))
                addInfoView(index++, optionTitle, optionStr)
            }

            if (item.supportWarm == 1.toByte()) {
                val optionTitle =
                    "<font color='%s'>기타</font>".format(itemInfoContainerLayout.context.getString(R.string.auction_item_info_option_title))
                val optionStr =
                    "<font color='%s'>추위 방지 추가</font>".format(itemInfoContainerLayout.context.getString(R.string.auction_item_colorDefault))
                addInfoView(index++, optionTitle, optionStr)
            }

            // 보스 몬스터 데미지
            strOptionStatArr = ParsingEquipOption(item.BDR1, item.BDR2, item.BDR3, true)
            // <br /> in the title makes the label render on two lines.
            if (!TextUtils.isEmpty(strOptionStatArr[1])) {
                val optionTitle =
                    "<font color='%s'>보스 몬스터<br />데미지</font>".format(strOptionStatArr[0])
                addInfoView(index++, optionTitle, strOptionStatArr[1])
            }
            // 몬스터 방어율 무시
            strOptionStatArr = ParsingEquipOption(item.IMDR1, item.IMDR2, item.IMDR3, true)
            if (!TextUtils.isEmpty(strOptionStatArr[1])) {
                val optionTitle =
                    "<font color='%s'>몬스터 방어율<br />무시</font>".format(strOptionStatArr[0])
                addInfoView(index++, optionTitle, strOptionStatArr[1])
            }
            // 데미지
            strOptionStatArr = ParsingEquipOption(item.damR1, item.damR2, item.damR3, true)
            if (!TextUtils.isEmpty(strOptionStatArr[1])) {
                val optionTitle = "<font color='%s'>데미지</font>".format(strOptionStatArr[0])
                addInfoView(index++, optionTitle, strOptionStatArr[1])
            }

            // The minus sign is part of the format string, so a positive reduceReq is printed as a
            // negative number.
            if (item.reduceReq > 0) {
                val optionTitle =
                    "<font color='%s'>착용 레벨 감소</font>".format(itemInfoContainerLayout.context.getString(R.string.auction_item_info_option_title))
                val optionStr =
                    "<font color='%s'>-%d</font>".format(itemInfoContainerLayout.context.getString(R.string.auction_item_colorDefault), item.reduceReq)
                addInfoView(index++, optionTitle, optionStr)
            }

            if (item.partyQuestExp.isNotEmpty()) {
                val optionTitle =
                    "<font color='%s'>파티퀘스트 경험치</font>".format(itemInfoContainerLayout.context.getString(R.string.auction_item_info_option_title))
                val optionStr = "<font color='%s'>%s</font>".format(itemInfoContainerLayout.context.getString(R.string.auction_item_colorDefault), item.partyQuestExp)
                addInfoView(index++, optionTitle, optionStr)
            }

            if (!TextUtils.isEmpty(item.sScrollString)) {
                val optionTitle =
                    "<font color='%s'>주문서 강화</font>".format(itemInfoContainerLayout.context.getString(R.string.auction_item_info_option_title))
                val optionStr =
                    "<font color='%s'>%s</font>".format(itemInfoContainerLayout.context.getString(R.string.auction_item_colorDefault), item.sScrollString)
                addInfoView(index++, optionTitle, optionStr)
            }

            // The cuttable count is interpolated before format runs, so only the color is a format
            // argument.
            if (item.isCuttableExist) {
                val optionTitle =
                    "<font color='%s'>가위 사용<br />가능 횟수</font>".format(itemInfoContainerLayout.context.getString(R.string.auction_item_colorYellow))
                val optionStr =
                    "<font color='%s'>${item.cuttable}회</font>".format(itemInfoContainerLayout.context.getString(R.string.auction_item_colorYellow))
                addInfoView(index++, optionTitle, optionStr)
            }

            if (item.IUC == 1.toByte()) {
                val optionTitle =
                    "<font color='%s'>기타</font>".format(itemInfoContainerLayout.context.getString(R.string.auction_item_info_option_title))
                val optionStr =
                    "<font color='%s'>황금망치 재련 적용</font>".format(itemInfoContainerLayout.context.getString(R.string.auction_item_colorDefault))
                // This has the same effect as index++ in the other rows: insert at index, then
                // advance it so the visibility check that follows counts this row.
                addInfoView(index, optionTitle, optionStr)
                index += 1
            }
            // 아이템 정보 컨테이너 가시성 설정
            itemInfoContainerLayout.visibility = if (index > 0) View.VISIBLE else View.GONE
        }

        // Potential text shows only when isShowPotentialDesc is set. potentialGrade 1 to 4 picks
        // sky blue, purple, yellow or green with a grade name in the title. Any other grade gets
        // the plain option-title color and no grade suffix.
        if (item.isShowPotentialDesc.toBool()) {
            // 잠재능력 타이틀 설정
            binding.itemPotentialTitleText.let { itemPotentialTitleText ->
                val potentialTitle = if (item.potentialGrade == 1.toByte()) {
                    "<font color='%s'>%s</font>".format(
                        itemPotentialTitleText.context.getString(R.string.auction_item_colorSkyBlue),
                        "잠재옵션<br />(레어 아이템)"
                    ).let {
                        Html.fromHtml(it)
                    }
                } else if (item.potentialGrade == 2.toByte()) {
                    "<font color='%s'>%s</font>".format(
                        itemPotentialTitleText.context.getString(R.string.auction_item_colorPurple),
                        "잠재옵션<br />(에픽 아이템)"
                    ).let {
                        Html.fromHtml(it)
                    }
                } else if (item.potentialGrade == 3.toByte()) {
                    "<font color='%s'>%s</font>".format(
                        itemPotentialTitleText.context.getString(R.string.auction_item_colorYellow),
                        "잠재옵션<br />(유니크 아이템)"
                    ).let {
                        Html.fromHtml(it)
                    }
                } else if (item.potentialGrade == 4.toByte()) {
                    "<font color='%s'>%s</font>".format(
                        itemPotentialTitleText.context.getString(R.string.auction_item_colorGreen),
                        "잠재옵션<br />(레전드리 아이템)"
                    ).let {
                        Html.fromHtml(it)
                    }
                } else {
                    "<font color='%s'>%s</font>".format(
                        itemPotentialTitleText.context.getString(R.string.auction_item_info_option_title),
                        "잠재옵션"
                    ).let {
                        Html.fromHtml(it)
                    }
                }

                itemPotentialTitleText.text = potentialTitle
            }

            // 잠재능력 컨텐츠 설정
            if (item.IsPotentialReleased()) {
                // 잠재능력 해금
                val getPotentialDesc = item.GetPotentialDesc()
                // A released potential with an empty description hides the whole section instead
                // of showing an empty box.
                if (getPotentialDesc.isEmpty()) {
                    // 잠재능력 공백시
                    binding.itemPotentialLayout.visibility = View.GONE
                } else {
                    binding.itemPotentialLayout.visibility = View.VISIBLE
                    // Descriptions go through NHPUtil.convertValidHtmlTag rather than
                    // Html.fromHtml directly, as do the additional, exceptional and misc blocks.
                    binding.itemPotentialContentText.text = NHPUtil.convertValidHtmlTag(getPotentialDesc)
                }
            } else {
                // 잠재능력 미해금
                binding.itemPotentialLayout.visibility = View.VISIBLE
                // An unreleased potential always shows the section with a fixed sealed message,
                // keeping the grade title set above.
                binding.itemPotentialContentText.let { itemPotentialContentText ->
                    val potentialClosed =
                        "<font color='%s'>잠재능력이 봉인되어 있습니다.</font>".format(
                            itemPotentialContentText.context.getString(R.string.auction_item_colorDefault)
                        ).let {
                            Html.fromHtml(it)
                        }
                    itemPotentialContentText.text = potentialClosed
                }
            }
        } else {
            // 잠재능력 가시성 설정
            binding.itemPotentialLayout.visibility = View.GONE
        }

        // 에디셔널 잠재능력 컨테이너 설정
        if (item.isShowPotentialDesc.toBool()) {
            // Additional potential is gated by the same isShowPotentialDesc flag, then by
            // AdditionalState. RELEASED binds a grade title and description, NOT_RELEASED shows a
            // sealed notice, and any other state hides the section.
            when (item.AdditionalState()) {
                AdditionalState.RELEASED -> {
                    // additionalGrade uses the same 1 to 4 color mapping as potentialGrade above.
                    binding.itemAdditionalGradeTitleText.let { itemAdditionalGradeTitleText ->
                        // 에디셔널 잠재능력 타이틀 설정
                        val additionalTitle = if (item.additionalGrade == 1.toByte()) {
                            "<font color='%s'>%s</font>".format(
                                itemAdditionalGradeTitleText.context.getString(R.string.auction_item_colorSkyBlue),
                                "에디셔널 잠재옵션<br />(레어 아이템)"
                            ).let {
                                Html.fromHtml(it)
                            }
                        } else if (item.additionalGrade == 2.toByte()) {
                            "<font color='%s'>%s</font>".format(
                                itemAdditionalGradeTitleText.context.getString(R.string.auction_item_colorPurple),
                                "에디셔널 잠재옵션<br />(에픽 아이템)"
                            ).let {
                                Html.fromHtml(it)
                            }
                        } else if (item.additionalGrade == 3.toByte()) {
                            "<font color='%s'>%s</font>".format(
                                itemAdditionalGradeTitleText.context.getString(R.string.auction_item_colorYellow),
                                "에디셔널 잠재옵션<br />(유니크 아이템)"
                            ).let {
                                Html.fromHtml(it)
                            }
                        } else if (item.additionalGrade == 4.toByte()) {
                            "<font color='%s'>%s</font>".format(
                                itemAdditionalGradeTitleText.context.getString(R.string.auction_item_colorGreen),
                                "에디셔널 잠재옵션<br />(레전드리 아이템)"
                            ).let {
                                Html.fromHtml(it)
                            }
                        } else {
                            "<font color='%s'>%s</font>".format(
                                itemAdditionalGradeTitleText.context.getString(R.string.auction_item_info_option_title),
                                "에디셔널 잠재옵션"
                            ).let {
                                Html.fromHtml(it)
                            }
                        }

                        itemAdditionalGradeTitleText.text = additionalTitle
                    }

                    val getAdditionalDesc = item.GetAdditionalDesc()
                    // On the RELEASED path, the section becomes visible only when the description
                    // is non-empty, and an empty one hides it.
                    if (getAdditionalDesc.isEmpty()) {
                        // 에디셔널 잠재능력 공백시
                        binding.itemAdditionalGradeLayout.visibility = View.GONE
                    } else {
                        binding.itemAdditionalGradeLayout.visibility = View.VISIBLE
                        binding.itemAdditionalGradeContentText.text = NHPUtil.convertValidHtmlTag(getAdditionalDesc)
                    }
                }
                // The sealed title is orange and carries no grade, unlike the released titles.
                AdditionalState.NOT_RELEASED -> {
                    // 에디셔널 잠재옵션 미해금
                    binding.itemAdditionalGradeLayout.visibility = View.VISIBLE
                    binding.itemAdditionalGradeTitleText.let { itemAdditionalGradeTitleText ->
                        val additionalClosedTitle =
                            "<font color='%s'>%s</font>".format(
                                itemAdditionalGradeTitleText.context.getString(R.string.auction_item_colorOrange),
                                "에디셔널 잠재옵션"
                            ).let {
                                Html.fromHtml(it)
                            }
                        itemAdditionalGradeTitleText.text = additionalClosedTitle

                        binding.itemAdditionalGradeContentText.let { itemAdditionalGradeContentText ->
                            val additionalClosed =
                                "<font color='%s'>에디셔널 잠재능력이 봉인되어 있습니다.</font>".format(
                                    itemAdditionalGradeContentText.context.getString(
                                        R.string.auction_item_colorDefault
                                    )
                                ).let {
                                    Html.fromHtml(it)
                                }
                            itemAdditionalGradeContentText.text = additionalClosed
                        }
                    }
                }
                else -> {
                    // 에디셔널 잠재옵션 없음
                    binding.itemAdditionalGradeLayout.visibility = View.GONE
                }
            }
        } else {
            // 에디셔널 잠재능력 가시성 설정
            binding.itemAdditionalGradeLayout.visibility = View.GONE
        }

        // 익셉셔널 잠재능력 설정
        if (item.useExceptional.toBool()) {
            // 익셉셔널 아이템
            binding.llExceptionalLayout.visibility = View.VISIBLE
            // The exceptional section is visible only when useExceptional is set, and its title is
            // always red.
            binding.itemExceptionalGradeTitleText.let { itemExceptionalGradeTitleText ->
                val exceptionalTitle =
                    "<font color='%s'>%s</font>".format(
                        context.getString(R.string.auction_item_colorRed),
                        "익셉셔널"
                    ).let {
                        Html.fromHtml(it)
                    }
                itemExceptionalGradeTitleText.text = exceptionalTitle
            }
            // GetExceptionalDesc output passes through the same tag converter as the other
            // description blocks.
            binding.itemExceptionalGradeContentText.text = NHPUtil.convertValidHtmlTag(item.GetExceptionalDesc())
        } else {
            // noneExceptional
            binding.llExceptionalLayout.visibility = View.GONE
            // While the section is hidden, the content view still receives a fixed red notice.
            binding.itemExceptionalGradeContentText.text =
                "<font color='%s'>%s</font>".format(
                    context.getString(R.string.auction_item_colorRed),
                    "해당 사항이 없습니다."
                ).let {
                    Html.fromHtml(it)
                }
        }

        // soul slot
        if (item.soulOption.toBool()) {
            // Soul text starts with the soul name in yellow. A tooltip line in the default color
            // and a skill line in orange are appended only when their own flags are set, each on a
            // new line.
            var strSoulOption = "<font color='%s'>%s</font>".format(
                context.getString(R.string.auction_item_colorYellow),
                item.soulName
            )
            if (item.soulToolTip.toBool()) {
                strSoulOption += "<br /><font color='%s'>%s</font>".format(
                    context.getString(R.string.auction_item_colorDefault),
                    item.soulToolTipString
                )
            }

            if (item.soulSkill.toBool()) {
                strSoulOption += "<br /><font color='%s'>%s</font>".format(
                    context.getString(R.string.auction_item_colorOrange),
                    item.soulSkillName
                )
            }
            binding.itemSoulContentText.text = strSoulOption.let {
                Html.fromHtml(it)
            }
            binding.layoutSoulOption.visibility = View.VISIBLE
        } else {
            binding.layoutSoulOption.visibility = View.GONE
        }

        // 기타옵션 설정
        binding.itemEtcOptionContentText.let { itemEtcOptionContentText ->
            var strBaseTradeOption = ""
            // Non-empty trade options are joined with ", " into one line, skipping empty entries
            // so no stray separators appear. Example: ["A", "", "B"] becomes "A, B".
            for (itemBaseTradeOption in item.baseTradeOptionArr) {
                if (itemBaseTradeOption != "") {
                    if (strBaseTradeOption.isNotEmpty()) {
                        strBaseTradeOption += ", "
                    }
                    strBaseTradeOption += itemBaseTradeOption
                }
            }
            if (strBaseTradeOption != "") {
                // The joined list is wrapped in color only when something was joined. An empty
                // list stays empty, so the blocks below know nothing precedes them.
                strBaseTradeOption = "<font color='%s'>%s</font>".format(
                    itemEtcOptionContentText.context.getString(R.string.auction_item_colorEtcOption),
                    strBaseTradeOption
                )
            }

            // 슈페리얼
            if (item.superior.toBool()) {
                // Each block below adds a line break only when text already exists, so the first
                // non-empty block never starts with a blank line.
                if (strBaseTradeOption.isNotEmpty()) {
                    strBaseTradeOption += "<br />"
                }
                strBaseTradeOption += "슈페리얼 아이템"
                // This check always passes because the label was just appended, so the green
                // notice always starts on a new line under it.
                if (strBaseTradeOption.isNotEmpty()) {
                    strBaseTradeOption += "<br />"
                }
                strBaseTradeOption += "<font color='%s'>아이템 강화 성공시 더욱 높은 효과를 받을 수 있습니다.</font>".format(
                    itemEtcOptionContentText.context.getString(R.string.auction_item_colorGreen)
                )
            }

            // 스타포스
            if (item.starForceMax > 0) {
                if (strBaseTradeOption.isNotEmpty()) {
                    strBaseTradeOption += "<br />"
                }
                // baseStarForce 0 shows only the cap; otherwise both the current and maximum
                // values appear. Example: baseStarForce 5 with starForceMax 22 uses the second
                // form with 5 and 22.
                strBaseTradeOption += if (item.baseStarForce == 0) {
                    "최대 ${item.starForceMax}성까지 강화 가능"
                } else {
                    "${item.baseStarForce}성 강화 적용 (최대 ${item.starForceMax}성)"
                }
            }

            // description text
            if (!TextUtils.isEmpty(item.itemDesc)) {
                // The item description, look change, the three cannot-set notices and the maker
                // name are each separated from earlier text by a blank line (<br /><br />).
                // Superior and star force use a single <br />.
                if (strBaseTradeOption.isNotEmpty()) {
                    strBaseTradeOption += "<br /><br />"
                }
                strBaseTradeOption +=
                    "<font color='%s'>%s</font>".format(
                        itemEtcOptionContentText.context.getString(R.string.auction_item_colorEtcOption),
                        item.itemDesc
                    )
            }

            // 외형변경
            if (item.lookChange.toBool()) {
                // lookItem text is shown in green as its own paragraph.
                if (strBaseTradeOption.isNotEmpty()) {
                    strBaseTradeOption += "<br /><br />"
                }

                val strLookItem = item.lookItem
                strBaseTradeOption += "<font color='%s'>%s</font>".format(
                    itemEtcOptionContentText.context.getString(R.string.auction_item_colorGreen),
                    strLookItem
                )
            }

            // 잠재능력설정
            if (!item.isSetPotential.toBool()) {
                // The three cannot-set notices appear when their flag is not set, in the order
                // potential, additional, then option reset.
                if (strBaseTradeOption.isNotEmpty()) {
                    strBaseTradeOption += "<br /><br />"
                }
                strBaseTradeOption += "<font color='%s'>%s</font>".format(
                    itemEtcOptionContentText.context.getString(R.string.auction_item_colorDefault),
                    "잠재능력 설정 불가"
                )
            }

            // 에디셔널 잠재능력설정
            if (!item.isSetAdditional.toBool()) {
                if (strBaseTradeOption.isNotEmpty()) {
                    strBaseTradeOption += "<br /><br />"
                }
                strBaseTradeOption += "<font color='%s'>%s</font>".format(
                    itemEtcOptionContentText.context.getString(R.string.auction_item_colorDefault),
                    "에디셔널 잠재능력 설정 불가"
                )
            }

            // 추가옵션설정
            if (!item.isSetExOption.toBool()) {
                if (strBaseTradeOption.isNotEmpty()) {
                    strBaseTradeOption += "<br /><br />"
                }
                strBaseTradeOption += "<font color='%s'>%s</font>".format(
                    itemEtcOptionContentText.context.getString(R.string.auction_item_colorDefault),
                    "추가옵션 재설정 불가"
                )
            }

            // 제조사
            if (item.baseMakeName.isNotEmpty()) {
                if (strBaseTradeOption.isNotEmpty()) {
                    strBaseTradeOption += "<br /><br />"
                }
                strBaseTradeOption += "<font color='%s'>%s</font>".format(
                    itemEtcOptionContentText.context.getString(R.string.auction_item_colorGreen),
                    item.baseMakeName
                )
            }

            // With no block added, the view gets plain text. Otherwise the whole HTML string goes
            // through NHPUtil.convertValidHtmlTag.
            if (TextUtils.isEmpty(strBaseTradeOption)) {
                binding.itemEtcOptionContentText.text = "해당사항이 없습니다."
            } else {
                binding.itemEtcOptionContentText.text = NHPUtil.convertValidHtmlTag(strBaseTradeOption)
            }
        }

        // The price box hides only when both the current lowest price and the weekly average are
        // zero or less. One positive value is enough to show both fields.
        if (item.nowRegistedLowPrice <= 0 && item.weekAveragePrice <= 0) {
            binding.vwPriceContainer.visibility = View.GONE
        } else {
            binding.vwPriceContainer.visibility = View.VISIBLE

            // Cash items use whole-item price titles, while other items use per-unit titles.
            if (item.cashItem.toBool()) {
                binding.tvItemLowestPricePerUnitTitle.text = context.getString(R.string.auction_item_detail_item_lowest_price)
                binding.tvItemAveragePriceWeekTitle.text = context.getString(R.string.auction_item_detail_item_average_price_for_week)
            } else {
                binding.tvItemLowestPricePerUnitTitle.text = context.getString(R.string.auction_item_detail_item_lowest_price_per_unit)
                binding.tvItemAveragePriceWeekTitle.text = context.getString(R.string.auction_item_detail_item_average_price_for_week_per_unit)
            }

            // isWidth320dp is a resource boolean, so it can vary with screen configuration, and it
            // falls back to false if the lookup yields null. Its negation is the second argument
            // to NHPNumberUtil.addNumberMesoText for both prices.
            val isWidth320dp = context?.resources?.getBoolean(R.bool.isWidth320dp) ?: false
            // Each price is converted to a string and formatted even when it is zero or negative,
            // as long as the other one kept the box visible.
            binding.tvItemLowestPricePerUnitText.text = NHPNumberUtil.addNumberMesoText(item.nowRegistedLowPrice.toString(), !isWidth320dp)
            binding.tvItemAveragePriceWeekText.text = NHPNumberUtil.addNumberMesoText(item.weekAveragePrice.toString(), !isWidth320dp)
        }
    }

    /**
     * Adds one title/value row to the info container at position index, where both strings are
     * HTML fragments built by set(). set() passes indices counting up from 0, so rows keep their
     * creation order.
     */
    private fun addInfoView(index: Int, optionTitle: String, optionStr: String) {
        // Inside the inner let, binding is the row's binding, which shadows the holder's binding
        // field.
        binding.itemInfoContainerLayout.let { itemInfoContainerLayout ->
            ListitemAuctionItemDetailEquipmentItemInfoLayoutBinding.inflate(
                LayoutInflater.from(itemInfoContainerLayout.context)
            ).let { binding ->
                binding.titleText.text = optionTitle.let {
                    Html.fromHtml(it)
                }
                binding.contentText.text = optionStr.let {
                    Html.fromHtml(it)
                }
                // The row is inflated without a parent, so addView gives it the container's
                // default layout params when attaching it at index.
                itemInfoContainerLayout.addView(binding.root, index)
            }
        }
    }

    /**
     * Builds a stat's display from a base value (nOption1) and three add-ons, returning
     * [titleColor, valueHtml]. When the sum is zero or below, the array keeps the default color
     * and an empty value, which callers treat as no row. Example: (10, 5, 0, 3) sums to 18 and the
     * add-ons total 8, so the title is sky blue and the value reads "+18(10 +5 +3)", with 5 in
     * green and 3 in yellow.
     */
    private fun ParsingEquipOption(nOption1: Int, nOption2: Int, nOption3: Int, nOption4: Int): Array<String> {
        val strInfo = arrayOf<String>(context.getString(R.string.auction_item_colorDefault), "")
        val nTotalOption = nOption1 + nOption2 + nOption3 + nOption4
        if (nTotalOption > 0) {
            // A base-only stat returns early with just "+N" in the default color and no
            // parenthesised breakdown. Example: (12, 0, 0, 0) gives "+12".
            if (nOption1 > 0 && nOption2 == 0 && nOption3 == 0 && nOption4 == 0) {
                strInfo[0] = context.getString(R.string.auction_item_info_option_title)
                strInfo[1] = "<font color='%s'>+%,d</font>".format(
                    context.getString(R.string.auction_item_colorDefault),
                    nOption1
                )
                return strInfo
            }

            // Sky blue marks a net gain from add-ons. When they net to zero or below, the title
            // keeps the option-title color and the total stays in the default color. Example: (10,
            // 0, -2, 0) sums to 8 with add-ons at -2, so the value starts with "+8" in the default
            // color.
            if (nOption2 + nOption3 + nOption4 > 0) {
                strInfo[0] = context.getString(R.string.auction_item_colorSkyBlue)
                strInfo[1] = "<font color='%s'>+%,d</font>".format(
                    context.getString(R.string.auction_item_colorSkyBlue),
                    nTotalOption
                )
            } else {
                strInfo[0] = context.getString(R.string.auction_item_info_option_title)
                strInfo[1] = "<font color='%s'>+%,d</font>".format(
                    context.getString(R.string.auction_item_colorDefault),
                    nTotalOption
                )
            }
            // The breakdown always opens with the base value, even when it is zero. Example: (0,
            // 4, 0, 0) gives "+4(0 +4)".
            strInfo[1] += "<font color='%s'>(%,d</font>".format(
                context.getString(R.string.auction_item_colorDefault),
                nOption1
            )
            // Part 2 is listed only when positive. A negative part 2 still lowers the total but
            // does not appear in the breakdown.
            if (nOption2 > 0) {
                strInfo[1] += "<font color='%s'> +%,d</font>".format(
                    context.getString(R.string.auction_item_colorGreen),
                    nOption2
                )
            }
            // Parts 3 and 4 may be negative, and a negative one prints with its own minus sign in
            // the minus red color. Continuing (10, 0, -2, 0), the full value is "+8(10 -2)".
            if (nOption3 != 0) {
                if (nOption3 > 0) {
                    strInfo[1] += "<font color='%s'> +%,d</font>".format(
                        context.getString(R.string.auction_item_colorPurple),
                        nOption3
                    )
                } else {
                    strInfo[1] += "<font color='%s'> %,d</font>".format(
                        context.getString(R.string.auction_item_color_minus_Red),
                        nOption3
                    )
                }
            }
            if (nOption4 != 0) {
                if (nOption4 > 0) {
                    strInfo[1] += "<font color='%s'> +%,d</font>".format(
                        context.getString(R.string.auction_item_colorYellow),
                        nOption4
                    )
                } else {
                    strInfo[1] += "<font color='%s'> %,d</font>".format(
                        context.getString(R.string.auction_item_color_minus_Red),
                        nOption4
                    )
                }
            }
            // The closing parenthesis matches the "(" written before the base value.
            strInfo[1] += "<font color='%s'>)</font>".format(context.getString(R.string.auction_item_colorDefault))
        }

        return strInfo
    }

    /**
     * Three-part variant in which the flag only adds a % after every number. Summing, the early
     * return and the color choice follow the four-part overload. Example: (2, 3, 0, true) gives a
     * sky blue title and "+5%(2% +3%)".
     */
    private fun ParsingEquipOption(nOption1: Int, nOption2: Int, nOption3: Int, isPercent: Boolean): Array<String> {
        val strInfo = arrayOf<String>(context.getString(R.string.auction_item_colorDefault), "")
        val nTotalOption = nOption1 + nOption2 + nOption3
        // A total of zero or below leaves the default pair, so callers skip the row. Example: (5,
        // 0, -5, true) sums to 0 and yields an empty value.
        if (nTotalOption > 0) {
            // A base-only value returns without a breakdown. Example: (7, 0, 0, false) gives "+7".
            if (nOption1 > 0 && nOption2 == 0 && nOption3 == 0) {
                if (isPercent) {
                    strInfo[0] = context.getString(R.string.auction_item_info_option_title)
                    strInfo[1] = "<font color='%s'>+%,d%%</font>".format(
                        context.getString(R.string.auction_item_colorDefault),
                        nOption1
                    )
                } else {
                    strInfo[0] = context.getString(R.string.auction_item_info_option_title)
                    strInfo[1] = "<font color='%s'>+%,d</font>".format(
                        context.getString(R.string.auction_item_colorDefault),
                        nOption1
                    )
                }
                return strInfo
            }

            // Positive add-ons switch both title and total to sky blue, while zero or negative
            // add-ons keep the option-title color.
            if (nOption2 + nOption3 > 0) {
                if (isPercent) {
                    strInfo[0] = context.getString(R.string.auction_item_colorSkyBlue)
                    strInfo[1] = "<font color='%s'>+%,d%%</font>".format(
                        context.getString(R.string.auction_item_colorSkyBlue),
                        nTotalOption
                    )
                } else {
                    strInfo[0] = context.getString(R.string.auction_item_colorSkyBlue)
                    strInfo[1] = "<font color='%s'>+%,d</font>".format(
                        context.getString(R.string.auction_item_colorSkyBlue),
                        nTotalOption
                    )
                }
            } else {
                if (isPercent) {
                    strInfo[0] = context.getString(R.string.auction_item_info_option_title)
                    strInfo[1] = "<font color='%s'>+%,d%%</font>".format(
                        context.getString(R.string.auction_item_colorDefault),
                        nTotalOption
                    )
                } else {
                    strInfo[0] = context.getString(R.string.auction_item_info_option_title)
                    strInfo[1] = "<font color='%s'>+%,d</font>".format(
                        context.getString(R.string.auction_item_colorDefault),
                        nTotalOption
                    )
                }
            }
            // As in the four-part overload, the breakdown opens with the base value even when it
            // is zero.
            if (isPercent) {
                strInfo[1] += "<font color='%s'>(%,d%%</font>".format(
                    context.getString(R.string.auction_item_colorDefault),
                    nOption1
                )
            } else {
                strInfo[1] += "<font color='%s'>(%,d</font>".format(
                    context.getString(R.string.auction_item_colorDefault),
                    nOption1
                )
            }
            // Part 2 appears only when positive, in green.
            if (nOption2 > 0) {
                if (isPercent) {
                    strInfo[1] += "<font color='%s'> +%,d%%</font>".format(
                        context.getString(R.string.auction_item_colorGreen),
                        nOption2
                    )
                } else {
                    strInfo[1] += "<font color='%s'> +%,d</font>".format(
                        context.getString(R.string.auction_item_colorGreen),
                        nOption2
                    )
                }
            }
            // Here part 3 is sky blue when positive and colorRed when negative. The four-part
            // overload uses purple and color_minus_Red for the same slot.
            if (nOption3 != 0) {
                if (nOption3 > 0) {
                    if (isPercent) {
                        strInfo[1] += "<font color='%s'> +%,d%%</font>".format(
                            context.getString(R.string.auction_item_colorSkyBlue),
                            nOption3
                        )
                    } else {
                        strInfo[1] += "<font color='%s'> +%,d</font>".format(
                            context.getString(R.string.auction_item_colorSkyBlue),
                            nOption3
                        )
                    }
                } else {
                    if (isPercent) {
                        strInfo[1] += "<font color='%s'> %,d%%</font>".format(
                            context.getString(R.string.auction_item_colorRed),
                            nOption3
                        )
                    } else {
                        strInfo[1] += "<font color='%s'> %,d</font>".format(
                            context.getString(R.string.auction_item_colorRed),
                            nOption3
                        )
                    }
                }
            }
            // The closing parenthesis is always in the default color, whichever colors the parts
            // used.
            strInfo[1] += "<font color='%s'>)</font>".format(context.getString(R.string.auction_item_colorDefault))
        }

        return strInfo
    }
}
