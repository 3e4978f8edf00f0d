/*
 * Adds setter-style setup to the base request builder: a prompt style, permissions added one per
 * call, and an optional guide screen class. The guide class is handed to the task only when
 * request() runs.
 */
package lib.kit.permission.request;

import android.app.Activity;

import lib.permission.core.engine.RequestBuilder;
import lib.permission.core.style.PermissionStyle;

/** Asks for one permission; with the guide on, the permission screen is shown over its settings screen. */
public class PermissionRequest extends RequestBuilder {

    private Class<? extends Activity> permissionActivity;
    private boolean showGuide;

    public PermissionRequest(Activity activity) {
        super(activity);
    }

    public void setPromptStyle(PermissionStyle style) {
        style(style);
    }

    public void setPermissionActivity(Class<? extends Activity> activityClass) {
        permissionActivity = activityClass;
    }

    public void setPermission(String permission) {
        task.addPermission(permission);
    }

    public void setShowGuide(boolean show) {
        showGuide = show;
    }

    @Override
    public void request() {
        // Cleared when the guide is off, so a class set earlier has no effect unless
        // setShowGuide(true) was called.
        task.guideActivity = showGuide ? permissionActivity : null;
        super.request();
    }
}
