package lib.app.core.util;

import java.io.File;
import java.util.List;

public final class FileSizeUtils {

    private FileSizeUtils() {
    }

    /** The bytes the files take on disk now (a deleted file counts 0). */
    public static long totalSize(List<File> files) {
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        return total;
    }
}
