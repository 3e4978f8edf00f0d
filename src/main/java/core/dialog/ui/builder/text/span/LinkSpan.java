package core.dialog.ui.builder.text.span;

import android.view.View;

import core.dialog.ui.builder.callback.listener.ClickListener;

/** A clickable range [start, end) of a dialog's text. */
public class LinkSpan {

    public final int start;
    public final int end;
    public final ClickListener<View> listener;

    public LinkSpan(int start, int end, ClickListener<View> listener) {
        this.start = start;
        this.end = end;
        this.listener = listener;
    }
}
