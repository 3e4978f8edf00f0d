package core.clean.app.util;

import java.io.File;

public final class FileCheckUtils {

    private FileCheckUtils() {
    }

    /** A file that exists and has content. */
    public static boolean isValidFile(String path) {
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }
}
