/*
 * Opens the CleanManager-backed scan screen only once a permission request is granted. It then
 * fills the IMScanActivity hooks: the cleaner, the title and scanning text, click tracking and the
 * link to WXCleanActivity. Each back press also posts CleanEvent 1051 on EventBus before the base
 * back handling runs. onDestroy releases the cleaner before the base class unregisters.
 */
package com.dalvibex.shunjian.activity.im;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.bi.track.page.PageClickType;
import com.dalvibex.shunjian.bi.track.page.PageTrackUtils;

import lib.permission.core.PermissionManager;
import lib.permission.core.request.PermissionRequest;
import lib.permission.core.style.PermissionStyle;
import lib.ads.sdk.PermissionFlags;
import lib.clean.core.StringDecoder;
import lib.clean.core.manager.CleanManager;
import core.clean.app.util.event.CleanEvent;

import org.greenrobot.eventbus.EventBus;

public class WXScanActivity extends IMScanActivity {

    public static void startScan(Context context) {
        // Any other Context is ignored: nothing is requested and no activity starts.
        if(context instanceof FragmentActivity) {
            PermissionRequest builder = PermissionManager.with((FragmentActivity) context);
            builder.setStyle(PermissionStyle.NONE);
            builder.setPermission(StringDecoder.decode(""));
            builder.setCancelable(false);
            builder.onGranted(permissions -> {
                // PermissionFlags.requesting is cleared on grant and on denial alike.
                PermissionFlags.requesting = false;
                context.startActivity(new Intent(context, WXScanActivity.class));
            });
            builder.onDenied(permissions -> {
                PermissionFlags.requesting = false;
            });
            builder.request();
        }
    }

    @Override
    public void initData() {
        setTitleText(getString(R.string.wechat_clean));
        // These views are set before super.initData, which starts the scan.
        scanningText.setText(R.string.scanning_wechat);
        topLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
        super.initData();
    }

    @Override
    public void onBackPressed() {
        // The event is posted on every back press, even when the base shows the exit dialog
        // instead of leaving. This activity is still registered, so its own subscribers also
        // receive it and ignore type 1051.
        EventBus.getDefault().post(new CleanEvent<>(1051, new Pair<>(1, 1)));
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before initCleaner has run.
        if(cleaner != null){
            cleaner.release();
        }
        super.onDestroy();
    }

    @Override
    public void openCleanPage(String packageName) {
        WXCleanActivity.start(this, packageName);
    }

    @Override
    public void initCleaner() {
        cleaner = CleanManager.getInstance();
    }

    @Override
    public void trackDeleteClick() {
        PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.getEventName(), StringDecoder.decode(""));
    }

    @Override
    public void trackItemClick() {
        PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.getEventName(), StringDecoder.decode(""));
    }
}
