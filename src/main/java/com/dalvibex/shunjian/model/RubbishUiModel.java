package com.dalvibex.shunjian.model;

import java.util.ArrayList;

/**
 * One junk category (WeChat, QQ, system, app): name, size in bytes, checked state, its files, and the
 * selection type: 1 = the whole category, 2 = only the selected files, 3 = nothing.
 */
public class RubbishUiModel {

    private String text;
    private long mb;
    private boolean status;
    private int type;
    private ArrayList<RubbishFileModel> list = new ArrayList<>();

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getMb() {
        return mb;
    }

    public void setMb(long mb) {
        this.mb = mb;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<RubbishFileModel> getList() {
        return list;
    }
}
