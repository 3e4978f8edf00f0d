package com.dalvibex.shunjian.model.volume;

/** The max-volume button; its text tells whether a click turns max mode on or off. */
public class VolumeMaxButtonUiModel implements VolumeUiModel {

    private String buttonStatus;

    public String getButtonStatus() {
        return buttonStatus;
    }

    public void setButtonStatus(String buttonStatus) {
        this.buttonStatus = buttonStatus;
    }
}
