/*
 * Covers the splash screen: loading the config, the delayed start control, the network check on
 * tap, and falling back to a default entry. Config is fetched from an HTTP server whose address is
 * in the config.server property. serve() swaps in a server over edited JSON, and the tests wait
 * until the shared entry list fills. A reply that is not JSON, an unknown package, or a missing
 * key all lead to a default entry with an empty splash mode, after which the splash goes straight
 * to the start screen.
 */
package com.velnodex.saxvdoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import standin.ConfigServer;

public class SplashScreenTest extends AppTestBase {

    private HDVdo_SplashScreen launch() {
        return Robolectric.buildActivity(HDVdo_SplashScreen.class).setup().get();
    }

    /**
     * The default data is a JSON object keyed by package name, each key holding an array of
     * entries.
     */
    private JSONObject apps() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(ConfigServer.DEFAULT_DATA), StandardCharsets.UTF_8));
    }

    /**
     * Returns the first entry for this app's package, which is the one the app loads.
     */
    private JSONObject entry(JSONObject apps) throws Exception {
        return apps.getJSONArray(app.getPackageName()).getJSONObject(0);
    }

    /** Restarts the config stand-in over the given apps. */
    private void serve(JSONObject apps) throws Exception {
        File data = tmp.newFile();
        Files.write(data.toPath(), apps.toString().getBytes(StandardCharsets.UTF_8));
        server.stop(0);
        server = ConfigServer.start(0, data.toPath());
        System.setProperty("config.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @Test
    public void loadsConfigCountsDownAndTapOpensStartAfterTheInterstitial() {
        HDVdo_SplashScreen splash = launch();
        idleUntil(() -> !HDVdo_MyApplication.xnsvideo_data.isEmpty());
        assertEquals("admob", HDVdo_SplashScreen.xnsvideo_data.get(0).splashmode);
        assertEquals("admob-inter-1", AdConfig.ADMOB_INTER_AD);

        // The start control becomes visible only after the splash's delay, so the clock is moved
        // seven seconds ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        View start = splash.findViewById(R.id.start);
        assertEquals(View.VISIBLE, start.getVisibility());

        start.performClick();
        // Lets the interstitial step that follows the tap finish before the next activity is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HDVdo_Start_Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void nonJsonAnswerGivesTheDefaultEntryAndOpensStart() {
        System.setProperty("config.server", System.getProperty("config.server") + "/missing");
        HDVdo_SplashScreen splash = launch();
        idleUntil(() -> !HDVdo_MyApplication.xnsvideo_data.isEmpty());
        AdConfig2 entry = HDVdo_MyApplication.xnsvideo_data.get(0);
        assertTrue(entry.check_localad);
        assertEquals("", entry.splashmode);
        assertEquals(HDVdo_Start_Activity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tapWithoutNetworkAsksForInternet() {
        HDVdo_SplashScreen splash = launch();
        // With no active network, tapping start must only ask for a connection.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        splash.findViewById(R.id.start).performClick();
        assertEquals("Connect Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnknownAppOrAMissingKeyGivesTheDefaultEntryAndOpensStart() throws Exception {
        // Two variants: the app's package is removed from the data, or the privacypolicy key is
        // removed from its entry. Either one must give the default entry.
        JSONObject unknown = apps();
        unknown.remove(app.getPackageName());
        JSONObject missingKey = apps();
        entry(missingKey).remove("privacypolicy");
        for (JSONObject apps : new JSONObject[] {unknown, missingKey}) {
            // The list is cleared before each round so the wait below sees this round's load and
            // not the previous one.
            HDVdo_MyApplication.xnsvideo_data.clear();
            serve(apps);
            HDVdo_SplashScreen splash = launch();
            idleUntil(() -> !HDVdo_MyApplication.xnsvideo_data.isEmpty());
            assertEquals("", HDVdo_MyApplication.xnsvideo_data.get(0).splashmode);
            assertEquals(HDVdo_Start_Activity.class.getName(),
                    shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void readGrantedWriteDeniedStillLoadsTheConfig() {
        // Both permissions start denied. The result then reports write denied and read granted, in
        // that order, and the splash must stay open and still load the config.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HDVdo_SplashScreen splash = launch();
        splash.onRequestPermissionsResult(1, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertFalse(splash.isFinishing());
        idleUntil(() -> !HDVdo_MyApplication.xnsvideo_data.isEmpty());
    }
}
