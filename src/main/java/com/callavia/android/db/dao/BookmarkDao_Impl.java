/*
 * Runs the SQL behind BookmarkDao on one RoomDatabase. The constructor builds an INSERT OR REPLACE
 * adapter and a shared delete-by-id statement. insert and delete each run in their own
 * transaction, while isBookmarked and getAll read through a pooled RoomSQLiteQuery and close their
 * cursor and query in finally blocks. All eight columns are text, and all but id are bound and
 * read with null checks.
 */
package com.callavia.android.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.callavia.android.db.model.Bookmark;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The class is a Room DAO implementation for Bookmark. Rows are keyed by the asset id; saving an
 * id again replaces its row, which then sorts as the newest.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BookmarkDao_Impl implements BookmarkDao {
    // Database all statements run on; the adapter and the shared statement compile their SQL
    // through it.
    private final RoomDatabase db;

    // Writes every Bookmark column; an existing id is replaced, not rejected.
    private final EntityInsertionAdapter<Bookmark> insertionAdapterOfBookmark;

    // Reusable compiled delete-by-id statement, acquired and released on each call.
    private final SharedSQLiteStatement preparedStmtOfDelete;

    public BookmarkDao_Impl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapterOfBookmark = new EntityInsertionAdapter<Bookmark>(db) {
            @Override
            public String createQuery() {
                // Bind positions 1 to 8 follow this column list, and bind below must keep the same
                // order.
                return "INSERT OR REPLACE INTO `Bookmark` (`id`,`source`,`title`,`publishedDate`,`previewUrl`,`flags`,`contentType`,`url`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Bookmark value) {
                // id is bound without a null check, unlike the seven other text fields, which bind
                // SQL NULL when they are null.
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
                if (value.publishedDate == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.publishedDate);
                }
                if (value.previewUrl == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.previewUrl);
                }
                if (value.flags == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.flags);
                }
                if (value.contentType == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.contentType);
                }
                if (value.url == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.url);
                }
            }
        };
        this.preparedStmtOfDelete = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM Bookmark WHERE id = ?";
            }
        };
    }

    @Override
    public void insert(final Bookmark item) {
        db.assertNotSuspendingTransaction();
        // The insert commits only if it returns; a thrown error skips setTransactionSuccessful,
        // and endTransaction rolls back.
        db.beginTransaction();
        try {
            insertionAdapterOfBookmark.insert(item);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public boolean isBookmarked(final String id) {
        // EXISTS returns one row holding 1 or 0; a stored id gives 1, and the method returns true.
        final String _sql = "SELECT EXISTS(SELECT 1 FROM Bookmark WHERE id = ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds SQL NULL, which matches no row, so the answer is false.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final boolean _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
            } else {
                // An empty cursor is treated as not bookmarked.
                _result = false;
            }
            return _result;
        } finally {
            // The cursor is closed, then the query goes back to Room's pool, whether reading
            // succeeded or threw.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void delete(final String id) {
        db.assertNotSuspendingTransaction();
        // The statement is acquired and bound outside the transaction and released only after
        // endTransaction, so no other caller reuses it mid-run.
        final SupportSQLiteStatement _stmt = preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        db.beginTransaction();
        try {
            // Deletes at most one row, since id is the primary key; an unknown id does nothing.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public List<Bookmark> getAll() {
        // rowid order puts the earliest surviving insert first: after saving a, b and then a
        // again, the list is b, a.
        final String _sql = "SELECT * FROM Bookmark ORDER BY rowid";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Indexes are looked up by name once, before the loop; a missing column throws before
            // any row is mapped.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfPublishedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedDate");
            final int _cursorIndexOfPreviewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "previewUrl");
            final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            // Presized to the row count; no rows give an empty list, not null.
            final List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Bookmark _item;
                final String _tmpId;
                // id is read without an isNull check; every other column maps SQL NULL to a Java
                // null.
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
                final String _tmpPublishedDate;
                if (_cursor.isNull(_cursorIndexOfPublishedDate)) {
                    _tmpPublishedDate = null;
                } else {
                    _tmpPublishedDate = _cursor.getString(_cursorIndexOfPublishedDate);
                }
                final String _tmpPreviewUrl;
                if (_cursor.isNull(_cursorIndexOfPreviewUrl)) {
                    _tmpPreviewUrl = null;
                } else {
                    _tmpPreviewUrl = _cursor.getString(_cursorIndexOfPreviewUrl);
                }
                final String _tmpFlags;
                if (_cursor.isNull(_cursorIndexOfFlags)) {
                    _tmpFlags = null;
                } else {
                    _tmpFlags = _cursor.getString(_cursorIndexOfFlags);
                }
                final String _tmpContentType;
                if (_cursor.isNull(_cursorIndexOfContentType)) {
                    _tmpContentType = null;
                } else {
                    _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
                }
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                // Arguments must match the Bookmark constructor's parameter order; all are
                // Strings, so a swap would compile and exchange fields unnoticed.
                _item = new Bookmark(_tmpId, _tmpSource, _tmpTitle, _tmpPublishedDate, _tmpPreviewUrl, _tmpFlags, _tmpContentType, _tmpUrl);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Empty because every field is a plain String column that needs no TypeConverter.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
