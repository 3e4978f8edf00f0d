/*
 * Plays a cleaning animation for a random four or five seconds, then opens the finish page and
 * closes itself. initView registers no-op CleanManager listeners and starts a CountDownTimer whose
 * onFinish sets finished and opens FinishAnimationActivity. Until then, back navigation shows the
 * exit dialog. onDestroy stops CleanManager, the animation and the timer.
 */
package com.dalvibex.shunjian.activity;

import android.os.CountDownTimer;

import lib.clean.core.StringDecoder;
import app.cleaner.common.util.scan.CleanManager;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.base.BaseActivity;

import java.util.Random;

public class KsAnimationActivity extends BaseActivity {

  @BindView(R.id.clean_animation)
  public LottieAnimationView cleanAnimation;

  public CountDownTimer timer;
  public boolean finished = false;

  @Override
  public int getLayoutId() {
    return R.layout.layout_clean_ks_animation;
  }

  @Override
  public void initView() {
    initStatusBar();
    setTitleText(getString(R.string.st_page_title_ks));
    registerEmptyCallbacks();
    finished = false;
    // nextInt(2) yields 0 or 1, so time is 4 or 5 seconds; the timer ticks each second, but onTick
    // does nothing.
    int time = new Random().nextInt(2) + 4;
    timer = new CountDownTimer(time * 1000, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
      }

      @Override
      public void onFinish() {
        finished = true;
        cleanAnimation.clearAnimation();
        openFinishPage();
      }
    };
    timer.start();
  }

  @Override
  public void onTitleBack() {
    if (!finished) {
      showExitDialog();
    } else {
      super.onTitleBack();
    }
  }

  @Override
  public void onBackPressed() {
    if (!finished) {
      showExitDialog();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onDestroy() {
    dismissExitDialog();
    CleanManager.stop();
    if (cleanAnimation != null) {
      cleanAnimation.clearAnimation();
    }
    if (timer != null) {
      // Cancelling the timer keeps onFinish from opening the finish page after this screen is
      // gone.
      timer.cancel();
    }
    super.onDestroy();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  /**
   * Registers empty listeners under codes 3001 to 3003; nothing is read from them.
   */
  public final void registerEmptyCallbacks() {
    CleanManager.registerListener(3001, new CleanManager.CleanListener() {
      @Override
      public void onProgress(long... size) {
      }
    });

    CleanManager.registerListener(3002, new CleanManager.CleanListener() {
      @Override
      public void onProgress(long... size) {
      }
    });

    CleanManager.registerListener(3003, new CleanManager.CleanListener() {
      @Override
      public void onProgress(long... size) {

      }
    });
  }

  public final void openFinishPage() {
    FinishAnimationActivity.start(this, StringDecoder.decode(""));
    finish();
  }
}
