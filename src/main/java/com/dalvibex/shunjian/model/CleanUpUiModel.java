/*
 * Holds one selectable file of a clean-up list. Name, path, size and modification time are fixed
 * at construction, and only the selected flag can change afterwards, through setSelected.
 */
package com.dalvibex.shunjian.model;

/** One file of a clean-up page that the user can select. */
public class CleanUpUiModel {

    private final String name;
    private final String path;
    private final long fileSize;
    private final long lastModified;
    /**
     * This is the only mutable field, so a list can toggle selection on an item in place without
     * rebuilding it.
     */
    private boolean selected;

    public CleanUpUiModel(String name, String path, long fileSize, long lastModified, boolean selected) {
        this.name = name;
        this.path = path;
        this.fileSize = fileSize;
        this.lastModified = lastModified;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getLastModified() {
        return lastModified;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
