/*
 * Stand-in for the device's media store (stubs/, for runs and tests): a ContentProvider that
 * Robolectric registers under MediaStore's authority. It lists the video files of a folder in an
 * in-memory SQLite table, so that the app's selections and sort orders work, and deletes by _ID.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore.Video.Media;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;

public class LocalMediaStore extends ContentProvider {
    private static final String[] EXTENSIONS = { ".mp4", ".3gp", ".mkv", ".webm" };

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (" + Media._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + Media.TITLE + " TEXT, "
                + Media.DATA + " TEXT, " + Media.DURATION + " INTEGER, " + Media.SIZE + " INTEGER, "
                + Media.DATE_ADDED + " INTEGER, " + Media.BUCKET_ID + " TEXT, " + Media.BUCKET_DISPLAY_NAME + " TEXT)");
        return true;
    }

    /** Adds a row for each video file of the folder. */
    public void scan(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            if (!file.isFile() || dot < 0 || !java.util.Arrays.asList(EXTENSIONS).contains(name.substring(dot).toLowerCase(Locale.ROOT))) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put(Media.TITLE, name.substring(0, dot));
            values.put(Media.DATA, file.getAbsolutePath());
            values.put(Media.DURATION, mp4Duration(file));
            values.put(Media.SIZE, file.length());
            values.put(Media.DATE_ADDED, file.lastModified() / 1000);
            values.put(Media.BUCKET_ID, String.valueOf(folder.getAbsolutePath().hashCode()));
            values.put(Media.BUCKET_DISPLAY_NAME, folder.getName());
            db.insert("video", null, values);
        }
    }

    /** The duration in ms from an MP4 movie header (moov/mvhd), else 0. */
    static long mp4Duration(File file) {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            long left = file.length();
            while (left >= 8) {
                long size = in.readInt() & 0xffffffffL;
                String type = new String(new byte[] { in.readByte(), in.readByte(), in.readByte(), in.readByte() }, "US-ASCII");
                if (type.equals("moov")) {
                    left = size - 8;
                    continue;
                }
                if (type.equals("mvhd")) {
                    int version = in.readByte();
                    in.skipBytes(3 + (version == 1 ? 16 : 8));
                    long timescale = in.readInt() & 0xffffffffL;
                    long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                    return timescale == 0 ? 0 : duration * 1000 / timescale;
                }
                if (size < 8) {
                    return 0;
                }
                in.skipBytes((int) (size - 8));
                left -= size;
            }
        } catch (IOException e) {
            return 0;
        }
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The uri is ignored, so every query reads the one video table, unlike the device's media
        // store, which picks rows by the uri.
        return db.query("video", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("video", selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Stores nothing and returns null, unlike the device's media store, which adds a row and
        // returns its uri.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Changes no row and always returns 0, unlike the device's media store, which updates the
        // matching rows.
        return 0;
    }
}
