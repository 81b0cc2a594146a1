/*
 * Builds PNG thumbnails for each video the media store lists on external storage, then reloads the
 * favourites held by the application object and trims the last-viewed table. onHandleIntent calls
 * indexVideoThumbnails, which passes each video path to createThumbnail, which writes through
 * saveThumbnailPng. These calls rely on fields set in onCreate. The failed-image map is the same
 * object ImageCache reads, so paths that give no thumbnail are skipped both here and on display.
 */
package com.velnodex.saxvdoplayer.service;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;

import com.velnodex.saxvdoplayer.HDVdo_MyApplication;
import com.velnodex.saxvdoplayer.db.MyProvider;
import com.velnodex.saxvdoplayer.util.ImageCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class SetupService extends IntentService {
	private ImageCache mMyImageUtil;
	/**
	 * Shared with ImageCache; keys are cache file names of videos whose thumbnail could not be
	 * made.
	 */
	private ConcurrentHashMap<String, Object> mFailedImages;
	private File mCacheDir;
	/**
	 * Set to this in onCreate; indexVideoThumbnails gets the content resolver through it.
	 */
	SetupService ctx;
	/**
	 * Placeholder value for the failed map, since ConcurrentHashMap rejects null values.
	 */
	private Object mObject = new Object();
	public static final int sViewedVideoMaxItems = 100;

	/**
	 * Static so it spans service instances; onDestroy and the end of onHandleIntent both reset it.
	 */
	private static AtomicBoolean sIsRunning = new AtomicBoolean();

	private static final String TAG = "SetupService";

	public SetupService() {
		super("SetupService");
	}

	private void indexVideoThumbnails() {
		Cursor c = null;
		ContentResolver resolver = ctx.getContentResolver();
		String[] projection = { MediaStore.Video.VideoColumns.DATA };
		c = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
		// A missing or empty result ends early, closing the cursor if one came back.
		if (c == null || !c.moveToFirst()) {
			if (c != null)
				c.close();
			return;
		}
		do {
			// A failure on one row is printed and the loop moves on to the next video.
			try {
				String filePath = c.getString(c.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
				createThumbnail(filePath);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} while (c.moveToNext());

		c.close();
	}

	public static void saveThumbnailPng(Bitmap bitmap, File thumb) {

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// PNG is lossless, so quality 100 has no effect; the whole image is encoded in memory
		// before the file is opened.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
		byte[] bitmapdata = bos.toByteArray();
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(thumb);
			fos.write(bitmapdata);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void createThumbnail(String filePath) {
		String key = ImageCache.getCacheFileName(filePath);
		if (mFailedImages.containsKey(key)) {
			Log.i("initThumb()", "fail");
			return;
		}
		File cacheFile = new File(mCacheDir, key);
		// Only missing files are generated, so a rerun costs one exists check for each video
		// already cached.
		if (!cacheFile.exists()) {
			Bitmap tmpBitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND);
			if (tmpBitmap == null) {
				// Recording the key stops later runs and displayCover from retrying this video.
				mFailedImages.put(key, mObject);
				return;

			}
			Log.i("initThumb()", "cache data" + "\n" + cacheFile.getAbsolutePath());
			saveThumbnailPng(tmpBitmap, cacheFile);

		} else {
			Log.i("initThumb()", "exist");
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ctx = this;
		mMyImageUtil = HDVdo_MyApplication.getInstance().getImageUtil();
		mFailedImages = mMyImageUtil.getFailedImages();
		// Same private directory that ImageCache reads, so files written here are the ones it
		// displays.
		mCacheDir = getDir("covers", MODE_PRIVATE);
	}

	@Override
	public void onDestroy() {
		sIsRunning.set(false);
		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (sIsRunning.get()) {
			return;
		}
		sIsRunning.set(true);
		try {
			indexVideoThumbnails();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Load favorites
		try {
			ContentResolver resolver = getContentResolver();
			String[] trackProjection = new String[] { "track_id", "type", };
			Cursor cursor = resolver.query(MyProvider.FAVORITE_URI, trackProjection, null, null, null);

			HDVdo_MyApplication app = HDVdo_MyApplication.getInstance();
			// Cleared before the loop so the application's favourites match the provider rows,
			// even when the query returns none.
			app.clearFavorites();
			if (cursor != null && cursor.moveToFirst()) {
				do {
					String trackId = cursor.getString(cursor.getColumnIndex("track_id"));
					String type = cursor.getString(cursor.getColumnIndex("type"));
					app.putFavorite(trackId, type);
				} while (cursor.moveToNext());
			}
			if (cursor != null)
				cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			ContentResolver cr = getContentResolver();
			Cursor cursor = cr.query(MyProvider.LAST_VIEW_URI, new String[] { "_id" }, null, null, null);
			// With more than sViewedVideoMaxItems rows, for example 101, delete is called on the
			// table URI with no selection.
			if (cursor != null && cursor.getCount() > sViewedVideoMaxItems)
				cr.delete(MyProvider.LAST_VIEW_URI, null, null);
			if (cursor != null)
				cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reset here as well as in onDestroy so the next intent handled by this same instance is
		// not skipped.
		sIsRunning.set(false);
	}
}
