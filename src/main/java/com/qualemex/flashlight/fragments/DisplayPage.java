/*
 * Describes one selectable page by numeric id, label and enabled flag. Every constructor derives
 * the label from the id through labelFor, including the one that reads a two-element JSON array.
 */
package com.qualemex.flashlight.fragments;

import org.json.JSONArray;
import org.json.JSONException;

public final class DisplayPage {
	public int pageId;
	public String label;
	public boolean enabled = true;

	DisplayPage(int pageId, boolean enabled) {
		this.pageId = pageId;
		label = labelFor(pageId);
		this.enabled = enabled;
	}

	/**
	 * Expects [pageId, enabled]. getInt and getBoolean throw JSONException when either slot is
	 * missing or can't be read.
	 */
	DisplayPage(JSONArray serialized) throws JSONException {
		pageId = serialized.getInt(0);
		enabled = serialized.getBoolean(1);
		label = labelFor(pageId);
	}
	
	DisplayPage(int pageId) {
		this(pageId, true);
	}

	private static String labelFor(int pageId) {
		String ret;
		switch(pageId) {
		case 0:
			ret = "Main Bulb";
			break;
		case 1:
			ret = "Strobe";
			break;
		case 2:
			ret = "Morse Code";
			break;
		case 3:
			ret = "Hold to light";
			break;
		case 4:
			ret = "Time out";
			break;
		case 5:
			ret = "Screen Light";
			break;
		case 6:
			ret = "Dim Screen";
			break;
		case 7:
			ret = "Police Lights";
			break;
		default:
			// Ids outside 0 to 7 still get a label, so 9 gives "Unknown 9".
			ret = "Unknown " + pageId;
			break;
		}
		return ret;
	}
}
