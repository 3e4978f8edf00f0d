// Stand-in for the analytics SDK's page-visible-time event: sends and records nothing.
package com.library.bi.track;

public final class BiUIEventModel {

    private BiUIEventModel() {
    }

    public static void track(String page, String host, float duration, String name) {
    }
}
