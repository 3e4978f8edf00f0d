package lib.permission.core.style;

/** How a permission request presents itself: an explaining dialog first (DIALOG), or none (NONE). */
public enum PermissionStyle {
    NONE,
    DIALOG
}
