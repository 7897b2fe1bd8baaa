/*
 * Robolectric tests for TooltipPopup. showAt places a 40 by 40 anchor at the given gravity in a
 * FrameLayout, lays it out, and shows a 200 by 150 text tooltip for it. The tests read the popup
 * window's layout parameters to check the animation style for each side, the horizontal clamp to
 * the screen, and dismissal on an outside touch.
 */
package com.qualemex.shared.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualemex.shared.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J23: the tooltip sits above or below its anchor, stays on screen and closes on an outside touch. */
@RunWith(RobolectricTestRunner.class)
public class TooltipPopupTest {
    private TooltipPopup showAt(int gravity) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View anchor = new View(activity);
        root.addView(anchor, new FrameLayout.LayoutParams(40, 40, gravity));
        activity.setContentView(root);
        // Idling lays out the anchor first, so the tooltip is placed against its real position.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        TooltipPopup tip = new TooltipPopup(activity, anchor);
        TextView text = new TextView(activity);
        text.setText("Swipe");
        text.setHeight(150);
        text.setWidth(200);
        tip.setContent(text);
        tip.show();
        return tip;
    }

    private static WindowManager.LayoutParams window(TooltipPopup tip) {
        return (WindowManager.LayoutParams) tip.popup.getContentView().getRootView().getLayoutParams();
    }

    @Test
    public void belowAnAnchorAtTheTopAndAboveOneAtTheBottom() {
        TooltipPopup below = showAt(Gravity.TOP | Gravity.LEFT);
        assertTrue(below.popup.isShowing());
        assertEquals(R.style.tooltip_animation_below, below.popup.getAnimationStyle());
        // A top-left anchor gets the below animation, and the window's x is pulled in to 0 rather
        // than left off the left edge.
        assertEquals("kept on screen", 0, window(below).x);

        TooltipPopup above = showAt(Gravity.BOTTOM | Gravity.RIGHT);
        assertEquals(R.style.tooltip_animation_above, above.popup.getAnimationStyle());
        int screenWidth = above.windowManager.getDefaultDisplay().getWidth();
        // For a bottom-right anchor, x equals the screen width minus the popup width, so the
        // popup's right edge meets the screen's right edge.
        assertEquals("kept on screen", screenWidth - above.popup.getWidth(), window(above).x);
    }

    @Test
    public void anOutsideTouchClosesIt() {
        TooltipPopup tip = showAt(Gravity.CENTER);
        // Without FLAG_WATCH_OUTSIDE_TOUCH the window would not receive ACTION_OUTSIDE events.
        assertTrue("the window still watches outside touches",
                (window(tip).flags & WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH) != 0);
        // An ACTION_OUTSIDE event sent to the popup's root view is enough to dismiss it.
        MotionEvent outside = MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0);
        tip.popup.getContentView().getRootView().dispatchTouchEvent(outside);
        assertFalse(tip.popup.isShowing());
    }
}
