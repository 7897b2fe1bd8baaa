/*
 * Sets the strobe button's checked state to the LED state reported by the service callback.
 */
package com.qualemex.flashlight.fragments;

final class StrobeStateRunnable implements Runnable {
	private StrobeCallback callback;
	private boolean checked;

	StrobeStateRunnable(StrobeCallback strobeCallback, boolean isChecked) {
		callback = strobeCallback;
		checked = isChecked;
	}

	@Override
	public final void run() {
		callback.fragment.glowButton.setChecked(checked);
	}
}
