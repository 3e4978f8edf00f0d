/*
 * Full-screen dialog that asks for overlay access on Android M and later, using the shared
 * permission dialog layout with overlay strings. requestOverlayPermission is the entry point: it
 * returns true when no prompt is needed, and otherwise starts this screen with request code 3002
 * and returns false. The button asks for a decoded permission through PermissionManager, with
 * CustomizePermissionActivity as the guide at guide type 6. A grant, a denial, the close button
 * and a passing overlay check in onResume all end in onBackPressed, which reports RESULT_OK.
 */
package com.dalvibex.shunjian.activity.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.R;

import com.dalvibex.shunjian.bi.track.page.PageClickType;
import com.dalvibex.shunjian.bi.track.page.PageTrackUtils;

import lib.permission.core.PermissionManager;
import lib.permission.core.request.PermissionRequest;
import lib.permission.core.style.PermissionStyle;
import support.dialog.request.status.DeviceStatus;
import lib.clean.core.StringDecoder;
import lib.app.common.adapter.PermissionAdapter;
import app.clean.core.util.SpUtils;
import lib.app.common.util.PermissionUtils;
import core.clean.app.view.recycler.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 悬浮窗页面继续执行
 */
public class OverlayDialogActivity extends AppCompatActivity {

    @BindView(R.id.recycler)
    public RecyclerView recycler;
    @BindView(R.id.conduct_btn)
    public AppCompatButton conductBtn;
    @BindView(R.id.title)
    public AppCompatTextView title;

    public PermissionAdapter adapter;


    /**
     * true means the caller can go ahead now. false means the dialog was started and the caller
     * should wait for request code 3002. Below M there is no check at all, so the result is true.
     */
    public static boolean requestOverlayPermission(final Activity activity) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (DeviceStatus.isOverlayAllowed(activity)) {
                return true;
            } else {
                final Intent intent = new Intent(activity, OverlayDialogActivity.class);
                activity.startActivityForResult(intent, 3002);
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_permission_dialog);
        ButterKnife.bind(this);
        initRecycler();
        populateData();

        // Writes 0L under a decoded preference key each time the screen is created.
        SpUtils.put(
                this, StringDecoder.decode(""), 0L
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check uses DeviceStatus.isOverlayAllowed, not PermissionUtils. Coming back from
        // settings with overlay access on closes the dialog.
        if(DeviceStatus.isOverlayAllowed(this)){
            onBackPressed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }

    @Override
    public void onBackPressed() {
        // Set on every close path, so RESULT_OK does not mean access was granted.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @OnClick({
            R.id.conduct_close,
            R.id.conduct_btn
    })
    public void onClick(View view) {
        // Only the action button logs an APP_CLICK event here; the close button does not.
        switch (view.getId()) {
            case R.id.conduct_close:
                onBackPressed();
                break;
            case R.id.conduct_btn:
                PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.getEventName(), StringDecoder.decode(""));
                requestPermission();
                break;
        }
    }

    /**
     * No granted checker is set, so the library decides success on its own. The guide activity is
     * CustomizePermissionActivity with type 6, which that screen handles in its first branch.
     */
    public final void requestPermission() {
        PermissionRequest builder = PermissionManager.from(this);
        builder.setStyle(PermissionStyle.DIALOG);
        builder.setPermission(StringDecoder.decode(""));
        builder.setForceRequest(false);
        builder.setShowRationale(false);
        builder.setGuideActivity(CustomizePermissionActivity.class);
        builder.setGuideType(6);
        builder.onGranted(permissions -> onPermissionGranted(permissions));
        builder.onDenied(permissions -> onPermissionDenied(permissions));
        builder.request();
    }

    private void onPermissionGranted(List<String> permissions) {
        onBackPressed();
    }

    /**
     * A denial closes the dialog at once, with no ensure dialog.
     */
    private void onPermissionDenied(List<String> permissions){
        onBackPressed();
    }

    /**
     * Divider decoration with argument 1. The fixed-size flag fits here because the data is set
     * only once.
     */
    public final void initRecycler() {
        adapter = new PermissionAdapter();
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.addItemDecoration(new DividerDecoration(this, 1));
        recycler.setHasFixedSize(true);
        recycler.setAdapter(adapter);
    }

    /**
     * Always exactly three decoded entries, shown under the overlay title and button strings.
     */
    public final void populateData() {
        title.setText(getResources().getText(R.string.overlay_title));
        conductBtn.setText(getResources().getText(R.string.overlay_button));
        List<String> dataArr = new ArrayList<>(3);
        dataArr.add(StringDecoder.decode(""));
        dataArr.add(StringDecoder.decode(""));
        dataArr.add(StringDecoder.decode(""));
        adapter.setData(dataArr);
    }

}
