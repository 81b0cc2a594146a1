/*
 * A content provider over one SQLite database with three tables: playlist names, playlist entries
 * (the favorite table) and the last-view history. Every query, insert, update and delete maps its
 * URI to a table through table(), then runs the matching SQLiteDatabase call with the caller's
 * selection unchanged. Each write notifies observers of the URI it received, and query registers
 * its cursor on that same URI, so cursors from a query are told to reload after a write.
 */
package com.velnodex.saxvdoplayer.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The app's playlists, the tracks in them (favorites) and the last-view history, one table each;
 * the last path segment of a URI names its table.
 */
public class MyProvider extends ContentProvider {
    public static final String AUTHORITY = "com.velnodex.saxvdoplayer.provider";
    public static final Uri PLAYLIST_URI = Uri.parse("content://" + AUTHORITY + "/playlist");
    public static final Uri FAVORITE_URI = Uri.parse("content://" + AUTHORITY + "/favorite");
    public static final Uri LAST_VIEW_URI = Uri.parse("content://" + AUTHORITY + "/last_view");

    private SQLiteOpenHelper helper;

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            // The version is 1 and onUpgrade is empty, so raising this number leaves the existing
            // tables as they are.
            super(context, "saxvdoplayer.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // UNIQUE on playlist_name makes a second insert of the same name fail, which insert()
            // below reports by returning null.
            db.execSQL("CREATE TABLE playlist (_id INTEGER PRIMARY KEY AUTOINCREMENT, playlist_name TEXT UNIQUE)");
            // favorite has no unique constraint, so the same track and playlist pair can be stored
            // twice unless the caller checks first.
            db.execSQL("CREATE TABLE favorite (_id INTEGER PRIMARY KEY AUTOINCREMENT, track_id TEXT, type TEXT,"
                    + " playlist_name TEXT, title TEXT, path TEXT)");
            db.execSQL("CREATE TABLE last_view (_id INTEGER PRIMARY KEY AUTOINCREMENT, track_id TEXT, title TEXT, path TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static String table(Uri uri) {
        String table = uri.getLastPathSegment();
        if (!"playlist".equals(table) && !"favorite".equals(table) && !"last_view".equals(table)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return table;
    }

    @Override
    public boolean onCreate() {
        helper = new DbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // groupBy and having are passed as null, and a null projection returns all columns.
        Cursor cursor = helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs,
                null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(table(uri), null, values);
        // SQLiteDatabase.insert returns -1 on failure, for example a duplicate playlist name. No
        // change is notified in that case.
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        // The returned URI is the table URI plus the row id; for example, id 3 on the playlist URI
        // gives .../playlist/3, which table() would reject if passed back in.
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
        // Observers are notified even when count is 0.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
