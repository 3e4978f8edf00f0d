/*
 * Mutable holder for one installed app in a list: name, package, icon, size and a selection flag.
 * All of them are set through setters after construction and read back unchanged by the getters.
 */
package com.dalvibex.shunjian.model;

import android.graphics.drawable.Drawable;

/** An installed app as the app lists show it. */
public class AppFileModel {

    private String name;
    private String pkg;
    private Drawable icon;
    private long size;
    /**
     * The selection flag starts false and changes only through setSelect.
     */
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
