/*
 * Drives notification clean and the red-envelope helper through the real screens and the listener
 * service. The tests install fake apps, grant listener access through the secure setting and pick
 * an app on the settings screen. They then post notifications straight into the listener and check
 * what is cancelled, stored and listed. Stored results are read back through NotificationStore and
 * RedEnvelopeDao.
 */
package com.dalvibex.shunjian.activity;

import static com.dalvibex.shunjian.activity.JobTestSupport.await;
import static com.dalvibex.shunjian.activity.JobTestSupport.findText;
import static com.dalvibex.shunjian.activity.JobTestSupport.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.os.UserHandle;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.service.NotificationCleanListener;

import core.clean.app.db.NotificationStore;
import core.clean.app.util.AppStateUtils;
import core.clean.app.util.PermissionUtils;
import kits.clean.app.util.FeatureState;
import lib.app.core.db.RedEnvelopeDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Notification clean and the red-envelope helper, through the app's screens and its notification listener. */
@RunWith(RobolectricTestRunner.class)
public class NotificationCleanTest {
    /**
     * Two made-up packages that get installed with launcher entries; WECHAT is the package the
     * red-envelope messages are posted from.
     */
    private static final String CHAT = "com.example.chat";
    private static final String NEWS = "com.example.news";
    private static final String WECHAT = "com.tencent.mm";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Grows with each post, so every notification gets a distinct id.
     */
    private int ids;

    @Test
    public void aChosenAppsNotificationIsTakenListedAndCleared() throws Exception {
        install(CHAT, "Chat");
        install(NEWS, "News");
        grantListenerAccess();

        NotificationSettingActivity settings = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        // The app list loads in the background. The click goes to the parent view of the label,
        // which adds that app to the chosen set.
        await(() -> findText(settings.getWindow().getDecorView(), "Chat") != null);
        ((View) findText(settings.getWindow().getDecorView(), "Chat").getParent()).performClick();
        assertTrue(PermissionUtils.getChosenApps(app).contains(CHAT));
        assertFalse(PermissionUtils.getChosenApps(app).contains(NEWS));

        NotificationCleanListener listener = Robolectric.buildService(NotificationCleanListener.class).create().get();
        post(listener, CHAT, "Hello", "Text", false);
        post(listener, NEWS, "Headline", "Story", false);
        // Three posts: a clearable one from the chosen app, one from an app that was not chosen,
        // and an ongoing one from the chosen app.
        post(listener, CHAT, "Call", "ongoing", true);
        // only the clearable notification of the chosen app left the shade
        assertEquals(2, listener.getActiveNotifications().length);
        // Of the 3 posted, 2 are still active and just 1 is stored, which the screen below lists.
        assertEquals(1, new NotificationStore(app).query().size());

        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        await(() -> screen.adapter.getItemCount() == 1);
        // The count label matches the single item in the list, and the layout for granted access
        // shows.
        assertEquals("1", screen.countText.getText().toString());
        assertEquals(View.VISIBLE, screen.mPermissionLayout.getVisibility());

        // The clear button opens the animation. Building it empties the store before any clock
        // time passes. Six seconds of looper time later, it has started the result page and set
        // both the done flag and the skip flag.
        screen.findViewById(R.id.clear_notification_battery_layout).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(NotificationAnimationActivity.class.getName(), next.getComponent().getClassName());
        NotificationAnimationActivity animation = Robolectric.buildActivity(NotificationAnimationActivity.class, next)
                .setup().get();
        assertTrue(new NotificationStore(app).query().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(CompleteActivity.class.getName(),
                shadowOf(animation).getNextStartedActivity().getComponent().getClassName());
        assertTrue(FeatureState.isDone(app, FeatureState.KEY_NOTIFICATION_CLEAN_TIME));
        assertTrue(AppStateUtils.shouldSkipNotificationClean(app));
    }

    @Test
    public void withoutAccessTheNoPermissionViewShows() {
        // an empty setting (not a missing one): NotificationManagerCompat keeps the last list it read
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With no listener enabled, the screen shows its no-permission layout and hides the list
        // layout.
        assertEquals(View.VISIBLE, screen.mNoPermissionLayout.getVisibility());
        assertEquals(View.GONE, screen.mPermissionLayout.getVisibility());
    }

    @Test
    public void theRedEnvelopeSwitchDecidesWhatTheListenerCatches() throws Exception {
        grantListenerAccess();
        NotificationCleanListener listener = Robolectric.buildService(NotificationCleanListener.class).create().get();
        RedEnvelopeActivity helper = Robolectric.buildActivity(RedEnvelopeActivity.class).setup().get();
        // The helper's switch starts off, so a marked message from the watched package is not
        // stored.
        post(listener, WECHAT, "Friend", "[红包] Best wishes", false);
        assertTrue("switch off: nothing caught", new RedEnvelopeDao(app).query().isEmpty());

        // Clicking the tip row turns the switch on. After that, only the marked message from the
        // watched package is stored; the plain message from it is not, and neither is the marker
        // coming from another app.
        helper.findViewById(R.id.tip_layout).performClick();
        post(listener, WECHAT, "Friend", "[红包] Best wishes", false);
        post(listener, WECHAT, "Friend", "See you", false);
        post(listener, NEWS, "红包", "not an IM app", false);
        assertEquals(1, new RedEnvelopeDao(app).query().size());

        RedEnvelopeHistoryActivity history = Robolectric.buildActivity(RedEnvelopeHistoryActivity.class).setup().get();
        // The history screen sets its adapter once its data has loaded, so waiting for the adapter
        // means the layout and count below are final.
        await(() -> history.lRecyclerView.getAdapter() != null);
        assertEquals(View.VISIBLE, history.mListLayout.getVisibility());
        assertEquals(1, history.adapter.getItemCount());

        // A second click turns the switch off again, so the next marked message adds nothing and
        // the count stays 1.
        helper.findViewById(R.id.tip_layout).performClick();
        post(listener, WECHAT, "Friend", "[红包] Again", false);
        assertEquals(1, new RedEnvelopeDao(app).query().size());
    }

    private void grantListenerAccess() {
        // The secure setting lists the enabled listeners as package/class. Writing this service's
        // component here lets access checks that read the setting find it.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationCleanListener.class.getName());
    }

    private void post(NotificationCleanListener listener, String pkg, String title, String text, boolean ongoing) {
        Notification notification = new NotificationCompat.Builder(app, "default").setContentTitle(title)
                .setContentText(text).setOngoing(ongoing).setSmallIcon(android.R.drawable.stat_notify_chat).build();
        // The id comes from the counter and the post time is now. Uid 10100 falls in user 0, and
        // the user handle is derived from it.
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, ++ids, null, 10100, 0, notification,
                UserHandle.getUserHandleForUid(10100), null, System.currentTimeMillis());
        // Added to the shadow before the post, so getActiveNotifications includes it when the
        // listener handles it, and later counts reflect what the listener removed.
        shadowOf(listener).addActiveNotification(sbn);
        listener.onNotificationPosted(sbn);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
