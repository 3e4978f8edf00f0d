/*
 * Shows battery level, temperature, charging status and health, and offers a button that leads to
 * the app list. start skips to CompleteActivity when CleanTimeUtils reports a recent optimization;
 * otherwise it opens this screen. initView registers batteryReceiver and onDestroy unregisters it,
 * and each matching broadcast runs the four update methods in turn. The static optimizeStep is
 * reset to 1 in initView and raised by the first updateLevel, so the description text is written
 * once per visit while the other values keep refreshing.
 */
package com.dalvibex.shunjian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.BatteryManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.base.BaseActivity;
import com.dalvibex.shunjian.bi.track.page.PageClickType;
import com.dalvibex.shunjian.bi.track.page.PageTrackUtils;
import com.dalvibex.shunjian.views.progress.WaterView;

import lib.clean.core.StringDecoder;
import lib.clean.common.util.CleanTimeUtils;

import java.math.BigDecimal;
import java.util.Random;

public class BatteryOptimizationActivity extends BaseActivity {
    /**
     * Static, so it is shared by every instance and outlives the activity; it stays -1 until
     * initView first runs.
     */
    public static int optimizeStep = -1;
    @BindView(R.id.water_view)
    public WaterView mWaterView;
    @BindView(R.id.iv_battery_icon)
    public ImageView batteryIcon;
    @BindView(R.id.tv_battery_num)
    public TextView batteryNum;
    @BindView(R.id.tv_battery_des)
    public TextView batteryDes;
    @BindView(R.id.tv_battery_health)
    public TextView batteryHealth;
    @BindView(R.id.tv_battery_status)
    public TextView batteryStatus;
    @BindView(R.id.tv_battery_temperature)
    public TextView batteryTemperature;
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action;
            if (BatteryOptimizationActivity.this == null) {
                return;
            }

