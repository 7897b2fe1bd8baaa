/*
 * Records whether the label is shown and copies the current label text, enables the text field
 * only while the box is checked, and redraws the preview; StyleRadioListener also triggers it by
 * changing the box.
 */
package com.qualemex.flashlight.appwidget;

import android.widget.CompoundButton;
import android.widget.EditText;

final class ShowLabelCheckListener implements CompoundButton.OnCheckedChangeListener {
    private WidgetSetup setup;
    private EditText labelInput;

    ShowLabelCheckListener(WidgetSetup w, EditText e) {
        setup = w;
        this.labelInput = e;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        setup.showLabel = isChecked;
        setup.labelText = labelInput.getText().toString();
        labelInput.setEnabled(isChecked);
        setup.refreshPreview();
    }
}
