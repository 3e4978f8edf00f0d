/*
 * Scans fixed folders under external storage on a background thread, sorts each file into one of
 * five categories by extension or by the name of a folder above it, and reports through EventBus
 * events whose payload is a Pair. The scan result lives in a volatile field that is swapped whole,
 * so getTotalSize and the file accessors see either the old or the new lists. release sets the
 * stop flag and empties the result; startScan clears the flag, so a release during a scan throws
 * that scan's findings away. Other root folders come in through the protected constructor.
 */
package lib.clean.core.manager;

import android.content.Context;
import android.os.Environment;

import androidx.core.util.Pair;

import com.dalvibex.shunjian.model.CleanUpUiModel;

import core.clean.app.manager.FileCategoryProvider;
import core.clean.app.util.event.CleanEvent;
import core.clean.app.util.task.BackgroundExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's files on the device's storage by category (getInstance()), and the copy / delete of the files
 * that a clean-up page selected. QQCleanManager is the same for QQ's folders.
 */
public class CleanManager implements FileCategoryProvider {

    // category index i is posted as event 4002 + i
    static final int CHAT_FILES = 0;
    static final int VIDEO = 1;
    static final int VOICE = 2;
    static final int IMAGE = 3;
    /**
     * OTHER is the fallback category and the only one that clean() deletes.
     */
    static final int OTHER = 4;

