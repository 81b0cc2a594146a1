/*
 * A Serializable video record (title, path and duration), so a list of them can be put in an
 * Intent as a Serializable extra and read back by the player.
 */
package com.velnodex.saxvdoplayer.model;

import java.io.Serializable;

/**
 * A video handed to the player in EXTRA_VIDEOS.
 */
public class Video implements Serializable {
    /** In milliseconds. */
    private int duration;
    private String title;
    private String path;

    public int getDuration() {
        return duration;
    }

    /**
     * Stored as given; an int of milliseconds holds just under 25 days.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
