/*
 * Button that turns a plain colour background into a pill shape when its size changes and, when
 * enabled, drops to 60% opacity while pressed.
 */
package com.dalvibex.shunjian.views.button;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button with fully rounded ends (a plain colour background becomes a rounded shape of that colour),
 * which can fade while pressed.
 */
public class RoundButton extends AppCompatButton {
    /**
     * Off by default, so pressing leaves alpha at 1 until setChangeAlphaWhenPress(true) is called.
     */
    private boolean changeAlphaWhenPress;

    public RoundButton(Context context) {
        super(context);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChangeAlphaWhenPress(boolean changeAlphaWhenPress) {
        this.changeAlphaWhenPress = changeAlphaWhenPress;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Recomputed on every state change, which also restores full opacity when the press ends.
        setAlpha(changeAlphaWhenPress && isPressed() ? 0.6f : 1f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Drawable background = getBackground();
        // Only a ColorDrawable is converted. Any other background, including a shape set here on
        // an earlier call, is left as it is.
        if (background instanceof ColorDrawable) {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(((ColorDrawable) background).getColor());
            // Half the height makes the ends semicircles: a 48 px tall button gets a 24 px radius.
            shape.setCornerRadius(h / 2f);
            setBackground(shape);
        }
    }
}
