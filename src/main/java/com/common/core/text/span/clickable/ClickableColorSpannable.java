/*
 * Builds a spannable copy of a TextView's current text. The range from start to end is painted in
 * one colour, and taps on it are forwarded to the view's own click handling.
 */
package com.common.core.text.span.clickable;

import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

/** The text of a TextView with the characters [start, end) coloured and clickable (a click clicks the view). */
public class ClickableColorSpannable extends SpannableString {

    public ClickableColorSpannable(final TextView view, @ColorInt final int color, int start, int end, int flags) {
        super(view.getText());
        setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Forwards to whatever click listener the view itself has.
                view.performClick();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                paint.setColor(color);
                // ClickableSpan underlines by default; this keeps only the colour.
                paint.setUnderlineText(false);
            }
        }, start, end, flags);
    }
}
