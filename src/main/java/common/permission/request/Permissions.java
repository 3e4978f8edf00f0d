/*
 * Starts a permission request: with() wraps the activity in a new PermissionBuilder each call.
 */
package common.permission.request;

import android.app.Activity;

import common.permission.request.builder.PermissionBuilder;

public final class Permissions {

    private Permissions() {
    }

    public static PermissionBuilder with(Activity activity) {
        return new PermissionBuilder(activity);
    }
}
