/*
 * Loads the settings preference screen and registers itself as the change listener for each of the
 * five keys in KEYS. It copies every new value straight into the matching static field of
 * AppSettings. Returning true lets the preference framework store the value, so the saved
 * preference and AppSettings stay in step.
 */
package com.velnodex.saxvdoplayer.app;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.velnodex.saxvdoplayer.AppSettings;
import com.velnodex.saxvdoplayer.R;

/**
 * The preferences that HDVdo_MyApplication.initSettings reads; a change updates AppSettings at once.
 */
public class SettingsActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener {
    private static final String[] KEYS = { "main_video_viewer", "switch_to_next_video", "portrait_mode_off",
            "sleep_mode_off", "layout" };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
        for (String key : KEYS) {
            // findPreference returns null for a key that is absent from R.xml.settings, so every
            // key in KEYS must be declared there.
            findPreference(key).setOnPreferenceChangeListener(this);
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        switch (preference.getKey()) {
        case "main_video_viewer":
            AppSettings.is_BuiltInVideoViewer = (Boolean) newValue;
            break;
        case "switch_to_next_video":
            AppSettings.is_SwitchNextVideo = (Boolean) newValue;
            break;
        case "portrait_mode_off":
            AppSettings.is_PortraitMode = (Boolean) newValue;
            break;
        case "sleep_mode_off":
            AppSettings.is_SleepMode = (Boolean) newValue;
            break;
        case "layout":
            // The layout preference delivers its value as a String. For example, "1" becomes 1,
            // which MainFragment turns into two grid columns. A non-numeric string throws
            // NumberFormatException.
            AppSettings.sLayout = Integer.valueOf((String) newValue);
            break;
        }
        // Changes are always accepted, including for keys that no case handles.
        return true;
    }
}
