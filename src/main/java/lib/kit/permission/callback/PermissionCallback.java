package lib.kit.permission.callback;

import java.util.List;

/** Hears the outcome of a permission request: the permissions granted, or the ones still denied. */
public interface PermissionCallback {
    void onResult(List<String> permissions);
}
