package lib.clean.core.utils.file;

/** TikTok's cache job (see VideoCacheTask): scan progress events 1010, cleaning steps 3001-3003. */
public final class TaskHelper {

    public interface TaskCallback {
        void onResult(long... values);
    }

    /** True while a scan runs. */
    public static volatile boolean isRunning;

    private static final VideoCacheTask TASK = new VideoCacheTask(1, 1010);

    private TaskHelper() {
    }

    /** Scans; the callback gets (total, thumbnails, logs, rest) in bytes on a worker thread. */
    public static void startTask(final TaskCallback callback) {
        isRunning = true;
        TASK.scan(values -> {
            isRunning = false;
            callback.onResult(values);
        });
    }

    public static void stopTask() {
        TASK.stop();
    }

    public static void addListener(int step, TaskCallback callback) {
        TASK.clean(step, callback::onResult);
    }
}
