package com.dalvibex.shunjian.model;

/** One category row of the WeChat / QQ scan: a sample file (or null), the category key and its size. */
public class DeepCleanUiModel {

    private final String path;
    private final String description;
    private final long size;

    public DeepCleanUiModel(String path, String description, long size) {
        this.path = path;
        this.description = description;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public String getDescription() {
        return description;
    }

    public long getSize() {
        return size;
    }
}
