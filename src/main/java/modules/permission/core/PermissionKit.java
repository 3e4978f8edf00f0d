/*
 * Builder for one permission request: with creates it, the setters fill the shared PermissionTask,
 * and the inherited request starts it.
 */
package modules.permission.core;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import lib.permission.core.engine.RequestBuilder;
import lib.permission.core.style.PermissionStyle;
import modules.permission.core.config.DialogStyle;

/** Asks for a group of permissions, explained first in the main dialog where that style is set. */
public class PermissionKit extends RequestBuilder {

    private PermissionKit(Activity activity) {
        super(activity);
    }

    public static PermissionKit with(FragmentActivity activity) {
        return new PermissionKit(activity);
    }

    public void setDialogStyle(DialogStyle style) {
        // Any style other than MAIN_DIALOG maps to NONE, so the request asks at once without an
        // explaining prompt.
        style(style == DialogStyle.MAIN_DIALOG ? PermissionStyle.DIALOG : PermissionStyle.NONE);
    }

    public void setPermissionActivity(Class<? extends Activity> activityClass) {
        task.guideActivity = activityClass;
    }

    public void setPermissions(String... permissions) {
        for (String permission : permissions) {
            // Each name goes through addPermission, so special accesses are routed to their
            // settings screens and one named twice is kept once.
            task.addPermission(permission);
        }
    }

    public void setForceRequest(boolean force) {
        task.forceRequest = force;
    }
}
