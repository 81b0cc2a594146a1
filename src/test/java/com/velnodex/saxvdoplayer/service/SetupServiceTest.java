/*
 * Tests one pass of SetupService's intent handler: it writes video covers, loads stored favorites
 * into the application, and empties the viewed-video history once it grows past
 * sViewedVideoMaxItems. Each test fills state through the content resolver and Robolectric's
 * metadata shadow, runs the service once, then checks the image cache, the application's private
 * favorite map and the history row count.
 */
package com.velnodex.saxvdoplayer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.velnodex.saxvdoplayer.AppTestBase;
import com.velnodex.saxvdoplayer.HDVdo_MyApplication;
import com.velnodex.saxvdoplayer.db.MyProvider;
import com.velnodex.saxvdoplayer.util.ImageCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

public class SetupServiceTest extends AppTestBase {

    /**
     * create() runs the service's onCreate before the handler, and onHandleIntent is then called
     * straight on the test thread with an empty intent, so all of its work is done before the
     * asserts.
     */
    private void run() {
        Robolectric.buildService(SetupService.class).create().get().onHandleIntent(new Intent());
    }

    @Test
    public void makesCoversReloadsFavoritesAndClearsALongHistory() throws Exception {
        String longTrip = new File(movies, "Long trip.mp4").getPath();
        // The shadow retriever answers only for this data source: a 64 by 48 video lasting 3725000
        // ms, with a frame at 1862500000 µs, which is half that duration, so a request for the
        // middle frame finds a bitmap.
        DataSource source = DataSource.toDataSource(longTrip);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "3725000");
        ShadowMediaMetadataRetriever.addFrame(source, 1862500000L, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));

        ContentValues favorite = new ContentValues();
        favorite.put("track_id", "7");
        favorite.put("type", "studiovideo");
        favorite.put("playlist_name", "");
        app.getContentResolver().insert(MyProvider.FAVORITE_URI, favorite);
        // The loop uses <=, so it inserts sViewedVideoMaxItems + 1 rows, one over the limit; the
        // last assert expects every row deleted, not a trim down to the limit.
        for (int i = 0; i <= SetupService.sViewedVideoMaxItems; i++) {
            ContentValues viewed = new ContentValues();
            viewed.put("title", "Video " + i);
            app.getContentResolver().insert(MyProvider.LAST_VIEW_URI, viewed);
        }

        run();

        ImageCache cache = HDVdo_MyApplication.getInstance().getImageUtil();
        assertTrue(cache.getCacheFile(ImageCache.getCacheFileName(longTrip)).exists());
        // Clip.mp4 gets no shadow metadata, so no cover file is written and its key is recorded
        // among the failed images instead.
        String clip = ImageCache.getCacheFileName(new File(clips, "Clip.mp4").getPath());
        assertFalse(cache.getCacheFile(clip).exists());
        assertTrue(cache.getFailedImages().containsKey(clip));

        // mFavoriteMap is private, so reflection reads it to check that track_id "7" maps to its
        // type.
        Field favorites = HDVdo_MyApplication.class.getDeclaredField("mFavoriteMap");
        favorites.setAccessible(true);
        assertEquals("studiovideo", ((Map<?, ?>) favorites.get(HDVdo_MyApplication.getInstance())).get("7"));
        assertEquals(0, count(MyProvider.LAST_VIEW_URI, null));
    }

    @Test
    public void aHistoryOfAHundredStays() {
        // Exactly sViewedVideoMaxItems rows: the count at the limit itself is kept, which is the
        // boundary the first test crosses by one.
        for (int i = 0; i < SetupService.sViewedVideoMaxItems; i++) {
            ContentValues viewed = new ContentValues();
            viewed.put("title", "Video " + i);
            app.getContentResolver().insert(MyProvider.LAST_VIEW_URI, viewed);
        }
        run();
        assertEquals(SetupService.sViewedVideoMaxItems, count(MyProvider.LAST_VIEW_URI, null));
    }
}
