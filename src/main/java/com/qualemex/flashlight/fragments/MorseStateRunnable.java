/*
 * On an LED state change, closes any visible Morse dialog and sets the Morse button's checked
 * state to match whether the LED is on.
 */
package com.qualemex.flashlight.fragments;

final class MorseStateRunnable implements Runnable {
	private MorseCallback callback;
	private boolean checked;

	MorseStateRunnable(MorseCallback morseCallback, boolean isChecked) {
		callback = morseCallback;
		checked = isChecked;
	}

	@Override
	public final void run() {
		if(callback.fragment.dialog != null && callback.fragment.dialog.isShowing())
			callback.fragment.dialog.dismiss();
		callback.fragment.morseButton.setChecked(checked);
	}
}
