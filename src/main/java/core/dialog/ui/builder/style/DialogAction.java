package core.dialog.ui.builder.style;

/** The dialog button the user pressed. */
public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
