/*
 * Runs a network speed test: it starts SpeedTestService, plays a looping animation and follows the
 * service through CleanEvent messages. Progress events drive the percentage text and the bar.
 * Phase results fill pingValue, downloadSpeed and uploadSpeed, and the upload result opens
 * WifiSpeedStateResultActivity with all three. If ConductSpeedDialogActivity has to run first, the
 * test starts only once it returns RESULT_OK for request 3001. Event bus registration lasts from
 * initView to onDestroy.
 */
package com.dalvibex.shunjian.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.activity.permission.ConductSpeedDialogActivity;
import com.dalvibex.shunjian.base.BaseActivity;
import com.dalvibex.shunjian.service.SpeedTestService;

import h.f.a.a.PromptDialogBuilder;
import core.dialog.ui.builder.style.DialogAction;
import lib.clean.core.StringDecoder;
import h.u.a.l.SpeedTestModel;
import h.u.a.l.SpeedTestPhase;
import h.u.a.q.IntentUtils;
import app.clean.core.util.SpUtils;
import core.clean.app.util.event.CleanEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class WifiSpeedScannerActivity extends BaseActivity {

  public static final String TAG = WifiSpeedScannerActivity.class.getCanonicalName();

  @BindView(R.id.wifi_speed_animation_view)
  public LottieAnimationView wifiSpeedAnimationView;
  @BindView(R.id.tv_wifi_speed_state_checker)
  public TextView tvWifiSpeedStateChecker;
  @BindView(R.id.wifi_scan_text)
  public TextView wifiScanText;
  @BindView(R.id.wifi_scan_progress)
  public ProgressBar wifiScanProgress;

  /**
   * Stays false until openResult, and an error event resets it. While it is false, back and title
   * back show the exit dialog instead of leaving.
   */
  public boolean resultShown;

  public double downloadSpeed;
  public double uploadSpeed;
  /**
   * These are filled from 8003 phase results and read only by openResult.
   */
  public double pingValue;

  public static void start(Context context) {
    Intent intent = new Intent(context, WifiSpeedScannerActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_wifi_speed_scanner;
  }

  @Override
  public void initView() {
    initTitleBar();
    setTitleText(getString(R.string.wifi_speed_test));
    // Registration happens before the early return, so events still arrive while the test waits on
    // the dialog activity.
    EventBus.getDefault().register(this);
    // A true result defers the test to onActivityResult.
    if (ConductSpeedDialogActivity.startIfNeeded(this)) {
      return;
    }
    SpeedTestService.start(this);
      startAnimation();
  }

  @Override
  public void onTitleBack() {
    if (!resultShown){
      showExitDialog();
    }else {
      super.onTitleBack();
    }

  }

  @Override
  public void onBackPressed() {
    if (!resultShown){
      showExitDialog();
    }else {
      super.onBackPressed();
    }
  }

  @Override
  @Deprecated
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Starts the test that initView deferred, but only on an OK result.
    if (requestCode == 3001
        && resultCode == RESULT_OK) {
      SpeedTestService.start(this);
      startAnimation();
    }
  }

  @Override
  public void onDestroy() {
    EventBus.getDefault().unregister(this);
    hideLoading();
    if (wifiSpeedAnimationView != null) {
      wifiSpeedAnimationView.clearAnimation();
    }
    super.onDestroy();
  }

  @Override
  public void onPointerCaptureChanged(boolean hasCapture) {

  }

  @Keep
  @SuppressLint("")
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSpeedTestEvent(CleanEvent cleanEvent) {
    // Type 8001 carries a step count in first. For example, step 2 shows 50 and step 4 shows 100.
    if (cleanEvent.getType() == 8001) {
      Pair eventPair = cleanEvent.getData();
      if (eventPair == null || eventPair.first == null || eventPair.second == null) {
        return;
      }
      Integer progress = (Integer) eventPair.first;
      Log.v(TAG, StringDecoder.decode("") + progress + StringDecoder.decode(""));
      // Each ping step advances the progress by a quarter
      wifiScanText.setText(progress * 25+StringDecoder.decode(""));
      wifiScanProgress.setProgress(25*progress);
      tvWifiSpeedStateChecker.setText(StringDecoder.decode(""));
    } else if (cleanEvent.getType() == 8003) {
      Pair eventPair = cleanEvent.getData();
      if (eventPair == null || eventPair.first == null) {
        return;
      }
      if (eventPair.second == null) {
        return;
      }
      // The phase code in first is matched against SpeedTestPhase. Only the upload phase calls
      // openResult, so ping and download must arrive before it, or the result screen gets their
      // default of 0.
      int phase = (Integer) eventPair.first;
      SpeedTestModel model = (SpeedTestModel) eventPair.second;
      if (phase == SpeedTestPhase.PING.getCode()) {
        // The value passes through float before it is widened, so ping keeps only float precision.
        pingValue = model.getPing().floatValue();
        Log.v(TAG, StringDecoder.decode("") + pingValue);
      } else if (phase == SpeedTestPhase.DOWNLOAD.getCode()) {
        downloadSpeed = model.getDownloadSpeed().doubleValue();
        Log.v(TAG, StringDecoder.decode("") + downloadSpeed);
      } else if (phase == SpeedTestPhase.UPLOAD.getCode()) {
        uploadSpeed = model.getUploadSpeed().doubleValue();
        Log.v(TAG, StringDecoder.decode("") + uploadSpeed);
        openResult();
      }
    } else if (cleanEvent.getType() == 8004) {
      Pair eventPair = cleanEvent.getData();
      if (eventPair == null || eventPair.first == null) {
        return;
      }
      if (eventPair.second == null) {
        return;
      }
      String msg = (String) eventPair.second;
      Log.e(TAG, msg);
      resultShown = false;
      PromptDialogBuilder builder = PromptDialogBuilder.create(StringDecoder.decode(""));
      builder.setButtons(h.f.a.a.e.ButtonType.BOTH);
      builder.setMessage(StringDecoder.decode(""));
      builder.setButtonText(StringDecoder.decode(""));
      builder.setCancelable(false);
      builder.setOutsideCancelable(true);
      builder.setResultListener(this::onDialogResult);
      builder.build().show(getSupportFragmentManager() , StringDecoder.decode(""));
    }else if (cleanEvent.getType() == 8002){
      Pair eventPair = cleanEvent.getData();
      if (eventPair == null || eventPair.first == null) {
        return;
      }
      if (eventPair.second == null) {
        return;
      }
      SpeedTestModel model = (SpeedTestModel) eventPair.second;
      tvWifiSpeedStateChecker.setText(StringDecoder.decode(""));
      wifiScanText.setText(model.getDownloadProgress().intValue()+StringDecoder.decode(""));
      wifiScanProgress.setProgress(model.getDownloadProgress().intValue() );

    }else if (cleanEvent.getType() == 8005){
      Pair eventPair = cleanEvent.getData();
      if (eventPair == null || eventPair.first == null) {
        return;
      }
      if (eventPair.second == null) {
        return;
      }
      SpeedTestModel model = (SpeedTestModel) eventPair.second;
      tvWifiSpeedStateChecker.setText(StringDecoder.decode(""));
      wifiScanText.setText(model.getUploadProgress().intValue()+StringDecoder.decode(""));
      wifiScanProgress.setProgress(model.getUploadProgress().intValue() );

    }
  }

  /**
   * Positive restarts the service without calling startAnimation again, and negative closes the
   * screen. Any other action leaves the screen as it is.
   */
  private void onDialogResult(DialogAction results) {
    if (results == DialogAction.POSITIVE){
      SpeedTestService.start(this);
    }
    if (results == DialogAction.NEGATIVE){
      finish();
    }
  }


  /**
   * Stores the finish time under KEY_WIFI_SPEED_TIME and marks the result shown, so back is no
   * longer intercepted. It then passes the three values to the result screen as doubles and
   * finishes.
   */
  public final void openResult() {
    SpUtils.putLong(this , kits.clean.app.util.FeatureState.KEY_WIFI_SPEED_TIME , System.currentTimeMillis());
    resultShown = true;
    wifiSpeedAnimationView.cancelAnimation();

    Intent intent = new Intent(this, WifiSpeedStateResultActivity.class);
    IntentUtils
        .putDouble(intent, WifiSpeedStateResultActivity.extraRouterDelay, pingValue);
    IntentUtils
        .putDouble(intent, WifiSpeedStateResultActivity.extraDownloadSpeed, downloadSpeed);
    IntentUtils
        .putDouble(intent, WifiSpeedStateResultActivity.extraUploadSpeed, uploadSpeed);
    startActivity(intent);
    finish();
  }

  /**
   * The animation plays at 1.8 times normal speed and loops until openResult cancels it or
   * onDestroy clears it.
   */
  public final void startAnimation() {
    wifiSpeedAnimationView.playAnimation();
    wifiSpeedAnimationView.setSpeed(1.8f);
    wifiSpeedAnimationView.loop(true);
    wifiSpeedAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
      }
    });
  }
}
