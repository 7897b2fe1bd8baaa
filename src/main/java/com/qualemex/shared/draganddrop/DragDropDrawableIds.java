/*
 * Holds the drawable resource id that the floating drag image uses as its background.
 */
package com.qualemex.shared.draganddrop;

public final class DragDropDrawableIds {
	public static final int dragHandleIcon = 2130837521;
}
