package com.velnodex.saxvdoplayer;

/**
 * Ad settings shared by the screens. The ADMOB_* ids, MOREAPPS and PRIVACY_POLICY are filled from
 * the first entry of the remote config; the config server's address is the system property
 * config.server.
 */
public class AdConfig {
    public static final String DEFAULT_SERVER = "http://203.0.113.10";

    public static boolean isActive_adMob = true;
    public static boolean ADMOB_FETCH_IDS = false;
    public static String ADMOB_APP_ID = "";
    public static String ADMOB_INTER_AD = "";
    public static String ADMOB_BANNER_AD = "";
    public static String ADMOB_NATIVE_AD = "";
    public static String MOREAPPS = "";
    public static String PRIVACY_POLICY = "";

    /** The address of a path on the config server. */
    public static String serverUrl(String path) {
        return System.getProperty("config.server", DEFAULT_SERVER) + path;
    }
}
