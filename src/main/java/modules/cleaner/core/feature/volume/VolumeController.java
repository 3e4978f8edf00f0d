package modules.cleaner.core.feature.volume;

import android.content.Context;
import android.media.AudioManager;

import app.clean.core.util.SpUtils;

/**
 * The media volume (AudioManager.STREAM_MUSIC) as a percent of the stream's maximum. Max mode raises it to the
 * maximum and keeps the level it had before, which leaving max mode brings back.
 */
public class VolumeController {

    public static final String KEY_VOLUME_BEFORE_MAX = "volume_before_max";

    private final Context context;
    private final AudioManager audioManager;

    public VolumeController(Context context) {
        this.context = context.getApplicationContext();
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /** The media volume, 0..100. */
    public int getVolume() {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return max <= 0 ? 0 : Math.round(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100f / max);
    }

    /** Sets the media volume to percent (0..100) of the maximum. */
    public void setVolume(int percent) {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(percent * max / 100f), 0);
    }

    public void enterMaxVolume() {
        SpUtils.put(context, KEY_VOLUME_BEFORE_MAX, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
    }

    public void exitMaxVolume() {
        int before = (Integer) SpUtils.get(context, KEY_VOLUME_BEFORE_MAX,
                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, before, 0);
        SpUtils.remove(context, KEY_VOLUME_BEFORE_MAX);
    }
}
