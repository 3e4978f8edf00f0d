/*
 * Groups related permission names as shared constants; STORAGE lists the external-storage read and
 * write permissions, to be requested together.
 */
package support.permission.core.constants;

import android.Manifest;

public final class PermissionConstants {

    /** Reading and writing the shared storage. */
    public static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private PermissionConstants() {
    }
}
