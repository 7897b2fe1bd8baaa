/*
 * Builds the ordered list of display pages, either in a fixed default order or from a JSON array
 * stored in SharedPreferences under "display_pages". Parsing keeps the stored order, drops
 * repeated ids, and appends any of ids 0 to 7 that the stored data left out, enabled by default.
 */
package com.qualemex.flashlight.fragments;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;

public final class DisplayPageList extends ArrayList<DisplayPage> {
	private DisplayPageList(int size) {
		super(size);
	}

	public static DisplayPageList createDefaultPages() {
		// The default order is not id order: 0, 4, 1, 2, 3, 5, 6, 7. Only page 6 is disabled.
		DisplayPageList ret = new DisplayPageList(8);
		ret.add(new DisplayPage(0));
		ret.add(new DisplayPage(4));
		ret.add(new DisplayPage(1));
		ret.add(new DisplayPage(2));
		ret.add(new DisplayPage(3));
		ret.add(new DisplayPage(5));
		ret.add(new DisplayPage(6, false));
		ret.add(new DisplayPage(7, true));
		return ret;
	}

	/**
	 * Defaults are used when nothing is stored, the stored string isn't a JSON array or one of its
	 * entries can't be read.
	 */
	public static DisplayPageList loadPages(SharedPreferences prefs) {
		String serialized = prefs.getString("display_pages", null);
		if (serialized != null)
			try {
				return parsePages(new JSONArray(serialized));
			} catch (JSONException e) { }
		return createDefaultPages();
	}

	private static DisplayPageList parsePages(JSONArray serialized) {
		DisplayPageList ret;
		boolean[] seen = new boolean[8];
		Arrays.fill(seen, false);
		try {
			ret = new DisplayPageList(Math.max(serialized.length(), 8));
			DisplayPage pg;
			for(int i = 0; i < serialized.length(); i++) {
				pg = new DisplayPage(serialized.getJSONArray(i));
				// Ids of 8 and above skip the duplicate check. Stored [[2,true],[2,false]] keeps
				// only the first entry for 2.
				if(pg.pageId >= seen.length || !seen[pg.pageId]) {
					ret.add(pg);
					if(pg.pageId < seen.length)
						seen[pg.pageId] = true;
				}
			}
			for(int i = 0; i < seen.length; i++)
				if(!seen[i])
					ret.add(new DisplayPage(i));
		} catch (JSONException e) {
			ret = createDefaultPages();
		}
		return ret;
	}
}
