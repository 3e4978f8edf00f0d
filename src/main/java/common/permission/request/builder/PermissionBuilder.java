package common.permission.request.builder;

import android.app.Activity;

import lib.permission.core.engine.RequestBuilder;
import lib.permission.core.style.PermissionStyle;

/** Asks for one permission, with the permission screen shown over a settings screen it opens. */
public class PermissionBuilder extends RequestBuilder {

    public PermissionBuilder(Activity activity) {
        super(activity);
    }

    public void setStyle(PermissionStyle style) {
        style(style);
    }

    public void setActivityClass(Class<? extends Activity> activityClass) {
        task.guideActivity = activityClass;
    }

    public void setPermission(String permission) {
        task.addPermission(permission);
    }

    public void setShowRationale(boolean show) {
        rationale(show);
    }
}
