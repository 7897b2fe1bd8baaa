/*
 * Marker interface with no methods; setting one on the list turns on dragging.
 */
package com.qualemex.shared.draganddrop;

public interface DragListener {

}
