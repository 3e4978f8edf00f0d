package com.dalvibex.shunjian.service;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.core.util.Pair;

import com.dalvibex.shunjian.model.NotificationUIModel;

import app.clean.core.util.SpUtils;
import core.clean.app.db.NotificationStore;
import core.clean.app.util.PermissionUtils;
import core.clean.app.util.event.CleanEvent;
import lib.app.core.db.RedEnvelopeDao;
import lib.clean.core.StringDecoder;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's notification listener. Notification clean: a clearable notification of an app chosen in
 * the notification-clean settings is stored in {@link NotificationStore}, removed from the shade and
 * announced with CleanEvent 1013. Red-envelope helper: while its switch is on, a notification of an
 * IM app whose title or text names a red envelope is stored in {@link RedEnvelopeDao} and
 * announced with CleanEvent 1019.
 */
public class NotificationCleanListener extends NotificationListenerService {
    /** The IM apps whose red envelopes the helper catches (WeChat, QQ). */
    public static final String[] IM_APPS = {"com.tencent.mm", "com.tencent.mobileqq"};
    /** The word that a red-envelope notification of those apps carries. */
    public static final String RED_ENVELOPE_WORD = "红包";

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        String pkg = sbn.getPackageName();
        if (getPackageName().equals(pkg)) {
            return;
        }
        Bundle extras = sbn.getNotification().extras;
        NotificationUIModel model = new NotificationUIModel(pkg,
                text(extras.getCharSequence(Notification.EXTRA_TITLE)),
                text(extras.getCharSequence(Notification.EXTRA_TEXT)),
                sbn.getPostTime());

        if (isRedEnvelope(model) && isRedEnvelopeSwitchOn()) {
            // RedEnvelopeActivity's count is read under the same key as its switch: writing it
            // there would switch the helper off, so the caught ones are kept in RedEnvelopeDao alone
            new RedEnvelopeDao(this).insert(model);
            EventBus.getDefault().post(new CleanEvent<>(1019, new Pair<>(pkg, model)));
        }

        if (sbn.isClearable() && PermissionUtils.getChosenApps(this).contains(pkg)) {
            new NotificationStore(this).insert(model);
            cancelNotification(sbn.getKey());
            EventBus.getDefault().post(new CleanEvent<>(1013, new Pair<>(pkg, model)));
        }
    }

    /** The switch of RedEnvelopeActivity, read under the key the activity reads it by. */
    private boolean isRedEnvelopeSwitchOn() {
        return (boolean) SpUtils.get(this, StringDecoder.decode(""), false);
    }

    public static boolean isRedEnvelope(NotificationUIModel model) {
        for (String im : IM_APPS) {
            if (im.equals(model.getPkg())) {
                return model.getTitle().contains(RED_ENVELOPE_WORD) || model.getText().contains(RED_ENVELOPE_WORD);
            }
        }
        return false;
    }

    private static String text(CharSequence value) {
        return value == null ? "" : value.toString();
    }
}
