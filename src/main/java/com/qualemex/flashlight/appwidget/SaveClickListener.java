/*
 * Copies the current label text, since the field may hold an unconfirmed edit, then saves on a
 * SaveTask.
 */
package com.qualemex.flashlight.appwidget;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

final class SaveClickListener implements View.OnClickListener {
    final WidgetSetup setup;
    final Button saveButton;
    private EditText labelInput;

    SaveClickListener(WidgetSetup w, EditText e, Button b) {
        setup = w;
        this.labelInput = e;
        saveButton = b;
    }

    @Override
    public final void onClick(View v) {
        setup.labelText = labelInput.getText().toString();
        // Stays disabled until SaveTask finishes, so a second tap can't start another save.
        saveButton.setEnabled(false);

        new SaveTask(this, v).execute();
    }
}
