/*
 * Tracks the strobe rate slider. Each change, whether from the user or from code, stores the rate
 * on the fragment and sets rateChanged. If the strobe button is checked, it also pushes the rate
 * to the service immediately.
 */
package com.qualemex.flashlight.fragments;

import android.os.RemoteException;
import android.widget.SeekBar;

final class StrobeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	private StrobeFragment fragment;
	
	StrobeSeekBarListener(StrobeFragment strobeFragment) {
		fragment = strobeFragment;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		fragment.rate = progress;
		fragment.rateChanged = true;
		if(fragment.glowButton.isChecked())
			try {
				fragment.host.ledService.setStrobeRate(progress);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
