/*
 * Binds DisplayPage entries to checkable drag rows for PageSelectionListView. Each row shows the
 * page label and is checked when the page is enabled, and a row's id is the page's pageId rather
 * than its position.
 */
package com.qualemex.flashlight;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.qualemex.flashlight.fragments.DisplayPage;

import java.util.ArrayList;

final class PageListAdapter extends ArrayAdapter {
	private PageSelectionListView pageList;
	private int rowLayout=R.layout.checkable_dragrow;
	
	PageListAdapter(PageSelectionListView pageList, Context context, ArrayList pages) {
		super(context, R.layout.checkable_dragrow, pages);
		this.pageList = pageList;
	}
	
	
	@Override
	public final View getView(int position, final View convertView,
			final ViewGroup parent) {
		final View ret;
		CheckedItemHolder holder;

        // Rows are recycled; the CheckedItemHolder stored as the view tag saves a findViewById on
        // every bind.
        if(convertView == null) {
            ret=pageList.getLayoutInflater().inflate(rowLayout, parent, false);
            holder=new CheckedItemHolder();
            holder.checkedText=(CheckedTextView)ret.findViewById(R.id.textView);
            ret.setTag(holder);
        } else {
            ret=convertView;
            holder=(CheckedItemHolder)ret.getTag();
        }
        
        holder.checkedText.setText(((DisplayPage)getItem(position)).label);
        holder.checkedText.setChecked(((DisplayPage)getItem(position)).enabled);
	    return ret;
	}
	
	
	@Override
    public final long getItemId(int position) {
        // The id comes from pageId, so it stays with the page when the list is reordered.
        return ((DisplayPage)getItem(position)).pageId;
    }
}
