/*
 * Holds one album's fixed bucket name and cover path with a per-album image sort that can change
 * later; a new instance starts at sort type 0, ascending, because Java zero-fills the int and
 * boolean fields.
 */
package com.ijoysoft.gallery.entity;

/**
 * A group of images: one bucket (folder), its cover image, and its own image sort (type 0 means
 * it follows the global sort).
 */
public class GroupEntity {
    private final String bucketName;
    /**
     * Never checked here, so it may be null; the group picker test builds such a group.
     */
    private final String coverPath;
    private int imageSortType;
    private boolean imageSortDesc;

    public GroupEntity(String bucketName, String coverPath) {
        this.bucketName = bucketName;
        this.coverPath = coverPath;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public int getImageSortType() {
        return imageSortType;
    }

    public void setImageSortType(int imageSortType) {
        this.imageSortType = imageSortType;
    }

    public boolean isImageSortDesc() {
        return imageSortDesc;
    }

    public void setImageSortDesc(boolean imageSortDesc) {
        this.imageSortDesc = imageSortDesc;
    }
}
