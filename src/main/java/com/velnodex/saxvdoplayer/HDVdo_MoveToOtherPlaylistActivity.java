/*
 * Lets the user pick a playlist for the track passed as EXTRA_TRACK and moves the track there
 * through PlaylistManager. A CursorLoader fills the list with every row of
 * MyProvider.PLAYLIST_URI. Tapping a row runs the move on a worker thread and posts the outcome
 * back through handler, which sets the activity result and closes. The new-playlist button starts
 * HDVdo_MakePlaylistActivity for result, creates the returned name off the main thread and
 * restarts the loader so the list shows it.
 */
package com.velnodex.saxvdoplayer;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.velnodex.saxvdoplayer.db.MyProvider;
import com.velnodex.saxvdoplayer.db.PlaylistManager;
import com.velnodex.saxvdoplayer.model.MediaTrack;

public class HDVdo_MoveToOtherPlaylistActivity extends Activity implements
		LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

	/**
	 * Created with the activity on the main thread, so runnables posted from worker threads run
	 * there and may show toasts and set the result.
	 */
	private Handler handler = new Handler();
	/**
	 * Request code for HDVdo_MakePlaylistActivity, checked in onActivityResult.
	 */
	protected static final int REQ_CREATE_PLAYLIST = 3340;
	private MediaTrack track;
	protected PlaylistAdapter adapter;
	private String mediaType;
	private ListView listView;
	private LinearLayout promptSection;
	private ImageView newButton;

	/**
	 * The move runs off the main thread, and its outcome is posted back. The result is RESULT_OK
	 * only on success, otherwise RESULT_CANCELED.
	 */
	private void moveToPlaylist(final String playlistName) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final boolean result = PlaylistManager.moveTrackToPlaylist(
						getApplicationContext(), track, playlistName);
				handler.post(new Runnable() {
					@Override
					public void run() {
						int resultCode = RESULT_CANCELED;
						if (result) {
							Toast.makeText(
									HDVdo_MoveToOtherPlaylistActivity.this,
									track.getTitle()
											+ " "
											+ getResources().getString(
													R.string.moved_to_playlist)
											+ " " + playlistName,
									Toast.LENGTH_SHORT).show();
							resultCode = RESULT_OK;
						}
						// Setting the result before finish lets a caller waiting for it, such as
						// the menu's request 20, see RESULT_OK only after a successful move.
						setResult(resultCode);
						finish();
					}
				});
			}
		}).start();
	}

	/**
	 * The adapter starts with no cursor and shows the playlist_name column in each row's title
	 * view once onLoadFinished swaps in loader data. Loader id 12345 must match the id that
	 * restartLoader uses after a playlist is created.
	 */
	private void setupList() {
		String[] from = new String[] { "playlist_name" };
		int[] to = new int[] { R.id.title, };
		adapter = new PlaylistAdapter(this, R.layout.row_add_to_playlist, null,
				from, to, 0);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				Cursor c = (Cursor) adapterView.getItemAtPosition(position);
				if (c != null) {
					// The playlist name, not the row id, identifies the target passed to
					// PlaylistManager.
					String playlistName = c.getString(c
							.getColumnIndex("playlist_name"));
					moveToPlaylist(playlistName);
				}
			}
		});

		getLoaderManager().initLoader(12345, null, this);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		if (adapter != null && data != null) {
			adapter.swapCursor(data);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, final int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_CREATE_PLAYLIST && resultCode == RESULT_OK) {
			// Name entered in HDVdo_MakePlaylistActivity; creation and the failure toast happen
			// only for RESULT_OK.
			final String name = data.getStringExtra("EXTRA_ALBUM_TITLE");
			final Activity ctx = this;
			new Thread(new Runnable() {
				@Override
				public void run() {
					final boolean result = PlaylistManager
							.createPlaylist(getApplicationContext(), name);
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (result) {
								// Restarting requeries the provider so the new playlist appears;
								// the user still has to tap it to move the track.
								getLoaderManager().restartLoader(12345, null,
										HDVdo_MoveToOtherPlaylistActivity.this);
							} else {
								Toast.makeText(ctx, R.string.playlist_created_fail,
										Toast.LENGTH_LONG).show();
							}
						}
					});
				}
			}).start();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ok:
			moveToPlaylist("");
			break;
		case R.id.cancel:
			// Finishing without setResult leaves the result at RESULT_CANCELED, so the caller does
			// not refresh.
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, hence before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		track = getIntent().getParcelableExtra("EXTRA_TRACK");
		// Without a track there is nothing to move, so the activity closes before inflating its
		// layout.
		if (track == null) {
			finish();
			return;
		}
		mediaType = track.getMediaType();
		setContentView(R.layout.hdvdo_move_to_other_playlist);
		listView = findViewById(R.id.grid);

		promptSection = findViewById(R.id.promptSec);
		Button button = findViewById(R.id.cancel);
		button.setOnClickListener(this);

		newButton = findViewById(R.id.newButton);
		newButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(HDVdo_MoveToOtherPlaylistActivity.this,
						HDVdo_MakePlaylistActivity.class);
				startActivityForResult(intent, REQ_CREATE_PLAYLIST);
			}
		});

		setupList();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		Uri uri = MyProvider.PLAYLIST_URI;
		// No projection, selection or sort order, so the loader returns every column of every
		// playlist row in the provider's default order.
		return new CursorLoader(this, uri, null, null, null, null);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		if (adapter != null) {
			// Drops the adapter's reference to the cursor the loader is about to release.
			adapter.swapCursor(null);
		}
	}

	/**
	 * Row binding comes from the from/to mapping handed to SimpleCursorAdapter.
	 */
	protected class PlaylistAdapter extends SimpleCursorAdapter {

		public PlaylistAdapter(Context context, int layout, Cursor c,
				String[] from, int[] to, int flags) {
			super(context, layout, c, from, to, flags);
			View v = LayoutInflater.from(context).inflate(layout, null);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			super.bindView(view, context, cursor);
			TextView title;
			title = view.findViewById(R.id.title);

		}

	}

}
