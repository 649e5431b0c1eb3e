/*
 * An immutable value for one gallery file: every field is final and set once in the constructor,
 * the getters only read them, and the gallery tests compare items by getName.
 */
package com.caltevo.video.downloader.tumblr;

import android.graphics.Bitmap;

/**
 * One downloaded file as the gallery tabs list it: its name, its absolute path and its type tag
 * ("image", "video" or "audio").
 */
public class MediaItem {
    private final String name;
    private final Bitmap thumbnail;
    private final String path;
    private final String type;

    public MediaItem(String name, Bitmap thumbnail, String path, String type) {
        this.name = name;
        this.thumbnail = thumbnail;
        this.path = path;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }
}
