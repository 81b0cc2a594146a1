/*
 * Checks that the settings screen writes each change into the static AppSettings fields at once,
 * and that the application's onCreate reads saved preferences into those same fields. The screen
 * is driven through its ListView positions and the layout preference's change listener. Startup
 * reading is tested by saving values in the default shared preferences and running onCreate again.
 */
package com.velnodex.saxvdoplayer.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.velnodex.saxvdoplayer.AppSettings;
import com.velnodex.saxvdoplayer.AppTestBase;
import com.velnodex.saxvdoplayer.HDVdo_MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingsActivityTest extends AppTestBase {

    @Test
    @SuppressWarnings("deprecation")
    public void aChangeUpdatesAppSettingsAtOnce() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListView list = settings.getListView();
        // Five preference rows; positions 1 and 3 below rely on this order.
        assertEquals(5, list.getAdapter().getCount());
        assertTrue(((CheckBoxPreference) settings.findPreference("switch_to_next_video")).isChecked());

        // Position 1 is the switch-to-next checkbox; it starts checked, so one click turns it off.
        list.performItemClick(null, 1, 1);
        assertFalse(AppSettings.is_SwitchNextVideo);
        list.performItemClick(null, 3, 3);
        assertTrue(AppSettings.is_SleepMode);

        Preference layout = settings.findPreference("layout");
        // The change listener is called directly with "1", the stored string form of the layout,
        // and must set sLayout to the number 1.
        layout.getOnPreferenceChangeListener().onPreferenceChange(layout, "1");
        assertEquals(1, AppSettings.sLayout);
    }

    @Test
    public void startUpReadsTheSettings() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("main_video_viewer", false).putBoolean("portrait_mode_off", true)
                .putString("layout", "1").commit();
        // onCreate runs again so AppSettings picks up the saved values. switch_to_next_video was
        // never saved, so it keeps its true default.
        HDVdo_MyApplication.getInstance().onCreate();
        assertFalse(AppSettings.is_BuiltInVideoViewer);
        assertTrue(AppSettings.is_PortraitMode);
        assertTrue(AppSettings.is_SwitchNextVideo);
        assertEquals(1, AppSettings.sLayout);
    }
}
