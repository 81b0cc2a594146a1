package com.velnodex.saxvdoplayer.entity;

import com.velnodex.saxvdoplayer.model.MediaTrack;

/**
 * A media store video as a track: its bucket (folder) is the category and its source the media
 * type. Duration and date are kept as the text the list shows.
 */
public class Track extends MediaTrack {
    private String bucketId;
    private String duration;
    private String date;

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public void setBucketName(String bucketName) {
        setCategory(bucketName);
    }

    public void setSource(String source) {
        setMediaType(source);
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
