/*
 * Immutable record of one media file's path, pixel size and duration, plus two checks that ask the
 * file system or app context afresh on every call.
 */
package com.ijoysoft.gallery.entity;

import java.io.File;

import app.App;

/**
 * An image or video file, with its size in pixels and, for a video, its duration in ms.
 */
public class ImageEntity {
    private final String path;
    private final int width;
    private final int height;
    private final long duration;

    public ImageEntity(String path, int width, int height, long duration) {
        this.path = path;
        this.width = width;
        this.height = height;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isWritable() {
        // False both for a read-only file and for a path that does not exist.
        return new File(path).canWrite();
    }

    /** Whether the file lies in the app's own external storage. */
    public boolean isOwnedByApp() {
        File own = App.getContext().getExternalFilesDir(null);
        // Using the parent widens the match: with files dir .../Android/data/pkg/files, anything
        // under .../Android/data/pkg counts.
        return own != null && path.startsWith(own.getParent());
    }
}
