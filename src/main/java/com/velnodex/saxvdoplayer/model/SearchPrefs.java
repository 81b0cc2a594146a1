package com.velnodex.saxvdoplayer.model;

/**
 * Preference keys of the video search.
 */
public class SearchPrefs {
    public static final String PREF_SEARCH_ORDERS = "pref_search_orders";
}
