/*
 * Stores and reads caught notification models through the shared notification database helper, and
 * both methods always use the red-envelope table.
 */
package lib.app.core.db;

import android.content.Context;

import com.dalvibex.shunjian.model.NotificationUIModel;

import core.clean.app.db.NotificationDbHelper;

import java.util.List;

/** The red-envelope notifications that the notification listener caught (table "red_envelope"). */
public class RedEnvelopeDao {
    private final NotificationDbHelper helper;

    public RedEnvelopeDao(Context context) {
        helper = NotificationDbHelper.get(context);
    }

    /**
     * Returns whatever row id the helper's insert gives back.
     */
    public long insert(NotificationUIModel model) {
        return helper.insert(NotificationDbHelper.TABLE_RED_ENVELOPE, model);
    }

    public List<NotificationUIModel> query() {
        return helper.query(NotificationDbHelper.TABLE_RED_ENVELOPE);
    }
}
