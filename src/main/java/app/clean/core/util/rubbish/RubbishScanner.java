/*
 * Builds four selected category models on a background task, then walks external storage
 * recursively and classifies each file by its path into one model's list and byte total. walk
 * shares one long[1] running total across the recursion and posts it with each hit. A ScanTasks
 * token is checked per file, and a cancelled scan never calls back. clean later reads the models'
 * types and file statuses to decide what to delete.
 */
package app.clean.core.util.rubbish;

import android.content.Context;
import android.os.Environment;

import androidx.core.util.Pair;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.model.RubbishFileModel;
import com.dalvibex.shunjian.model.RubbishUiModel;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import core.clean.app.util.event.CleanEvent;
import core.clean.app.util.task.BackgroundExecutor;
import kits.clean.app.util.scan.ScanTasks;

/**
 * The junk scanner: walks external storage and sorts files into four categories (WeChat, QQ, system, app
 * junk), posting CleanEvent 1010 (file, running total in bytes) for each junk file; clean deletes them.
 */
public final class RubbishScanner {

    private static final int EVENT_PROGRESS = 1010;
    private static final int WECHAT = 0;
    private static final int QQ = 1;
    private static final int SYSTEM = 2;
    private static final int APP = 3;

    public interface ScanCallback {
        /** Called on the scanning thread with the four categories. */
        void onScanFinished(ArrayList<RubbishUiModel> models);
    }

    private RubbishScanner() {
    }

    public static void scan(Context context, ScanCallback callback) {
        Context app = context.getApplicationContext();
        // Taken before the task is queued, so the run is bound to the scan that was current when
        // scan was called.
        int task = ScanTasks.current();
        BackgroundExecutor.execute(() -> {
            ArrayList<RubbishUiModel> models = new ArrayList<>();
            // The order must match the WECHAT, QQ, SYSTEM and APP constants, because categoryOf's
            // result indexes this list.
            for (int name : new int[] {R.string.rubbish_wechat, R.string.rubbish_qq, R.string.rubbish_system, R.string.rubbish_app}) {
                RubbishUiModel model = new RubbishUiModel();
                model.setText(app.getString(name));
                model.setStatus(true);
                model.setType(1);
                models.add(model);
            }
            File root = Environment.getExternalStorageDirectory();
            // The + 1 drops the slash after the root, so categoryOf sees "tencent/micromsg/..."
            // with no leading separator.
            walk(root, root.getAbsolutePath().length() + 1, app.getPackageName().toLowerCase(Locale.ROOT), models, new long[1], task);
            if (!ScanTasks.isCancelled(task)) {
                callback.onScanFinished(models);
            }
        });
    }

    private static void walk(File dir, int rootLength, String ownPackage, ArrayList<RubbishUiModel> models, long[] total, int task) {
        // null for an unreadable directory; it is skipped.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (ScanTasks.isCancelled(task)) {
                return;
            }
            if (file.isDirectory()) {
                walk(file, rootLength, ownPackage, models, total, task);
                continue;
            }
            int category = categoryOf(file.getAbsolutePath().substring(rootLength).toLowerCase(Locale.ROOT), ownPackage);
            if (category < 0) {
                continue;
            }
            RubbishFileModel item = new RubbishFileModel(file, file.length());
            RubbishUiModel model = models.get(category);
            model.getList().add(item);
            // Mb accumulates bytes, not megabytes.
            model.setMb(model.getMb() + item.getSize());
            total[0] += item.getSize();
            EventBus.getDefault().post(new CleanEvent<>(EVENT_PROGRESS, new Pair<>(file, total[0])));
        }
    }

    /**
     * Category of a file by its lower-case path below the storage root: the WeChat and QQ folders, other
     * apps' cache folders (Android/data/&lt;package&gt;/cache), temporary / log / thumbnail files; -1 = no junk.
     */
    static int categoryOf(String path, String ownPackage) {
        // WeChat and QQ are tested first, so cache files under their Android/data folders count
        // for them, not as app junk.
        if (path.startsWith("tencent/micromsg/") || path.startsWith("android/data/com.tencent.mm/")) {
            return WECHAT;
        }
        if (path.startsWith("tencent/mobileqq/") || path.startsWith("android/data/com.tencent.mobileqq/")) {
            return QQ;
        }
        String[] parts = path.split("/");
        // Five parts or more puts the file inside the cache folder:
        // "android/data/com.example/cache/a.bin" gives APP, and the app's own package is excluded.
        if (parts.length > 4 && parts[0].equals("android") && parts[1].equals("data")
                && parts[3].equals("cache") && !parts[2].equals(ownPackage)) {
            return APP;
        }
        if (path.endsWith(".tmp") || path.endsWith(".log") || path.startsWith(".thumbnails/") || path.contains("/.thumbnails/")) {
            return SYSTEM;
        }
        return -1;
    }

    /** Deletes the selected files: all files of a type-1 category, the selected files of a type-2 one. */
    public static void clean(ArrayList<RubbishUiModel> models) {
        for (RubbishUiModel model : models) {
            for (RubbishFileModel item : model.getList()) {
                // Type 3 (unselected) deletes nothing.
                if (model.getType() == 1 || (model.getType() == 2 && item.isStatus())) {
                    item.getFile().delete();
                }
            }
        }
    }
}
