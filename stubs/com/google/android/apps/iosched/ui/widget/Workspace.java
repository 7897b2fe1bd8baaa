/*
 * Small working replacement for an outside widget that no registry serves, written from its
 * callers: a ViewGroup that lays its children side by side, one screen wide each, follows a
 * horizontal drag and settles on the nearest screen (a fling goes to the next one).
 */
package com.google.android.apps.iosched.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class Workspace extends ViewGroup {
    private static final int SNAP_DURATION = 250;
    private static final int FRAME_DELAY = 16;

    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private OnScrollListener scrollListener;
    private OnScreenChangeListener screenChangeListener;
    private int currentScreen = 0;
    private float lastMotionX;
    private boolean dragging = false;
    private boolean settling = false;

    private final Runnable settleStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), 0);
                postDelayed(this, FRAME_DELAY);
            } else if (settling) {
                settling = false;
                notifyScreenChange();
            }
        }
    };

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity() * 4;
    }

    public void setOnScrollListener(OnScrollListener listener, boolean notifyNow) {
        scrollListener = listener;
        if (notifyNow) {
            notifyScroll();
        }
    }

    public void setOnScreenChangeListener(OnScreenChangeListener listener) {
        screenChangeListener = listener;
    }

    public int getCurrentScreen() {
        return currentScreen;
    }

    /** Moves to the screen with an animation, then reports it. */
    public void setCurrentScreen(int screen) {
        currentScreen = clamp(screen);
        stopSettling();
        int dx = currentScreen * getWidth() - getScrollX();
        scroller.startScroll(getScrollX(), 0, dx, 0, SNAP_DURATION);
        settling = true;
        post(settleStep);
    }

    /** Moves to the screen at once and reports it. */
    public void setCurrentScreenNow(int screen) {
        stopSettling();
        currentScreen = clamp(screen);
        scrollTo(currentScreen * getWidth(), 0);
        notifyScroll();
        notifyScreenChange();
    }

    private void stopSettling() {
        removeCallbacks(settleStep);
        scroller.forceFinished(true);
        settling = false;
    }

    public void scrollLeft() {
        if (currentScreen > 0) {
            setCurrentScreen(currentScreen - 1);
        }
    }

    public void scrollRight() {
        if (currentScreen < getChildCount() - 1) {
            setCurrentScreen(currentScreen + 1);
        }
    }

    private int clamp(int screen) {
        return Math.max(0, Math.min(screen, getChildCount() - 1));
    }

    private void notifyScroll() {
        if (scrollListener != null) {
            int width = getWidth();
            scrollListener.onScroll(width > 0 ? (float) getScrollX() / width : currentScreen);
        }
    }

    private void notifyScreenChange() {
        if (screenChangeListener != null) {
            screenChangeListener.onScreenChanged(currentScreen);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        notifyScroll();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int bottom) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(i * width, 0, (i + 1) * width, bottom - t);
        }
        if (!settling && !dragging) {
            scrollTo(currentScreen * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionX = ev.getX();
                dragging = settling;
                break;
            case MotionEvent.ACTION_MOVE:
                // The drag then scrolls from where the finger went down.
                if (Math.abs(ev.getX() - lastMotionX) > touchSlop) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopSettling();
                lastMotionX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - lastMotionX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    int max = Math.max(0, (getChildCount() - 1) * getWidth());
                    int x = (int) (getScrollX() + lastMotionX - ev.getX());
                    scrollTo(Math.max(0, Math.min(x, max)), 0);
                    lastMotionX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                int width = Math.max(1, getWidth());
                int nearest = Math.round((float) getScrollX() / width);
                int dragged = getScrollX() - currentScreen * width;
                if (velocity > minFlingVelocity && dragged < 0) {
                    nearest = currentScreen - 1;
                } else if (velocity < -minFlingVelocity && dragged > 0) {
                    nearest = currentScreen + 1;
                }
                setCurrentScreen(nearest);
                break;
        }
        return true;
    }
}
