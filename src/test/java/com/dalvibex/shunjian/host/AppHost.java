package com.dalvibex.shunjian.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Command line entry of `run-app`: hands the options and steps to {@link DeviceRun}, which runs the app under
 * Robolectric as its host. See README.md for the options and steps.
 */
public final class AppHost {

    static final String ARGS_PROPERTY = "apphost.args";
    static final String SEPARATOR = "\u0001";

    private AppHost() {
    }

    public static void main(String[] args) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        System.setProperty(ARGS_PROPERTY, String.join(SEPARATOR, args));
        Result result = new JUnitCore().run(DeviceRun.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Robolectric leaves non-daemon threads behind
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
