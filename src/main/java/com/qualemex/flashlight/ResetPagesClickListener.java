/*
 * Replaces the page list with the default pages, which discards unsaved reordering and checks.
 */
package com.qualemex.flashlight;

import android.view.View;

import com.qualemex.flashlight.fragments.DisplayPageList;

final class ResetPagesClickListener implements View.OnClickListener
{
	private PageSelectionListView listView;

	ResetPagesClickListener (PageSelectionListView listView)
	{
		this.listView = listView;
	}

	@Override
	public final void onClick (View view)
	{
		this.listView.pages = DisplayPageList.createDefaultPages ();
		// The adapter is rebuilt rather than refilled, so the list view must be given the new one.
		this.listView.adapter = new PageListAdapter (this.listView, this.listView, this.listView.pages);
		this.listView.listView.setAdapter (this.listView.adapter);
	}
}
