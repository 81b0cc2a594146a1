/*
 * A Parcelable holder of six track strings, so a track can travel in an Intent between screens.
 * writeToParcel and the Parcel constructor handle id, title, path, url, category and mediaType in
 * the same order, and CREATOR calls that constructor to rebuild the object.
 */
package com.velnodex.saxvdoplayer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A track handed between screens as EXTRA_TRACK.
 */
public class MediaTrack implements Parcelable {
    private String id;
    private String title;
    private String path;
    private String url;
    private String category;
    private String mediaType;

    public MediaTrack() {
    }

    /**
     * Reads must follow the write order in writeToParcel exactly. A new field has to go in at the
     * same position in both places, or every later field shifts.
     */
    protected MediaTrack(Parcel in) {
        id = in.readString();
        title = in.readString();
        path = in.readString();
        url = in.readString();
        category = in.readString();
        mediaType = in.readString();
    }

    /**
     * CREATOR always builds a plain MediaTrack, so a subclass such as Track comes back as a
     * MediaTrack and its extra fields are not carried.
     */
    public static final Creator<MediaTrack> CREATOR = new Creator<MediaTrack>() {
        @Override
        public MediaTrack createFromParcel(Parcel in) {
            return new MediaTrack(in);
        }

        @Override
        public MediaTrack[] newArray(int size) {
            return new MediaTrack[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(path);
        dest.writeString(url);
        dest.writeString(category);
        dest.writeString(mediaType);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    /**
     * url has no setter, so it is filled only when read from a parcel and is null on a track built
     * with the default constructor.
     */
    public String getUrl() {
        return url;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }
}
