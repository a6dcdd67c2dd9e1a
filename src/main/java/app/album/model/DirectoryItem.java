/*
 * Holds one photo folder (its id, name, cover path, date, a checked flag and its photos), with
 * equality defined by folder id and name alone.
 */
package app.album.model;

import com.selverex.image.album.photopick.bean.Photo;

import java.util.ArrayList;
import java.util.List;

public class DirectoryItem {
    public String coverPath;
    public String folderId;
    public String name;
    public boolean checked;
    /**
     * Starts as an empty list so addPhoto works at once; setPhotos replaces it with the caller's
     * own list.
     */
    public List<Photo> photos = new ArrayList<>();
    public long date;

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    /**
     * Builds a new path list on each call, in the photos' order; DirectoryAdapter uses its size as
     * the photo count.
     */
    public List<String> getPhotoPaths() {
        List<String> paths = new ArrayList<>(photos.size());
        for (Photo photo : photos) {
            paths.add(photo.getPath());
        }
        return paths;
    }

    public void addPhoto(Photo photo) {
        photos.add(photo);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DirectoryItem)) {
            return false;
        }
        DirectoryItem directoryItem = (DirectoryItem) o;
        // Both folderId and name are dereferenced directly, so they must be set before comparing;
        // photos, cover, date and checked play no part.
        if (!folderId.equals(directoryItem.folderId) || !name.equals(directoryItem.name)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int mHashCode = folderId.hashCode();
        // Combines the two fields equals uses, 31 times the id hash plus the name hash, so equal
        // items hash alike.
        mHashCode = 31 * mHashCode + name.hashCode();
        return mHashCode;
    }
}
