package core.dialog.ui.builder.style;

/** The colour of a dialog's positive button. */
public enum DialogStyle {
    FRAMEWORK_DIALOG_POSITIVE_BLUE(0xFF2196F3),
    FRAMEWORK_DIALOG_POSITIVE_RED(0xFFF44336);

    public final int color;

    DialogStyle(int color) {
        this.color = color;
    }
}
