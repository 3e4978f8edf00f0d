package core.permission.request.builder;

import android.app.Activity;

import lib.permission.core.engine.RequestBuilder;
import lib.permission.core.style.PermissionStyle;

/** Asks for the added permissions, with the permission screen shown over a settings screen it opens. */
public class PermissionBuilder extends RequestBuilder {

    public PermissionBuilder(Activity activity) {
        super(activity);
    }

    public void setRequestMode(PermissionStyle mode) {
        style(mode);
    }

    public void setPermissionActivity(Class<? extends Activity> activityClass) {
        task.guideActivity = activityClass;
    }

    public void addPermission(String permission) {
        task.addPermission(permission);
    }

    public void setShowRationale(boolean show) {
        rationale(show);
    }
}
