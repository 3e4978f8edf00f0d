package core.dialog.ui.builder.callback.listener;

/** Hears a click on a part of a dialog: a link, a button (its DialogAction), an option. */
public interface ClickListener<T> {
    void onClick(T t);
}
