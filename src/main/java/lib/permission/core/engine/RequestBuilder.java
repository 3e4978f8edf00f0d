package lib.permission.core.engine;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import lib.kit.permission.callback.PermissionCallback;
import lib.permission.core.style.PermissionStyle;

/** What the app's permission request builders share: the screen, the task, the style and the callbacks. */
public abstract class RequestBuilder {

    protected final FragmentActivity activity;
    protected final PermissionTask task = new PermissionTask();
    private PermissionStyle style = PermissionStyle.NONE;
    private boolean showRationale = true;

    protected RequestBuilder(Activity activity) {
        this.activity = (FragmentActivity) activity;
    }

    /** DIALOG explains the request in a prompt before asking; NONE asks at once. */
    protected void style(PermissionStyle style) {
        this.style = style;
    }

    /** false: no explaining prompt, whatever the style. */
    protected void rationale(boolean show) {
        this.showRationale = show;
    }

    public void setCancelable(boolean cancelable) {
        task.cancelable = cancelable;
    }

    public void onGranted(PermissionCallback callback) {
        task.onGranted = callback;
    }

    public void onDenied(PermissionCallback callback) {
        task.onDenied = callback;
    }

    public void request() {
        task.prompt = style == PermissionStyle.DIALOG && showRationale;
        task.start(activity);
    }
}
