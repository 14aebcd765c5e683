/*
 * Holds one auction item row as mutable fields and derives display values from them: which cash
 * label or seed-ring drawable to show, and whether the count and unit price appear. Identity rests
 * only on the constructor index. equals and hashCode ignore every field, so two rows with the same
 * index are equal in sets and maps even if their contents differ. The class implements
 * Serializable.
 */
package com.callalin.handsplus.auction.network.result

import com.callalin.handsplus.R
import java.io.Serializable

/**
 * index is private and is read only by equals and hashCode.
 */
class ItemInfo(private val index: Int): Serializable {
    // 카테고리
    var cashItemLabel: Int = 0       // 캐시 종류 아이템 라벨
    var isAbleToUnderPrice: Byte = 0   // 최저가 상점 미포함 여부

    // 아이템 정보
    var itemAddiPotentialGrade: Int = 0    // 에디셔널 잠재등급
    var itemCount: Int = 0                 // item 의 개수
    var itemDeposit: Long = 0L               // 아이템 등록 수수료
    var itemEndDate: String = ""           // 판매 만료 시간
    var itemId: Int = 0                    // 아이템 id
    var itemName: String = ""              // 아이템 이름
    var itemPotentialGrade: Int = 0        // 아이템 잠재능력 등급
    var itemPrice: Long = 0                  // 아이템 가격
    var itemPricePerUnit: Long = 0           // 개당 가격
    var itemReceiveEndDate: String = ""    // 수령 만료 시간
    var itemRegisterDate: String = ""      // 아이템 등록 시간
    var itemScrollCount: Int = 0           // 주문서 사용 횟수
    var itemStartForce: Int = 0            // 스타포스 개수
    var itemTradeDate: String = ""         // 거래 시간
    var lookItemId: Int = 0                // 룩 전용 itemId
    var lowestPriceClass: Int = 0          // 최저가 상점 분류값
    var receiveState: Byte = 0              // 수령 상태
    var representativeItemId: Int = 0      // 대표 itemID
    var seedRingLevel: Int = 0             // 시드링 레벨 (1~5)
    var subIdx: Int = 0                    // 한 트랜잭션+tableType 에서의 순서
    var tableType: Byte = 0              // 거래 종류
    var tradeSn: Long = 0L                // 트랜잭션 id
    var tradeState: Byte = 0             // 판매 신청 상태
    /**
     * Defaults to true, so the unit price shows only when this is set to false or tableType is 6.
     */
    var isTreatSingle: Boolean = true // 개별취급 아이템 여부
    var isShowWorldIcon: Byte = 0      //아이템 생성 서버 아이콘 출력

    /**
     * Only a byte of exactly 1 counts; 0 or any other value gives false.
     */
    val isWorldItem: Boolean
        get() = isShowWorldIcon == 1.toByte()

    /**
     * Any tableType other than 4, 5 or 6 gives null. Within those types, labels 1 to 6 map to pet
     * labels and the listed codes 100 to 115 map to matching icons. Unlisted codes, such as 0 or
     * 104, get the generic cash icon. For example, tableType 5 with label 104 gives ico_cash, and
     * tableType 0 gives null.
     */
    val cashLabel: Int? get() {
        return when(tableType) {
            4.toByte(), 5.toByte(), 6.toByte() -> {
                when(cashItemLabel) {
                    1 -> R.drawable.ico_pet_label4
                    2 -> R.drawable.ico_pet_label5
                    3 -> R.drawable.ico_pet_label6
                    4 -> R.drawable.ico_pet_label7
                    5 -> R.drawable.ico_pet_label8
                    6 -> R.drawable.ico_pet_label9
                    100 -> R.drawable.ico_label100
                    101 -> R.drawable.ico_label101
                    102 -> R.drawable.ico_label102
                    103 -> R.drawable.ico_label103
                    105 -> R.drawable.ico_label105
                    110 -> R.drawable.ico_label110
                    111 -> R.drawable.ico_label111
                    112 -> R.drawable.ico_label112
                    113 -> R.drawable.ico_label113
                    114 -> R.drawable.ico_label114
                    115 -> R.drawable.ico_label115
                    else -> R.drawable.ico_cash
                }
            }

            else -> null
        }
    }

    /**
     * Levels 1 to 5 map to drawables; 0 or any level outside that range gives null.
     */
    val seedRingLabel: Int? get() = when(seedRingLevel) {
        1 -> R.drawable.img_seed_lv1
        2 -> R.drawable.img_seed_lv2
        3 -> R.drawable.img_seed_lv3
        4 -> R.drawable.img_seed_lv4
        5 -> R.drawable.img_seed_lv5
        else -> null
    }

    /**
     * Only types 0, 4 and 5 count as single. Every other value, including 6 and unknown types, is
     * a bundle. So type 6 is both cash-labelled and a bundle.
     */
    val isBundleItem: Boolean
        get() = when (tableType) {
            0.toByte(), 4.toByte(), 5.toByte() -> false
            else -> true
        }

    /**
     * Example: isTreatSingle true with tableType 6 gives true; isTreatSingle true with tableType 2
     * gives false.
     */
    val isShowPricePerUnit: Boolean
        get() = (!isTreatSingle || tableType == 6.toByte())

    /**
     * The count is shown exactly when the row is a bundle, as decided by tableType alone.
     */
    val isShowCount: Boolean
        get() = (isBundleItem)

    /**
     * Leaves out index, cashItemLabel, lookItemId, receiveState, seedRingLevel and isTreatSingle.
     */
    override fun toString(): String {
        return "ItemInfo(tradeSn=$tradeSn, subIdx=$subIdx, tableType=$tableType, itemId=$itemId" +
                ", itemCount=$itemCount, itemName='$itemName', tradeState=$tradeState" +
                ", itemPrice=$itemPrice, itemDeposit=$itemDeposit" +
                ", itemRegisterDate=$itemRegisterDate, itemEndDate=$itemEndDate" +
                ", itemTradeDate=$itemTradeDate, itemReceiveEndDate=$itemReceiveEndDate" +
                ", itemPricePerUnit=$itemPricePerUnit, representativeItemId=$representativeItemId" +
                ", lowestPriceClass=$lowestPriceClass, itemStartForce=$itemStartForce" +
                ", itemPotentialGrade=$itemPotentialGrade, itemAddiPotentialGrade=$itemAddiPotentialGrade" +
                ", itemScrollCount=$itemScrollCount, isShowWorldIcon=$isShowWorldIcon, isAbleToUnderPrice=$isAbleToUnderPrice)"
    }

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is ItemInfo) return false

        // Only index is compared, so rows with equal index but different contents are equal.
        return index == other.index
    }

    /**
     * Returns index, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int = index
}
