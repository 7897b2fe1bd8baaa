/*
 * Shows the settings row that belongs to the chosen widget mode and hides the other one, then
 * stores the mode in WidgetSetup and redraws the preview.
 */
package com.qualemex.flashlight.appwidget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

final class ModeSpinnerListener implements AdapterView.OnItemSelectedListener {
    private WidgetSetup setup;
    private Spinner modeSpinner;

    ModeSpinnerListener(WidgetSetup w, Spinner s) {
        setup = w;
        modeSpinner = s;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        final View timerItem = setup.findViewById(com.qualemex.flashlight.R.id.duration_spinner);
        final View strobeItem = setup.findViewById(com.qualemex.flashlight.R.id.strobe_config);

        // Both rows are hidden first, so switching from timer to strobe, or to normal, never
        // leaves the previous row showing.
        timerItem.setVisibility(View.INVISIBLE);
        strobeItem.setVisibility(View.INVISIBLE);

        switch (position) {
            case WidgetSetup.MODE_TIMER:
                timerItem.setVisibility(View.VISIBLE);
                // WidgetSetup passes the duration spinner as this field, so picking timer opens
                // the duration list right away.
                modeSpinner.performClick();
                break;
            case WidgetSetup.MODE_STROBE:
                strobeItem.setVisibility(View.VISIBLE);
                break;
            case WidgetSetup.MODE_NORMAL:
            default:
                break;
        }

        // The spinner position is stored as the mode itself, so the order of the mode list must
        // match MODE_NORMAL 0, MODE_TIMER 1 and MODE_STROBE 2.
        setup.mode = position;
        setup.refreshPreview();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
