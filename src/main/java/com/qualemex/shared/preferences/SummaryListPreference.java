package com.qualemex.shared.preferences;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.ListPreference;
import android.util.AttributeSet;

import com.qualemex.shared.R;

/**
 * A list preference whose dialog rows show a title and a summary, with a check on the selected
 * row. Titles, summaries and values come from the attributes in StyleableAttrs.attrIds, in that
 * order; the chosen value is persisted under the preference's key.
 */
public class SummaryListPreference extends ListPreference {
    CharSequence[] entryTitles;
    CharSequence[] entrySummaries;
    int selectedIndex = -1;

    public SummaryListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.attrIds);
        entryTitles = a.getTextArray(0);
        entrySummaries = a.getTextArray(1);
        setEntryValues(a.getTextArray(2));
        a.recycle();
        setEntries(entryTitles);
    }

    public void setEntrySummary(int index, CharSequence summary) {
        entrySummaries[index] = summary;
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        selectedIndex = findIndexOfValue(getValue());
        Integer[] rows = new Integer[entryTitles.length];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = i;
        }
        builder.setAdapter(new SummaryListAdapter(this, getContext(), R.layout.summary_list_item, rows),
                new SummaryListClickListener(this));
        builder.setPositiveButton(null, null);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        if (positiveResult && selectedIndex >= 0) {
            String value = getEntryValues()[selectedIndex].toString();
            if (callChangeListener(value)) {
                setValue(value);
            }
        }
    }

    static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();

        SavedState(Parcel source) {
            super(source);
        }
    }
}
