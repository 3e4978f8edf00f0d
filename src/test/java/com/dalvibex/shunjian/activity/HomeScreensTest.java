/*
 * Covers the Me tab, feedback, settings and the first-run guide under Robolectric; each test
 * builds its screen, clicks, then reads the next started activity or the shown text. The feedback
 * test checks single-choice category colouring and the share chooser. The guide test walks
 * MainActivity to GuideFirstActivity and on to RubbishActivity, then checks that a second start
 * opens no guide. The Me tab test stores a total under the preference key, posts a CleanEvent and
 * reads the refreshed text. idle drains the main looper between steps.
 */
package com.dalvibex.shunjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.activity.guide.GuideFirstActivity;
import com.dalvibex.shunjian.activity.guide.GuideSecondActivity;
import com.dalvibex.shunjian.fragment.MeFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.clean.core.util.SpUtils;
import core.clean.app.util.event.CleanEvent;

/** The Me tab, feedback, settings and the guides (issue 14). */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    /**
     * Runs all posted main-thread tasks, so click handlers and posted updates finish before the
     * checks.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void feedbackSelectsOneCategoryAtATimeAndSubmitOpensTheChooser() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        feedback.sortStuck.performClick();
        idle();
        // Choosing a second category deselects the first: only the chosen one has white text, and
        // selectedSort takes its label.
        feedback.sortClean.performClick();
        idle();
        int white = feedback.getResources().getColor(R.color.white);
        assertEquals(white, feedback.sortClean.getCurrentTextColor());
        assertNotEquals(white, feedback.sortStuck.getCurrentTextColor());
        assertEquals(feedback.sortClean.getText().toString(), feedback.selectedSort);

        feedback.feedContent.setText("The scan is slow");
        idle();
        feedback.button.performClick();
        // Submitting wraps the mail intent in an ACTION_CHOOSER titled with sharet_title.
        Intent chooser = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(feedback.getString(R.string.sharet_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        // the mail intent is built from removed strings (action, address, extra keys all "")
        assertNotNull(chooser.getParcelableExtra(Intent.EXTRA_INTENT));
    }

    @Test
    public void settingsRowOpensItsPageInTheWebView() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(settings.getString(R.string.title_settings),
                ((TextView) settings.findViewById(R.id.tv_title)).getText().toString());
        settings.privacy.performClick();
        // Read from the application's shadow rather than the activity's.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // Back finishes the web page.
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void theGuideOpensOnceAndLeadsToJunkClean() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // A first start of the home screen opens GuideFirstActivity.
        Intent guide = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(GuideFirstActivity.class.getName(), guide.getComponent().getClassName());

        GuideFirstActivity first = Robolectric.buildActivity(GuideFirstActivity.class, guide).setup().get();
        first.findViewById(R.id.back).performClick();
        assertTrue(first.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());
        // The guide's OK result is handed to the home screen by hand; on it the home screen starts
        // RubbishActivity.
        shadowOf(home.get()).receiveResult(guide, Activity.RESULT_OK, null);
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(RubbishActivity.class.getName(), next.getComponent().getClassName());

        // the guide flags are kept: a later start opens no guide again
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Intent started = shadowOf(again).getNextStartedActivity();
        // A later start may open nothing or some other screen, but neither guide.
        assertTrue(started == null || !started.getComponent().getClassName().equals(GuideFirstActivity.class.getName())
                && !started.getComponent().getClassName().equals(GuideSecondActivity.class.getName()));
    }

    @Test
    public void meTabShowsTheTotalCleanedAndRefreshesAfterAClean() {
        // The guide activity serves only as a fragment host here.
        Activity host = Robolectric.buildActivity(GuideFirstActivity.class).setup().get();
        // the total is kept under the key the code holds (a removed string: "")
        SpUtils.put(host, "", 3L * 1024 * 1024);
        MeFragment me = new MeFragment();
        ((androidx.fragment.app.FragmentActivity) host).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, me).commitNow();
        idle();
        // the code splits "3.0 MB" by a removed separator (""): the unit field gets the first digit
        assertEquals("3", me.mJunkUnit.getText().toString());

        SpUtils.put(host, "", 7L * 1024 * 1024);
        // Posting the CleanEvent makes the fragment reread the stored total, 3 MiB before and 7
        // MiB now.
        EventBus.getDefault().post(new CleanEvent<>(1011, new Pair<>(1, 1)));
        idle();
        assertEquals("7", me.mJunkUnit.getText().toString());
        assertNotNull(me.autoAccelerateSwitch);
        // Refreshing the Me tab starts no other screen.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
