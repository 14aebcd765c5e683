/*
 * Builds and opens the SQLite database behind NHPAuctionSearchFilterDatabase, which holds the
 * single table auction_search_filter at schema version 1. createOpenHelper wires a RoomOpenHelper
 * delegate that creates, drops and validates that table and passes lifecycle events on to the
 * registered callbacks. The invalidation tracker watches the same table, so observers hear about
 * writes to it. searchFilterDao hands out one shared DAO bound to this database, and
 * clearAllTables empties the table.
 */
package com.callalin.handsplus.db.kt;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * NHPAuctionSearchFilterDatabase's implementation in the form Room 2.6.1's annotation processor
 * writes (Room.databaseBuilder loads it by this name). Written by hand: the processor of that
 * version can't read the metadata of this build's Kotlin classes, and kapt in Maven does not see
 * the AARs' classes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NHPAuctionSearchFilterDatabase_Impl extends NHPAuctionSearchFilterDatabase {
  // volatile so that the double-checked creation in searchFilterDao shows other threads a fully
  // built DAO.
  private volatile NHPAuctionSearchFilterDAO _nHPAuctionSearchFilterDAO;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 1 is the schema version. A file at another version needs a migration from the configuration;
    // without one, RoomOpenHelper either recreates the tables through dropAllTables and
    // createAllTables or throws, depending on the builder's settings.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // These column definitions must match the ones onValidateSchema expects, or opening the
        // database fails validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `auction_search_filter` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` INTEGER NOT NULL, `world_id` INTEGER NOT NULL, `character_id` INTEGER NOT NULL, `category` INTEGER NOT NULL, `search_filter` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The same hash is passed to RoomOpenHelper below. On open, Room compares the stored hash
        // with it to catch a schema that changed without a version bump.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c6bde3211c8976fea58136f4f0743550')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `auction_search_filter`");
        // Callbacks hear of the drop only after the table is gone; mCallbacks is null when the
        // builder registered none.
        final List<? extends Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stores the open database before the invalidation tracker and the callbacks below use it.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes FTS sync triggers before a migration; this schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(6);
        // The fourth argument is the column's position in the primary key: 1 for id, and 0 for the
        // other columns, which are not part of the key.
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("world_id", new TableInfo.Column("world_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("character_id", new TableInfo.Column("character_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("category", new TableInfo.Column("category", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("search_filter", new TableInfo.Column("search_filter", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected table has no foreign keys and no indexes, so an index added to the file by
        // other means also fails the equals check.
        final TableInfo _info = new TableInfo("auction_search_filter", _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(db, "auction_search_filter");
        // Any difference in column names, types, nullability or key position makes the open fail,
        // with a message showing the expected and the found layouts.
        if (!_info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "auction_search_filter(com.callalin.handsplus.db.kt.NHPAuctionSearchFilterData).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c6bde3211c8976fea58136f4f0743550", "c6bde3211c8976fea58136f4f0743550");
    // config.name is the file name; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Empty maps: there are no FTS shadow tables and no views to map onto auction_search_filter.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "auction_search_filter");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the delete, checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `auction_search_filter`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, whether or not the delete succeeded. The checkpoint
      // copies WAL pages into the main file before VACUUM rebuilds it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when the caller already holds
      // an outer transaction on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keyed by the DAO interface; its empty list means no converter has to be supplied.
    _typeConvertersMap.put(NHPAuctionSearchFilterDAO.class, NHPAuctionSearchFilterDAO_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are needed, because the schema has only version 1.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Empty, so Room has no auto-migrations to add to the builder's migrations.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public NHPAuctionSearchFilterDAO searchFilterDao() {
    // Returns without locking once the DAO exists. The second null check inside synchronized stops
    // two threads that both saw null from each creating a DAO.
    if (_nHPAuctionSearchFilterDAO != null) {
      return _nHPAuctionSearchFilterDAO;
    } else {
      synchronized(this) {
        if(_nHPAuctionSearchFilterDAO == null) {
          _nHPAuctionSearchFilterDAO = new NHPAuctionSearchFilterDAO_Impl(this);
        }
        return _nHPAuctionSearchFilterDAO;
      }
    }
  }
}
