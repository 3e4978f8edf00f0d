package core.clean.app.manager;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/** A chat app's files on the device's storage, scanned by category, and their clean-up. */
public interface FileCategoryProvider {

    /** Scans in the background; posts 4002..4006 (one per category), 4007 (progress), 4008 and 4011 (done). */
    void startScan();

    /** Deletes the safe-to-clean part in the background; posts 6001. */
    void clean();

    /** Bytes that the scanned files take on disk now. */
    long getTotalSize();

    void release();

    /** Images. */
    List<File> getMediaFiles();

    LinkedList<File> getVideoFiles();

    /** Voice messages. */
    List<File> getExtraMediaFiles();

    /** The other files, named after the app: the safe-to-clean part. */
    List<File> getLabeledFiles();

    /** Received chat files (documents, archives), which the user can save elsewhere. */
    List<File> getSavableFiles();
}
