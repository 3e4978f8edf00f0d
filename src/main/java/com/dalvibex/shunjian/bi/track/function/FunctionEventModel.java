/*
 * Sends one feature-use analytics event per call: a fresh model gets the source and the detail, is
 * wrapped in a BiEventModel named "function" and is passed to Bi.track. The int overload only
 * turns its number into text and delegates.
 */
package com.dalvibex.shunjian.bi.track.function;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.library.bi.Bi;
import com.library.bi.BiEventModel;

/** Analytics of a feature's use: which screen, and what it found (1) or not (0), or a detail text. */
public class FunctionEventModel {

    private static final String EVENT_NAME = "function";

    @SerializedName("function_source")
    private String functionSource;
    @SerializedName("function_detail")
    private String functionDetail;

    public static void track(Context context, String detail) {
        FunctionEventModel model = new FunctionEventModel();
        // The source is the runtime class of the Context that is passed in, for example the full
        // class name of the calling activity.
        model.functionSource = context.getClass().getName();
        model.functionDetail = detail;
        BiEventModel<FunctionEventModel> event = new BiEventModel<>();
        event.setEventName(EVENT_NAME);
        event.setPropertiesObject(model);
        Bi.track(event);
    }

    public static void track(Context context, int result) {
        track(context, String.valueOf(result));
    }
}
