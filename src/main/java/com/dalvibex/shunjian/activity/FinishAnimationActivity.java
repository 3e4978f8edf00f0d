/*
 * Plays a completion animation, then records the current time under a decoded preference key
 * chosen by the source type and hands off to CompleteActivity. start stores the source both in a
 * static field and in the Intent, and initView rereads it from the Intent. The animator listener's
 * end callback triggers recordAndFinish.
 */
package com.dalvibex.shunjian.activity;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.library.bi.R;
import com.dalvibex.shunjian.base.BaseActivity;

import lib.clean.core.StringDecoder;
import app.clean.core.util.SpUtils;

public class FinishAnimationActivity extends BaseActivity {

    @BindView(R.id.clean_animation)
    public LottieAnimationView cleanAnimation;

    /**
     * Static, so handleAnimationEnd and recordAndFinish see whatever start or initView last wrote;
     * a later start overwrites it for any instance still running.
     */
    public static String sourceType = "";

    public static String extraKey = StringDecoder.decode( "");

    public static void start(Context context, String sourceType) {
        FinishAnimationActivity.sourceType = sourceType;
        Intent intent = new Intent(context, FinishAnimationActivity.class);
        intent.putExtra(extraKey, sourceType);
        // NEW_TASK lets callers launch this screen from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        sourceType = getIntent().getStringExtra(extraKey);
        setTitleText("");
        cleanAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                handleAnimationEnd(FinishAnimationActivity.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_finish_animation;
    }


    public static void handleAnimationEnd(FinishAnimationActivity activity) {
        activity.recordAndFinish();
    }

    /**
     * Compares sourceType with decoded names. One name writes its own timestamp key, three others
     * share a second key, and any other source records nothing but still continues.
     * CompleteActivity receives sourceType before this screen finishes.
     */
    public final void recordAndFinish() {
        // 按来源记录本次完成时间
        if (sourceType.equals(StringDecoder.decode( ""))) {
            SpUtils.putLong(this, StringDecoder.decode( ""), System.currentTimeMillis());
        } else if (sourceType.equals(StringDecoder.decode( ""))
                || sourceType.equals(StringDecoder.decode( ""))
                || sourceType.equals(StringDecoder.decode( ""))) {
            SpUtils.putLong(FinishAnimationActivity.this, StringDecoder.decode( ""), System.currentTimeMillis());
        }

        CompleteActivity.startWithTarget(FinishAnimationActivity.this, sourceType);
        finish();
    }


    @Override
    public void onStop() {
        super.onStop();
        if (cleanAnimation != null) {
            cleanAnimation.clearAnimation();
        }
    }
}
