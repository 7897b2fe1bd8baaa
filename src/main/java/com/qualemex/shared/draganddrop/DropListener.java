/*
 * Receives the source and target adapter positions when a dragged row is released.
 */
package com.qualemex.shared.draganddrop;

public interface DropListener {
	public abstract void onDrop(int sourcePosition, int dropPosition);
}
