package com.velrivio.createringtone.ringtonemaker.testing;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.List;

/**
 * The device's part in the tests: a provider over an in-memory SQLite database, one table per
 * volume or kind named by the uri's path segment at tableSegment; an id after the table's path
 * narrows to that row. SQL passes through as the app writes it.
 */
public class TableProvider extends ContentProvider {
    private final String mCreateSql;
    private final int mTableSegment;
    private final int mPathLength;
    private SQLiteDatabase mDb;

    protected TableProvider(String createSql, int tableSegment, int pathLength) {
        mCreateSql = createSql;
        mTableSegment = tableSegment;
        mPathLength = pathLength;
    }

    @Override
    public boolean onCreate() {
        // Each provider instance gets its own in-memory database, so rows last only as long as
        // that instance.
        mDb = SQLiteDatabase.create(null);
        return true;
    }

    private String table(Uri uri) {
        // As on a device, the primary external volume's rows are the external ones.
        String table = uri.getPathSegments().get(mTableSegment).replace("external_primary", "external");
        // This runs on every access, so any name at tableSegment gets its table; createSql needs
        // IF NOT EXISTS and one %s for the name.
        mDb.execSQL(String.format(mCreateSql, table));
        return table;
    }

    private String where(Uri uri, String selection) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() <= mPathLength) {
            return selection;
        }
        String byId = "_id=" + Long.parseLong(segments.get(mPathLength));
        // Parentheses keep an OR in the selection from escaping the id filter.
        return selection == null ? byId : "(" + selection + ") AND " + byId;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return mDb.query(table(uri), projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert gives -1 on failure, so the returned uri then ends in -1.
        return ContentUris.withAppendedId(uri, mDb.insert(table(uri), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return mDb.update(table(uri), values, where(uri, selection), selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return mDb.delete(table(uri), where(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** Audio rows under content://media/{internal,external}/audio/media[/id]. */
    public static class Media extends TableProvider {
        public Media() {
            // Segment 0 (internal or external) names the table, and an id may follow audio/media.
            super("CREATE TABLE IF NOT EXISTS %s (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT,"
                    + " duration INTEGER, album TEXT, _data TEXT, is_ringtone INTEGER DEFAULT 0,"
                    + " is_alarm INTEGER DEFAULT 0, is_notification INTEGER DEFAULT 0,"
                    + " is_music INTEGER DEFAULT 0, album_id INTEGER, title_key TEXT, mime_type TEXT)", 0, 3);
        }
    }

    /** Contact rows under content://com.android.contacts/contacts[/id]. */
    public static class Contacts extends TableProvider {
        public Contacts() {
            super("CREATE TABLE IF NOT EXISTS %s (_id INTEGER PRIMARY KEY, display_name TEXT,"
                    + " custom_ringtone TEXT, last_time_contacted INTEGER DEFAULT 0,"
                    + " starred INTEGER DEFAULT 0, times_contacted INTEGER DEFAULT 0)", 0, 1);
        }
    }
}
