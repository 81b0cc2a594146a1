/*
 * Static helpers for integer preferences, date, size and duration formatting, opening a file in
 * another app, restarting the app and saving a track off the main thread. openFile checks the
 * path, builds a view intent with createOpenFileIntent and launches it only when canResolveIntent
 * finds a handler; otherwise it shows a toast. The activity preference getter and setter use the
 * store private to that activity, while getPrefInt reads the app-wide default store.
 */
package com.velnodex.saxvdoplayer.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.velnodex.saxvdoplayer.R;
import com.velnodex.saxvdoplayer.db.TrackDao;
import com.velnodex.saxvdoplayer.model.MediaTrack;

import java.io.File;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AppUtil {
	public static int getActivityPrefInt(Activity activity, String key, int defVal) {
		SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
		return prefs.getInt(key, defVal);
	}

	public static int getPrefInt(Context context, String key, int defVal) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getInt(key, defVal);
	}

	private static Intent createOpenFileIntent(Context context, File f) {
		Uri uri = Uri.fromFile(f);
		Intent i = new Intent();
		i.setAction(Intent.ACTION_VIEW);
		// The MIME type is guessed from the file name's extension; an unknown extension gives a
		// null type.
		i.setDataAndType(uri, URLConnection.guessContentTypeFromName(uri.toString()));
		return i;
	}

	/**
	 * Return the given date in the format "yyyy-MM-dd"
	 *
	 * @param date
	 *            Date in seconds
	 */
	public static String formatDate(long date) {
		// Seconds are scaled to milliseconds, and formatting in UTC keeps the day the same on
		// every device, e.g. 86400 gives 1970-01-02.
		Date d = new Date(date * 1000);
		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		df.setTimeZone(TimeZone.getTimeZone("UTC"));
		return df.format(d);
	}

	public static String bold(Context context, int resId) {
		return "<b>" + context.getString(resId) + "</b>";
	}

	public static void restartApp(Activity activity) {
		Intent i = activity.getBaseContext().getPackageManager()
				.getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
		// CLEAR_TOP finishes activities above an existing instance of the launch activity instead
		// of stacking a new copy.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(i);
	}

	public static void setActivityPrefInt(Activity activity, String key, int value) {
		SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
		// commit writes synchronously, so a read right after sees the value.
		prefs.edit().putInt(key, value).commit();
	}

	public static void saveTrackAsync(final Context ctx, final MediaTrack track) {
		final MediaTrack track1 = track;
		// A null track is ignored; otherwise each call starts a new thread, and any exception from
		// the save is only printed.
		if (track != null)
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						TrackDao.saveTrack(ctx, track1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
	}

	public static String formatFileSize(long value) {
		if (value < 1024) {
			return value + " B";
		} else {
			double size = value;
			// exp counts whole steps of 1024, e.g. 1536 gives 1 and prints 1.5 KB, while 5,000,000
			// gives 2 and prints 4.8 MB.
			int exp = (int) (Math.log(size) / Math.log(1024));
			// exp - 1 indexes the prefix letter, since exp 1 means kilo.
			String unit = "" + "KMGTPE".charAt(exp - 1);
			return String.format("%.1f %sB", size / Math.pow(1024, exp), unit);
		}
	}

	public static void openFile(Context context, String fileName) {
		if (TextUtils.isEmpty(fileName)) {
			Toast.makeText(context, R.string.msg_file_not_found, Toast.LENGTH_SHORT).show();
			return;
		}
		File f = new File(fileName);
		// Existence is checked before readability so each case shows its own message.
		if (!f.exists())
			Toast.makeText(context, R.string.msg_file_not_found, Toast.LENGTH_SHORT).show();
		else if (!f.canRead())
			Toast.makeText(context, R.string.msg_cannot_open_file, Toast.LENGTH_SHORT).show();
		else {
			Intent i = createOpenFileIntent(context, f);
			if (!canResolveIntent(context, i))
				Toast.makeText(context, R.string.msg_no_app_to_launch_file, Toast.LENGTH_SHORT).show();
			else
				context.startActivity(i);
		}
	}

	public static boolean canResolveIntent(Context context, Intent intent) {
		List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(intent, 0);
		// Flags 0 lists every matching activity, not only those accepting the default category.
		return resolveInfo.size() > 0;
	}

	/**
	 * Return the given duration in a human-friendly format. For example, "04:13".
	 * Returns a formatted string of the form [h:]mm:ss
	 *
	 * @param duration
	 *            Duration in seconds
	 */
	public static String formatDuration(long duration) {
		StringBuilder sb = new StringBuilder();

		// Duration is cut to int, then split into hours, minutes and seconds, e.g. 3725 gives 1, 2
		// and 5, which format as 1:02:05.
		int tmp = (int) duration;
		int hrs = tmp / 3600;
		tmp -= hrs * 3600;
		int mins = tmp / 60;
		tmp -= mins * 60;
		int secs = tmp;

		// Hours appear only when nonzero and are not padded, while minutes and seconds always have
		// two digits, so 253 gives 04:13.
		if (hrs > 0) {
			sb.append(String.valueOf(hrs));
			sb.append(":");
		}
		sb.append(mins < 10 ? "0" + mins : "" + mins);
		sb.append(":");
		sb.append(secs < 10 ? "0" + secs : "" + secs);

		return sb.toString();
	}
}
