/*
 * Help screen on BaseActivity that loads a decoded URL into a WebView and has a button that starts
 * a permission request set up the same way as in ConductSpeedDialogActivity. The back button and
 * the request button each log an APP_CLICK event. A grant closes the screen; a denial opens
 * PerEnsureDialog, whose callback also closes it.
 */
package com.dalvibex.shunjian.activity.permission;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.base.BaseActivity;
import com.dalvibex.shunjian.bi.track.page.PageClickType;
import com.dalvibex.shunjian.bi.track.page.PageTrackUtils;
import com.dalvibex.shunjian.dialog.PerEnsureDialog;

import lib.permission.core.PermissionManager;
import lib.permission.core.request.PermissionRequest;
import lib.permission.core.style.PermissionStyle;
import lib.clean.core.StringDecoder;
import lib.app.common.util.PermissionUtils;

import java.util.List;

public class ProblemActivity extends BaseActivity {

    @BindView(R.id.web_view)
    public WebView webView;


    public static void start(Context context) {
        Intent intent = new Intent(context, ProblemActivity.class);
        // Needed when context is not an Activity, since starting an activity from such a context
        // without this flag fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_problem;
    }

    @Override
    public void initView() {
        initTitleBar();
        setTitleText("");

        // The page loads each time initView runs, after the title bar is set up.
        webView.loadUrl(StringDecoder.decode(""));
    }

    @OnClick({
            R.id.btn_request_permission,
            R.id.back
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.getEventName(), StringDecoder.decode(""));
                onBackPressed();
                break;
            case R.id.btn_request_permission:
                PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.getEventName(), StringDecoder.decode(""));
                requestPermission();
                break;
        }
    }

    private boolean checkPermission() {
        return PermissionUtils.isGranted(this);
    }

    /**
     * The granted checker uses the same PermissionUtils test as checkPermission, so the library
     * judges success the same way the other screens do.
     */
    public final void requestPermission() {
        PermissionRequest builder = PermissionManager.from(this);
        builder.setStyle(PermissionStyle.DIALOG);
        builder.setPermission(StringDecoder.decode(""));
        builder.setForceRequest(false);
        builder.setShowRationale(false);
        builder.onGranted(permissions -> onPermissionGranted(permissions));
        builder.onDenied(permissions -> showEnsureDialog(permissions));
        builder.setGrantedChecker(() -> checkPermission());
        builder.request();
    }

    private void onPermissionGranted(List<String> permissions) {
        onBackPressed();
    }

    /**
     * Unlike the dialog activities, closing this screen sets no result for a caller.
     */
    private void showEnsureDialog(List<String> permissions) {
        PerEnsureDialog dialog = new PerEnsureDialog(() -> {
            onBackPressed();
        });
        dialog.show(getSupportFragmentManager(), PerEnsureDialog.class.getSimpleName());
    }



}
