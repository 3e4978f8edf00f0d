/*
 * Shows the screen that follows a finished task: a header with a figure that is either read from
 * preferences or made up at random, a card suggesting another feature, and a native and an
 * interstitial ad. The static launchers put a target type, and optionally a tip flag or a count,
 * into the intent. onCreate binds the views, makes the status bar transparent and calls initAds,
 * which loads the native ad, fills the screen through bindContentForType and then loads the
 * interstitial, showing it on success. bindContentForType or bindRandomContent writes targetPage,
 * which contentBtn later reads to decide which feature to open; onDestroy releases both ad
 * objects.
 */
package com.dalvibex.shunjian.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.activity.im.WXScanActivity;
import com.dalvibex.shunjian.bi.track.page.PageClickType;
import com.dalvibex.shunjian.bi.track.page.PageTrackUtils;
import com.dalvibex.shunjian.model.CompleteRandomModel;

import lib.ads.core.AdCallback;
import lib.ads.core.InterstitialAdManager;
import lib.ads.core.NativeAdLoader;
import lib.ads.core.AdSize;
import lib.clean.core.StringDecoder;
import lib.clean.base.utils.CompleteRandomHelper;
import app.clean.core.util.SpUtils;
import core.clean.app.util.event.CleanEvent;
import app.clean.core.util.rubbish.SizeFormatter;
import lib.clean.base.view.helper.DensityUtils;
import lib.device.permission.check.PermissionUtils;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Random;

public class CompleteActivity extends AppCompatActivity {

    /**
     * The nine annotated view fields are filled by ButterKnife.bind in onCreate, so they are null
     * before that call and every bind method below depends on it.
     */
    @BindView(R.id.parent_title)
    public AppCompatTextView parentTitle;

    @BindView(R.id.top_icon)
    public AppCompatImageView topIcon;

    @BindView(R.id.top_title)
    public AppCompatTextView topTitle;

    @BindView(R.id.top_content)
    public AppCompatTextView topContent;

    @BindView(R.id.content_icon)
    public AppCompatImageView contentIcon;

    @BindView(R.id.content_title)
    public AppCompatTextView contentTitle;

    @BindView(R.id.content_text)
    public AppCompatTextView contentText;

    @BindView(R.id.ads_layout)
    public RelativeLayout adsLayout;

    @BindView(R.id.again_wifi_layout)
    public LinearLayout againWifiLayout;

    /**
     * Created in initAds and destroyed in onDestroy; the null check there covers an activity
     * destroyed before initAds ran.
     */
    public NativeAdLoader adLoader;

    /**
     * Simple class name of the feature the suggestion card leads to, set either by
     * bindRandomContent from the model or at the end of bindContentForType; contentBtn does
     * nothing while it is empty.
     */
    public String targetPage;

    /**
     * Intent extra keys written by the launchers below and read back in initAds and in the default
     * branch of bindContentForType.
     */
    public static final String KEY_TARGET = StringDecoder.decode("");

    public static final String KEY_SHOW_TIP = StringDecoder.decode("");

    public static final String KEY_COUNT = StringDecoder.decode("");

    /**
     * Target types passed as the KEY_TARGET extra and matched with equals in bindContentForType; a
     * value matching none of them leaves the header and card unfilled.
     */
    public static final String TYPE_JUNK = StringDecoder.decode("");

    public static final String TYPE_VIRUS = StringDecoder.decode("");

    public static final String TYPE_DEFAULT = StringDecoder.decode("");

    public static final String TYPE_NOTIFICATION = StringDecoder.decode("");

    public static final String TYPE_RUBBISH = StringDecoder.decode("");

    public static final String TYPE_GAME = StringDecoder.decode("");

    public static final String TYPE_WIFI = StringDecoder.decode("");

    public static final String TYPE_BATTERY = StringDecoder.decode("");

    public static final String TYPE_MEMORY = StringDecoder.decode("");

    public static final String TYPE_CPU_TEMP = StringDecoder.decode("");

    public static final String TYPE_CPU_COOL = StringDecoder.decode("");

    public static final String TYPE_CPU_USAGE = StringDecoder.decode("");

    public static final String TAG = CompleteActivity.class.getSimpleName();

    /**
     * Static bridge used by the interstitial load callback to reach the instance method.
     */
    public static void showInterstitialAd(CompleteActivity activity) {
        activity.showInterstitial();
    }

