package com.callalin.handsplus.db.kt

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * 1. NOTE: kotlin 의 data class 를 사용하면 getter, setter, toString, equals, hashCode, copy 함수를 자동으로 만들어줘서 편한점이 있습니다.
         그래서 data class 를 이용합니다.
 * 2. NOTE: kotlin 의 val, var 의 차이점 입니다.
        val 변수는 initialization 하고 나서 변수에 값을 넣을 수 없습니다. (안드로이드 studio 상에서는 빨간색 줄로 컴파일도 안됨이 표시됩니다.)
        반대로 var 은 변수를 임의로 바꿀 수 있습니다.
 */
@Entity(tableName = "auction_search_filter")
data class NHPAuctionSearchFilterData (
    @PrimaryKey(autoGenerate = true) val id: Int = 0,// NOTE: 반드시 변수 초기값을 설정해야 합니다.
    @ColumnInfo(name = "account_id") val accountId: Int,
    @ColumnInfo(name = "world_id") val worldId: Int,
    @ColumnInfo(name = "character_id") val characterId: Int,
    @ColumnInfo(name = "category") val category: Byte,
    @ColumnInfo(name = "search_filter") var searchFilter: String // NOTE: var 이어야 합니다.
): Serializable {
    companion object {
        /**
         * Builds a row not yet stored. Its id keeps the default 0, which autoGenerate treats as
         * unset, so inserting it assigns a new key. The filter text starts empty.
         */
        fun createDefault(account_id: Int, world_id: Int, character_id: Int, category: Byte): NHPAuctionSearchFilterData {
            val raw = ""
            return NHPAuctionSearchFilterData(accountId = account_id, worldId = world_id, characterId = character_id, category = category, searchFilter = raw)
        }
    }
}