            action = intent.getAction();
            // Only broadcasts whose action equals the string also given to the IntentFilter in
            // initView are handled.
            if (StringDecoder.decode("").equals(action)) {
                // An exception in one update skips the remaining updates for that broadcast only;
                // the next broadcast tries all four again.
                try {
                    updateLevel(intent);
                    updateTemperature(intent);
                    updateStatus(intent);
                    updateHealth(intent);
                } catch (Exception ignored) {
                }
            }
        }
    };


    public static void start(Context context) {
        if (CleanTimeUtils.isBatteryOptimizedRecently(context)) {
            // Opens the completion screen instead of this one, passing false as its last argument.
            CompleteActivity.startWithTargetAndTip(context, StringDecoder.decode("") ,false);
        } else {
            Intent starter = new Intent(context, BatteryOptimizationActivity.class);
            starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(starter);
        }
    }

    @Override
    public void initView() {
        initStatusBar();
        setTitle(getString(R.string.battery_saver));
        // Resetting to 1 on every open lets the first battery broadcast of this visit fill the
        // description again.
        optimizeStep = 1;
        // 直接注册receiver即可获取最新电池信息
        registerReceiver(batteryReceiver, new IntentFilter(StringDecoder.decode("")));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_battery_optimization;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so the receiver is released when the screen is
        // destroyed.
        unregisterReceiver(batteryReceiver);
    }

    @OnClick(R.id.btn_optimize)
    public void startOptimization() {
        // Tracks the button click before leaving this screen.
        PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.getEventName(), StringDecoder.decode(""));
        BatteryAppListActivity.start(BatteryOptimizationActivity.this);
        // Finishing means the app list screen does not return here on back.
        finish();
    }

    /**
     * 更新电量
     */
    public final void updateLevel(Intent intent) {
        // 当前电量
        int level = intent.getIntExtra(StringDecoder.decode(""), 0);
        // 总电量
        int scale = intent.getIntExtra(StringDecoder.decode(""), 100);
        // Integer percentage: level 37 with scale 50 gives 3700 / 50 = 74. A missing scale extra
        // counts as 100, and a missing level extra counts as 0.
        int percent = (level * 100) / scale;
        // 电池电量
        batteryNum.setText(percent + StringDecoder.decode(""));
        // The fill fraction is rounded half-up to one decimal: 37 / 50 = 0.74 becomes 0.7.
        float per = (float) level / scale;
        BigDecimal bigDecimal = new BigDecimal(per);
        per = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        mWaterView.setKeepPercent(per);
        // the description is only filled in on the first update
        if (optimizeStep > 1) {
            return;
        }

        // Each band adds a random value in [0, 1) to a base of 0, 1, 2 or 3 and rounds it to one
        // decimal. For example, percent 45 with nextFloat 0.46 gives 2.46, which becomes 2.5. A
        // percent of 0 or above 100 matches no band, so the text stays unchanged.
        if (percent > 0 && percent <= 10) {
            Random random = new Random();
            float temp = random.nextFloat();
            BigDecimal tempDecimal = new BigDecimal(temp);
            temp = tempDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            batteryDes.setText(new StringBuilder(StringDecoder.decode("")).append(temp).append(StringDecoder.decode("")).toString());
        } else if (percent > 10 && percent < 30) {
            Random random = new Random();
            float temp = random.nextFloat();
            temp += 1;
            BigDecimal tempDecimal = new BigDecimal(temp);
            temp = tempDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            batteryDes.setText(new StringBuilder(StringDecoder.decode("")).append(temp).append(StringDecoder.decode("")).toString());
        } else if (percent >= 30 && percent < 70) {
            Random random = new Random();
            float temp = random.nextFloat();
            temp += 2;
            BigDecimal tempDecimal = new BigDecimal(temp);
            temp = tempDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            batteryDes.setText(new StringBuilder(StringDecoder.decode("")).append(temp).append(StringDecoder.decode("")).toString());
        } else if (percent >= 70 && percent <= 100) {
            Random random = new Random();
            float temp = random.nextFloat();
            temp += 3;
            BigDecimal tempDecimal = new BigDecimal(temp);
            temp = tempDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            batteryDes.setText(new StringBuilder(StringDecoder.decode("")).append(temp).append(StringDecoder.decode("")).toString());
        }
        // Counting up here makes later broadcasts return before the description, even when no band
        // matched.
        optimizeStep++;
    }

    /**
     * 电池状态
     */
    public final void updateStatus(Intent intent) {
        // Only the charging status shows the icon and the first text; every other value, including
        // the unknown default, hides the icon.
        int status = intent.getIntExtra(StringDecoder.decode(""), BatteryManager.BATTERY_STATUS_UNKNOWN);
        if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
            batteryIcon.setVisibility(View.VISIBLE);
            batteryStatus.setText(StringDecoder.decode(""));
        } else {
            batteryIcon.setVisibility(View.GONE);
            batteryStatus.setText(StringDecoder.decode(""));
        }
    }

    /**
     * 更新电池健康
     */
    public final void updateHealth(Intent intent) {
        // Only good health gets the first text and colour; every other value, including the
        // unknown default, shares the second pair.
        int health = intent.getIntExtra(StringDecoder.decode(""), BatteryManager.BATTERY_HEALTH_UNKNOWN);
        if (health == BatteryManager.BATTERY_HEALTH_GOOD) {
            batteryHealth.setText(StringDecoder.decode(""));
            batteryHealth.setTextColor(Color.parseColor(StringDecoder.decode("")));
        } else {
            batteryHealth.setText(StringDecoder.decode(""));
            batteryHealth.setTextColor(Color.parseColor(StringDecoder.decode("")));
        }
    }

    /**
     * 电池温度
     */
    public final void updateTemperature(Intent intent) {
        // Integer division truncates: 356 becomes 35, and a missing extra (-1) becomes 0.
        int temperature = intent.getIntExtra(StringDecoder.decode(""), -1) / 10;
        batteryTemperature.setText(temperature + StringDecoder.decode(""));
    }
}
