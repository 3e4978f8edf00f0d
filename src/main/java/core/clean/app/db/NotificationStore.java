package core.clean.app.db;

import android.content.Context;

import com.dalvibex.shunjian.model.NotificationUIModel;

import kits.clean.app.util.FeatureState;

import java.util.List;

/** The notifications that the notification listener took out of the shade (table "notification"). */
public class NotificationStore {
    /** Preference key: time (ms) of the last notification clean, written when the clean completes. */
    public static final String KEY_CLEAN_TIME = FeatureState.KEY_NOTIFICATION_CLEAN_TIME;

    private final NotificationDbHelper helper;

    public NotificationStore(Context context) {
        helper = NotificationDbHelper.get(context);
    }

    public long insert(NotificationUIModel model) {
        return helper.insert(NotificationDbHelper.TABLE_NOTIFICATION, model);
    }

    public List<NotificationUIModel> query() {
        return helper.query(NotificationDbHelper.TABLE_NOTIFICATION);
    }

    /** Deletes the stored notifications of one app. */
    public int delete(String pkg) {
        return helper.delete(NotificationDbHelper.TABLE_NOTIFICATION, pkg);
    }
}
