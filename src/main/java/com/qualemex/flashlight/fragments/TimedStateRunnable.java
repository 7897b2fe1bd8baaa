/*
 * Applies a reported LED state to the timed button. It calls updateGlow only when the state
 * differs from the cached timerEnabled flag, then updates that flag.
 */
package com.qualemex.flashlight.fragments;

final class TimedStateRunnable implements Runnable {
	private TimedCallback callback;
	private boolean checked;

	TimedStateRunnable(TimedCallback callback, boolean checked) {
		this.callback = callback;
		this.checked = checked;
	}

	@Override
	public final void run() {
		callback.fragment.glowButton.setChecked(checked);
		if(callback.fragment.timerEnabled != checked)
			callback.fragment.glowButton.updateGlow();
		callback.fragment.timerEnabled = checked;
	}
}
