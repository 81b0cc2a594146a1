/*
 * Lets the user pick a playlist for the MediaTrack passed in the "EXTRA_TRACK" extra, adds the
 * track on a background thread, then finishes. Playlists come from MyProvider.PLAYLIST_URI through
 * a CursorLoader, whose cursor is swapped into a SimpleCursorAdapter bound to the ListView. The
 * new-playlist button starts HDVdo_MakePlaylistActivity for a result. A returned name is created
 * through PlaylistManager off the UI thread, and the loader is then restarted so the list shows
 * it. Background work reports back through the shared handler, which runs the toast, setResult and
 * finish steps on the UI thread.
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
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import com.velnodex.saxvdoplayer.db.MyProvider;
import com.velnodex.saxvdoplayer.db.PlaylistManager;
import com.velnodex.saxvdoplayer.model.MediaTrack;

public class HDVdo_MoveToPlaylistActivity extends Activity implements LoaderManager.LoaderCallbacks<Cursor>,
		 View.OnClickListener{

	private MediaTrack track;
	private ListView listView;
	private ImageView newButton;
	
	/**
	 * Loader id shared by initLoader and restartLoader, so the restart after creating a playlist
	 * reuses the same loader and these same callbacks.
	 */
	private final static int CURSOR_ID = 12345;
	protected final static int REQ_CREATE_PLAYLIST = 3340;
	protected PlaylistCursorAdapter adapter;
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted to it run
	 * on the UI thread, where toasts, setResult and finish must happen.
	 */
	private Handler handler = new Handler();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);	

		track = getIntent().getParcelableExtra("EXTRA_TRACK");
		if(track == null)
		{
			finish();
		}
		
		setContentView(R.layout.hdvdo_move_to_playlist);
		
		listView = findViewById(R.id.grid);
		newButton = findViewById(R.id.newButton);
		newButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent new_playlist = new Intent();

				new_playlist.setClass(
						HDVdo_MoveToPlaylistActivity.this,
						HDVdo_MakePlaylistActivity.class);

				startActivityForResult(new_playlist, REQ_CREATE_PLAYLIST);
			}
		});
		
		Button cancelButton = findViewById(R.id.cancel);
		Button okButton = findViewById(R.id.ok);
		
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		
		setupPlaylistList();
		
	}
	


	/**
	 * Runs PlaylistManager.addTrackToPlaylist on a new thread, then posts back to show a success
	 * or failure toast; only success sets RESULT_OK, and the activity finishes in both cases.
	 */
	private void addTrackToPlaylist(final String playlist_name)
	{

		new Thread(new Runnable() {

			@Override
			public void run() {

				final boolean result = PlaylistManager.addTrackToPlaylist(getApplicationContext(), track, playlist_name);
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						
						if(result)
						{
							Toast.makeText(HDVdo_MoveToPlaylistActivity.this, track.getTitle() + " "+ getResources().getString(R.string.added_in_favorite),
									Toast.LENGTH_SHORT).show();
							setResult(RESULT_OK);
						}
						else
						{
							Toast.makeText(
									HDVdo_MoveToPlaylistActivity.this,
									 track.getTitle() + " "+ getResources().getString(R.string.cannot_add_into_favorite), Toast.LENGTH_SHORT)
									.show();
						}
						finish();
						
					}
				});
			}
			}).start();

	
	
}
	private void setupPlaylistList() {

		// Maps the playlist_name column of each row into the R.id.title view of
		// row_add_to_playlist; the adapter starts with no cursor until onLoadFinished supplies
		// one.
		String[] cols = new String[] { "playlist_name" };
		int[] layouts = new int[] { R.id.title };

		adapter = new PlaylistCursorAdapter(this, R.layout.row_add_to_playlist,
				null, cols, layouts, 0);

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// For a cursor adapter the item is the shared cursor already moved to the tapped
				// row, so reading the column here gives that row's name.
				Cursor cursor = (Cursor) parent.getItemAtPosition(position);

				if (cursor != null) {
					String playlist_name = cursor
							.getString(cursor
									.getColumnIndex("playlist_name"));

					addTrackToPlaylist(playlist_name);
				}
			}
		});

		getLoaderManager().initLoader(CURSOR_ID, null, this);
	}

	protected class PlaylistCursorAdapter extends SimpleCursorAdapter {

		public PlaylistCursorAdapter(Context context, int layout, Cursor c,
				String[] from, int[] to, int flags) {
			super(context, layout, c, from, to, flags);
			LayoutInflater.from(context).inflate(layout, null);
		}

		@Override

		public void bindView(View view, Context context, Cursor cursor) {
			super.bindView(view, context, cursor);
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {

		Uri uri = MyProvider.PLAYLIST_URI;

		
		// Null projection, selection and sort order ask for every column the provider returns, for
		// all rows, in its default order.
		CursorLoader cursorLoader = new CursorLoader(this, uri, null, null,
				null, null);

		return cursorLoader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		if (adapter != null && data != null) {
			// swapCursor leaves the old cursor open, since the loader owns and closes the cursors
			// it delivers.
			adapter.swapCursor(data);
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		if (adapter != null) {
			// Drops the adapter's reference before the loader closes the cursor it holds.
			adapter.swapCursor(null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Canceled results are ignored, and REQ_CREATE_PLAYLIST is the only request code handled.
		if(resultCode == RESULT_OK)
		{
			switch (requestCode) {
			case REQ_CREATE_PLAYLIST:
			{
				final String name = data.getStringExtra("EXTRA_ALBUM_TITLE");
				
				new Thread(new Runnable() {

					@Override
					public void run() {
						
						// Creation runs off the UI thread; on success the loader is restarted to
						// reload the list with the new playlist, otherwise a long toast reports
						// the failure and the list stays as it was.
						final boolean result = PlaylistManager.createPlaylist(getApplicationContext(), name);
						handler.post(new Runnable() {
							
							@Override
							public void run() {
								if(result)
								{
									getLoaderManager().restartLoader(CURSOR_ID, null, HDVdo_MoveToPlaylistActivity.this);
								}
								else
								{
									Toast.makeText(HDVdo_MoveToPlaylistActivity.this, R.string.playlist_created_fail, Toast.LENGTH_LONG).show();
								}
								
							}
						});
						
					}
				}).start();
			}
				break;
			}
		}
	}



	
	@Override
	public void onClick(View v) {
		
		int vid = v.getId();
		switch(vid)
		{
		case R.id.ok:
		{
			// Takes the same add-and-finish path as tapping a row, passing an empty playlist name.
			addTrackToPlaylist("");
		}
		break;
		case R.id.cancel:
		{
			finish();
		}
		break;
	default:
		break;
		}
	}



}
