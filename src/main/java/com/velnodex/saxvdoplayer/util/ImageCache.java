/*
 * Maps a video path to a PNG name in the private covers directory and loads that file into an
 * ImageView with Glide. The failed-image map made here is handed to SetupService, which writes the
 * thumbnails and records paths that give none. displayCover skips those keys and does nothing when
 * the file is absent.
 */
package com.velnodex.saxvdoplayer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velnodex.saxvdoplayer.R;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class ImageCache {

	private File mCacheDir;
	private Bitmap mDefaultBitmap;
	/**
	 * Static, so each construction resets these options for every user.
	 */
	public static BitmapFactory.Options sBitmapOptionsCache = new BitmapFactory.Options();
	private ConcurrentHashMap<String, Object> mFailedImages;
	private Context mContext;

	public ImageCache(Context ctx) {
		sBitmapOptionsCache.inPreferredConfig = Bitmap.Config.ARGB_8888;
		sBitmapOptionsCache.inDither = false;
		mFailedImages = new ConcurrentHashMap<String, Object>();
		mContext = ctx;
		mDefaultBitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.add_drop_shadow_image, sBitmapOptionsCache);
		mCacheDir = ctx.getDir("covers", Context.MODE_PRIVATE);
	}

	/**
	 * The name depends only on String.hashCode, so the same path always maps to the same file.
	 */
	public static String getCacheFileName(String filePath) {
		int hash = filePath.hashCode();
		return "video_" + hash + ".png";
	}

	public File getCacheFile(String name) {
		return new File(mCacheDir, name);
	}

	public ConcurrentHashMap<String, Object> getFailedImages() {
		return mFailedImages;
	}

	public void displayCover(String key, ImageView iv) {
		if (mFailedImages.containsKey(key)) {
			return;
		}
		File cacheFile = getCacheFile(key);
		if (cacheFile.exists() && cacheFile.canRead()) {
			// Glide gets a file URI built from the absolute path; a missing or unreadable file
			// leaves the view unchanged.
			Glide.with(mContext).load("file:///" + cacheFile.getAbsolutePath()).into(iv);
		}
	}

	public void displayVideoCover(String filePath, ImageView iv) {
		displayCover(getCacheFileName(filePath), iv);
	}
}
