package core.dialog.ui.builder.style;

/** The colour of a button inside a dialog's content. */
public enum ButtonColor {
    GREEN(0xFF4CAF50);

    public final int color;

    ButtonColor(int color) {
        this.color = color;
    }
}
