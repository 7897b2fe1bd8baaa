/*
 * Shows a tooltip popup beside an anchor view, with an arrow pointing at it. The constructor wraps
 * a RelativeLayout in an ArrowDrawable background and makes it the popup's content, and setContent
 * replaces its single child. show measures the container within the screen minus margins, centers
 * it horizontally on the anchor and clamps it to the screen. It then places the popup above the
 * anchor's vertical midpoint when it fits, or below otherwise, and points the arrow back at the
 * anchor.
 */
package com.qualemex.shared.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.qualemex.shared.R;

public final class TooltipPopup extends PopupHelper {

    private ViewGroup container;
    private ArrowDrawable arrowDrawable;
    private LayoutInflater inflater;
    private final Context context;
    
    public TooltipPopup(Context context, View anchor) {
        super(anchor);
        this.context = context;
        inflater = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        this.container = new RelativeLayout(context);
        this.container.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setContentView(this.container);
        Resources res = context.getResources();
        arrowDrawable  = new ArrowDrawable(
                res.getDrawable(R.drawable.tooltip_background),
                (BitmapDrawable) res.getDrawable(R.drawable.tooltip_arrow_up),
                (BitmapDrawable) res.getDrawable(R.drawable.tooltip_arrow_down)
        );
        container.setBackgroundDrawable(arrowDrawable);
    }

    public final void setContent(View content) {
        this.container.removeAllViews();
        this.container.addView(content);
    }
    
    public final void show() {
        int[] location = new int[2];
        this.anchor.getLocationOnScreen(location);
        Rect anchorRect = new Rect();
        anchorRect.left = location[0];
        // The anchor rect is a one-pixel-tall strip across the anchor's vertical middle, so the
        // above and below placements are both measured from that midpoint.
        anchorRect.top = location[1] + this.anchor.getHeight() / 2;
        anchorRect.right = location[0] + this.anchor.getWidth();
        anchorRect.bottom = anchorRect.top + 1;
        this.configurePopup();
        int windowWidth = windowManager.getDefaultDisplay().getWidth();
        int windowHeight = windowManager.getDefaultDisplay().getHeight();
        // The margin is doubled so it applies to both the left and right screen edges.
        int padding = this.context.getResources().getDimensionPixelSize(R.dimen.tooltip_screen_margin) * 2;
        this.container.measure(
                View.MeasureSpec.makeMeasureSpec(windowWidth - padding,
                        View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(windowHeight,
                        View.MeasureSpec.AT_MOST));
        int height = this.container.getMeasuredHeight();
        int width = this.container.getMeasuredWidth();
        // The window width is pinned to the measured width so it matches the clamping math below.
        this.popup.setWidth(this.container.getMeasuredWidth());
        // Example: anchor center 400 and width 300 give x = 250. On a 480-wide screen, 250+300
        // overflows, so x becomes 180.
        int popupXPos = anchorRect.centerX() - (width / 2);

        // keep on screen
        if (popupXPos < 0) {
            popupXPos = 0;
        }
        if (popupXPos + width > windowWidth) {
            popupXPos = Math.max(0, windowWidth - width);
        }
        // The popup goes above only if the space above the midpoint exceeds its height, and in
        // that case its arrow is on the bottom edge (side 2).
        boolean up = (anchorRect.top > height);
        int popupYPos = up ? (anchorRect.top - height) : anchorRect.bottom;
        int arrowSide = up ? 2 : 1;
        // Example: 400 - 180 - padding gives the anchor center relative to the container's
        // content. ArrowDrawable adds the padding back.
        int arrowPos = anchorRect.centerX() - (popupXPos)
                - this.container.getPaddingLeft();
        this.arrowDrawable  .setArrow(arrowSide, arrowPos);
        int animId = R.style.tooltip_animation_below;
        if (up) {
            animId = R.style.tooltip_animation_above;
        } else {
            animId = R.style.tooltip_animation_below;
        }
        this.popup.setAnimationStyle(animId);
        this.popup.showAtLocation(this.anchor, Gravity.NO_GRAVITY, popupXPos, popupYPos);
        // The window's layout params sit on the content view's root view, so this must follow
        // showAtLocation.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) this.popup
                .getContentView().getRootView().getLayoutParams();
        // Lets the tooltip appear over the lock screen.
        params.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;

        this.popup.getContentView().getRootView().setLayoutParams(params);
    }
}
