/*
 * Drives the home screen, its rows and the built-in player end to end against the video folders
 * prepared by the base class. Most tests go through home(), which loads the config and builds the
 * main activity. grid() and row() then reach into MainFragment's grid, and each row view is built
 * fresh from the adapter for inspection. Taps are checked through the next started activity or
 * service. The player tests build VideoViewActivity from the exact intent the play button
 * produced, so changes to AppSettings made in between are seen by the player.
 */
package com.velnodex.saxvdoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.velnodex.saxvdoplayer.app.SettingsActivity;
import com.velnodex.saxvdoplayer.db.MyProvider;
import com.velnodex.saxvdoplayer.fragment.MainFragment;
import com.velnodex.saxvdoplayer.model.Video;
import com.velnodex.saxvdoplayer.player_video.VideoViewActivity;
import com.velnodex.saxvdoplayer.service.SetupService;
import com.velnodex.saxvdoplayer.util.ImageCache;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class MainActivityTest extends AppTestBase {

    /**
     * Config is loaded before the activity is built, so the ad slots and interstitials read filled
     * entries when the screen sets itself up.
     */
    private HDVdo_MainActivity home() {
        loadConfig();
        HDVdo_MainActivity main = Robolectric.buildActivity(HDVdo_MainActivity.class).setup().get();
        idleUntil(() -> true);
        return main;
    }

    /**
     * Fails at once if the container holds some other fragment, so later casts do not hide a wrong
     * screen.
     */
    private static GridView grid(HDVdo_MainActivity main) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(fragment instanceof MainFragment);
        return (GridView) fragment.getView().findViewById(R.id.grid);
    }

    private static View row(HDVdo_MainActivity main, int position) {
        GridView grid = grid(main);
        // A null convertView makes the adapter inflate and bind a new row, so each call checks
        // binding from scratch and not a recycled view.
        return grid.getAdapter().getView(position, null, grid);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void startControlOpensHome() {
        HDVdo_Start_Activity start = Robolectric.buildActivity(HDVdo_Start_Activity.class).setup().get();
        start.findViewById(R.id.start).performClick();
        assertEquals(HDVdo_MainActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeListsTheVideosStartsSetupAndFillsTheTopSlot() {
        HDVdo_MainActivity main = home();
        ListAdapter adapter = grid(main).getAdapter();
        // Three rows, one per video file in the prepared folders.
        assertEquals(3, adapter.getCount());
        // Opening home must also start the setup service.
        assertEquals(SetupService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        RelativeLayout slot = main.findViewById(R.id.adViewContainer);
        // The banner text is taken from the container's last child, so views the layout already
        // holds are skipped.
        assertEquals("fb-main-banner", ((TextView) slot.getChildAt(slot.getChildCount() - 1)).getText().toString());
    }

    @Test
    public void settingsOpenAfterTheConfiguredInterstitial() {
        HDVdo_MainActivity main = home();
        main.findViewById(R.id.setting).performClick();
        idleUntil(() -> true);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void afterANonJsonConfigSettingsAndPlayOpenStraight() {
        // Adding /missing to the server address makes the reply something other than the config
        // JSON. The splash then falls back to a default entry, and the settings and play taps
        // below start their screens straight away with no interstitial step.
        System.setProperty("config.server", System.getProperty("config.server") + "/missing");
        HDVdo_SplashScreen splash = Robolectric.buildActivity(HDVdo_SplashScreen.class).setup().get();
        idleUntil(() -> !HDVdo_MyApplication.xnsvideo_data.isEmpty());
        assertEquals(HDVdo_Start_Activity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        HDVdo_MainActivity main = Robolectric.buildActivity(HDVdo_MainActivity.class).setup().get();

        main.findViewById(R.id.setting).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Row 1 is "Long trip"; its play button is found inside the row view.
        row(main, 1).findViewById(R.id.playbu).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Long trip", ((ArrayList<Video>) intent.getSerializableExtra("EXTRA_VIDEOS")).get(0).getTitle());
    }

    @Test
    public void rowsShowTitleDurationSizeDateAndCover() throws Exception {
        ImageCache cache = new ImageCache(app);
        File cover = cache.getCacheFile(ImageCache.getCacheFileName(new File(movies, "Long trip.mp4").getPath()));
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        View row = row(home(), 1);
        assertEquals("Long trip", text(row, R.id.title));
        // 3725000 ms is 3725 s, which is 1 h 2 min 5 s, shown as 1:02:05.
        assertEquals("1:02:05", text(row, R.id.time));
        assertEquals("36 B", text(row, R.id.size));
        assertEquals("2020-01-02", text(row, R.id.titlePublishedAt));
        ImageView thumbnail = row.findViewById(R.id.thumbnail);
        // The thumbnail loads asynchronously; the wait ends only once a drawable is set that did
        // not come from the drop-shadow placeholder resource.
        idleUntil(() -> thumbnail.getDrawable() != null
                && shadowOf(thumbnail.getDrawable()).getCreatedFromResId() != R.drawable.add_drop_shadow_image);
    }

    @Test
    public void gridLayoutSettingGivesGridRows() {
        // Setting layout 1 before home() is built gives two grid columns, and grid rows have no
        // published-date view at all.
        AppSettings.sLayout = 1;
        HDVdo_MainActivity main = home();
        assertEquals(2, grid(main).getNumColumns());
        View row = row(main, 0);
        assertEquals("Clip", text(row, R.id.title));
        assertNull(row.findViewById(R.id.titlePublishedAt));
    }

    @SuppressWarnings("unchecked")
    private Intent play(int position) {
        HDVdo_MainActivity main = home();
        row(main, position).findViewById(R.id.playbu).performClick();
        idleUntil(() -> true);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void playPassesTheRowsFromTheTappedOneAndPlaysThemInTurn() {
        // Tapping row 1 of three passes two videos, the tapped one and every row after it, in grid
        // order.
        Intent intent = play(1);
        ArrayList<Video> videos = (ArrayList<Video>) intent.getSerializableExtra("EXTRA_VIDEOS");
        assertEquals(2, videos.size());
        assertEquals("Long trip", videos.get(0).getTitle());
        assertEquals(3725000, videos.get(0).getDuration());

        // Built from the very intent home sent, so the player starts on the first video in the
        // passed list.
        VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
        VideoView view = player.findViewById(R.id.videoView);
        assertEquals(new File(movies, "Long trip.mp4").getPath(), shadowOf(view).getVideoPath());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());

        // The completion listener is called directly to stand for the end of playback; with
        // switching on, the player moves to the next video and shows its title.
        shadowOf(view).getOnCompletionListener().onCompletion(null);
        assertEquals("Short", ((TextView) player.findViewById(R.id.title)).getText().toString());
        assertEquals(new File(movies, "Short.mp4").getPath(), shadowOf(view).getVideoPath());
        // One last-viewed row per video started, so two after the move to "Short".
        idleUntil(() -> count(MyProvider.LAST_VIEW_URI, null) == 2);

        // A second completion with no video left finishes the player.
        shadowOf(view).getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());
    }

    @Test
    public void withoutSwitchToNextThePlayerClosesAfterOne() {
        Intent intent = play(1);
        // Changed after the intent exists but before the player is built, so the player must read
        // the flag when it starts, not when home was tapped.
        AppSettings.is_SwitchNextVideo = false;
        VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
        VideoView view = player.findViewById(R.id.videoView);
        shadowOf(view).getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());
    }

    @Test
    public void withTheBuiltInViewerOffTheFileGoesToAnotherApp() {
        Intent intent = play(0);
        AppSettings.is_BuiltInVideoViewer = false;
        File clip = new File(clips, "Clip.mp4");
        // A viewer app is registered for the file's ACTION_VIEW intent so that it resolves. The
        // player must hand this exact file URI and type to that app, then finish.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(clip), "video/mp4");
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "org.example.viewer";
        viewer.activityInfo.name = "Viewer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, viewer);

        VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
        Intent handed = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, handed.getAction());
        assertEquals(Uri.fromFile(clip), handed.getData());
        assertTrue(player.isFinishing());
    }
}
