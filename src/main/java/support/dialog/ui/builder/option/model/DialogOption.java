package support.dialog.ui.builder.option.model;

import core.dialog.ui.builder.callback.listener.ClickListener;

/**
 * An option row of a permission dialog: the look the caller picked (the dialog draws every option
 * alike), the action it starts when pressed and an optional
 * listener (a {@code ClickListener<DialogOption>}) that hears the press.
 */
public class DialogOption {

    /** Actions: the access each option asks for. */
    public static final int ACTION_ACCESSIBILITY = 5;
    public static final int ACTION_STORAGE = 7;
    public static final int ACTION_OVERLAY = 8;
    public static final int ACTION_NOTIFICATION_ACCESS = 9;
    public static final int ACTION_USAGE_ACCESS = 10;
    /** Switches the app lock on, then asks for the usage access it reads. */
    public static final int ACTION_APP_LOCK = 11;
    public static final int ACTION_APP_LIST = 12;

    private final int style;
    private final int action;
    private final Object listener;

    public DialogOption(int style, int action, Object listener) {
        this.style = style;
        this.action = action;
        this.listener = listener;
    }

    public int getAction() {
        return action;
    }

    /** Tells the option's listener, if it has one, that the option was pressed. */
    @SuppressWarnings("unchecked")
    public void press() {
        if (listener instanceof ClickListener) {
            ((ClickListener<DialogOption>) listener).onClick(this);
        }
    }
}
