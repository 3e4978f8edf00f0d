package com.dalvibex.shunjian.bi.track;

/** Names of the analytics events the app sends. */
public enum EventType {
    CLICK_ACTION("click_action"),
    PAGE_APP("page_app"),
    PAGE_BROWSE("page_browse"),
    PERMISSION("permission");

    private final String eventName;

    EventType(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
