/*
 * Walks external storage for image files and sorts them into four lists kept by one shared
 * instance. scanPictures runs the walk on the io scheduler and emits running count-and-size text
 * as it leaves folders that hold pictures. Only a walk that is neither stopped nor disposed
 * replaces the saved groups. The getters hand out copies of one group, and they first run a
 * blocking walk on the calling thread if no scan has finished yet. stopScan sets a flag that the
 * walk checks before each entry.
 */
package lib.app.core.junk;

import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import app.clean.core.util.rubbish.SizeFormatter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * The pictures on the device's storage in four groups: photos (under DCIM) and the other album pictures,
 * each with its thumbnails (pictures in a folder whose name holds "thumb") apart.
 */
public class JunkFileManager {

    /**
     * Compared against the lowercased part after a file name's last dot.
     */
    private static final List<String> IMAGE_EXTENSIONS = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");
    /**
     * Indexes into the groups list; emptyGroups makes one list for each index 0 to 3, and each
     * thumbnail index is its base index plus one.
     */
    private static final int PHOTO = 0;
    private static final int PHOTO_THUMB = 1;
    private static final int ALBUM = 2;
    private static final int ALBUM_THUMB = 3;

    /**
     * Created lazily under the class lock, so every caller shares the same saved groups.
     */
    private static JunkFileManager instance;

    /** The last finished scan's groups (null before the first); replaced as a whole, never changed in place. */
    private volatile List<LinkedList<File>> groups;
    /**
     * Set by stopScan and cleared when a walk starts; it is volatile so the io thread sees the
     * change.
     */
    private volatile boolean stopped;

    public static synchronized JunkFileManager getInstance() {
        if (instance == null) {
            instance = new JunkFileManager();
        }
        return instance;
    }

    /** Scans in the background; emits the count and size found so far, then completes. */
    public Observable<SpannableStringBuilder> scanPictures() {
        // The body runs on an io thread because of subscribeOn, so the walk never blocks the
        // subscriber's thread.
        return Observable.<SpannableStringBuilder>create(emitter -> {
            stopped = false;
            long[] progress = new long[2];
            List<LinkedList<File>> found = scan(progress, emitter);
            // A stopped or disposed scan keeps the previous groups and emits nothing further.
            if (stopped || emitter.isDisposed()) {
                return;
            }
            groups = found;
            emitter.onNext(progressText(progress));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    private List<LinkedList<File>> scan(long[] progress, ObservableEmitter<SpannableStringBuilder> emitter) {
        List<LinkedList<File>> found = emptyGroups();
        File storage = Environment.getExternalStorageDirectory();
        // The walk starts at the storage root with both flags off. DCIM is passed along, so the
        // folder equal to it and everything below it count as photos.
        walk(storage, new File(storage, Environment.DIRECTORY_DCIM), false, false, found, progress, emitter);
        return found;
    }

    /** The groups of the last scan; when none has run yet (the clean screen opened directly), scans now. */
    private List<LinkedList<File>> groups() {
        List<LinkedList<File>> current = groups;
        if (current == null) {
            stopped = false;
            // Blocks the calling thread for the whole walk and reports no progress, because the
            // emitter is null.
            current = scan(new long[2], null);
            groups = current;
        }
        return current;
    }

    private void walk(File dir, File camera, boolean inCamera, boolean inThumbs, List<LinkedList<File>> found,
                      long[] progress, ObservableEmitter<SpannableStringBuilder> emitter) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        boolean foundHere = false;
        for (File child : children) {
            // Checked before each entry, so a stop or a disposal ends the walk within one file,
            // and every enclosing level returns as well.
            if (stopped || (emitter != null && emitter.isDisposed())) {
                return;
            }
            if (child.isDirectory()) {
                // The flags are inherited, so once a folder is DCIM or its lowercased name holds
                // "thumb", its whole subtree keeps that group; e.g. DCIM/Camera/.Thumbnails sets
                // both flags.
                walk(child, camera, inCamera || child.equals(camera),
                        inThumbs || child.getName().toLowerCase(Locale.US).contains("thumb"), found, progress, emitter);
            } else if (isImage(child.getName())) {
                // The group is the base (0 for photos, 2 for the rest) plus 1 for thumbnails; e.g.
                // DCIM/.thumbnails/a.jpg goes to 1 and Download/b.png goes to 2.
                found.get((inCamera ? PHOTO : ALBUM) + (inThumbs ? 1 : 0)).add(child);
                progress[0]++;
                progress[1] += child.length();
                foundHere = true;
            }
        }
        // Reports once per folder that directly held a picture, with running totals for the whole
        // walk so far.
        if (foundHere && emitter != null) {
            emitter.onNext(progressText(progress));
        }
    }

    private static boolean isImage(String name) {
        int dot = name.lastIndexOf('.');
        // "IMG.JPG" and "a.tar.png" match, but a name with no dot or one ending in a dot does not.
        return dot >= 0 && IMAGE_EXTENSIONS.contains(name.substring(dot + 1).toLowerCase(Locale.US));
    }

    /** e.g. "12.5 MB" (the number large), then "3 pictures". */
    private static SpannableStringBuilder progressText(long[] progress) {
        String size = SizeFormatter.format(progress[1]);
        SpannableStringBuilder text = new SpannableStringBuilder(size);
        // The text up to the first space, e.g. "12.5" in "12.5 MB", gets an absolute size of 72px,
        // and the count goes on a second line.
        text.setSpan(new AbsoluteSizeSpan(72), 0, size.indexOf(' '), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        text.append("\n").append(String.valueOf(progress[0])).append(" pictures");
        return text;
    }

    public void stopScan() {
        stopped = true;
    }

    public LinkedList<File> getPhotoFiles() {
        // Returns a fresh copy on each call, so callers can remove files without changing the
        // saved group.
        return new LinkedList<>(groups().get(PHOTO));
    }

    public LinkedList<File> getPhotoThumbFiles() {
        return new LinkedList<>(groups().get(PHOTO_THUMB));
    }

    public LinkedList<File> getAlbumFiles() {
        return new LinkedList<>(groups().get(ALBUM));
    }

    public LinkedList<File> getAlbumThumbFiles() {
        return new LinkedList<>(groups().get(ALBUM_THUMB));
    }

    private static List<LinkedList<File>> emptyGroups() {
        List<LinkedList<File>> empty = new ArrayList<>();
        for (int i = PHOTO; i <= ALBUM_THUMB; i++) {
            empty.add(new LinkedList<>());
        }
        return empty;
    }
}
