/*
 * Wraps a PopupWindow tied to an anchor view and holds the state that subclasses use to show it.
 * setContentView stores the view, and configurePopup must then run before showing to apply the
 * background, wrap-content size, and touch and focus flags. The touch interceptor installed in the
 * constructor dismisses the popup on outside touches.
 */
package com.qualemex.shared.ui;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupHelper {

    protected final PopupWindow popup;
    
    private View contentView;
    protected final View anchor;
    protected final WindowManager windowManager;
    private Drawable backgroundDrawable = null;
    
    public PopupHelper(View anchor) {
        this.anchor = anchor;
        this.popup = new PopupWindow(anchor.getContext());
        this.popup.setTouchInterceptor(new TouchDismissListener(this));
        this.windowManager = (WindowManager) this.anchor.getContext().getSystemService(
                android.content.Context.WINDOW_SERVICE);
    }
    
    protected final void configurePopup() {
        if (this.contentView == null) {
            // Fails fast if setContentView was never called with a non-null view.
            throw new IllegalStateException(
                    "setContentView was not called " +
                    "with a view to display.");
        } else {
            if (this.backgroundDrawable == null) {
                // With no background set, an empty BitmapDrawable is used, so both branches leave
                // the popup with a background.
                this.popup.setBackgroundDrawable(new BitmapDrawable());
            } else {
                this.popup.setBackgroundDrawable(this.backgroundDrawable);
            }
        }
        
        this.popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popup.setTouchable(true);
        this.popup.setFocusable(true);
        this.popup.setOutsideTouchable(true);
        // The stored content view is reapplied after the window settings.
        this.popup.setContentView(this.contentView);
    }
    
    public final void setContentView(View contentView) {
        this.contentView = contentView;
        this.popup.setContentView(contentView);
    }

    public final void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.popup.setOnDismissListener(listener);
    }
    
    public final void dismiss() {
        this.popup.dismiss();
    }

}
