/*
 * Maps the chosen style radio button to a STYLE_ constant and sets the show-label box to what that
 * style allows, then redraws the preview.
 */
package com.qualemex.flashlight.appwidget;

import android.widget.CheckBox;
import android.widget.RadioGroup;

final class StyleRadioListener implements RadioGroup.OnCheckedChangeListener {
    private WidgetSetup setup;
    private CheckBox showLabelBox;

    StyleRadioListener(WidgetSetup w, CheckBox c) {
        setup = w;
        showLabelBox = c;
    }


    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case com.qualemex.flashlight.R.id.radio_std:
                setup.style = WidgetSetup.STYLE_STANDARD;
                showLabelBox.setEnabled(true);
                break;
            case com.qualemex.flashlight.R.id.radio_pc:
                setup.style = WidgetSetup.STYLE_PC;
                // Unchecking fires ShowLabelCheckListener, which clears showLabel and disables the
                // label field; disabling the box then stops the user turning the label back on for
                // this style.
                showLabelBox.setChecked(false);
                showLabelBox.setEnabled(false);
                break;
            case com.qualemex.flashlight.R.id.radio_ics:
                setup.style = WidgetSetup.STYLE_PC_ICS;
                showLabelBox.setChecked(false);
                showLabelBox.setEnabled(false);
                break;
            case com.qualemex.flashlight.R.id.radio_cyan:
                setup.style = WidgetSetup.STYLE_CYAN;
                showLabelBox.setChecked(false);
                showLabelBox.setEnabled(false);
                break;
            case com.qualemex.flashlight.R.id.radio_htc:
                setup.style = WidgetSetup.STYLE_HTC;
                // STYLE_HTC checks the label box and leaves it editable, so its label is on by
                // default.
                showLabelBox.setChecked(true);
                showLabelBox.setEnabled(true);
                break;
            case com.qualemex.flashlight.R.id.radio_moto:
                setup.style = WidgetSetup.STYLE_MOTO;
                showLabelBox.setChecked(false);
                showLabelBox.setEnabled(false);
                break;
            case com.qualemex.flashlight.R.id.radio_mono:
                setup.style = WidgetSetup.STYLE_MONO;
                // Standard and mono only re-enable the box and keep whatever check state it had.
                showLabelBox.setEnabled(true);
                break;
            // An unknown id falls back to mono without touching the box.
            default:
                setup.style = WidgetSetup.STYLE_MONO;
                break;
            
        }
        // Runs after setChecked, so the preview sees the showLabel value the check listener just
        // wrote.
        setup.refreshPreview();
    }
}
