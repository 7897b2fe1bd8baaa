package com.qualemex.shared.draganddrop;

/**
 * TouchInterceptorListView reads dragIdThree as row height, dragIdOne as gap height and dragIdTwo
 * as handle width.
 */
public final class DragDropIds {
	public static final int dragIdOne = 2131165191;
	public static final int dragIdTwo  = 2131165192;
	public static final int dragIdThree = 2131165190;
}
