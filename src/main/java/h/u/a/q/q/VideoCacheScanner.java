package h.u.a.q.q;

import lib.clean.core.utils.file.VideoCacheTask;

/** WaterMelon's cache job (see VideoCacheTask): scan progress events 1018, cleaning steps 3001-3003. */
public final class VideoCacheScanner {

    public interface ScanCallback {
        void onScanned(long... sizes);
    }

    public interface Listener {
        void onUpdate(long... targetSize);
    }

    /** True once the last scan has ended. */
    public static volatile boolean finished;

    private static final VideoCacheTask TASK = new VideoCacheTask(2, 1018);

    private VideoCacheScanner() {
    }

    /** Scans; the callback gets (total, thumbnails, logs, rest) in bytes on a worker thread. */
    public static void scan(final ScanCallback callback) {
        finished = false;
        TASK.scan(values -> {
            finished = true;
            callback.onScanned(values);
        });
    }

    public static void stop() {
        TASK.stop();
    }

    public static void addListener(int step, Listener listener) {
        TASK.clean(step, listener::onUpdate);
    }

    public static void removeListeners() {
        TASK.removeListeners();
    }
}
