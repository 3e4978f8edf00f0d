package core.dialog.ui.builder;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import core.dialog.ui.builder.style.ButtonColor;
import core.dialog.ui.builder.text.span.LinkSpan;

/** The body of a dialog: a heading, a text (with clickable ranges) and a coloured button. */
public class DialogContent {

    String title;
    CharSequence text;
    String button;
    ButtonColor buttonColor;

    public static DialogContent create() {
        return new DialogContent();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** {@code text} with each span's range clickable (ranges past the text's end are cut to it). */
    public void setClickable(String text, LinkSpan... spans) {
        SpannableString spannable = new SpannableString(text);
        for (LinkSpan span : spans) {
            int end = Math.min(span.end, text.length());
            if (span.start < end) {
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        span.listener.onClick(widget);
                    }
                }, span.start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        this.text = spannable;
    }

    /** A button in the body; pressing it answers POSITIVE. */
    public void setButton(String text, ButtonColor color) {
        this.button = text;
        this.buttonColor = color;
    }
}
