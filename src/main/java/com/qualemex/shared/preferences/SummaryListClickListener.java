/*
 * Dialog click handler linking a list dialog to SummaryListPreference. It writes the chosen index
 * into selectedIndex before passing on the positive-button callback, so that handler runs with the
 * new selection already set.
 */
package com.qualemex.shared.preferences;

import android.content.DialogInterface;

/**
 * Records the tapped row, then passes BUTTON_POSITIVE before closing.
 */
final class SummaryListClickListener implements DialogInterface.OnClickListener {
    private SummaryListPreference preference;
    SummaryListClickListener(SummaryListPreference summaryListPreference) {
        preference = summaryListPreference;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        preference.selectedIndex = which;
        preference.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }
}
