/*
 * Immutable volume preset row of the volume list. The icon must be a drawable resource id, and the
 * volume and type are stored as given, without range checks.
 */
package com.dalvibex.shunjian.model.volume;

import androidx.annotation.DrawableRes;

/** A volume preset: icon, title, the media volume it sets (percent) and its type (0..3). */
public class VolumeSuggestUiModel implements VolumeUiModel {

    private final int icon;
    private final String title;
    private final int volume;
    private final int type;

    public VolumeSuggestUiModel(@DrawableRes int icon, String title, int volume, int type) {
        this.icon = icon;
        this.title = title;
        this.volume = volume;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public int getVolume() {
        return volume;
    }

    public int getType() {
        return type;
    }
}
