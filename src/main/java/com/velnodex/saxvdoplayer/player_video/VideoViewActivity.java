/*
 * Reads the video list from the intent. With the built-in viewer off, it passes the first path to
 * AppUtil.openFile and finishes. Otherwise it fixes the orientation from AppSettings, shows the
 * VideoView and calls play(0). play records the current index, shows the title, starts playback
 * and saves a MediaTrack holding only title and path through AppUtil.saveTrackAsync. onCompletion
 * uses that index to choose between the next video and finishing.
 */
package com.velnodex.saxvdoplayer.player_video;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.velnodex.saxvdoplayer.AppSettings;
import com.velnodex.saxvdoplayer.R;
import com.velnodex.saxvdoplayer.model.MediaTrack;
import com.velnodex.saxvdoplayer.model.Video;
import com.velnodex.saxvdoplayer.util.AppUtil;

import java.util.ArrayList;

/**
 * Plays EXTRA_VIDEOS from the first; when one ends the next plays if AppSettings.is_SwitchNextVideo,
 * else the player closes. Each video played goes into the last-view history. With the built-in
 * viewer off, the first video is handed to another app.
 */
public class VideoViewActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener {
    private ArrayList<Video> videos;
    private int current;
    private VideoView videoView;
    private TextView title;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must hold a non-empty list, because both branches below read index 0.
        videos = (ArrayList<Video>) getIntent().getSerializableExtra("EXTRA_VIDEOS");
        if (!AppSettings.is_BuiltInVideoViewer) {
            AppUtil.openFile(this, videos.get(0).getPath());
            finish();
            return;
        }
        // Orientation is set once here, so a later settings change applies on the next launch.
        setRequestedOrientation(AppSettings.is_PortraitMode ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.hdvdo_activity_video_view);
        videoView = findViewById(R.id.videoView);
        title = findViewById(R.id.title);
        videoView.setOnCompletionListener(this);
        play(0);
    }

    private void play(int index) {
        current = index;
        Video video = videos.get(index);
        title.setText(video.getTitle());
        videoView.setVideoPath(video.getPath());
        videoView.start();

        // The saved track carries only title and path; its id stays null.
        MediaTrack track = new MediaTrack();
        track.setTitle(video.getTitle());
        track.setPath(video.getPath());
        AppUtil.saveTrackAsync(this, track);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // With three videos and current at 2, current + 1 equals the size, so the player finishes
        // even when switching is on.
        if (AppSettings.is_SwitchNextVideo && current + 1 < videos.size()) {
            play(current + 1);
        } else {
            finish();
        }
    }
}
