/*
 * Listens for the system volume-change broadcast and, for music-stream changes only, asks a
 * VolumeController for the current media volume as a percent and passes it to one listener. The
 * caller sets the listener, then calls registerReceiver and later unregisterReceiver on the same
 * object; broadcasts that arrive before a listener is set are dropped.
 */
package modules.cleaner.core.feature.volume;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

/** Tells its listener the media volume (percent) whenever the system reports a volume change. */
public class VolumeReceiver extends BroadcastReceiver {

    /** The system's volume-change broadcast (AudioManager.VOLUME_CHANGED_ACTION, hidden in the SDK). */
    public static final String ACTION_VOLUME_CHANGED = "android.media.VOLUME_CHANGED_ACTION";
    public static final String EXTRA_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    public interface VolumeListener {
        void onVolumeChanged(int progress);
    }

    private final Context context;
    private final VolumeController controller;
    private VolumeListener listener;

    public VolumeReceiver(Context context) {
        this.context = context;
        this.controller = new VolumeController(context);
    }

    public void setVolumeListener(VolumeListener listener) {
        this.listener = listener;
    }

    public void registerReceiver() {
        IntentFilter filter = new IntentFilter(ACTION_VOLUME_CHANGED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 a receiver registered at runtime must state whether it is exported;
            // NOT_EXPORTED is chosen there, and older releases use the two-argument call.
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    public void unregisterReceiver() {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing stream extra reads as -1, which matches no stream, so such intents are skipped
        // along with changes to other streams.
        if (listener != null && ACTION_VOLUME_CHANGED.equals(intent.getAction())
                && intent.getIntExtra(EXTRA_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC) {
            // The volume is read fresh from AudioManager instead of from the intent's extras,
            // giving 0..100.
            listener.onVolumeChanged(controller.getVolume());
        }
    }
}
