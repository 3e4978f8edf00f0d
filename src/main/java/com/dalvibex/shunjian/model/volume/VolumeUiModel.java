package com.dalvibex.shunjian.model.volume;

/** A row of the volume screen's list: a preset (VolumeSuggestUiModel) or the max-volume button. */
public interface VolumeUiModel {
}
