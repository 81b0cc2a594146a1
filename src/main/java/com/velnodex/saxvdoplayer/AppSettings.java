package com.velnodex.saxvdoplayer;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity holding the app's settings, read by HDVdo_MyApplication.initSettings and updated
 * by SettingsActivity.
 */
public class AppSettings extends AppCompatActivity {
    public static boolean is_BuiltInVideoViewer = true;
    public static boolean is_SwitchNextVideo = true;
    public static boolean is_PortraitMode = false;
    public static boolean is_SleepMode = false;
    public static int sSortOrder = 0;
    /** 0: list rows, otherwise grid rows. */
    public static int sLayout = 0;
}
