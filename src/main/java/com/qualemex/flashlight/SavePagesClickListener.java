/*
 * Writes the adapter's pages, in their current order, to preferences under display_pages as a JSON
 * array of [pageId, enabled] pairs, then closes the screen.
 */
package com.qualemex.flashlight;

import android.content.SharedPreferences.Editor;
import android.view.View;

import com.qualemex.flashlight.fragments.DisplayPage;

import org.json.JSONArray;

final class SavePagesClickListener implements View.OnClickListener
{
	private PageSelectionListView listView;

	SavePagesClickListener (PageSelectionListView listView)
	{
		this.listView = listView;
	}

	@Override
	public final void onClick (View view)
	{
		JSONArray pages = new JSONArray ();

		for (int n = 0; n < this.listView.adapter.getCount (); n++)
		{
			DisplayPage page = (DisplayPage) this.listView.adapter.getItem (n);

			JSONArray pageData = new JSONArray ();
			pageData.put (page.pageId);
			pageData.put (page.enabled);

			pages.put (pageData);
		}

		Editor editor = this.listView.prefs.edit ();
		editor.putString ("display_pages", pages.toString ());
		// commit writes synchronously, so the stored list is in place before finish runs.
		editor.commit ();

		this.listView.finish ();
	}
}
