/*
 * Shows a bottom-anchored action menu for one MediaTrack read from the launching intent, and
 * onClick routes each tapped row to its action by view id. Info builds an HTML summary from
 * MediaMetadataRetriever and java.io.File attributes and shows it in a dialog. Delete asks for
 * confirmation and then calls PlaylistManager.deleteMedia. The two playlist rows start a picker
 * for result with request code 20, and onActivityResult broadcasts a favourite-list refresh and
 * closes the menu once that picker returns RESULT_OK.
 */
package com.velnodex.saxvdoplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velnodex.saxvdoplayer.db.PlaylistManager;
import com.velnodex.saxvdoplayer.model.MediaTrack;
import com.velnodex.saxvdoplayer.util.AppUtil;
import com.velnodex.saxvdoplayer.util.ImageCache;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Bottom-docked menu for the single track passed as EXTRA_TRACK. It offers category, playlist,
 * info, delete and share actions. Category and share always close the menu; delete closes it only
 * when the delete succeeds.
 */
public class HDVdo_MenuActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Menu rows; initViews looks up six of them and routes their clicks to onClick.
	 */
	private TextView menuShareLink, addToFavoriteView, removeFromFavoriteView,
			deleteView, infoView, categoryView, moveFavoriteView;
	/**
	 * Launch flags read from the intent extras, each defaulting to false when the extra is absent.
	 */
	private Boolean isFavorite, isFromPlayer, isFromLastView;
	private String deleteBody;
	private MediaTrack mTrack;
	private String playlistName;
	private ImageCache imageCache;

	/**
	 * Must run after setContentView, since it looks up views in the inflated layout. mTrack is
	 * dereferenced without a null check, so the caller must supply EXTRA_TRACK.
	 */
	private void initViews() {
		imageCache = HDVdo_MyApplication.getInstance().getImageUtil();
		Intent intent = getIntent();
		deleteBody = getString(R.string.dialog_delete_from_favorite_body);
		mTrack = intent.getParcelableExtra("EXTRA_TRACK");
		isFavorite = intent.getBooleanExtra(
				"EXTRA_IS_FAVORITE", false);
		isFromPlayer = intent.getBooleanExtra(
				"EXTRA_IS_FROM_PLAYER", false);
		isFromLastView = intent.getBooleanExtra(
				"EXTRA_FROM_LAST_VIEW", false);
		playlistName = intent
				.getStringExtra("EXTRA_PLAYLIST_NAME");
		menuShareLink = findViewById(R.id.menuShareLink);
		categoryView = findViewById(R.id.menuCategory);
		deleteView = findViewById(R.id.menuDelete);
		infoView = findViewById(R.id.menuInfo);
		addToFavoriteView = findViewById(R.id.menuAddToPlaylist);
		moveFavoriteView = findViewById(R.id.menuMovePlaylist);

		mTrack.getPath();
		menuShareLink.setText(R.string.share);

		categoryView.setOnClickListener(this);
		deleteView.setOnClickListener(this);
		infoView.setOnClickListener(this);
		menuShareLink.setOnClickListener(this);
		addToFavoriteView.setOnClickListener(this);
		moveFavoriteView.setOnClickListener(this);

		// The category row is hidden for a null or empty category, so the category action can only
		// be tapped when there is a category to open.
		String category = mTrack.getCategory();
		if (TextUtils.isEmpty(category)) {
			categoryView.setVisibility(View.GONE);
		} else {
			categoryView.setVisibility(View.VISIBLE);
			categoryView.setText(category);
		}
	}

	/**
	 * Nothing is shown for a null or empty path. Otherwise each row is appended as HTML (a bold
	 * label, a value and a <br>), and Html.fromHtml renders the whole string as the dialog
	 * message.
	 */
	protected void showFileInfo(String title, String path) {

		if (!TextUtils.isEmpty(path)) {
			StringBuilder data = new StringBuilder();
			File file = new File(path);
			String filePath = file.getAbsolutePath();
			MediaMetadataRetriever mRetriever = null;

			try {
				String mode = null;
				mRetriever = new MediaMetadataRetriever();
				// The retriever reads through the file descriptor of a stream that
				// try-with-resources closes right after setDataSource. A missing or unreadable
				// file throws here and lands in the fallback catch below.
				try (FileInputStream is = new FileInputStream(file)) {
					mRetriever.setDataSource(is.getFD());
				}
				mode = mRetriever
						.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
				// Width and height rows are added only when the retriever returns a non-empty
				// value for them.
				if (!TextUtils.isEmpty(mode)) {
					data.append(AppUtil.bold(this,
							R.string.video_width)).append(": ");
					data.append(mode).append("<br>");
				}
				mode = mRetriever
						.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
				if (!TextUtils.isEmpty(mode)) {
					data.append(AppUtil.bold(this,
							R.string.video_height)).append(": ");
					data.append(mode).append("<br>");
				}
				try {
					mode = mRetriever
							.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
					// The duration comes in milliseconds and is cut to whole seconds, e.g.
					// "125400" gives 125 before formatting. A missing value makes Integer.valueOf
					// throw, and this inner catch drops only the duration row.
					int d = Integer.valueOf(mode) / 1000;
					data.append(AppUtil.bold(this, R.string.duration))
							.append(": ");
					data.append(AppUtil.formatDuration(d)).append("<br>");
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					String fsize = AppUtil.formatFileSize(file.length());
					data.append(AppUtil.bold(this, R.string.size)).append(": ");
					data.append(fsize).append("<br>");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Each permission row shows the localized yes or no string for what this process
				// may do with the file.
				String boolValue = file.canRead() ? getString(R.string.yes)
						: getString(R.string.no);
				data.append(AppUtil.bold(this, R.string.can_read)).append(": ");
				data.append(boolValue).append("<br>");
				boolValue = file.canWrite() ? getString(R.string.yes)
						: getString(R.string.no);
				data.append(AppUtil.bold(this, R.string.can_write)).append(": ");
				data.append(boolValue).append("<br>");
				boolValue = file.canExecute() ? getString(R.string.yes)
						: getString(R.string.no);
				data.append(AppUtil.bold(this, R.string.can_execute)).append(": ");
				data.append(boolValue).append("<br>");
				Date date = new Date(file.lastModified());
				SimpleDateFormat fmt = new SimpleDateFormat("d MMM yyyy (HH:mm)",
						Locale.getDefault());
				data.append(AppUtil.bold(this, R.string.modified)).append(": ");
				data.append(fmt.format(date)).append("<br>");
				if (!TextUtils.isEmpty(filePath)) {
					data.append(AppUtil.bold(this, R.string.fullPath)).append(": ");
					data.append(filePath).append("<br>");
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				// Concatenating with an empty string turns a null title into the text "null"
				// instead of passing null.
				builder.setTitle(title + "");
				builder.setMessage(Html.fromHtml(data.toString()));
				// Closing this dialog only dismisses it, leaving the menu open for another action.
				builder.setNegativeButton(R.string.close,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			} catch (Exception e1) {
				// The media metadata could not be read: show only the file attributes
				e1.printStackTrace();
				// The same attribute rows as the success path, but without the width, height and
				// duration rows.
				try {
					String fsize = AppUtil.formatFileSize(file.length());
					data.append(AppUtil.bold(this, R.string.size)).append(": ");
					data.append(fsize).append("<br>");
				} catch (Exception e2) {
					e2.printStackTrace();
				}

				String boolValue = file.canRead() ? getString(R.string.yes)
						: getString(R.string.no);
				data.append(AppUtil.bold(this, R.string.can_read)).append(": ");
				data.append(boolValue).append("<br>");
				boolValue = file.canWrite() ? getString(R.string.yes)
						: getString(R.string.no);
				data.append(AppUtil.bold(this, R.string.can_write))
						.append(": ");
				data.append(boolValue).append("<br>");
				boolValue = file.canExecute() ? getString(R.string.yes)
						: getString(R.string.no);
				data.append(AppUtil.bold(this, R.string.can_execute)).append(
						": ");
				data.append(boolValue).append("<br>");
				Date date = new Date(file.lastModified());
				SimpleDateFormat fmt = new SimpleDateFormat(
						"d MMM yyyy (HH:mm)", Locale.getDefault());
				data.append(AppUtil.bold(this, R.string.modified)).append(": ");
				data.append(fmt.format(date)).append("<br>");
				if (!TextUtils.isEmpty(filePath)) {
					data.append(AppUtil.bold(this, R.string.fullPath)).append(
							": ");
					data.append(filePath).append("<br>");
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(title + "");
				builder.setMessage(Html.fromHtml(data.toString()));
				builder.setNegativeButton(R.string.close,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
								// Unlike the success dialog, closing this one also finishes the
								// menu activity.
								finish();
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			} finally {
				// The retriever is released whether or not reading succeeded; an exception from
				// release is only printed.
				if (mRetriever != null)
					try {
						mRetriever.release();
						Log.i("mRetriever", "mRetriever release()");
					} catch (Exception e) {
						e.printStackTrace();
					}
				else
					Log.i("mRetriever", "mRetriever is null");

			}
		}
	}

	/**
	 * The deletion runs only after the user confirms. The message puts the title and a question
	 * mark on one line and the path on the next.
	 */
	protected void confirmDelete(String title, final String path, final String id) {
		final Activity ctx = this;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String titleStr = getString(R.string.dialog_delete_from_media_title)
				+ " ";
		builder.setTitle(titleStr);
		builder.setMessage(titleStr + title + " ?" + "\n" + path);
		builder.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {

						try {
							// A false return or any exception keeps the menu open with a
							// cannot-delete toast, so the user can retry or pick another action.
							if (PlaylistManager.deleteMedia(ctx,
									id, path)) {
								finish();
							} else {
								Toast.makeText(ctx,
										R.string.cannot_delete_file,
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							Toast.makeText(ctx, R.string.cannot_delete_file,
									Toast.LENGTH_SHORT).show();
						}
					}
				});
		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 20 is shared by both playlist pickers started from onClick, so either one
		// returning RESULT_OK triggers the refresh broadcast. A cancelled picker leaves the menu
		// open.
		if (requestCode == 20
				&& resultCode == RESULT_OK) {
			sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.menuCategory:
			// The category screen receives a fresh track, not the tapped one. That track carries
			// only the category, used both as category and as title, with media type
			// "studiovideo".
			MediaTrack mTrack2 = new MediaTrack();
			mTrack2.setCategory(mTrack.getCategory());
			mTrack2.setTitle(mTrack.getCategory());
			mTrack2.setMediaType("studiovideo");
			intent = new Intent(HDVdo_MenuActivity.this,
					HDVdo_CategoryActivity.class)
					.putExtra("EXTRA_TRACK", (Parcelable) mTrack2);
			startActivity(intent);
			finish();
			break;
		case R.id.menuInfo:
			showFileInfo(mTrack.getTitle(), mTrack.getPath());
			break;
		case R.id.menuDelete:
			confirmDelete(mTrack.getTitle(), mTrack.getPath(), mTrack.getId());
			break;
		case R.id.menuShareLink:
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("video/*");
			share.putExtra(Intent.EXTRA_STREAM,
					Uri.parse("file:///" + mTrack.getPath()));
			// The chooser is started only when some app can handle the send intent, otherwise a
			// toast is shown; the menu closes in both cases.
			if (AppUtil.canResolveIntent(this, share)) {
				intent = Intent.createChooser(share, getResources().getString(
						R.string.share));
				startActivity(intent);
			} else
				Toast.makeText(this, R.string.cannot_share,
						Toast.LENGTH_SHORT).show();
			finish();
			break;
		case R.id.menuAddToPlaylist:
			// Started for result so that onActivityResult can refresh and close the menu after a
			// successful add.
			startActivityForResult(new Intent(this, HDVdo_MoveToPlaylistActivity.class)
					.putExtra("EXTRA_TRACK", (Parcelable) mTrack), 20);
			break;
		case R.id.menuMovePlaylist:
			startActivityForResult(new Intent(this, HDVdo_MoveToOtherPlaylistActivity.class)
					.putExtra("EXTRA_TRACK", (Parcelable) mTrack), 20);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Anchors the menu window to the bottom of the screen before the layout is inflated.
		getWindow().setGravity(Gravity.BOTTOM);
		setContentView(R.layout.hdvdo_activity_menu_main);
		initViews();
	}

}
