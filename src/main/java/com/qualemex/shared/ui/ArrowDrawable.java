/*
 * Draws a background drawable with an optional arrow bitmap cut into its top or bottom edge.
 * setArrow records the side (1 for top, 2 for bottom, anything else for none) and a horizontal
 * position. layoutArrow then sizes the background to the bounds and centers the chosen arrow on
 * that position, and onBoundsChange reruns this layout. getPadding caches the background's left
 * padding, which setArrow adds to the position, so getPadding must run first for that offset to
 * apply.
 */
package com.qualemex.shared.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class ArrowDrawable extends Drawable {

    private BitmapDrawable topArrow;
    private BitmapDrawable bottomArrow;

    private Drawable background;

    private Rect tempRect = new Rect();
    private int arrowSide = 0;
    private int arrowPosition;
    private int paddingLeft;
    private int paddingRight;

    private Paint bitmapPaint;
    private Paint clearPaint;

    ArrowDrawable(Drawable bg, BitmapDrawable top, BitmapDrawable bottom) {
        this.background = bg;
        this.topArrow = top;
        this.bottomArrow = bottom;
        this.bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        PorterDuffXfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        this.clearPaint = new Paint();
        clearPaint.setXfermode(clearMode);
    }

    @Override
    public final void draw(Canvas canvas) {
        // The bitmap spans from the origin to the bounds' right and bottom edges, so the
        // background and arrow draw at their own bounds coordinates and the result is blitted at
        // 0,0.
        Bitmap bmp = Bitmap.createBitmap(this.getBounds().right, this.getBounds().bottom,
                Bitmap.Config.ARGB_8888);
        // Drawing into a separate bitmap lets the CLEAR paint erase only the background's pixels
        // under the arrow, not whatever already lies beneath this drawable on the real canvas.
        Canvas c = new Canvas(bmp);

        this.background.draw(c);

        // clear the background under the arrow before drawing the arrow
        if (this.arrowSide == 1) {
            c.drawRect(topArrow.getBounds(), this.clearPaint);
            topArrow.draw(c);
        } else if (this.arrowSide == 2) {
            c.drawRect(bottomArrow.getBounds(), this.clearPaint);
            bottomArrow.draw(c);
        }
        canvas.drawBitmap(bmp, 0, 0, bitmapPaint);
    }

    public final void setArrow(int side, int position) {
        // Callers pass a position relative to the content area, so the cached left padding turns
        // it into a position relative to the drawable's left edge.
        int adjustedPosition = position + this.paddingLeft;

        // Layout is redone only when the side or position actually changes.
        if (side != this.arrowSide || this.arrowPosition != adjustedPosition) {
            this.arrowPosition = adjustedPosition;
            this.arrowSide = side;
            this.layoutArrow(this.getBounds());
        }
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public final void setFilterBitmap(boolean filter) {
        this.bitmapPaint.setFilterBitmap(filter);
    }

    @Override
    public final boolean getPadding(Rect padding) {
        boolean ret = this.background.getPadding(padding);
        if (ret) {
            this.paddingLeft = padding.left;
            this.paddingRight= padding.right;
        }
        return ret;
    }

    @Override
    public final void setDither(boolean dither) {
        this.bitmapPaint.setDither(dither);
    }

    private void layoutArrow(Rect rect) {
        int position = this.arrowPosition;

        this.background.setBounds(rect.left, rect.top, rect.right, rect.bottom);

        BitmapDrawable arrow;

        if (this.arrowSide == 1) {
            arrow = this.topArrow;
        } else if (this.arrowSide == 2) {
            arrow = this.bottomArrow;
        } else {
            // For any side other than 1 or 2, the arrow bounds are left as they were, and draw
            // skips both arrows.
            return;
        }

        int arrowWidth = arrow.getIntrinsicWidth(), arrowHeight = arrow
                .getIntrinsicHeight();
        // The arrow is centered on the position: position 100 and width 20 give left 90 and right
        // 110.
        int left = position - arrowWidth / 2;
        int right = left + arrowWidth;
        // A top arrow sits flush with the top edge; a bottom arrow with bounds bottom 200 and
        // height 12 gets top 188 and bottom 200.
        int t = this.arrowSide == 1 ? rect.top : rect.bottom - arrowHeight;
        int bottom = t + arrowHeight;
        arrow.setBounds(left, t, right, bottom);
    }

    @Override
    protected final void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        this.layoutArrow(rect);
    }
}
