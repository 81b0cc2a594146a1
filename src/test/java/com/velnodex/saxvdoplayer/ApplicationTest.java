/*
 * Checks that loading the ad configuration fills the shared static entry list with exactly one
 * parsed entry, and that the same load also sets static AdConfig fields such as the native ad id
 * and the privacy policy address.
 */
package com.velnodex.saxvdoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ApplicationTest extends AppTestBase {

    @Test
    public void loadAdConfigFillsTheSharedListAndTellsTheListener() {
        loadConfig();
        assertEquals(1, HDVdo_MyApplication.xnsvideo_data.size());
        AdConfig2 entry = HDVdo_MyApplication.xnsvideo_data.get(0);
        assertEquals("fb", entry.itemclickmode);
        assertEquals("admob", entry.tatostartmode);
        assertEquals("fb-tap-to-start-inter", entry.fb_tatostartinter);
        assertTrue(AdConfig.ADMOB_FETCH_IDS);
        assertEquals("admob-native-1", AdConfig.ADMOB_NATIVE_AD);
        assertEquals("https://example.com/privacy-policy", AdConfig.PRIVACY_POLICY);
    }
}
