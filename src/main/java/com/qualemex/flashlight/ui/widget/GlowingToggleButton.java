package com.qualemex.flashlight.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * A toggle button whose checked state flips on click. updateGlow redraws it for its current state.
 */
public class GlowingToggleButton extends ToggleButton {
    public GlowingToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void updateGlow() {
        refreshDrawableState();
        invalidate();
    }
}
