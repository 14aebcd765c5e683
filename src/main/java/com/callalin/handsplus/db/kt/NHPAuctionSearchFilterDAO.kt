/*
 * Declares the Room queries for per-character auction search filters, keyed by account, world,
 * character and category. The three lookups run the same SQL and differ only in their default
 * category (0, 1 or 3), so a category passed in explicitly overrides it. Each lookup returns null
 * when no row matches.
 */
package com.callalin.handsplus.db.kt

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface NHPAuctionSearchFilterDAO {
    /**
     * Update and delete match rows by the entity's primary key id.
     */
    @Insert
    suspend fun insert(items: NHPAuctionSearchFilterData)
    @Update
    suspend fun update(items: NHPAuctionSearchFilterData)
    @Delete
    suspend fun delete(items: NHPAuctionSearchFilterData)
    @Query("SELECT * FROM auction_search_filter WHERE account_id = :accountId and world_id = :worldId and character_id = :characterId AND category = :category")
    suspend fun getSearchFilterArmorByAccountId(accountId: Int, worldId: Int, characterId: Int, category: Byte = 0): NHPAuctionSearchFilterData?
    @Query("SELECT * FROM auction_search_filter WHERE account_id = :accountId and world_id = :worldId and character_id = :characterId AND category = :category")
    suspend fun getSearchFilterWeaponByAccountId(accountId: Int, worldId: Int, characterId: Int, category: Byte = 1): NHPAuctionSearchFilterData?
    @Query("SELECT * FROM auction_search_filter WHERE account_id = :accountId and world_id = :worldId and character_id = :characterId AND category = :category")
    suspend fun getSearchFilterCashByAccountId(accountId: Int, worldId: Int, characterId: Int, category: Byte = 3): NHPAuctionSearchFilterData?
}
