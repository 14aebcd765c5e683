/*
 * Keeps one shared Room database for auction search filters and adds an upsert helper on top of
 * the DAO. Callers get the database through getInstance, which builds it on first use from the
 * application context, and then call insertOrUpdate to save a filter and read back the stored row.
 */
package com.callalin.handsplus.db.kt

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.callalin.handsplus.NHPApplication

@Database(entities = [NHPAuctionSearchFilterData::class], version = 1)
abstract class NHPAuctionSearchFilterDatabase : RoomDatabase() {
    abstract fun searchFilterDao(): NHPAuctionSearchFilterDAO

    /**
     * The lookup uses the item's own category, so this one helper serves every category. It
     * inserts when no row exists and updates otherwise, then queries again and returns the stored
     * row, or null if none matches.
     */
    suspend fun insertOrUpdate(item: NHPAuctionSearchFilterData) : NHPAuctionSearchFilterData? {
        val dao = this.searchFilterDao()
        val oldItem = dao.getSearchFilterArmorByAccountId(item.accountId, item.worldId, item.characterId, item.category)
        if (oldItem == null) {
            dao.insert(item)
        } else {
            dao.update(item)
        }
        val item = dao.getSearchFilterArmorByAccountId(item.accountId, item.worldId, item.characterId, item.category)
        return item
    }

    companion object {
        /**
         * Null until the first getInstance call. After that, the same database is returned every
         * time.
         */
        private var instance: NHPAuctionSearchFilterDatabase? = null

        @Synchronized
        fun getInstance(): NHPAuctionSearchFilterDatabase {
            synchronized(NHPAuctionSearchFilterDatabase::class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(NHPApplication.mInstance.applicationContext, NHPAuctionSearchFilterDatabase::class.java, "handsplus").allowMainThreadQueries().build()
                }
            }
            return instance!!
        }
    }
}
