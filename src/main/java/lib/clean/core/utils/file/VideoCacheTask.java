package lib.clean.core.utils.file;

import android.os.Environment;

import androidx.core.util.Pair;

import com.dalvibex.shunjian.MainApplication;
import com.squareup.component.common.core.util.VideoPlatformKt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import core.clean.app.util.event.CleanEvent;
import core.clean.app.util.task.BackgroundExecutor;
import h.u.a.q.CleanCoolingUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * The cache job of one short-video app (TaskHelper: TikTok, VideoCacheScanner: WaterMelon, CleanManager: KS).
 * A scan walks Android/data/&lt;pkg&gt;/cache of each of the app's packages on external storage and sorts the
 * files into three categories: 1 thumbnails (a folder or file name containing "thumb"), 2 logs (in a folder
 * named "log" or "logs", or a file "*.log"), 3 the rest of the cache. While it walks it posts a CleanEvent of
 * its progress type with Pair(file, bytes so far); at the end it reports (total, category 1, 2, 3) on its
 * worker thread. Cleaning step 3001/3002/3003 deletes the files the last scan found in category 1/2/3 and
 * reports the bytes freed to the listener of that step.
 */
public final class VideoCacheTask {

    public interface Result {
        void onResult(long... values);
    }

    private static final class Run {
        volatile boolean stopped;
    }

    private final int platform;
    private final int progressType;
    private final List<List<File>> found = new ArrayList<>();
    private final Map<Integer, Result> listeners = new ConcurrentHashMap<>();
    private Run current;

    /** platform: 1 TikTok, 2 WaterMelon, 3 KS; progressType: the CleanEvent type of the scan's progress. */
    public VideoCacheTask(int platform, int progressType) {
        this.platform = platform;
        this.progressType = progressType;
        for (int i = 0; i < 3; i++) {
            found.add(new ArrayList<>());
        }
    }

    /** Starts a scan (stopping one that runs); a stopped scan reports what it found until then. */
    public synchronized void scan(final Result result) {
        stop();
        final Run run = new Run();
        current = run;
        BackgroundExecutor.execute(() -> {
            long[] sizes = new long[4];
            List<List<File>> files = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                files.add(new ArrayList<>());
            }
            for (String pkg : VideoPlatformKt.videoPlatformPackages(platform)) {
                File root = new File(Environment.getExternalStorageDirectory(), "Android/data/" + pkg + "/cache");
                walk(root, false, false, run, sizes, files);
            }
            synchronized (VideoCacheTask.this) {
                if (current == run) {
                    for (int i = 0; i < 3; i++) {
                        found.set(i, files.get(i));
                    }
                }
            }
            result.onResult(sizes);
        });
    }

    public synchronized void stop() {
        if (current != null) {
            current.stopped = true;
        }
    }

    private void walk(File dir, boolean thumb, boolean log, Run run, long[] sizes, List<List<File>> files) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (run.stopped) {
                return;
            }
            String name = child.getName().toLowerCase(Locale.ROOT);
            boolean inThumb = thumb || name.contains("thumb");
            if (child.isDirectory()) {
                walk(child, inThumb, log || name.equals("log") || name.equals("logs"), run, sizes, files);
            } else {
                int category = inThumb ? 1 : (log || name.endsWith(".log")) ? 2 : 3;
                long length = child.length();
                sizes[category] += length;
                sizes[0] += length;
                files.get(category - 1).add(child);
                EventBus.getDefault().post(new CleanEvent<>(progressType, new Pair<>(child, sizes[0])));
            }
        }
    }

    /** Cleaning step 3001..3003: deletes the last scan's files of category 1..3 and records the cleaning. */
    public void clean(final int step, Result listener) {
        final List<File> files;
        synchronized (this) {
            files = found.get(step - 3001);
            found.set(step - 3001, new ArrayList<>());
        }
        listeners.put(step, listener);
        BackgroundExecutor.execute(() -> {
            long freed = 0;
            for (File file : files) {
                long length = file.length();
                if (file.delete()) {
                    freed += length;
                }
            }
            CleanCoolingUtils.markCleaned(MainApplication.instance);
            Result done = listeners.remove(step);
            if (done != null) {
                done.onResult(freed);
            }
        });
    }

    /** Forgets the cleaning listeners; the deletion goes on. */
    public void removeListeners() {
        listeners.clear();
    }
}
