/*
 * Applies a reported LED state to the main bulb button. It calls updateGlow only when the state
 * differs from the cached ledOn, then updates that cache.
 */
package com.qualemex.flashlight.fragments;

final class MainBulbStateRunnable implements Runnable {
	private MainBulbCallback callback;
	private boolean checked;

	MainBulbStateRunnable(MainBulbCallback mainBulbCallback, boolean isChecked) {
		callback = mainBulbCallback;
		checked = isChecked;
	}

	@Override
	public final void run() {
		callback.fragment.glowButton.setChecked(checked);
		if(callback.fragment.ledOn != checked)
			callback.fragment.glowButton.updateGlow();
		callback.fragment.ledOn = checked;
	}
}
