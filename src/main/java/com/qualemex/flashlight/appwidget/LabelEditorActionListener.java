/*
 * When the keyboard's Done action fires, copies the label field into WidgetSetup.labelText and
 * redraws the preview; other editor actions change nothing.
 */
package com.qualemex.flashlight.appwidget;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

final class LabelEditorActionListener implements TextView.OnEditorActionListener {
    private WidgetSetup setup;
    private EditText labelInput;

    LabelEditorActionListener(WidgetSetup w, EditText e) {
        setup = w;
        this.labelInput = e;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false lets the default Done handling still run.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            setup.labelText = labelInput.getText().toString();
            setup.refreshPreview();
        }
        return false;
    }
}
