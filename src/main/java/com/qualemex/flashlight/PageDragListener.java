/*
 * Moves a dropped display page by removing the page at from and reinserting it at to, an index
 * into the list already shortened by the removal.
 */
package com.qualemex.flashlight;

import com.qualemex.flashlight.fragments.DisplayPage;
import com.qualemex.shared.draganddrop.DropListener;

final class PageDragListener implements DropListener
{
	private PageSelectionListView listView;

	PageDragListener (PageSelectionListView listView)
	{
		this.listView = listView;
	}

	@Override
	public final void onDrop (int from, int to)
	{
		DisplayPage page = (DisplayPage) this.listView.adapter.getItem (from);
		this.listView.adapter.remove(page);
		this.listView.adapter.insert(page, to);
	}
}
