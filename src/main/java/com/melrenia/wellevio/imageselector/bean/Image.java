package com.melrenia.wellevio.imageselector.bean;

/**
 * One picture of the image grid, known by its file path. Two Images with the same path are the
 * same picture, which the grid's selection relies on.
 */
public class Image {

    public String path;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Image)) {
            return false;
        }
        return path == null ? ((Image) o).path == null : path.equalsIgnoreCase(((Image) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.toLowerCase().hashCode();
    }
}
