package modules.tools.entry.dispatch;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;
import java.util.WeakHashMap;

import modules.tools.entry.type.ToolType;

/**
 * Hands a tool request to the home screen: an Intent that starts it with the extra EXTRA_TOOL (a ToolType
 * name) opens that tool once the home screen has set its listener.
 */
public final class ToolDispatcher {

    public static final String EXTRA_TOOL = "tool_type";

    public interface OnToolClickListener {
        void onToolClick(ToolType type);
    }

    private static final Map<Activity, OnToolClickListener> LISTENERS = new WeakHashMap<>();

    private ToolDispatcher() {
    }

    public static void setOnToolClickListener(Activity activity, OnToolClickListener listener) {
        LISTENERS.put(activity, listener);
    }

    public static void dispatchPending(Activity activity) {
        Intent intent = activity.getIntent();
        OnToolClickListener listener = LISTENERS.get(activity);
        String name = intent == null ? null : intent.getStringExtra(EXTRA_TOOL);
        if (listener == null || name == null) {
            return;
        }
        intent.removeExtra(EXTRA_TOOL);
        for (ToolType type : ToolType.values()) {
            if (type.name().equals(name)) {
                listener.onToolClick(type);
                return;
            }
        }
    }
}
