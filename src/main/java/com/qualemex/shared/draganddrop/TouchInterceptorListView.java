/*
 * A ListView that lets the user reorder rows by dragging from a handle strip at the left edge.
 * onInterceptTouchEvent starts a drag on a down event inside that strip: it copies the touched row
 * into a bitmap, shows it in a floating window through WindowManager, and records the source
 * position and auto-scroll bounds. Once dragView is set, onTouchEvent moves the floating image,
 * picks the target slot, resizes rows to open a gap, and scrolls near the edges. On up or cancel
 * it removes the image through clearDragState, reports the move to the DropListener and restores
 * every row to normal height.
 */
package com.qualemex.shared.draganddrop;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

public class TouchInterceptorListView extends ListView {
	private WindowManager windowManager;
	private ImageView dragView;
	private Bitmap dragBitmap;
	private WindowManager.LayoutParams windowParams;
	private Drawable dragDrawable;
	private DropListener dropListener;
	private DragListener dragListener;
	
	/**
	 * Scratch rectangle reused by findPosition and the drop path to avoid allocating on every
	 * touch event.
	 */
	private Rect hitRect = new Rect();
	private final int touchSlop;
	private int itemHeight;
	private int halfItemHeight;
	private int expandedItemHeight;
	
	/**
	 * Auto-scroll thresholds in list y coordinates. They start near the touch point so a drag
	 * begun in an outer third does not scroll at once, and widen back to the thirds when the
	 * finger enters the middle.
	 */
	private int lowerBound;
	private int upperBound;
	private int listHeight;
	private int sourcePosition;
	private int dragPosition;
	
	/**
	 * touchOffset is the touch point inside the row; dragOffset is the raw screen position minus
	 * the list position, used to place the floating window in screen coordinates.
	 */
	private int touchOffsetX;
	private int touchOffsetY;
	private int dragOffsetX;
	private int dragOffsetY;
	
