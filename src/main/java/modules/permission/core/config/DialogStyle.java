package modules.permission.core.config;

/** Whether a permission request first explains itself in a dialog (MAIN_DIALOG) or asks at once (NONE). */
public enum DialogStyle {
    MAIN_DIALOG,
    NONE
}
