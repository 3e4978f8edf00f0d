/*
 * Screen for the red-envelope feature. It shows an icon for a stored on/off preference, displays a
 * stored count, and loads a native ad into adsLayout. Tapping the tip row flips the preference,
 * but turning it on needs PermissionUtils.hasPermission to pass or a permission request to be
 * granted. The count is re-read whenever a CleanEvent of type 1019 arrives through EventBus, for
 * which the activity is registered from initView until onDestroy. The menu opens the history
 * screen, and the answer row opens the help page.
 */
package com.dalvibex.shunjian.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.base.BaseActivity;
import com.dalvibex.shunjian.bi.track.function.FunctionEventModel;

import lib.ads.core.NativeAdLoader;
import lib.ads.core.AdSize;
import lib.ads.sdk.PermissionFlags;
import lib.clean.core.StringDecoder;
import lib.app.core.util.PermissionUtils;
import app.clean.core.util.SpUtils;
import core.clean.app.util.event.CleanEvent;
import lib.kit.permission.Permissions;
import lib.kit.permission.callback.PermissionCallback;
import lib.kit.permission.request.PermissionRequest;
import lib.permission.core.style.PermissionStyle;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RedEnvelopeActivity extends BaseActivity {
    @BindView(R.id.ads_layout)
    public RelativeLayout adsLayout;
    @BindView(R.id.switch_tip)
    public ImageView switchTip;
    @BindView(R.id.tv_red_envelope_number)
    public TextView mRedEnvelopeNumber;

    public static void start(Context context) {
        Intent intent = new Intent(context, RedEnvelopeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // set status bar color
        setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
        // inject title bar
        initTitleBar();
        // set page title name
        setTitleText(getString(R.string.grabbing_red_envelope));
        EventBus.getDefault().register(this);
        FunctionEventModel.track(this, StringDecoder.decode(""));

        // The icon reflects the stored boolean, which defaults to false when nothing is stored.
        boolean isOpen = (boolean) SpUtils.get(this, StringDecoder.decode(""), false);
        if (isOpen) {
            switchTip.setImageResource(R.mipmap.ic_grabbing_red_envelope_tip_open);
        } else {
            switchTip.setImageResource(R.mipmap.ic_grabbing_red_envelope_tip_close);
        }
        refreshRedEnvelopeNumber();
        // A native ad of size NATIVE_375x126 is loaded into adsLayout each time the screen is
        // built.
        NativeAdLoader loader = new NativeAdLoader();
        loader.load(this, StringDecoder.decode(""),
                AdSize.NATIVE_375x126, adsLayout,
                null,
                StringDecoder.decode(""));
    }

    /**
     * The null check guards against a call before the view is bound. The stored value defaults to
     * 0, and concatenating it with an empty string turns it into text, so 3 shows as "3".
     */
    public final void refreshRedEnvelopeNumber() {
        if (mRedEnvelopeNumber != null) {
            int total = (int) SpUtils.get(this, StringDecoder.decode(""), 0);
            mRedEnvelopeNumber.setText(total + "");
        }

    }

    @OnClick({
            R.id.tip_layout,
    })
    public void tipLayoutClick() {
        // Switching from on to off needs no permission; switching from off to on does.
        boolean isOpen = (boolean) SpUtils.get(this, StringDecoder.decode(""), false);
        if (isOpen) {
            SpUtils.put(this, StringDecoder.decode(""), false);
            switchTip.setImageResource(R.mipmap.ic_grabbing_red_envelope_tip_close);
        } else {
            // If the permission is already held, the switch turns on at once; otherwise the
            // preference is written only inside the granted callback.
            if (PermissionUtils.hasPermission(this)) {
                FunctionEventModel.track(this, StringDecoder.decode(""));
                SpUtils.put(this, StringDecoder.decode(""), true);
                switchTip.setImageResource(R.mipmap.ic_grabbing_red_envelope_tip_open);
            } else {
                // Set before the request and reset in both callbacks, so code reading
                // PermissionFlags.requesting can tell that a request is in progress.
                PermissionFlags.requesting = true;
                PermissionRequest builder = Permissions.with(this);
                builder.setPromptStyle(PermissionStyle.DIALOG);
                builder.setPermissionActivity(StormPermissionActivity.class);
                builder.setPermission(StringDecoder.decode(""));
                builder.setShowGuide(true);
                builder.setCancelable(false);
                builder.onGranted(new PermissionCallback() {
                    @Override
                    public void onResult(List<String> permissions) {
                        FunctionEventModel.track(RedEnvelopeActivity.this, StringDecoder.decode(""));
                        PermissionFlags.requesting = false;
                        SpUtils.put(RedEnvelopeActivity.this, StringDecoder.decode(""), true);
                        switchTip.setImageResource(R.mipmap.ic_grabbing_red_envelope_tip_open);
                    }

                });
                builder.onDenied(new PermissionCallback() {
                    @Override
                    public void onResult(List<String> list) {
                        // On denial the preference stays off and the icon is left unchanged.
                        PermissionFlags.requesting = false;
                    }
                });
                builder.request();

            }
        }
    }

    @OnClick({
            R.id.answer_layout,
    })
    public void answerLayoutClick() {
        RedEnvelopeHelpActivity.start(this,
                StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_envelope;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_red_envelope, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // The history item starts its screen, and the call still falls through to the superclass
        // for its default handling.
        if (id == R.id.action_history) {
            startActivity(new Intent(this, RedEnvelopeHistoryActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CleanEvent event) {
        // Only type 1019 is handled, and it re-reads the count from preferences instead of using
        // the event's data.
        if (event.getType() == 1019) {
            refreshRedEnvelopeNumber();
        }
    }
}
