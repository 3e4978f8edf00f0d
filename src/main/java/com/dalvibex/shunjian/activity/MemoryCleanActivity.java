/*
 * Runs a memory-boost screen that reads available memory, asks MemoryUtils to clear memory, reads
 * available memory again and keeps the absolute difference as the amount to count down. A Lottie
 * exhaust animation, sped up by a random factor, drives that count: on each frame the animated
 * value shrinks the shown size toward zero. Its start and end listeners fly an airplane image and
 * then play an exit animation. When the exit animation ends, the clean time is recorded, a
 * CleanEvent is posted, the finish screen opens and this activity closes. measureMemory must run
 * before startAnimations, because the update listener reads releasedBytes.
 */
package com.dalvibex.shunjian.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.Formatter;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.base.BaseActivity;

import lib.clean.core.StringDecoder;
import core.clean.app.platform.res.ResourceUtils;
import core.clean.app.util.AppStateUtils;
import core.clean.app.util.MemoryUtils;
import core.clean.app.util.event.CleanEvent;
import core.clean.app.util.stats.record.CleanRecordUtils;

import java.math.BigDecimal;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class MemoryCleanActivity extends BaseActivity {
    @BindView(R.id.exhaust_animation_view)
    public LottieAnimationView exhaustAnimationView;

    @BindView(R.id.current_memory_text)
    public TextView currentMemoryText;

    @BindView(R.id.airplane_image_view)
    public ImageView airplaneImageView;

    /**
     * airplaneAnimation is created when the exhaust animation starts, and exitAnimation is loaded
     * in startAnimations; both are cancelled and cleared in onDestroy.
     */
    public Animation airplaneAnimation;
    public Animation exitAnimation;

    public Random random = new Random();

    /**
     * Bytes freed by the last measureMemory call, or the stored amount when nothing was freed;
     * updateReleasedSize counts down from this value.
     */
    public long releasedBytes;

    public static final String TAG = MemoryCleanActivity.class.getSimpleName();


    /**
     * When AppStateUtils says the animation should be skipped, this goes straight to the finish
     * screen. Otherwise it starts this activity with FLAG_ACTIVITY_NEW_TASK, so a context that is
     * not an activity can call it.
     */
    public static void launch(Context context) {
        if (AppStateUtils.shouldSkipAnimation(context)) {
            FinishAnimationActivity.start(context, StringDecoder.decode(""));
        } else {
            Intent intent = new Intent(context, MemoryCleanActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public void initView() {
        initTitleBar();
        setTitleText(getString(R.string.memory_boost));
        // Measuring first fills releasedBytes and the text before the animation's update listener
        // starts reading releasedBytes.
        measureMemory();
        startAnimations();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_memory_clean;
    }

    @Override
    public void onTitleBack() {
        // While the exhaust animation is still running, back asks for confirmation instead of
        // leaving; once it has ended, the normal back path applies.
        if (exhaustAnimationView != null && exhaustAnimationView.isAnimating()) {
            showExitDialog();
        } else {
            super.onTitleBack();
        }
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, StringDecoder.decode(""));

        if (exhaustAnimationView != null && exhaustAnimationView.isAnimating()) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onDestroy() {
        Log.d(TAG, StringDecoder.decode(""));

        dismissExitDialog();

        // Listeners are removed and animations cancelled so that no callback fires after the
        // activity is gone, in particular the exit animation's end handler, which starts another
        // screen.
        if (exhaustAnimationView != null) {
            exhaustAnimationView.removeAllAnimatorListeners();
            exhaustAnimationView.clearAnimation();
            exhaustAnimationView = null;
        }
        airplaneImageView.clearAnimation();

        if (airplaneAnimation != null) {
            airplaneAnimation.cancel();
            airplaneAnimation = null;
        }

        if (exitAnimation != null) {
            exitAnimation.cancel();
            exitAnimation = null;
        }


        super.onDestroy();
    }

    /**
     * Lottie speed is a multiplier, so 4 divided by the random 2, 3 or 4 gives 2.0, about 1.33 or
     * 1.0; a smaller random value plays the animation faster.
     */
    public final float calcAnimationSpeed() {
        return 4.0f / (float) randomDuration();
    }

    public final void startAnimations() {
        // Loaded up front because the exhaust animation's end listener starts it on the airplane
        // image.
        exitAnimation = AnimationUtils.loadAnimation(this, R.anim.airplane_exit);

        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs only after the airplane has left the screen, so the record, the event and
                // the screen change follow the whole sequence.
                CleanRecordUtils.recordCleanTime(getApplicationContext());
                EventBus.getDefault().post(new CleanEvent<>(1007, new Pair<>("", "")));
                FinishAnimationActivity.start(MemoryCleanActivity.this, StringDecoder.decode(""));
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        exhaustAnimationView.setSpeed(calcAnimationSpeed());

        exhaustAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.d(getTag(), StringDecoder.decode(""));
                super.onAnimationStart(animation);

                // Stored in the field so the end listener and onDestroy can cancel the flight.
                airplaneAnimation = AnimationUtils.loadAnimation(MemoryCleanActivity.this, R.anim.airplane_fly);
                airplaneImageView.startAnimation(airplaneAnimation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                Log.d(getTag(), StringDecoder.decode(""));

                // The flight loop is stopped before the exit animation replaces it on the same
                // image view.
                airplaneAnimation.cancel();

                airplaneImageView.startAnimation(exitAnimation);
            }
        });

        // Each animation frame recomputes and redraws the remaining size.
        exhaustAnimationView.addAnimatorUpdateListener(animation -> {
            updateReleasedSize(animation);
        });
    }

    public final long randomDuration() {
        // nextInt(4) gives 0 to 3, and % 3 maps 3 back to 0, so the result is 2, 3 or 4; 2 is
        // twice as likely because both 0 and 3 produce it.
        return 2 + (random.nextInt(4) % 3);
    }

    private void updateReleasedSize(ValueAnimator animation) {
        // The animator's current value is read as a float progress fraction.
        float fraction = (float) animation.getAnimatedValue();

        Log.d(TAG, StringDecoder.decode("") + fraction);

        BigDecimal bigDecimal = BigDecimal.valueOf(fraction);

        // Rounding up to two decimals and then snapping 0.99 and above to 1 makes the last frames
        // show exactly zero; for example, 0.984 rounds up to 0.99, becomes 1.0, and the shown size
        // is 0.
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_UP);

        double value = bigDecimal.doubleValue();

        if (value >= 0.99) {
            value = 1d;
        }

        Log.d(TAG, StringDecoder.decode("") + value);

        // The shown size falls as progress rises: with releasedBytes at 200 MB and a value of
        // 0.25, the text shows 150 MB.
        long showSize = (long) (releasedBytes - releasedBytes * value);

        String size = Formatter.formatShortFileSize(this, showSize);

        highlightMemorySize(size);
    }

    public final void measureMemory() {
        long beforeMemory = MemoryUtils.getAvailableMemory(this);

        String sizeString = Formatter.formatShortFileSize(MemoryCleanActivity.this,
                beforeMemory).toUpperCase();

        Log.d(TAG, StringDecoder.decode("") + sizeString);

        // The size before cleaning is shown at once, ahead of the countdown.
        highlightMemorySize(sizeString);

        releaseMemory();

        long afterMemory = MemoryUtils.getAvailableMemory(MemoryCleanActivity.this);

        Log.d(StringDecoder.decode(""),
                StringDecoder.decode("") + Formatter.formatShortFileSize(this, afterMemory)
                        .toUpperCase());

        // The absolute value keeps the amount positive whichever reading is larger; for example,
        // 1500 MB before and 1800 MB after gives 300 MB.
        releasedBytes = Math.abs(beforeMemory - afterMemory);

        // A nonzero amount is stored for later runs, and a zero amount is replaced by the stored
        // one.
        if (releasedBytes != 0) {
            CleanRecordUtils.saveReleasedSize(this, releasedBytes);
        } else {
            // Nothing was freed this time, so show the last saved amount instead.
            releasedBytes = CleanRecordUtils.loadReleasedSize(this);
        }
    }

    public final void releaseMemory() {
        MemoryUtils.clearMemory(this);
    }

    public final void highlightMemorySize(String sizeString) {
        // The pattern is compiled on every call; when it finds no match, the text view is left
        // unchanged.
        String pattern = StringDecoder.decode("");

        Pattern regex = Pattern.compile(pattern);

        Matcher matcher = regex.matcher(sizeString);

        if (matcher.find()) {
            SpannableStringBuilder spannableString = new SpannableStringBuilder();

            spannableString.append(sizeString);

            // The dimension is passed to AbsoluteSizeSpan as a pixel size.
            int size = ResourceUtils.getDimen(this, R.dimen.memory_number_size);

            Log.d(TAG, StringDecoder.decode("") + size);

            // Enlarge the number in front of the matched unit.
            spannableString.setSpan(new AbsoluteSizeSpan(size), 0, matcher.start() - 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            currentMemoryText.setText(spannableString);
        }
    }
}
