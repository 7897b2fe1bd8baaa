/*
 * Copies the label field into WidgetSetup.labelText and redraws the preview on every focus change,
 * gained or lost, so leaving the field without pressing Done still updates the preview.
 */
package com.qualemex.flashlight.appwidget;

import android.view.View;
import android.widget.EditText;

final class LabelFocusListener implements View.OnFocusChangeListener {
    private WidgetSetup setup;
    private EditText labelInput;

    LabelFocusListener(WidgetSetup w, EditText e) {
        setup = w;
        this.labelInput = e;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        setup.labelText = labelInput.getText().toString();
        setup.refreshPreview();
    }
}
