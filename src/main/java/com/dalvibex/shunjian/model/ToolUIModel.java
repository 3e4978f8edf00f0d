/*
 * Immutable tile of the tools tab: a label, a drawable resource id, the ClickType the tile carries
 * and an optional tag.
 */
package com.dalvibex.shunjian.model;

import androidx.annotation.DrawableRes;

/** One tile of the tools tab. */
public class ToolUIModel {

    public enum ClickType {
        CLEAN, BATTERY, VOLUME, APP, CPU_COOLING, PIC_CLEAN, QQ, WATER_MELON, KS, TIKTOK, WECHAT, VIRUS, RED_ENVELOPE
    }

    private final String name;
    private final int icon;
    private final ClickType type;
    private final String tag;

    public ToolUIModel(String name, @DrawableRes int icon, ClickType type) {
        // The three-argument form leaves the tag null, so anything that reads getTag must allow
        // for null.
        this(name, icon, type, null);
    }

    public ToolUIModel(String name, @DrawableRes int icon, ClickType type, String tag) {
        this.name = name;
        this.icon = icon;
        this.type = type;
        this.tag = tag;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public ClickType getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }
}
