/*
 * Refreshes the white screen brightness controls on every slider change, whether from the user or
 * from code. The actual brightness handling is left to the fragment's updateBrightnessControls.
 */
package com.qualemex.flashlight.fragments;

import android.widget.SeekBar;

final class WhiteScreenSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	private WhiteScreenFragment fragment;

	WhiteScreenSeekBarListener(WhiteScreenFragment whiteScreenFragment) {
		fragment = whiteScreenFragment;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		fragment.updateBrightnessControls();
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {}
}
