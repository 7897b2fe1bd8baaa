/*
 * Caches a row's title, summary and check views so SummaryListAdapter skips repeated lookups.
 */
package com.qualemex.shared.preferences;

import android.widget.CheckedTextView;
import android.widget.TextView;

final class ViewHolder {
    TextView titleView;
    TextView summaryView;
    CheckedTextView checkedView;
}
