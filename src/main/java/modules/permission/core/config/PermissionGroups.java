package modules.permission.core.config;

import support.permission.core.constants.PermissionConstants;

public final class PermissionGroups {

    /** The runtime permissions the cleaning jobs need: the shared storage. */
    public static final String[] REQUIRED = PermissionConstants.STORAGE;

    private PermissionGroups() {
    }
}
