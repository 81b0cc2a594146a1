/*
 * Runs the app's real launch path under Robolectric as a JUnit method whose output is printed, not
 * asserted. It starts a local HTTP config server and publishes its address in the config.server
 * system property. It registers a media provider filled from a folder and grants the storage
 * permissions. It then builds the package's launch activity and pumps the main looper until the
 * shared config list fills or ten seconds pass. Afterwards it reports what the splash holds and
 * stops the server in every case.
 */
package com.velnodex.saxvdoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import standin.ConfigServer;
import standin.LocalMediaStore;

/**
 * The start command (see README), not a test: it does the host's part, starts the launcher
 * activity and prints what the splash shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Port 0 lets the operating system pick a free port; the real port is read back from the
        // server's address on the next line.
        HttpServer server = ConfigServer.start(0, ConfigServer.DEFAULT_DATA);
        // The address is published before any activity is built, so it is already in place when
        // the launch path starts.
        System.setProperty("config.server", "http://127.0.0.1:" + server.getAddress().getPort());
        LocalMediaStore mediaStore = Robolectric.setupContentProvider(LocalMediaStore.class, MediaStore.AUTHORITY);
        // The folder comes from the videos system property and falls back to the working directory
        // when that property is unset.
        mediaStore.scan(new File(System.getProperty("videos", ".")));
        // Both storage permissions are granted up front, so the launch path finds them already
        // held and no grant dialog comes up.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try {
            HDVdo_SplashScreen splash = Robolectric.buildActivity(
                    HDVdo_SplashScreen.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))
                    .setup().get();
            // A ten-second deadline: if the config never arrives, the loop gives up with the list
            // still empty, and the report shows zero entries instead of hanging.
            long end = System.currentTimeMillis() + 10000;
            while (HDVdo_MyApplication.xnsvideo_data.isEmpty() && System.currentTimeMillis() < end) {
                // Each pass runs the queued main-thread work, then sleeps 20 ms so background
                // loading threads get time to post their results.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // Moves the looper clock seven seconds ahead so the splash's delayed steps run; the
            // start image is only checked after that.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));

            System.out.println("Splash: " + splash.getClass().getSimpleName());
            System.out.println("Config entries loaded: " + HDVdo_MyApplication.xnsvideo_data.size());
            for (AdConfig2 entry : HDVdo_MyApplication.xnsvideo_data) {
                System.out.println("  splash ad: " + entry.splashflag + " " + entry.splashmode
                        + ", home banner: " + entry.mainactbanneradflag + " " + entry.mainactbanneradmode
                        + ", settings ad: " + entry.settingbtnflag + " " + entry.settingbtnmode);
            }
            System.out.println("Start image visible: "
                    + (splash.findViewById(R.id.start).getVisibility() == View.VISIBLE));
        } finally {
            server.stop(0);
        }
    }
}