    public static String getTag() {
        return TAG;
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context; KEY_SHOW_TIP is not set,
     * so initAds reads its default of true.
     */
    public static void startWithTarget(Context context, String target) {
        Intent intent = new Intent(context, CompleteActivity.class);
        intent.putExtra(KEY_TARGET, target);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same as startWithTarget but also stores the tip flag; passing false makes bindContentForType
     * replace the header title with the ads text.
     */
    public static void startWithTargetAndTip(Context context, String target, boolean showTipText) {
        Intent intent = new Intent(context, CompleteActivity.class);
        intent.putExtra(KEY_TARGET, target);
        intent.putExtra(KEY_SHOW_TIP, showTipText);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void start(Context context, String target, boolean showTipText) {
        startWithTargetAndTip(context, target, showTipText);
    }

    /**
     * Always uses TYPE_DEFAULT, whose branch shows the count; the calling activity is finished so
     * that back navigation skips it.
     */
    public static void startWithCount(Activity activity, int count) {
        Intent intent = new Intent(activity, CompleteActivity.class);
        intent.putExtra(KEY_COUNT, count);
        intent.putExtra(KEY_TARGET, TYPE_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * The page name goes in as the target type, so it only fills the screen if it equals one of
     * the TYPE_ constants; the caller is finished afterwards.
     */
    public static void startFromActivity(Activity activity, String pageName) {
        Intent intent = new Intent(activity, CompleteActivity.class);
        intent.putExtra(KEY_TARGET, pageName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }


    /**
     * Bound to the layout that the game branch of bindContentForType makes visible; it reopens the
     * Wi-Fi speed scan and closes this screen.
     */
    @OnClick(R.id.again_wifi_layout)
    public void againWifi() {
        WifiSpeedScannerActivity.start(this);
        finish();
    }


    @OnClick(R.id.back)
    public void back() {
        onBackPressed();
    }


    /**
     * Dispatches on targetPage by comparing it with each candidate activity's simple name; finish
     * runs after the chain even when no name matched, while an exception from a launcher is only
     * printed and leaves this screen open.
     */
    @OnClick(R.id.content_btn)
    public void contentBtn() {
        if (TextUtils.isEmpty(targetPage)) return;
        try {
            if (CPUCoolActivity.class.getSimpleName().equals(targetPage)) {
                CPUCoolActivity.start(this);
            } else if (WXScanActivity.class.getSimpleName().equals(targetPage)) {
                WXScanActivity.startScan(this);
            } else if (MemoryCleanActivity.class.getSimpleName().equals(targetPage)) {
                MemoryCleanActivity.launch(this);
            } else if (BatteryOptimizationActivity.class.getSimpleName().equals(targetPage)) {
                BatteryOptimizationActivity.start(this);
            } else if (VirusScanningActivity.class.getSimpleName().equals(targetPage)) {
                VirusScanningActivity.start(this);
            } else if (NotificationActivity.class.getSimpleName().equals(targetPage)) {
                NotificationActivity.launch(this);
            } else if (RubbishActivity.class.getSimpleName().equals(targetPage)) {
                // The rubbish and residue targets send a tracking click event before their
                // activity starts.
                PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.getEventName(),
                        StringDecoder.decode(""));
                RubbishActivity.start(this);
            } else if (GameBoosterActivity.class.getSimpleName().equals(targetPage)) {
                GameBoosterActivity.start(this);
            } else if (WifiSpeedScannerActivity.class.getSimpleName().equals(targetPage)) {
                WifiSpeedScannerActivity.start(this);
            } else if (ResidueCleanActivity.class.getSimpleName().equals(targetPage)) {
                PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.getEventName(),
                        StringDecoder.decode(""));
                ResidueCleanActivity.start(this);
            }

            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Random value between min and max, cut to one decimal place.
    public final BigDecimal randomDecimal(float min, float max) {

        // Precondition: the loop only ends if [min, max] overlaps the 0 to 10 range of nextFloat
        // times 10. For example, randomDecimal(2, 5) redraws until the scaled value is between 2
        // and 5.
        Random random = new Random();

        float randomFloat = random.nextFloat();

        while (randomFloat * 10 < min || randomFloat * 10 > max)
            randomFloat = random.nextFloat();

        String num = String.valueOf(randomFloat * 10);

        // Keeps the characters up to one digit after the point, so 3.4567 becomes "3.4"; the text
        // is cut, not rounded.
        num = num.substring(0, num.indexOf(".") + 2);

        return new BigDecimal(num);
    }

    /**
     * Enlarges and bolds the range [startIndex, startIndex + subText.length()) of allText; subText
     * is used only for its length, so that range must lie inside allText or setSpan throws. The
     * size is given in dp and converted to pixels.
     */
    public final void setSizedSpan(TextView textView, String allText, int startIndex, String subText, int size) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(allText);

        spannable.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(this, size)), startIndex, startIndex + subText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new StyleSpan(Typeface.BOLD), startIndex, startIndex + subText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setMovementMethod(LinkMovementMethod.getInstance());

        textView.setText(spannable);
    }

    // Formats a size by dividing by 1024 until the value fits the unit.
    public final String formatSize(double dataFileSize) {
        // Tries the largest unit first, dividing by 1024 four times, then three, two and one
        // times, and returns the first quotient above 1 together with that step's suffix. For
        // example, 3,000,000 gives about 0.0028 after three divisions and about 2.86 after two, so
        // the two-division suffix is used. Values of 1024 or less are formatted without a suffix.
        double f = dataFileSize;
        f = f / 1024;
        f = f / 1024;
        f = f / 1024;
        f = f / 1024;
        DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
        if (f > 1) return df.format(f) + " ";
        f = dataFileSize / 1024;
        f = f / 1024;
        f = f / 1024;
        if (f > 1) return df.format(f) + StringDecoder.decode("");
        f = dataFileSize / 1024;
        f = f / 1024;
        if (f > 1) return df.format(f) + StringDecoder.decode("");
        f = dataFileSize / 1024;
        if (f > 1) return df.format(f) + StringDecoder.decode("");
        f = dataFileSize;
        return df.format(f);
    }

    public final int randomInt(int min, int max) {
        Random rand = new Random();
        // nextInt(max) gives 0..max-1, the modulo folds it into 0..max-min and min shifts it up.
        // randomInt(15, 30) gives 0..29 % 16 + 15, so 15..30, and randomInt(35, 40) gives 0..39 %
        // 6 + 35, so 35..40. max must be positive.
        return rand.nextInt(max) % (max - min + 1) + min;
    }

    @Override
    public void onBackPressed() {
        // The event is posted before super.onBackPressed, so subscribers receive it while this
        // activity is still finishing.
        EventBus.getDefault().post(new CleanEvent<>(1050, new Pair<>(1, 1)));
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete);

        // Must come before initAds, because bindContentForType writes to the bound views.
        ButterKnife.bind(this);

        setTransparentStatusBar();

        initAds();
    }

    public final void initAds() {

        // Order matters: the native ad goes into adsLayout first, the content is bound next, and
        // the interstitial load comes last, since its success callback shows the ad over the
        // filled screen.
        adLoader = new NativeAdLoader();

        adLoader.load(this, StringDecoder.decode(""), AdSize.NATIVE_375x255, adsLayout,
                null, StringDecoder.decode(""));

        String type = getIntent().getStringExtra(KEY_TARGET);

        // A missing tip extra counts as true, which keeps the type-specific header title.
        bindContentForType(type, getIntent().getBooleanExtra(KEY_SHOW_TIP, true));

        // The target type is passed as the last argument of the load call; on success the
        // interstitial is shown at once, and on failure the message is only logged.
        InterstitialAdManager.load(this, StringDecoder.decode(""), new AdCallback() {
            @Override
            public void onSuccess() {
                showInterstitialAd(CompleteActivity.this);
            }

            @Override
            public void onError(String errorMessage) {
                Log.e(CompleteActivity.class.getName(), errorMessage);
            }
        }, type);
    }

    public final void setTransparentStatusBar() {
        // The layout-fullscreen flag lets the content draw under the status bar; a transparent bar
        // color is set only from API 21, where that setter exists.
        final int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        getWindow().getDecorView().setSystemUiVisibility(option);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Overwrites the suggestion card and targetPage from the helper's model; a null model changes
     * nothing, and callers then fall back to their fixed card.
     */
    public final CompleteRandomModel bindRandomContent() {
        CompleteRandomModel model = CompleteRandomHelper.getRandomModel(this);
        if (model != null) {
            contentIcon.setImageResource(model.getRes());
            contentTitle.setText(getString(model.getTitle()));
            contentText.setText(getString(model.getContent()));
            targetPage = model.getGoPager();
        }
        return model;
    }

    // Fills the result header for the finished task and the suggested next feature.
    public final void bindContentForType(String type, boolean showAdTip) {
        // Each branch fills the header (parentTitle, topContent, topIcon, topTitle) and then the
        // suggestion card. Most branches first try a random card through the helper's canShow
        // check, and when that yields a model they return early, which skips both the targetPage
        // assignment below and the ad-tip override at the end. The junk and Wi-Fi branches never
        // use a random card.
        if (TextUtils.isEmpty(type)) return;

        Class<?> targetClass = null;
        String allText;
        String randomString;
        int randomInt;

        if (TYPE_JUNK.equals(type)) {
            // The formatted size is split on a separator, and both parts go into the title string,
            // so the formatter's output must contain that separator or index 1 throws.
            Long junkLong = (Long) SpUtils.get(this, StringDecoder.decode(""), 0L);
            String junkSize = SizeFormatter.format(junkLong);
            parentTitle.setText(getString(R.string.junk_clean_title));
            topContent.setText(getString(R.string.junk_clean_time));
            topIcon.setImageResource(R.drawable.ic_complete_size);
            allText =
                    getString(R.string.junk_clean_size, junkSize.split(StringDecoder.decode(""))[0], junkSize.split(StringDecoder.decode(""))[1]);
            setSizedSpan(topTitle, allText, 0, junkSize.split(StringDecoder.decode(""))[0], 44);

            // Below API 23 runtime permissions do not apply, so the scan card is shown; otherwise
            // it depends on PermissionUtils, with the residue-clean card as the fallback.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.isGranted(this)) {
                contentIcon.setImageResource(R.drawable.ic_complete_wx);
                contentTitle.setText(getString(R.string.wx_scan_title));
                contentText.setText(getString(R.string.wx_complete_content));
                targetClass = WXScanActivity.class;
            } else {
                contentIcon.setImageResource(R.drawable.ic_complete_residue);
                contentTitle.setText(getString(R.string.subway_list_residue_clean));
                contentText.setText(getString(R.string.radio_residue_clean));
                targetClass = ResidueCleanActivity.class;
            }
        } else if (TYPE_CPU_COOL.equals(type) || TYPE_CPU_TEMP.equals(type) || TYPE_CPU_USAGE.equals(type)) {
            // The nested conditionals choose among three title and icon pairs: CPU cool, CPU
            // usage, and otherwise CPU temperature.
            parentTitle.setText(getString(TYPE_CPU_COOL.equals(type) ? R.string.cpu_cool_compler_title :
                    TYPE_CPU_USAGE.equals(type) ? R.string.cpu_use_complete_title : R.string.cpu_temp_compler_title));
            topContent.setText(getString(R.string.cpu_cool_complete_content));
            topIcon.setImageResource(TYPE_CPU_COOL.equals(type) ? R.drawable.ic_complete_time :
                    TYPE_CPU_USAGE.equals(type) ? R.drawable.ic_complete_time2 : R.drawable.ic_complete_long);
            String longTime = SizeFormatter.format((Long) SpUtils.get(this, StringDecoder.decode(""), 0L));
            // Separators in the formatted text are replaced by spaces for display, and the part
            // before the first separator is enlarged.
            setSizedSpan(this.topTitle, longTime.replace(StringDecoder.decode(""), " "), 0, longTime.split(StringDecoder.decode(""))[0], 44);
            if (CompleteRandomHelper.canShowCpu(this)) {
                CompleteRandomModel model = bindRandomContent();
                if (model != null) return;
            }
            contentIcon.setImageResource(R.drawable.ic_complete_cpu);
            contentTitle.setText(getString(R.string.cpu_cool_title));
            contentText.setText(getString(R.string.common_complete_content));
            targetClass = CPUCoolActivity.class;
        } else if (TYPE_MEMORY.equals(type)) {
            Random random = new Random();
            // nextInt(20) + 10 gives a random count from 10 to 29, which goes into the memory
            // title.
            randomInt = random.nextInt(20) + 10;
            parentTitle.setText(getString(R.string.memory_clean_title));
            topContent.setText(getString(R.string.memory_clean_completed));
            topIcon.setImageResource(R.drawable.ic_complete_number);
            allText = getString(R.string.memory_clean_content, randomInt);
            // Passing allText as subText enlarges and bolds the whole title.
            setSizedSpan(topTitle, allText, 0, allText, 32);

            if (CompleteRandomHelper.canShowMemory(this)) {
                CompleteRandomModel model = bindRandomContent();
                if (model != null) return;
            }
            contentIcon.setImageResource(R.drawable.ic_complete_cpu_2);
            contentTitle.setText(getString(R.string.memory_clean_title));
            contentText.setText(getString(R.string.common_complete_content_2));
            targetClass = MemoryCleanActivity.class;
        } else if (TYPE_BATTERY.equals(type)) {
            // The phone name comes from preferences and is placed into the battery title string.
            String phoneName = (String) SpUtils.get(this, StringDecoder.decode(""), StringDecoder.decode(""));
            parentTitle.setText(getString(R.string.intro_battery_optimize));
            topContent.setText(getString(R.string.battery_save_title));
            topIcon.setImageResource(R.drawable.ic_complete_size);
            allText = getString(R.string.battery_save_content, phoneName);
            setSizedSpan(topTitle, allText, 0, allText, 32);

            if (CompleteRandomHelper.canShowBattery(this)) {
                CompleteRandomModel model = bindRandomContent();
                if (model != null) return;
            }
            contentIcon.setImageResource(R.drawable.ic_complete_battery);
            contentTitle.setText(getString(R.string.intro_battery_optimize));
            contentText.setText(getString(R.string.common_complete_content_2));
            targetClass = BatteryOptimizationActivity.class;
        } else if (TYPE_VIRUS.equals(type)) {
            parentTitle.setText(getString(R.string.virus_scan_title));
            topContent.setText(getString(R.string.virus_scan_content));
            topIcon.setImageResource(R.drawable.ic_complete_virus);
            Random randomVirus = new Random();
            // nextInt(10) + 5 gives 5 to 14; the enlarged span starts at index 3 of the formatted
            // string, so the resource must place the number there.
            randomInt = randomVirus.nextInt(10) + 5;
            allText = getString(R.string.complete_virus_detection, randomInt);
            randomString = String.valueOf(randomInt);
            setSizedSpan(topTitle, allText, 3, randomString, 38);

            if (CompleteRandomHelper.canShowVirus(this)) {
                CompleteRandomModel model = bindRandomContent();
                if (model != null) return;
            }

            contentIcon.setImageResource(R.drawable.ic_complete_virus2);
            contentTitle.setText(getString(R.string.virus_scan_title));
            contentText.setText(getString(R.string.realtime_virus_detection));
            targetClass = VirusScanningActivity.class;
        } else if (TYPE_DEFAULT.equals(type)) {
            parentTitle.setText(getString(R.string.subway_list_residue_clean));
            topContent.setText(getString(R.string.virus_scan_content_2));
            topIcon.setImageResource(R.drawable.ic_complete_size_2);
            // The count comes from the startWithCount extra and is 0 when that extra is missing.
            int junkCount = getIntent().getIntExtra(KEY_COUNT, 0);
            allText = getString(R.string.complete_virus_detection_2, junkCount);
            randomString = String.valueOf(junkCount);
            setSizedSpan(topTitle, allText, 0, randomString, 38);

            if (CompleteRandomHelper.canShowVirus(this)) {
                CompleteRandomModel model = bindRandomContent();
                if (model != null) return;
            }

            contentIcon.setImageResource(R.drawable.ic_complete_virus2);
            contentTitle.setText(getString(R.string.virus_scan_title));
            contentText.setText(getString(R.string.realtime_virus_detection));
            targetClass = VirusScanningActivity.class;
        } else if (TYPE_NOTIFICATION.equals(type)) {
            parentTitle.setText(getString(R.string.notification_clean_title));
            topContent.setText(getString(R.string.notifications_clean_completed));
            topIcon.setImageResource(R.drawable.ic_complete_cool);
            // The notification title shows a made-up figure from randomDecimal(2, 5), for example
            // 3.4.
            BigDecimal cpuTime = randomDecimal(2, 5);
            allText = getString(R.string.notifications_clean_content, String.valueOf(cpuTime.floatValue()));
            setSizedSpan(topTitle, allText, 0, allText, 44);

            if (CompleteRandomHelper.canShowNotification(this)) {
                CompleteRandomModel model = bindRandomContent();
                if (model != null) return;
            }

            contentIcon.setImageResource(R.drawable.ic_complete_bettery_2);
            contentTitle.setText(getString(R.string.notification_clean_title));
            contentText.setText(getString(R.string.notification_clean));
            targetClass = NotificationActivity.class;
        } else if (TYPE_RUBBISH.equals(type)) {
            parentTitle.setText(getString(R.string.rubbish_clean_title));
            topContent.setText(getString(R.string.rubbish_clean_content));
            topIcon.setImageResource(R.drawable.ic_complete_rubbish);
            allText = getString(R.string.rubbish_clean_clean_content);
            setSizedSpan(topTitle, allText, 0, allText, 32);

            if (CompleteRandomHelper.canShowRubbish(this)) {
                CompleteRandomModel model = bindRandomContent();
                if (model != null) return;
            }

            contentIcon.setImageResource(R.drawable.ic_complete_size_3);
            contentTitle.setText(getString(R.string.junk_clean_title));
            contentText.setText(getString(R.string.complete_rubbish_clean));
            targetClass = RubbishActivity.class;
        } else if (TYPE_GAME.equals(type)) {
            againWifiLayout.setVisibility(View.VISIBLE);
            // The boost percentage is 15 to 30. With a stored value of 1000 and 20 percent,
            // wifiUse is 1000 + 0.2 × 1000 = 1200.0, and formatSize(1200.0) takes the one-division
            // suffix with about 1.17.
            int randomWifi = randomInt(15, 30);
            int gameWifi = (int) SpUtils.get(this, StringDecoder.decode(""), 0);
            double wifiUse = gameWifi + (randomWifi / 100.0) * gameWifi;
            parentTitle.setText(getString(R.string.game_boost_name));
            topContent.setText(getString(R.string.game_boost_content, formatSize(wifiUse)));
            topIcon.setImageResource(R.drawable.ic_complete_size);
            allText = getString(R.string.game_boost_completed, randomWifi + StringDecoder.decode(""));
            // As in the virus branch, the enlarged number is assumed to start at index 3 of the
            // formatted string.
            setSizedSpan(topTitle, allText, 3, randomWifi + StringDecoder.decode(""), 44);

            if (CompleteRandomHelper.canShowGame(this)) {
                CompleteRandomModel model = bindRandomContent();
                if (model != null) return;
            }


            contentIcon.setImageResource(R.drawable.ic_complete_game);
            contentTitle.setText(getString(R.string.game_boost_name));
            contentText.setText(getString(R.string.common_complete_content_3));
            targetClass = GameBoosterActivity.class;
        } else if (TYPE_WIFI.equals(type)) {
            // Reuses the game boost title string with a random value from 35 to 40, and always
            // suggests the Wi-Fi speed scan again.
            int randomSpeed = randomInt(35, 40);
            parentTitle.setText(getString(R.string.wifi_speed_title));
            topContent.setText(getString(R.string.boost_completed));
            topIcon.setImageResource(R.drawable.ic_complete_size);
            allText = getString(R.string.game_boost_completed, randomSpeed + StringDecoder.decode(""));
            setSizedSpan(topTitle, allText, 3, randomSpeed + StringDecoder.decode(""), 44);


            contentIcon.setImageResource(R.drawable.ic_complete_game_3);
            contentTitle.setText(getString(R.string.wifi_speed_title));
            contentText.setText(getString(R.string.common_complete_content_3));
            targetClass = WifiSpeedScannerActivity.class;
        }
        // Only reached when no random card was applied; targetClass stays null for an unknown
        // type, leaving targetPage unchanged.
        if (targetClass != null) {
            targetPage = targetClass.getSimpleName();
        }
        // Only reached when no random card was applied; in that case the ads text replaces
        // whatever title the branch set.
        if (!showAdTip) {
            allText = getString(R.string.complete_ads);
            setSizedSpan(topTitle, allText, 0, allText, 32);
        }
    }

    public final void showInterstitial() {
        // Called from the load success callback; failures are only logged under this class's tag.
        InterstitialAdManager.show(this, StringDecoder.decode(""), new AdCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String errorMessage) {
                Log.e(CompleteActivity.getTag(), StringDecoder.decode("") + errorMessage);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (adLoader != null) adLoader.destroy();

        // Released here even if initAds never ran.
        InterstitialAdManager.release();
    }
}
