/*
 * Holds dimension resource ids that the drag list reads for row height, gap height and handle
 * width.
 */
package com.qualemex.shared.draganddrop;

public final class DragDropIds {
	public static final int dragGapHeight = 2131165191;
	public static final int dragHandleWidth = 2131165192;
	public static final int dragRowHeight = 2131165190;
}
