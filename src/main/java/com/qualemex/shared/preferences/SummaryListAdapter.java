/*
 * Adapter for the SummaryListPreference list dialog. For each row it shows a title and a summary,
 * taken by index from the preference's entryTitles and entrySummaries arrays, and checks the row
 * whose index equals selectedIndex. The Integer array given to the super constructor only sets the
 * row count, since getView never reads its values. Rows are inflated from itemLayout once and then
 * recycled, with a ViewHolder stored in the view tag.
 */
package com.qualemex.shared.preferences;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

final class SummaryListAdapter extends ArrayAdapter {
    private SummaryListPreference preference;
    private int itemLayout;
    private Context context;

    SummaryListAdapter(SummaryListPreference preference, Context context, int itemLayout,
            Integer[] entries) {
        super(context, itemLayout, entries);
        this.preference = preference;
        this.itemLayout = itemLayout;
        this.context = context;
    }

    @Override
    public final View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View item;
        // New rows get their three child views cached in a ViewHolder tag, and recycled rows reuse
        // it. Every recycled view must therefore come from this adapter, or the tag cast fails.
        if (convertView == null) {
            item = LayoutInflater.from(context).inflate(itemLayout, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.titleView = (TextView) item.findViewById(android.R.id.title);
            viewHolder.summaryView = (TextView) item.findViewById(android.R.id.summary);
            viewHolder.checkedView = (CheckedTextView) item
                    .findViewById(LayoutIds.summaryCheck);
            item.setTag(viewHolder);
        } else {
            item = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // pos must be a valid index into both entryTitles and entrySummaries.
        viewHolder.titleView.setText(preference.entryTitles[pos]);
        viewHolder.summaryView.setText(preference.entrySummaries[pos]);
        viewHolder.checkedView.setChecked(preference.selectedIndex == pos);

        return item;
    }

    @Override
    public final long getItemId(int pos) {
        // The row id is simply the position.
        return pos;
    }
}
