// Stand-in for the analytics SDK's tracker: sends and records nothing.
package com.library.bi;

public final class Bi {

    private Bi() {
    }

    public static void track(BiEventModel<?> event) {
    }
}
