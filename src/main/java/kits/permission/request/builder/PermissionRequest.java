/*
 * Adds setter-style methods to the base request builder. They write the guide screen class, the
 * prompt title and message, and the required flag into the builder's task, and forward the style
 * and the callback to the base builder's own calls.
 */
package kits.permission.request.builder;

import android.app.Activity;

import lib.kit.permission.callback.PermissionCallback;
import lib.permission.core.engine.RequestBuilder;
import lib.permission.core.style.PermissionStyle;

/** A request with a titled prompt; one callback hears the outcome either way. */
public class PermissionRequest extends RequestBuilder {

    public PermissionRequest(Activity activity) {
        super(activity);
    }

    public void setStyle(PermissionStyle style) {
        style(style);
    }

    public void setPermissionActivity(Class<? extends Activity> activityClass) {
        task.guideActivity = activityClass;
    }

    public void setPrompt(String title, String message) {
        task.promptTitle = title;
        task.promptMessage = message;
    }

    public void setRequired(boolean required) {
        task.required = required;
    }

    /**
     * The same callback object is registered for both the granted and the denied outcome.
     */
    public void setCallback(PermissionCallback callback) {
        onGranted(callback);
        onDenied(callback);
    }
}
