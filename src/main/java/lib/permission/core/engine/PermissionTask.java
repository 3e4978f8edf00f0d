package lib.permission.core.engine;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import lib.kit.permission.callback.PermissionCallback;
import support.dialog.request.status.DeviceStatus;

/**
 * One permission request, as the request builders of the app describe it: runtime permissions and special
 * accesses to ask for, an explaining prompt before asking, the guide screen shown over a settings screen,
 * and the callbacks. {@link #start} runs it (see {@link PermissionFragment}).
 */
public final class PermissionTask {

    /** Intent extras of the guide screen: the guide type and the permission it guides to. */
    public static final String EXTRA_GUIDE_TYPE = "perm_guide_type";
    public static final String EXTRA_PERMISSION = "perm_permission";

    /** Tells whether the request's aim is reached, where the caller reads that itself. */
    public interface GrantedChecker {
        boolean isGranted();
    }

    final List<String> runtime = new ArrayList<>();
    final List<Access> accesses = new ArrayList<>();
    Class<?> service;

    public boolean prompt;
    public String promptTitle;
    public String promptMessage;
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside;
    /** The prompt offers no way to decline. */
    public boolean required;
    /** A denied runtime permission is asked again while the system still shows its prompt. */
    public boolean forceRequest;
    public Class<? extends Activity> guideActivity;
    public int guideType = -1;
    public GrantedChecker grantedChecker;
    public PermissionCallback onGranted;
    public PermissionCallback onDenied;

    /** A permission name: a special access goes to its settings screen, any other is asked at runtime. */
    public void addPermission(String permission) {
        Access access = Access.of(permission);
        if (access != null) {
            addAccess(access);
        } else {
            runtime.add(permission);
        }
    }

    public void addAccess(Access access) {
        if (!accesses.contains(access)) {
            accesses.add(access);
        }
    }

    /** The accessibility service of this app that the user is to switch on. */
    public void addService(Class<?> service) {
        this.service = service;
        addAccess(Access.ACCESSIBILITY);
    }

    public boolean hasTarget() {
        return !runtime.isEmpty() || !accesses.isEmpty();
    }

    List<String> names(Context context, boolean held) {
        List<String> names = new ArrayList<>();
        for (String permission : runtime) {
            if (DeviceStatus.isGranted(context, permission) == held) {
                names.add(permission);
            }
        }
        for (Access access : accesses) {
            if (access.isGranted(context, service) == held) {
                names.add(access == Access.ACCESSIBILITY && service != null ? service.getName() : access.permissionName());
            }
        }
        return names;
    }

    public boolean isGranted(Context context) {
        return grantedChecker != null ? grantedChecker.isGranted() : names(context, false).isEmpty();
    }

    public void start(FragmentActivity activity) {
        PermissionFragment.run(activity, this);
    }

    /** Reports the outcome to the callbacks: granted if the aim is reached, else the names still denied. */
    void report(Context context) {
        lib.ads.sdk.PermissionFlags.requesting = false;
        if (isGranted(context)) {
            if (onGranted != null) {
                onGranted.onResult(names(context, true));
            }
        } else if (onDenied != null) {
            onDenied.onResult(names(context, false));
        }
    }
}
