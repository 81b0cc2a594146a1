/*
 * A base for Robolectric tests. Before each test it resets static app state, starts a local config
 * HTTP server on a free port and points config.server at it, and grants storage permissions. It
 * also writes three short MP4 files into two temporary folders and registers a LocalMediaStore
 * provider that scans them. After each test the server stops and the property is cleared. Helpers
 * write MP4 headers, run the main looper until a condition holds, load the ad config through the
 * application, open the menu from a list row and count the rows behind a URI.
 */
package com.velnodex.saxvdoplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.ConfigServer;
import standin.LocalMediaStore;

/**
 * The host's part for the app's tests: the config stand-in on 127.0.0.1, the media store stand-in
 * over two folders of videos, the storage permission granted.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * TemporaryFolder deletes its folders after each test, so the video files are written fresh
     * every time.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    protected Application app;
    protected HttpServer server;
    protected LocalMediaStore mediaStore;
    protected File movies;
    protected File clips;

    @Before
    public void setUpHost() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // Static fields survive between tests in the same JVM, so the app's data list and the
        // fetch flag are reset before anything reads them.
        HDVdo_MyApplication.xnsvideo_data.clear();
        AdConfig.ADMOB_FETCH_IDS = false;
        // Port 0 asks the system for a free port. The real port is read back on the next line, so
        // AdConfig.serverUrl reaches this server.
        server = ConfigServer.start(0, ConfigServer.DEFAULT_DATA);
        System.setProperty("config.server", "http://127.0.0.1:" + server.getAddress().getPort());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        movies = tmp.newFolder("Movies");
        clips = tmp.newFolder("Clips");
        // Newest first in the list: Clip, Long trip, Short.
        writeMp4(new File(clips, "Clip.mp4"), 60, 1578009600L);
        writeMp4(new File(movies, "Long trip.mp4"), 3725, 1577923200L);
        writeMp4(new File(movies, "Short.mp4"), 253, 1577836800L);
        // The provider is registered under MediaStore.AUTHORITY, so the app's queries on
        // MediaStore.Video.Media.EXTERNAL_CONTENT_URI reach it. The folders are scanned only after
        // all three files are written.
        mediaStore = Robolectric.setupContentProvider(LocalMediaStore.class, MediaStore.AUTHORITY);
        mediaStore.scan(movies);
        mediaStore.scan(clips);
    }

    /**
     * Clearing the property makes AdConfig.serverUrl fall back to DEFAULT_SERVER for any code that
     * runs after the test.
     */
    @After
    public void tearDownHost() {
        server.stop(0);
        System.clearProperty("config.server");
    }

    /** An MP4 header (moov/mvhd, timescale 1000) of the given length in seconds, added at a time in seconds. */
    protected static void writeMp4(File file, int seconds, long added) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            // The moov box is 36 bytes: its own 8-byte header plus an mvhd box of 8 + 20. The mvhd
            // box then holds version and flags, creation and modification times (all 0), timescale
            // 1000 and duration.
            out.writeInt(8 + 8 + 20);
            out.writeBytes("moov");
            out.writeInt(8 + 20);
            out.writeBytes("mvhd");
            out.writeInt(0);
            out.writeInt(0);
            out.writeInt(0);
            out.writeInt(1000);
            // Duration is in timescale units; for example, 253 s gives 253000, and dividing by the
            // timescale of 1000 gives back 253 s.
            out.writeInt(seconds * 1000);
        }
        // File times are in milliseconds, so the seconds argument is multiplied by 1000.
        file.setLastModified(added * 1000);
    }

    /** Runs the main looper until the condition holds, 10 s at most. */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        // The condition is tested before the first idle, so if it already holds, the loop is
        // skipped and only the final idle runs.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives work on other threads time to post its results to the main
                // looper before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle runs any tasks posted after the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Loads the config as the application does. */
    protected void loadConfig() {
        // A one-element array is used because the lambda can capture only effectively final
        // locals, yet it must set the flag.
        final boolean[] loaded = new boolean[1];
        HDVdo_MyApplication.getInstance().loadAdConfig(() -> loaded[0] = true);
        idleUntil(() -> loaded[0]);
    }

    /** The menu as a row's menu button opens it (row 1: Long trip, in Movies). */
    protected HDVdo_MenuActivity menuFromRow() {
        loadConfig();
        HDVdo_MainActivity main = Robolectric.buildActivity(HDVdo_MainActivity.class).setup().get();
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.container);
        GridView grid = fragment.getView().findViewById(R.id.grid);
        // Row 1 is the second row; with the newest-first order set up above, that row is Long
        // trip.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.menuButton).performClick();
        // Under Robolectric the click only records the intent. The menu activity is then built
        // from that intent here.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(HDVdo_MenuActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(HDVdo_MenuActivity.class, intent).setup().get();
    }

    protected int count(Uri uri, String selection, String... args) {
        // A null projection asks for all columns, and try-with-resources closes the cursor once it
        // has been counted.
        try (Cursor cursor = app.getContentResolver().query(uri, null, selection, args, null)) {
            return cursor.getCount();
        }
    }
}