    /**
     * Extensions are matched lower-case and without the dot; one that appears in no list falls
     * back to the folder's category.
     */
    private static final List<String> CHAT_FILE_EXTENSIONS = Arrays.asList(
            "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "zip", "rar", "apk");
    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList("mp4", "3gp", "mov", "mkv", "avi");
    private static final List<String> VOICE_EXTENSIONS = Arrays.asList("amr", "silk", "slk");
    private static final List<String> IMAGE_EXTENSIONS = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");

    /**
     * Created on the first getInstance call, under the class lock.
     */
    private static CleanManager instance;

    /** Folders under the storage root. */
    private final String[] roots;
    /** The last scan's files per category; replaced as a whole, never changed in place. */
    private volatile List<LinkedList<File>> files = emptyCategories();
    /**
     * Set by release and read by walk and scan, so an abandoned scan stops going deeper and
     * publishes nothing.
     */
    private volatile boolean stopped;

    /**
     * Each root is a path relative to the external storage directory.
     */
    protected CleanManager(String... roots) {
        this.roots = roots;
    }

    /**
     * synchronized, so two threads making the first call still share a single instance.
     */
    public static synchronized CleanManager getInstance() {
        if (instance == null) {
            instance = new CleanManager("tencent/MicroMsg", "Android/data/com.tencent.mm");
        }
        return instance;
    }

    @Override
    public void startScan() {
        // Cleared before the work is queued, so a scan started after release runs, while a later
        // release still stops it.
        stopped = false;
        BackgroundExecutor.execute(this::scan);
    }

    private void scan() {
        List<LinkedList<File>> found = emptyCategories();
        // progress[0] counts files and progress[1] adds up bytes across every root, so the 4007
        // events keep climbing over the whole scan instead of starting again for each root.
        long[] progress = new long[2];
        File storage = Environment.getExternalStorageDirectory();
        for (String root : roots) {
            // -1 means no folder category yet; each root starts without one.
            walk(new File(storage, root), -1, found, progress);
        }
        // A stopped scan leaves files as release set them, so stale findings never replace the
        // emptied lists.
        if (stopped) {
            return;
        }
        // Published before the events are posted, so a listener that calls getTotalSize or an
        // accessor sees this scan.
        files = found;
        for (int i = 0; i < found.size(); i++) {
            LinkedList<File> list = found.get(i);
            // The event carries the category's size and its first file, or null when it is empty;
            // for example, images are posted as 4002 + 3 = 4005.
            post(4002 + i, sizeOf(list), list.isEmpty() ? null : list.getFirst());
        }
        long total = getTotalSize();
        long assured = sizeOf(found.get(OTHER));
        // The two events carry the same numbers in swapped order: with OTHER at 300 bytes of 1000,
        // 4008 gets (300, 1000) and 4011 gets (1000, 300).
        post(4008, assured, total);
        post(4011, total, assured);
    }

    /** folderCategory: the category that a folder's name gives its files (image*, video*, voice*), or -1. */
    private void walk(File dir, int folderCategory, List<LinkedList<File>> found, long[] progress) {
        // listFiles gives null for a folder that is missing or unreadable, so that branch is
        // skipped.
        File[] children = dir.listFiles();
        if (children == null || stopped) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Once a folder gives a category, every folder below it keeps that category. Under
                // image2/cache, a.dat becomes IMAGE, but a.pdf becomes CHAT_FILES because the
                // extension is checked first.
                walk(child, folderCategory >= 0 ? folderCategory : categoryOfFolder(child.getName()), found, progress);
            } else {
                found.get(categoryOf(child.getName(), folderCategory)).add(child);
                progress[0]++;
                progress[1] += child.length();
            }
        }
        // Posted once per folder after all its children, so nested folders report before their
        // parents and the totals only grow.
        post(4007, progress[0], progress[1]);
    }

    static int categoryOfFolder(String name) {
        String folder = name.toLowerCase(Locale.US);
        // This is a prefix match, so images, image2 and Video_cache all count.
        if (folder.startsWith("image")) {
            return IMAGE;
        } else if (folder.startsWith("video")) {
            return VIDEO;
        } else if (folder.startsWith("voice")) {
            return VOICE;
        }
        return -1;
    }

    /** By the file's extension, else by its folder, else OTHER. */
    static int categoryOf(String name, int folderCategory) {
        int dot = name.lastIndexOf('.');
        // The extension is taken after the last dot: "a.tar.GZ" gives "gz", and a name with no dot
        // gives "", which no list holds.
        String extension = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
        if (CHAT_FILE_EXTENSIONS.contains(extension)) {
            return CHAT_FILES;
        } else if (VIDEO_EXTENSIONS.contains(extension)) {
            return VIDEO;
        } else if (VOICE_EXTENSIONS.contains(extension)) {
            return VOICE;
        } else if (IMAGE_EXTENSIONS.contains(extension)) {
            return IMAGE;
        }
        // For example, voice2/msg.xyz becomes VOICE, and a file of unknown type outside any such
        // folder becomes OTHER.
        return folderCategory >= 0 ? folderCategory : OTHER;
    }

    /** Deletes the safe-to-clean part (OTHER) and posts 6001 (safe part left, total left). */
    @Override
    public void clean() {
        BackgroundExecutor.execute(() -> {
            // Only the outer list is copied; the other categories' lists are shared with the
            // previous value and are left unchanged.
            List<LinkedList<File>> current = new ArrayList<>(files);
            LinkedList<File> left = new LinkedList<>();
            for (File file : current.get(OTHER)) {
                // A file that failed to delete but no longer exists counts as gone and is not
                // kept.
                if (!file.delete() && file.exists()) {
                    left.add(file);
                }
            }
            current.set(OTHER, left);
            files = current;
            // getTotalSize reads the swapped lists, so the deleted bytes are already excluded.
            post(6001, sizeOf(left), getTotalSize());
        });
    }

    @Override
    public long getTotalSize() {
        long total = 0;
        for (LinkedList<File> list : files) {
            total += sizeOf(list);
        }
        return total;
    }

    @Override
    public void release() {
        stopped = true;
        files = emptyCategories();
    }

    @Override
    public List<File> getMediaFiles() {
        return existing(IMAGE);
    }

    @Override
    public LinkedList<File> getVideoFiles() {
        return existing(VIDEO);
    }

    @Override
    public List<File> getExtraMediaFiles() {
        return existing(VOICE);
    }

    @Override
    public List<File> getLabeledFiles() {
        return existing(OTHER);
    }

    @Override
    public List<File> getSavableFiles() {
        return existing(CHAT_FILES);
    }

    /** Copies the selected files into the folder (under the storage root); posts 7001 (folder, files copied). */
    public void copyFiles(Context context, List<CleanUpUiModel> items, String directory) {
        // directory is relative to the storage root; the result of mkdirs is not checked, so a
        // folder that already exists is fine.
        File target = new File(Environment.getExternalStorageDirectory(), directory);
        target.mkdirs();
        int copied = 0;
        for (CleanUpUiModel item : items) {
            // Each file is copied under the item's name, overwriting a file of that name, and only
            // successful copies of selected items are counted.
            if (item.isSelected() && copy(new File(item.getPath()), new File(target, item.getName()))) {
                copied++;
            }
        }
        post(7001, directory, copied);
    }

    /** Deletes the selected files; posts 7002 (files deleted, bytes freed). */
    public void deleteFiles(List<CleanUpUiModel> items) {
        int deleted = 0;
        long bytes = 0;
        for (CleanUpUiModel item : items) {
            if (item.isSelected()) {
                File file = new File(item.getPath());
                // The length is read before deleting, because a deleted file reports length 0.
                long length = file.length();
                if (file.delete()) {
                    deleted++;
                    bytes += length;
                }
            }
        }
        post(7002, deleted, bytes);
    }

    private static boolean copy(File from, File to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            // read gives -1 at end of stream, which ends the loop.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private LinkedList<File> existing(int category) {
        LinkedList<File> result = new LinkedList<>();
        for (File file : files.get(category)) {
            if (file.exists()) {
                result.add(file);
            }
        }
        return result;
    }

    private static long sizeOf(List<File> list) {
        long size = 0;
        for (File file : list) {
            // A missing file has length 0, so files that are gone add nothing.
            size += file.length();
        }
        return size;
    }

    private static List<LinkedList<File>> emptyCategories() {
        List<LinkedList<File>> categories = new ArrayList<>();
        // Makes one list for each index from CHAT_FILES to OTHER, five in all, so list positions
        // match the category constants.
        for (int i = CHAT_FILES; i <= OTHER; i++) {
            categories.add(new LinkedList<>());
        }
        return categories;
    }

    private static <A, B> void post(int type, A first, B second) {
        EventBus.getDefault().post(new CleanEvent<>(type, new Pair<>(first, second)));
    }
}
