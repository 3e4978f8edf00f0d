package lib.permission.core.request;

import android.app.Activity;

import lib.permission.core.callback.PermissionCondition;
import lib.permission.core.engine.Access;
import lib.permission.core.engine.RequestBuilder;
import lib.permission.core.style.PermissionStyle;

/**
 * A permission request. It asks for what {@link #setPermission}, {@link #addPermission} or
 * {@link #addServicePermission} name; a request that names nothing asks for the access its request code
 * picks: 6 notification access, 7 the notification switch, any other usage access.
 */
public class PermissionRequest extends RequestBuilder {

    public static final int CODE_NOTIFICATION_LISTENER = 6;
    public static final int CODE_NOTIFICATIONS = 7;

    private int requestCode = -1;

    public PermissionRequest(Activity activity) {
        super(activity);
    }

    public void setStyle(PermissionStyle style) {
        style(style);
    }

    public void setGuideStyle(PermissionStyle style) {
        style(style);
    }

    public void setPermission(String permission) {
        task.addPermission(permission);
    }

    /** A permission and the text that tells what it is for. */
    public void addPermission(String permission, String description) {
        task.addPermission(permission);
    }

    /** An accessibility service of this app to switch on, with its title and description. */
    public void addServicePermission(Class<?> service, String title, String description) {
        task.addService(service);
    }

    public void setForceRequest(boolean force) {
        task.forceRequest = force;
    }

    public void setShowRationale(boolean show) {
        rationale(show);
    }

    /** The request is reached when {@code condition} holds (the caller reads the state itself). */
    public void setShowRationale(PermissionCondition condition) {
        setGrantedChecker(condition);
    }

    public void setGrantedChecker(PermissionCondition checker) {
        task.grantedChecker = checker::check;
    }

    public void setMessage(String message) {
        task.promptMessage = message;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        task.canceledOnTouchOutside = cancel;
    }

    public void setRequired(boolean required) {
        task.required = required;
    }

    /** The guide screen shown over the settings screen. */
    public void setGuideActivity(Class<? extends Activity> guide) {
        task.guideActivity = guide;
    }

    public void setTargetActivity(Class<? extends Activity> guide) {
        setGuideActivity(guide);
    }

    public void setGuideType(int type) {
        task.guideType = type;
    }

    /** Picks the access of a request that names none; the guide screen gets it as its guide type too. */
    public void setRequestCode(int code) {
        requestCode = code;
        if (task.guideType < 0) {
            task.guideType = code;
        }
    }

    public void start() {
        request();
    }

    @Override
    public void request() {
        if (!task.hasTarget()) {
            task.addAccess(requestCode == CODE_NOTIFICATION_LISTENER ? Access.NOTIFICATION_LISTENER
                    : requestCode == CODE_NOTIFICATIONS ? Access.NOTIFICATIONS : Access.USAGE);
        }
        super.request();
    }
}
