/*
 * On each list click, toggles the clicked row's check and copies the new checked state into the
 * display page at that position, so the adapter's pages follow the visible checks.
 */
package com.qualemex.flashlight;

import android.view.View;
import android.widget.AdapterView;

import com.qualemex.flashlight.fragments.DisplayPage;

final class ListItemClickListener implements AdapterView.OnItemClickListener
{
	private PageSelectionListView listView;

	ListItemClickListener (PageSelectionListView listView)
	{
		this.listView = listView;
	}

	@Override
	public final void onItemClick (AdapterView adapterView, View view, int position, long id)
	{
		CheckedItemHolder holder = (CheckedItemHolder) view.getTag ();
		holder.checkedText.toggle ();
		DisplayPage page = (DisplayPage) this.listView.adapter.getItem (position);
		page.enabled = holder.checkedText.isChecked ();
	}
}
