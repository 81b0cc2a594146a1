package com.velnodex.saxvdoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class SplashScreenTest extends AppTestBase {

    private HDVdo_SplashScreen launch() {
        return Robolectric.buildActivity(HDVdo_SplashScreen.class).setup().get();
    }

    @Test
    public void loadsConfigCountsDownAndTapOpensStartAfterTheInterstitial() {
        HDVdo_SplashScreen splash = launch();
        idleUntil(() -> !HDVdo_MyApplication.xnsvideo_data.isEmpty());
        assertEquals("admob", HDVdo_SplashScreen.xnsvideo_data.get(0).splashmode);
        assertEquals("admob-inter-1", AdConfig.ADMOB_INTER_AD);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        View start = splash.findViewById(R.id.start);
        assertEquals(View.VISIBLE, start.getVisibility());

        start.performClick();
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
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        splash.findViewById(R.id.start).performClick();
        assertEquals("Connect Internet", ShadowToast.getTextOfLatestToast());
    }
}
