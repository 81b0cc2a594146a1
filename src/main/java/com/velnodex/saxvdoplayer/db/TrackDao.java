/*
 * Adds one last-view row per call through MyProvider, copying the track's id, title and path.
 * Nothing is checked first, so saving the same track twice adds two rows.
 */
package com.velnodex.saxvdoplayer.db;

import android.content.ContentValues;
import android.content.Context;

import com.velnodex.saxvdoplayer.model.MediaTrack;

/**
 * The last-view history.
 */
public class TrackDao {

    /** Adds the track to the last-view history. */
    public static void saveTrack(Context ctx, MediaTrack track) {
        ContentValues values = new ContentValues();
        values.put("track_id", track.getId());
        values.put("title", track.getTitle());
        values.put("path", track.getPath());
        // The returned URI is discarded, so a failed insert goes unreported.
        ctx.getContentResolver().insert(MyProvider.LAST_VIEW_URI, values);
    }
}
