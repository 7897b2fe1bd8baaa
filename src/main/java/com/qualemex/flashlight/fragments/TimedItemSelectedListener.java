/*
 * Parses the chosen timeout from the spinner's text into fragment.selectedDuration and saves the
 * selected position to preferences under "timeout_position".
 */
package com.qualemex.flashlight.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

final class TimedItemSelectedListener implements AdapterView.OnItemSelectedListener {
	private TimedFragment fragment;
	private Spinner spinner;

	TimedItemSelectedListener(TimedFragment timingFragment, Spinner spin) {
		fragment = timingFragment;
		spinner = spin;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View v, int position,
			long id) {
		String selection = (String) spinner.getSelectedItem();
		try {
			// Takes the number before the first space. For "15 x", indexOf returns 2 and substring
			// gives "15". Text with no space or no leading number falls back to 1.
			fragment.selectedDuration = Integer.parseInt(selection.substring(0, selection.indexOf(' ')));
		} catch(Exception e) {
			fragment.selectedDuration = 1;
		}
		fragment.host.prefs.edit().putInt("timeout_position", position).commit();
	}

	@Override
	public final void onNothingSelected(AdapterView<?> arg0) { }
}
