/*
 * Dismisses the owning helper's popup when a touch lands outside it and consumes that event. Every
 * other touch returns false, so the popup handles it normally.
 */
package com.qualemex.shared.ui;

import android.view.MotionEvent;
import android.view.View;

final class TouchDismissListener implements View.OnTouchListener {
    
    private PopupHelper helper;

    TouchDismissListener(PopupHelper helper) {
        this.helper = helper;
    }
    
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            this.helper.popup.dismiss();
            return true;
        } else {
            return false;
        }
    }
}
