package app.cleaner.common.util.scan;

import lib.clean.core.utils.file.VideoCacheTask;

/** KS's cache job (see VideoCacheTask): scan progress events 1016, cleaning steps 3001-3003. */
public final class CleanManager {

    public interface CleanListener {
        void onProgress(long... size);
    }

    /** True while a scan runs. */
    public static volatile boolean isBusy;

    private static final VideoCacheTask TASK = new VideoCacheTask(3, 1016);

    private CleanManager() {
    }

    /** Scans; the listener gets (total, thumbnails, logs, rest) in bytes on a worker thread. */
    public static void start(final CleanListener listener) {
        isBusy = true;
        TASK.scan(values -> {
            isBusy = false;
            listener.onProgress(values);
        });
    }

    public static void stop() {
        TASK.stop();
    }

    public static void registerListener(int step, CleanListener listener) {
        TASK.clean(step, listener::onProgress);
    }
}
