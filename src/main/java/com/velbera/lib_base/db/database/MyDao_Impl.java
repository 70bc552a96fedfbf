/*
 * SQLite-backed implementation of MyDao on a RoomDatabase. The constructor prepares reusable
 * statements: an insert adapter, a delete-by-id adapter and two shared delete statements. Each
 * write method binds its arguments, runs inside a transaction and releases what it acquired. The
 * read methods bind arguments into pooled RoomSQLiteQuery objects, map cursor rows back into
 * HomeSearchHistoricalBean objects, and close the cursor and release the query in finally.
 * insertOrUpdateHomeSearchHistorical runs the interface's default logic inside one outer
 * transaction.
 */
package com.velbera.lib_base.db.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velbera.lib_base.db.models.HomeSearchHistoricalBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MyDao_Impl implements MyDao {
  // Database that every statement and transaction in this class runs against.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HomeSearchHistoricalBean> __insertionAdapterOfHomeSearchHistoricalBean;

  private final EntityDeletionOrUpdateAdapter<HomeSearchHistoricalBean> __deletionAdapterOfHomeSearchHistoricalBean;

  private final SharedSQLiteStatement __preparedStmtOfGetDeleteAllHomeSearchHistoricalList;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByType;

  public MyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHomeSearchHistoricalBean = new EntityInsertionAdapter<HomeSearchHistoricalBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next autoincrement id; a
        // bean with id 5 is inserted with id 5. OR ABORT makes a clash with an existing id fail
        // the insert.
        return "INSERT OR ABORT INTO `search_historical` (`id`,`userId`,`searchType`,`searchContent`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeSearchHistoricalBean value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.userId);
        // Nullable text fields are bound as SQL NULL, because bindString does not accept null.
        if (value.searchType == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.searchType);
        }
        if (value.searchContent == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.searchContent);
        }
      }
    };
    this.__deletionAdapterOfHomeSearchHistoricalBean = new EntityDeletionOrUpdateAdapter<HomeSearchHistoricalBean>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches only on the primary key, so the bean's other fields are ignored, and an
        // id that is not in the table deletes nothing.
        return "DELETE FROM `search_historical` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeSearchHistoricalBean value) {
        stmt.bindLong(1, value.id);
      }
    };
    // Shared statements are compiled once and handed out by acquire; release must follow in
    // finally so the statement can be reused.
    this.__preparedStmtOfGetDeleteAllHomeSearchHistoricalList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM search_historical WHERE searchType = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM search_historical WHERE searchType = ? and searchContent = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertHomeSearchHistorical(final HomeSearchHistoricalBean homeSearchHistoricalBean) {
    // Throws inside a suspending transaction. The blocking transaction below makes the insert
    // atomic and nests within any outer transaction already open.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHomeSearchHistoricalBean.insert(homeSearchHistoricalBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteHomeSearchHistorical(final HomeSearchHistoricalBean homeSearchHistoricalBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfHomeSearchHistoricalBean.handle(homeSearchHistoricalBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdateHomeSearchHistorical(final HomeSearchHistoricalBean homeSearchHistoricalBean) {
    // One outer transaction covers the lookup, the possible delete and the insert. The inner
    // methods' own transactions nest inside it, so a failure part-way leaves the table unchanged.
    __db.beginTransaction();
    try {
      // Calls the interface's default body explicitly, since this override would otherwise replace
      // it.
      MyDao.super.insertOrUpdateHomeSearchHistorical(homeSearchHistoricalBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void getDeleteAllHomeSearchHistoricalList(final String searchType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfGetDeleteAllHomeSearchHistoricalList.acquire();
    int _argIndex = 1;
    // Binding NULL makes searchType = ? never true in SQL, so a null type deletes no rows.
    if (searchType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, searchType);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfGetDeleteAllHomeSearchHistoricalList.release(_stmt);
    }
  }

  @Override
  public void deleteByType(final String searchType, final String deleteContent) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByType.acquire();
    int _argIndex = 1;
    if (searchType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, searchType);
    }
    // Argument indexes are 1-based and follow placeholder order: type first, then content.
    _argIndex = 2;
    if (deleteContent == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deleteContent);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByType.release(_stmt);
    }
  }

  @Override
  public List<HomeSearchHistoricalBean> getHistoricalBeans(final String searchContent,
      final String searchType) {
    final String _sql = "SELECT * FROM search_historical WHERE searchContent = ? AND searchType = ?";
    // acquire takes a pooled query object sized for two arguments; the release in finally returns
    // it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null searchContent binds NULL, and because NULL = NULL is not true in SQL, no row matches
    // and the list is empty.
    if (searchContent == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchContent);
    }
    _argIndex = 2;
    if (searchType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // if a column is missing.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfSearchType = CursorUtil.getColumnIndexOrThrow(_cursor, "searchType");
      final int _cursorIndexOfSearchContent = CursorUtil.getColumnIndexOrThrow(_cursor, "searchContent");
      // Presized to the row count; an empty result gives an empty list, never null.
      final List<HomeSearchHistoricalBean> _result = new ArrayList<HomeSearchHistoricalBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HomeSearchHistoricalBean _item;
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final String _tmpSearchType;
        if (_cursor.isNull(_cursorIndexOfSearchType)) {
          _tmpSearchType = null;
        } else {
          _tmpSearchType = _cursor.getString(_cursorIndexOfSearchType);
        }
        final String _tmpSearchContent;
        if (_cursor.isNull(_cursorIndexOfSearchContent)) {
          _tmpSearchContent = null;
        } else {
          _tmpSearchContent = _cursor.getString(_cursorIndexOfSearchContent);
        }
        // The constructor takes no id, so the primary key is assigned to the field afterwards.
        _item = new HomeSearchHistoricalBean(_tmpUserId,_tmpSearchType,_tmpSearchContent);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id=_tmpId;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCountOfHistoricalBeans(final String searchType) {
    final String _sql = "SELECT COUNT(*) FROM search_historical WHERE searchType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (searchType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) returns one row; the 0 fallback only covers a cursor with no rows.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public HomeSearchHistoricalBean getOldestHistoricalBean(final String searchType) {
    // The row with the lowest id is treated as the oldest, and LIMIT 1 returns at most one row.
    final String _sql = "SELECT * FROM search_historical WHERE searchType = ?  ORDER BY id ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (searchType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfSearchType = CursorUtil.getColumnIndexOrThrow(_cursor, "searchType");
      final int _cursorIndexOfSearchContent = CursorUtil.getColumnIndexOrThrow(_cursor, "searchContent");
      final HomeSearchHistoricalBean _result;
      if (_cursor.moveToFirst()) {
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final String _tmpSearchType;
        if (_cursor.isNull(_cursorIndexOfSearchType)) {
          _tmpSearchType = null;
        } else {
          _tmpSearchType = _cursor.getString(_cursorIndexOfSearchType);
        }
        final String _tmpSearchContent;
        if (_cursor.isNull(_cursorIndexOfSearchContent)) {
          _tmpSearchContent = null;
        } else {
          _tmpSearchContent = _cursor.getString(_cursorIndexOfSearchContent);
        }
        _result = new HomeSearchHistoricalBean(_tmpUserId,_tmpSearchType,_tmpSearchContent);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.id=_tmpId;
      } else {
        // Returns null when the type has no rows.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HomeSearchHistoricalBean> getAllHomeSearchHistoricalList(final String searchType) {
    // There is no ORDER BY, so callers should not rely on the order of the returned rows.
    final String _sql = "SELECT * FROM search_historical WHERE searchType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (searchType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfSearchType = CursorUtil.getColumnIndexOrThrow(_cursor, "searchType");
      final int _cursorIndexOfSearchContent = CursorUtil.getColumnIndexOrThrow(_cursor, "searchContent");
      final List<HomeSearchHistoricalBean> _result = new ArrayList<HomeSearchHistoricalBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HomeSearchHistoricalBean _item;
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final String _tmpSearchType;
        if (_cursor.isNull(_cursorIndexOfSearchType)) {
          _tmpSearchType = null;
        } else {
          _tmpSearchType = _cursor.getString(_cursorIndexOfSearchType);
        }
        final String _tmpSearchContent;
        if (_cursor.isNull(_cursorIndexOfSearchContent)) {
          _tmpSearchContent = null;
        } else {
          _tmpSearchContent = _cursor.getString(_cursorIndexOfSearchContent);
        }
        _item = new HomeSearchHistoricalBean(_tmpUserId,_tmpSearchType,_tmpSearchContent);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id=_tmpId;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // These queries need no type converters.
    return Collections.emptyList();
  }
}
