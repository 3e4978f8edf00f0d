/*
 * Plays a cleaning animation for three seconds while counting a size down, then opens the finish
 * screen and closes itself. The starting size comes from a long intent extra, and the unit word in
 * its formatted text sets how much each timer tick subtracts. isFinished, set when the timer ends,
 * decides whether back presses leave the screen or show the exit dialog. Empty listeners are
 * attached to VideoCacheScanner at start and removed in onDestroy, along with the timer and the
 * animation.
 */
package com.dalvibex.shunjian.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.base.BaseActivity;

import lib.clean.core.StringDecoder;
import h.u.a.q.q.VideoCacheScanner;
import app.clean.core.util.rubbish.SizeFormatter;

/**
 * 此页面是清洗中的页面
 */

public class WaterMelonAnimationActivity extends BaseActivity {
    @BindView(R.id.cleanAnimation)
    public LottieAnimationView cleanAnimation;

    @BindView(R.id.totalSize)
    public TextView totalSize;

    public long currentSize = 0L;

    /**
     * Amount removed per tick: 1, 1000, 1000² or 1000³ depending on the unit; it stays 0 when no
     * unit matches, so the shown size holds until onFinish.
     */
    public long unitScale = 0L;

    public CountDownTimer countDownTimer;
    public boolean isFinished = false;

    @Override
    public int getLayoutId() {
        return R.layout.water_melon_anim_layout;
    }

    @Override
    public void initView() {
        // 初始状态
        initTitleBar();
        setTitleText(getString(R.string.junk_cleaning_process_title));

        //获取相关的参数
        Intent intent = getIntent();
        currentSize = intent.getLongExtra(StringDecoder.decode(""), 0L);

        String sizeStr = SizeFormatter.format(currentSize);

        totalSize.setText(sizeStr.replace(StringDecoder.decode(""), " "));

        // Assumes the formatted text splits into at least two parts; index 1 is taken as the unit.
        String unit = sizeStr.split(StringDecoder.decode(""))[1];

        if (unit.equals(StringDecoder.decode(""))) {
            unitScale = 1L;
        } else if (unit.equals(StringDecoder.decode(""))) {
            unitScale = 1000L;
        } else if (unit.equals(StringDecoder.decode(""))) {
            unitScale = 1000L * 1000L;
        } else if (unit.equals(StringDecoder.decode(""))) {
            unitScale = 1000L * 1000L * 1000L;
        }

        registerListeners();
        // Reset before the timer starts; back presses show the exit dialog until onFinish sets
        // this.
        isFinished = false;

        // 虚拟动画
        countDownTimer = new CountDownTimer(3000L, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 每次内存减少一个单位
                currentSize -= unitScale;
                // With a 1 ms interval, ticks come as fast as the main thread allows; e.g. 5,500
                // with unitScale 1000 reads 4,500, then 3,500. The value is clamped so it never
                // goes negative, and onFinish shows 0 regardless.
                if (currentSize < 0) {
                    currentSize = 0;
                }

                String sizeStr = SizeFormatter.format(currentSize);
                totalSize.setText(sizeStr.replace(StringDecoder.decode(""), " "));
            }

            @Override
            public void onFinish() {
                // Set first so back presses during navigation pass straight through.
                isFinished = true;

                cleanAnimation.clearAnimation();
                String sizeStr = SizeFormatter.format(0);
                totalSize.setText(sizeStr.replace(StringDecoder.decode(""), " "));

                // 跳转至成功页
                finishWithResult();
            }
        }.start();
    }

    @Override
    public void onTitleBack() {
        if (!isFinished) {
            showExitDialog();
        } else {
            super.onTitleBack();
        }
    }


    @Override
    public void onBackPressed() {
        if (!isFinished) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        dismissExitDialog();

        VideoCacheScanner.removeListeners();

        if (cleanAnimation != null) {
            cleanAnimation.clearAnimation();
        }

        if (countDownTimer != null) {
            // Cancelled so no tick or finish callback touches views or starts the finish screen
            // after destroy.
            countDownTimer.cancel();
        }

        super.onDestroy();
    }

    /**
     * 跳转至对应的完成页面
     */
    public final void finishWithResult() {
        FinishAnimationActivity.start(this, StringDecoder.decode(""));
        finish();
    }

    /**
     * 注册各阶段的空回调
     */
    public final void registerListeners() {
        // The listener codes 3001–3003 are matched by the removeListeners call in onDestroy.
        VideoCacheScanner.addListener(3001, new VideoCacheScanner.Listener() {
            @Override
            public void onUpdate(long... targetSize) {
            }
        });

        VideoCacheScanner.addListener(3002, new VideoCacheScanner.Listener() {
            @Override
            public void onUpdate(long... targetSize) {
            }
        });

        VideoCacheScanner.addListener(3003, new VideoCacheScanner.Listener() {
            @Override
            public void onUpdate(long... targetSize) {
            }
        });
    }
}
