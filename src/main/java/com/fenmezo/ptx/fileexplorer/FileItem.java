package com.fenmezo.ptx.fileexplorer;

/**
 * One row of the file choosers: a folder, a document file or the ".." back entry. The image is
 * the drawable name of the row's icon; rows sort by name, ignoring case.
 */
public class FileItem implements Comparable<FileItem> {

    public String name;
    public String size;
    public String date;
    public String path;
    public String image;

    public FileItem(String name, String size, String date, String path, String image) {
        this.name = name;
        this.size = size;
        this.date = date;
        this.path = path;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public String getDate() {
        return date;
    }

    public String getPath() {
        return path;
    }

    public String getImage() {
        return image;
    }

    @Override
    public int compareTo(FileItem other) {
        if (this.name != null) {
            return this.name.toLowerCase().compareTo(other.getName().toLowerCase());
        }
        throw new IllegalArgumentException();
    }
}
