/*
 * Shows a screen that asks for a playlist name and hands it back to the caller: Create returns
 * RESULT_OK with the name under EXTRA_ALBUM_TITLE and closes.
 */
package com.velnodex.saxvdoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class HDVdo_MakePlaylistActivity extends Activity {
	public final static String Str_TAG = "CreatePlaylistActivity";

	private TextView tv_Prompt;
	private EditText et_Playlist;

	private Button btn_Save;

	private View.OnClickListener mOpenClicked = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			String str_Playlist = et_Playlist.getText().toString();
			// An empty name keeps the screen open with a toast; any non-empty text, even spaces
			// alone, is accepted.
			if (str_Playlist == null || str_Playlist.length() <= 0) {
				Toast.makeText(HDVdo_MakePlaylistActivity.this, R.string.empty_field, Toast.LENGTH_LONG).show();
				return;
			}

			Intent intent = new Intent().putExtra("EXTRA_ALBUM_TITLE", str_Playlist);
			setResult(RESULT_OK, intent);
			finish();
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Volume keys adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hdvdo_activity_make_playlist);

		// Full width but only as tall as its content, so the window does not fill the screen.
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		tv_Prompt = findViewById(R.id.prompt);
		et_Playlist = findViewById(R.id.playlist);
		// The keyboard is requested 200 ms after onCreate rather than immediately, through a task
		// posted to the name field.
		et_Playlist.postDelayed(new Runnable() {
			public void run() {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(et_Playlist, 0);
			}
		}, 200);

		btn_Save = findViewById(R.id.create);
		btn_Save.setOnClickListener(mOpenClicked);

		Button cancel = findViewById(R.id.cancel);
		// Cancel finishes without calling setResult, so the caller receives RESULT_CANCELED.
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		String strPrompt = String.format(getString(R.string.create_playlist), "");
		tv_Prompt.setText(strPrompt);
	}


}
