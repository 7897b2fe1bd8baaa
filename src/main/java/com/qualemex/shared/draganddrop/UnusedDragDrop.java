/*
 * Empty final class with no fields or methods.
 */
package com.qualemex.shared.draganddrop;

public final class UnusedDragDrop {
}
