package com.dalvibex.shunjian.model;

import java.io.File;

/** One junk file found by the scanner: the file, its size in bytes and whether it is selected. */
public class RubbishFileModel {

    private final File file;
    private final long size;
    private boolean status = true;

    public RubbishFileModel(File file, long size) {
        this.file = file;
        this.size = size;
    }

    public File getFile() {
        return file;
    }

    public long getSize() {
        return size;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