	public TouchInterceptorListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		Resources res = getResources();
		itemHeight = res.getDimensionPixelSize(DragDropIds.dragRowHeight);
		halfItemHeight = itemHeight / 2;
		expandedItemHeight = res.getDimensionPixelSize(DragDropIds.dragGapHeight);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Drag handling only runs while at least one listener is set.
		if (dragListener != null || dropListener != null) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					int x = (int) ev.getX();
					int y = (int) ev.getY();
					int i = findPosition(x, y);
					if (i != INVALID_POSITION && i >= getHeaderViewsCount()) {
						// The child index is the adapter position minus the first visible
						// position, and the cast requires every row to be a ViewGroup.
						ViewGroup node = (ViewGroup) getChildAt(i - getFirstVisiblePosition());
						touchOffsetX = x - node.getLeft();
						touchOffsetY = y - node.getTop();					
						dragOffsetX = ((int) ev.getRawX()) - x;
						dragOffsetY = ((int) ev.getRawY()) - y;
						// Dragging only starts when the touch lands inside the handle area on the left
						if (x < getResources().getDimensionPixelSize(DragDropIds.dragHandleWidth)) {
							node.setDrawingCacheEnabled(true);
							
							Bitmap bitmap = Bitmap.createBitmap(node.getDrawingCache());
							
							// Removes any floating image left from an earlier drag; it runs before
							// dragBitmap is reassigned, so only the old bitmap is recycled.
							clearDragState();

							windowParams = new WindowManager.LayoutParams();
							windowParams.gravity = Gravity.TOP | Gravity.LEFT;
							// x - touchOffsetX is the row's left edge, so for a row at left 0, a
							// touch at x 20 and raw x 120, dragOffsetX is 100 and the window sits
							// at 100.
							windowParams.x = x - touchOffsetX + dragOffsetX;
							windowParams.y = y - touchOffsetY + dragOffsetY;
							windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
							windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
							// The window cannot take focus or touches, so move events keep
							// reaching the list.
							windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
									| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
									| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
									| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
									| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
							windowParams.format = PixelFormat.TRANSLUCENT;
							windowParams.windowAnimations = 0;
							
							Context context = getContext();
							ImageView view = new ImageView(context);
							view.setBackgroundResource(DragDropDrawableIds.dragHandleIcon);
							view.setPadding(0, 0, 0, 0);
							view.setImageBitmap(bitmap);
							dragBitmap = bitmap;
							
							windowManager = (WindowManager) context
									.getSystemService(Context.WINDOW_SERVICE);
							windowManager.addView(view, windowParams);
							dragView = view;
							
							dragPosition = i;
							sourcePosition = dragPosition;
							
							listHeight = getHeight();
							// Example: list height 900, touch y 100 and slop 16 give upperBound
							// min(84, 300) = 84 and lowerBound max(116, 600) = 600.
							upperBound = Math.min(y - touchSlop, listHeight / 3);
							lowerBound = Math.max(y + touchSlop, listHeight * 2 / 3);
							// The down event is not intercepted; having dragView set is what makes
							// onTouchEvent take over.
							return false;
						}
						// A touch outside the handle strip clears any old floating image and falls
						// through to normal list handling.
						clearDragState();
					}
					break;
				default:
					break;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	// Adapter position of the child containing the point, or -1; points above the list map to the row before
	private int findPosition(int x, int y) {
		// Above the list, the point is shifted down one row and the row before the hit is
		// returned. For example, y -10 with itemHeight 60 checks y 50; a hit at 3 returns 2. A hit
		// at 0 or a miss goes on to the scan below.
		if (y < 0) {
			int position = findPosition(x, y + itemHeight);
			if (position > 0) {
				return position - 1;
			}
		}
		Rect rect = hitRect;
		for (int i = getChildCount() - 1; i >= 0; i--) {
			View v = getChildAt(i);
			v.getHitRect(rect);
			if (rect.contains(x, y)){
				return i + getFirstVisiblePosition();
			}
		}
		return -1;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Normal list behaviour unless a drag is active.
		if (dragListener == null && dropListener == null || dragView == null)
			return super.onTouchEvent(ev);
		int speed = 0;
		int action = ev.getAction();
		switch (action) {
			// A cancelled drag still drops.
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				Rect rect = hitRect;
				dragView.getDrawingRect(rect);
				clearDragState();
				// The drop is reported only when the target lies within 0 to getCount() - 1.
				if (dropListener != null && dragPosition >= 0 && dragPosition < getCount()) {
					dropListener.onDrop(sourcePosition, dragPosition);
				}
				// Each child goes back to itemHeight and VISIBLE. A missing child triggers one
				// layoutChildren retry, ignoring IllegalStateException, and the loop ends when it
				// is still missing.
				for (int i = 0; ; i++) {
					View view = getChildAt(i);
					if (view == null) {
						try {
							layoutChildren();
							view = getChildAt(i);
						} catch (IllegalStateException e) {}						
					}
					if (view == null)
						break;
					android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
					params.height = itemHeight;
					view.setLayoutParams(params);
					view.setVisibility(View.VISIBLE);
				}
				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_DOWN:
				int x = (int) ev.getX();
				int y = (int) ev.getY();
				// x is pinned to the list's left edge on screen, so the image follows only
				// vertical motion.
				windowParams.x = dragOffsetX;
				windowParams.y = y - touchOffsetY + dragOffsetY;
				windowManager.updateViewLayout(dragView, windowParams);
				if (dragDrawable != null) {
					int width = dragView.getWidth();
					if (y > getHeight() * 3 / 4) {
						dragDrawable.setLevel(2);
					} else if (width > 0 && x > width / 4) {
						dragDrawable.setLevel(1);
					} else {
						dragDrawable.setLevel(0);
					}
				}
				// Probes half a row above the image's top edge; y 300, touchOffsetY 20 and
				// halfItemHeight 30 probe y 250.
				int top = y - touchOffsetY - halfItemHeight;
				int newPosition = findPosition(0, top);
				if (newPosition >= 0) {
					// A row at or above the source maps to the slot after it; with source 5, a hit
					// on row 3 gives target 4, and a hit on row 7 stays 7.
					if (newPosition <= sourcePosition) {
						newPosition++;
					}
				} else if (top < 0) {
					newPosition = 0;
				}
				if (newPosition >= 0) {
					// Row sizes are rebuilt only on the first event or when the target slot
					// changes.
					if (action == MotionEvent.ACTION_DOWN || newPosition != dragPosition) {
						dragPosition = newPosition;
						
						// Child index of the gap row, moved one past the source when the target is
						// below it, because the source still takes a child slot.
						int pos = dragPosition - getFirstVisiblePosition();
						if (dragPosition > sourcePosition) {
							pos++;
						}
						int headerViewCount = getHeaderViewsCount();
						boolean targetInHeaders = dragPosition < headerViewCount;
						View source = getChildAt(sourcePosition - getFirstVisiblePosition());
						
						for (int i = 0;;i++) {
							View view = getChildAt(i);
							if (view == null)
								break;
							
							int visibility = View.VISIBLE;
							int layoutHeight = itemHeight;
							// With the target among the headers, the gap opens on the first
							// non-header child.
							if (targetInHeaders && i == headerViewCount) {
								if (view.equals(source)) {
									visibility = View.INVISIBLE;
								} else {
									visibility = View.VISIBLE;
									layoutHeight = expandedItemHeight;
								}
							} else if (view.equals(source)) {
									if(dragPosition == sourcePosition 
											|| getPositionForView(view) == getCount() - 1) {
										visibility = View.INVISIBLE;
									} else {
										// Collapse the source row once the drag has left it
										visibility = View.VISIBLE;
										layoutHeight = 1;
									}	
							} else if (i == pos && dragPosition >= headerViewCount && dragPosition < getCount() - 1) {
								visibility = View.VISIBLE;
								layoutHeight = expandedItemHeight;
							}
							android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
							params.height = layoutHeight;
							view.setLayoutParams(params);
							view.setVisibility(visibility);
						}

					}					
					if (y >= listHeight / 3) {
						upperBound = listHeight / 3;
					}
					if (y <= listHeight * 2 / 3) {
						lowerBound = listHeight * 2 / 3;
					}
					// Example with height 900 and lowerBound 600: y 800 is past 750 and scrolls by
					// 16, y 650 scrolls by 4, and the speed is 1 once the last item is visible.
					if (y > lowerBound) {
						speed = getLastVisiblePosition() < getCount() - 1 ? 
								(y > (listHeight + lowerBound) / 2 ? 16 : 4) : 1;
					} else if(y < upperBound) {
						// Above half of upperBound the speed is -16, otherwise -4, and it is 0
						// when the first row already sits at the top padding.
						speed = y < upperBound / 2 ? -16 : -4;
						if (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop()) {
							speed = 0;
						}
					}
					if (speed != 0) {
						smoothScrollBy(speed, 30);
					}
				}
			// Every event is consumed while a drag is active.
			return true;	
		}
		return true;
	}
	
	/**
	 * Hides and removes the floating window, recycles the bitmap and resets the drawable level; it
	 * does nothing for parts that are already null.
	 */
	private void clearDragState() {
		if (dragView != null) {
			dragView.setVisibility(View.GONE);			
			WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
			manager.removeView(dragView);
			dragView.setImageDrawable(null);
			dragView = null;
		}
		if (dragBitmap != null) {
			dragBitmap.recycle();
			dragBitmap = null;
		}
		if (dragDrawable != null) {
			dragDrawable.setLevel(0);
		}
	}
	
	/**
	 * Setting either listener turns on drag handling in both touch methods.
	 */
	public void setDragListener(DragListener dragListener) {
		this.dragListener = dragListener;
	}
	
	public void setDropListener(DropListener dropListener) {
		this.dropListener = dropListener;
	}
}
