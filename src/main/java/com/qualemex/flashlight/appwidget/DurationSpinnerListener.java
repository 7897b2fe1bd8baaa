/*
 * Turns the chosen duration item into WidgetSetup.duration and redraws the preview. The value -1
 * stands for asking at tap time, which Widget later answers by opening TimerPrompt.
 */
package com.qualemex.flashlight.appwidget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

final class DurationSpinnerListener implements AdapterView.OnItemSelectedListener {
    private WidgetSetup setup;
    private Spinner durationSpinner;

    DurationSpinnerListener(WidgetSetup w, Spinner s) {
        setup = w;
        durationSpinner = s;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            final String s = (String) durationSpinner.getSelectedItem();
        if (s.equals("Ask")) {
            setup.duration = -1;
        } else {
            try {
                // Takes the text before the first space, so an item "10 xyz" gives 10. An item
                // with no space makes indexOf return -1, so substring throws and the catch falls
                // back to -1.
                setup.duration = Integer.parseInt(s.substring(0, s.indexOf(' ')));
            } catch (Exception e) {
                setup.duration = -1;
            }
        }
        setup.refreshPreview();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
