package lib.app.core.adapter;

import android.content.Context;

import core.clean.app.adapter.NotificationAdapter;

/** Rows of caught red-envelope notifications (the same rows as the notification clean list). */
public class RedEnvelopeAdapter extends NotificationAdapter {
    public RedEnvelopeAdapter(Context context) {
        super(context);
    }
}
