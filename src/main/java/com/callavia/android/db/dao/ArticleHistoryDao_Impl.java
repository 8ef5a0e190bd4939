/*
 * Runs the SQL behind ArticleHistoryDao against one RoomDatabase held for the object's whole life.
 * The constructor builds one insert adapter, one update adapter and two shared delete statements.
 * Each write method runs its statement in its own transaction and, for shared statements, releases
 * it in a finally block. The two read methods take a pooled RoomSQLiteQuery and read a cursor,
 * then close the cursor and release the query even when reading throws. Every column is a String
 * except viewedTime, which is a long, so the nullable text columns are bound and read with
 * explicit null checks.
 */
package com.callavia.android.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.callavia.android.db.model.ArticleHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The class is a Room DAO implementation for ArticleHistory. getAll returns the newest view first.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ArticleHistoryDao_Impl implements ArticleHistoryDao {
    // Database every statement runs on; the adapters and shared statements below are built against
    // it and compile their SQL through it.
    private final RoomDatabase db;

    // Writes a whole ArticleHistory with INSERT OR REPLACE, so saving an id that already exists
    // swaps in the new values instead of failing on the primary key.
    private final EntityInsertionAdapter<ArticleHistory> insertionAdapterOfArticleHistory;

    // Rewrites every column of the row that matches the entity's id; a missing id changes nothing.
    private final EntityDeletionOrUpdateAdapter<ArticleHistory> updateAdapterOfArticleHistory;

    // Reusable compiled delete-by-id statement; each use must pair acquire with release so the
    // next caller can reuse it.
    private final SharedSQLiteStatement preparedStmtOfDelete;

    // Reusable statement that empties the table; it has no arguments to bind.
    private final SharedSQLiteStatement preparedStmtOfDeleteAll;

    public ArticleHistoryDao_Impl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapterOfArticleHistory = new EntityInsertionAdapter<ArticleHistory>(db) {
            @Override
            public String createQuery() {
                // The column list fixes bind positions 1 to 9 used in bind below, so the list and
                // the bind calls must change together.
                return "INSERT OR REPLACE INTO `ArticleHistory` (`id`,`source`,`title`,`assetType`,`url`,`thumbnail`,`viewedTime`,`publishedDate`,`flags`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ArticleHistory value) {
                // id is bound without a null check, relying on its @NonNull declaration; each
                // other text field binds SQL NULL when it is null.
                stmt.bindString(1, value.id);
                if (value.source == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.source);
                }
                if (value.title == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.title);
                }
                if (value.assetType == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.assetType);
                }
                if (value.url == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.url);
                }
                if (value.thumbnail == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.thumbnail);
                }
                // viewedTime is a primitive long, so it has no null case and is always bound as an
                // integer.
                stmt.bindLong(7, value.viewedTime);
                if (value.publishedDate == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.publishedDate);
                }
                if (value.flags == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.flags);
                }
            }
        };
        this.updateAdapterOfArticleHistory = new EntityDeletionOrUpdateAdapter<ArticleHistory>(db) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT stops the statement on a constraint error instead of replacing
                // rows; the SET list repeats id, so position 1 and the WHERE value at position 10
                // carry the same id.
                return "UPDATE OR ABORT `ArticleHistory` SET `id` = ?,`source` = ?,`title` = ?,`assetType` = ?,`url` = ?,`thumbnail` = ?,`viewedTime` = ?,`publishedDate` = ?,`flags` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ArticleHistory value) {
                stmt.bindString(1, value.id);
                if (value.source == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.source);
                }
                if (value.title == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.title);
                }
                if (value.assetType == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.assetType);
                }
                if (value.url == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.url);
                }
                if (value.thumbnail == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.thumbnail);
                }
                stmt.bindLong(7, value.viewedTime);
                if (value.publishedDate == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.publishedDate);
                }
                if (value.flags == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.flags);
                }
                // Position 10 feeds the WHERE clause: with id "a" the statement rewrites only the
                // row whose id is "a".
                stmt.bindString(10, value.id);
            }
        };
        this.preparedStmtOfDelete = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // Parameter 1 is bound on each call in delete.
                return "DELETE FROM ArticleHistory WHERE id = ?";
            }
        };
        this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM ArticleHistory";
            }
        };
    }

    @Override
    public void insert(final ArticleHistory item) {
        // Room check that fails fast when this blocking call is made from inside a suspending
        // transaction.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        // The row is committed only if insert returns; if it throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back.
        try {
            insertionAdapterOfArticleHistory.insert(item);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void update(final ArticleHistory item) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // handle returns the number of rows changed, which is dropped here, so callers cannot
            // tell an update of a missing id from one that changed a row.
            updateAdapterOfArticleHistory.handle(item);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public boolean isSaved(final String id) {
        // EXISTS always yields one row holding 1 or 0, so the result is read from column 0 of the
        // first row.
        final String _sql = "SELECT EXISTS(SELECT 1 FROM ArticleHistory WHERE id = ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds SQL NULL; id = NULL is never true in SQL, so the method then returns
        // false.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final boolean _result;
            // An empty cursor also counts as not saved.
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            // The cursor is closed before the query object goes back to Room's pool, on success
            // and on error alike.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void delete(final String id) {
        db.assertNotSuspendingTransaction();
        // The shared statement is acquired and bound before the transaction starts and released
        // only after it ends, so it is never handed to another caller while still executing.
        final SupportSQLiteStatement _stmt = preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        db.beginTransaction();
        try {
            // Removes zero or one row, since id is the primary key; an unknown id is not an error.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = preparedStmtOfDeleteAll.acquire();
        db.beginTransaction();
        try {
            // Removes every row while the table itself stays.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<ArticleHistory> getAll() {
        final String _sql = "SELECT * FROM ArticleHistory ORDER BY viewedTime DESC";
        // Zero bind arguments, because the query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Column indexes are looked up by name once, before the loop, so the SELECT * column
            // order does not matter; a missing column throws before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfAssetType = CursorUtil.getColumnIndexOrThrow(_cursor, "assetType");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfViewedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "viewedTime");
            final int _cursorIndexOfPublishedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedDate");
            final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
            // Presized to the row count; an empty table gives an empty list, never null.
            final List<ArticleHistory> _result = new ArrayList<ArticleHistory>(_cursor.getCount());
            // With viewedTime values 100, 300 and 200, the rows arrive as 300, 200, 100 and the
            // list keeps that order.
            while (_cursor.moveToNext()) {
                final ArticleHistory _item;
                final String _tmpId;
                // id and viewedTime are read without isNull checks; every other column maps SQL
                // NULL to a Java null rather than a default value.
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpSource;
                if (_cursor.isNull(_cursorIndexOfSource)) {
                    _tmpSource = null;
                } else {
                    _tmpSource = _cursor.getString(_cursorIndexOfSource);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpAssetType;
                if (_cursor.isNull(_cursorIndexOfAssetType)) {
                    _tmpAssetType = null;
                } else {
                    _tmpAssetType = _cursor.getString(_cursorIndexOfAssetType);
                }
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                final String _tmpThumbnail;
                if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                    _tmpThumbnail = null;
                } else {
                    _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                }
                final long _tmpViewedTime;
                _tmpViewedTime = _cursor.getLong(_cursorIndexOfViewedTime);
                final String _tmpPublishedDate;
                if (_cursor.isNull(_cursorIndexOfPublishedDate)) {
                    _tmpPublishedDate = null;
                } else {
                    _tmpPublishedDate = _cursor.getString(_cursorIndexOfPublishedDate);
                }
                final String _tmpFlags;
                if (_cursor.isNull(_cursorIndexOfFlags)) {
                    _tmpFlags = null;
                } else {
                    _tmpFlags = _cursor.getString(_cursorIndexOfFlags);
                }
                // Arguments must follow the ArticleHistory constructor's parameter order; swapping
                // two Strings here would still compile and silently exchange fields.
                _item = new ArticleHistory(_tmpId, _tmpSource, _tmpTitle, _tmpAssetType, _tmpUrl, _tmpThumbnail, _tmpViewedTime, _tmpPublishedDate, _tmpFlags);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // No TypeConverters are needed, since every field maps straight to a text or integer column.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
