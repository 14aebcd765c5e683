/*
 * Stores saved auction search filters, one per row of auction_search_filter keyed by account,
 * world, character and category, and reads them back. Writes go through three Room adapters built
 * once in the constructor. Each write runs in its own transaction inside CoroutinesRoom.execute,
 * so the suspend call finishes its work on Room's executor rather than the caller's thread. The
 * three lookup methods all delegate to select, which binds the four keys into a pooled query and
 * maps the first matching row to an NHPAuctionSearchFilterData. Instances are created by the
 * database class and share its RoomDatabase.
 */
package com.callalin.handsplus.db.kt;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * NHPAuctionSearchFilterDAO's implementation in the form Room 2.6.1's annotation processor writes
 * (see NHPAuctionSearchFilterDatabase_Impl for why by hand): each suspend call runs through
 * CoroutinesRoom on Room's executors, the queries with their values bound as parameters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NHPAuctionSearchFilterDAO_Impl implements NHPAuctionSearchFilterDAO {
  // Four positional parameters, which select binds in this order: account, world, character,
  // category.
  private static final String SELECT_BY_CHARACTER = "SELECT * FROM auction_search_filter WHERE account_id = ? and world_id = ? and character_id = ? AND category = ?";

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NHPAuctionSearchFilterData> __insertionAdapterOfNHPAuctionSearchFilterData;

  private final EntityDeletionOrUpdateAdapter<NHPAuctionSearchFilterData> __deletionAdapterOfNHPAuctionSearchFilterData;

  private final EntityDeletionOrUpdateAdapter<NHPAuctionSearchFilterData> __updateAdapterOfNHPAuctionSearchFilterData;

  public NHPAuctionSearchFilterDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNHPAuctionSearchFilterData = new EntityInsertionAdapter<NHPAuctionSearchFilterData>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite's AUTOINCREMENT assigns the next key.
        // For example, an entity with id 0 gets a fresh id, while an entity with id 5 is inserted
        // as 5 and aborts with a constraint error if row 5 already exists.
        return "INSERT OR ABORT INTO `auction_search_filter` (`id`,`account_id`,`world_id`,`character_id`,`category`,`search_filter`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final NHPAuctionSearchFilterData entity) {
        bindAll(statement, entity);
      }
    };
    this.__deletionAdapterOfNHPAuctionSearchFilterData = new EntityDeletionOrUpdateAdapter<NHPAuctionSearchFilterData>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `auction_search_filter` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final NHPAuctionSearchFilterData entity) {
        // Only the primary key is bound, so the entity's other fields play no part in which row is
        // deleted.
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfNHPAuctionSearchFilterData = new EntityDeletionOrUpdateAdapter<NHPAuctionSearchFilterData>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `auction_search_filter` SET `id` = ?,`account_id` = ?,`world_id` = ?,`character_id` = ?,`category` = ?,`search_filter` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final NHPAuctionSearchFilterData entity) {
        bindAll(statement, entity);
        // bindAll fills parameters 1 to 6 of the SET clause, and parameter 7 feeds the WHERE
        // clause. The row updated is the one whose id equals the entity's id; if no row has that
        // id, nothing changes.
        statement.bindLong(7, entity.getId());
      }
    };
  }

  // Binds the six columns in the order of the INSERT and UPDATE column lists. Both adapters rely
  // on these positions, so a new column means changing both SQL texts and this method together.
  private static void bindAll(final SupportSQLiteStatement statement, final NHPAuctionSearchFilterData entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getAccountId());
    statement.bindLong(3, entity.getWorldId());
    statement.bindLong(4, entity.getCharacterId());
    statement.bindLong(5, entity.getCategory());
    statement.bindString(6, entity.getSearchFilter());
  }

  @Override
  public Object insert(final NHPAuctionSearchFilterData items, final Continuation<? super Unit> $completion) {
    // true marks the work as transactional, so Room runs it on its transaction executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfNHPAuctionSearchFilterData.insert(items);
          // If the insert throws, this line is skipped and endTransaction rolls the insert back
          // before the exception reaches the caller.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final NHPAuctionSearchFilterData items, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle runs the UPDATE statement for this entity, and rollback on failure works the
          // same way as in insert.
          __updateAdapterOfNHPAuctionSearchFilterData.handle(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final NHPAuctionSearchFilterData items, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Deleting an id that is not in the table removes nothing and raises no error.
          __deletionAdapterOfNHPAuctionSearchFilterData.handle(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getSearchFilterArmorByAccountId(final int accountId, final int worldId, final int characterId, final byte category,
          final Continuation<? super NHPAuctionSearchFilterData> $completion) {
    return select(accountId, worldId, characterId, category, $completion);
  }

  @Override
  public Object getSearchFilterWeaponByAccountId(final int accountId, final int worldId, final int characterId, final byte category,
          final Continuation<? super NHPAuctionSearchFilterData> $completion) {
    return select(accountId, worldId, characterId, category, $completion);
  }

  @Override
  public Object getSearchFilterCashByAccountId(final int accountId, final int worldId, final int characterId, final byte category,
          final Continuation<? super NHPAuctionSearchFilterData> $completion) {
    return select(accountId, worldId, characterId, category, $completion);
  }

  /** The three lookups share one SQL text, as their @Query says. */
  private Object select(final int accountId, final int worldId, final int characterId, final byte category,
          final Continuation<? super NHPAuctionSearchFilterData> $completion) {
    // acquire takes a statement sized for four arguments from Room's shared pool. The release in
    // the finally block returns it to the pool, so it must not be used once the callable ends.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(SELECT_BY_CHARACTER, 4);
    _statement.bindLong(1, accountId);
    _statement.bindLong(2, worldId);
    _statement.bindLong(3, characterId);
    // The byte category widens to a long, so values stored through this DAO always lie between
    // -128 and 127.
    _statement.bindLong(4, category);
    // Lets cancellation of the calling coroutine stop the query while it runs.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<NHPAuctionSearchFilterData>() {
      @Override
      public NHPAuctionSearchFilterData call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before any row is read. A column missing
          // from the result throws IllegalArgumentException instead of reading the wrong column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
          final int _cursorIndexOfWorldId = CursorUtil.getColumnIndexOrThrow(_cursor, "world_id");
          final int _cursorIndexOfCharacterId = CursorUtil.getColumnIndexOrThrow(_cursor, "character_id");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfSearchFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "search_filter");
          final NHPAuctionSearchFilterData _result;
          // Only the first row is read, and the SQL has no ORDER BY. If no row matches, the
          // suspend call returns null.
          if (_cursor.moveToFirst()) {
            // category is read as a short and narrowed to byte. Because writes bind a byte, a
            // stored value such as -3 comes back unchanged.
            _result = new NHPAuctionSearchFilterData(_cursor.getInt(_cursorIndexOfId), _cursor.getInt(_cursorIndexOfAccountId),
                    _cursor.getInt(_cursorIndexOfWorldId), _cursor.getInt(_cursorIndexOfCharacterId),
                    (byte) _cursor.getShort(_cursorIndexOfCategory), _cursor.getString(_cursorIndexOfSearchFilter));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Empty because no field needs a type converter; the database reports this list under the DAO's
  // interface.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
