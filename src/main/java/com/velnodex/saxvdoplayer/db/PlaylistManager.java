package com.velnodex.saxvdoplayer.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.velnodex.saxvdoplayer.model.MediaTrack;

import java.io.File;

/**
 * Playlists and their tracks in MyProvider. A track stands in one playlist at a time; "" is the
 * default list.
 */
public class PlaylistManager {

    private static boolean exists(ContentResolver resolver, Uri uri, String selection, String[] args) {
        Cursor cursor = resolver.query(uri, new String[] { "_id" }, selection, args, null);
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /** Adds a playlist; false when one of that name exists. */
    public static boolean createPlaylist(Context ctx, String name) {
        ContentResolver resolver = ctx.getContentResolver();
        if (exists(resolver, MyProvider.PLAYLIST_URI, "playlist_name = ?", new String[] { name })) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("playlist_name", name);
        return resolver.insert(MyProvider.PLAYLIST_URI, values) != null;
    }

    /** Puts the track into the playlist; false when it is there already. */
    public static boolean addTrackToPlaylist(Context ctx, MediaTrack track, String name) {
        ContentResolver resolver = ctx.getContentResolver();
        if (exists(resolver, MyProvider.FAVORITE_URI, "track_id = ? AND playlist_name = ?",
                new String[] { track.getId(), name })) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("track_id", track.getId());
        values.put("type", track.getMediaType());
        values.put("playlist_name", name);
        values.put("title", track.getTitle());
        values.put("path", track.getPath());
        return resolver.insert(MyProvider.FAVORITE_URI, values) != null;
    }

    /** Moves the track's playlist entry to the playlist; false when the track is in none. */
    public static boolean moveTrackToPlaylist(Context ctx, MediaTrack track, String name) {
        ContentValues values = new ContentValues();
        values.put("playlist_name", name);
        return ctx.getContentResolver().update(MyProvider.FAVORITE_URI, values, "track_id = ?",
                new String[] { track.getId() }) > 0;
    }

    /** Deletes the file, its media store row and its playlist entries; true only when the file is gone. */
    public static boolean deleteMedia(Context ctx, String id, String path) {
        File file = new File(path);
        if (!file.delete() && file.exists()) {
            return false;
        }
        ContentResolver resolver = ctx.getContentResolver();
        String[] args = new String[] { id };
        resolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media._ID + " = ?", args);
        resolver.delete(MyProvider.FAVORITE_URI, "track_id = ?", args);
        return true;
    }
}
