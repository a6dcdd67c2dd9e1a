/*
 * Wraps one album file path, and equals and hashCode both go through that path string, so photos
 * with the same path match in sets and maps. isGif looks only at the lower-cased end of the path,
 * so "a.GIF" counts as a GIF.
 */
package com.selverex.image.album.photopick.bean;

/**
 * Missing from the first commit, written from its callers (DirectoryItem, PhotoPickAdapter): one
 * picture of the device album, its file path and whether it is a GIF. Two photos with the same
 * path are the same photo.
 */
public class Photo {
    public String path;

    public Photo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isGif() {
        return path != null && path.toLowerCase().endsWith(".gif");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Photo && String.valueOf(path).equals(((Photo) o).path);
    }

    @Override
    public int hashCode() {
        return String.valueOf(path).hashCode();
    }
}
