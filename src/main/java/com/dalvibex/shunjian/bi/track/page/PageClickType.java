/*
 * Maps each click kind to the event name it is sent under, and getEventName returns the string
 * given to that constant.
 */
package com.dalvibex.shunjian.bi.track.page;

/** Kinds of page-element clicks sent with PageTrackUtils.trackElement. */
public enum PageClickType {
    APP_CLICK("app_click"),
    APP_WARNING("app_warning");

    private final String eventName;

    PageClickType(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
