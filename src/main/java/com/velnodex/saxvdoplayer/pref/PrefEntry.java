/*
 * An immutable pair of a preference key and its int value, set only by the constructor.
 */
package com.velnodex.saxvdoplayer.pref;

/**
 * An int preference: its key and value.
 */
public class PrefEntry {
    private final String key;
    private final int value;

    public PrefEntry(String key, int value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public int getValue() {
        return value;
    }
}
