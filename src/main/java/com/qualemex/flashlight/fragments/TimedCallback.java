/*
 * Forwards LED state changes for the timed page to the host's handler as TimedStateRunnable posts,
 * skipping them when there is no host. Morse character events are ignored.
 */
package com.qualemex.flashlight.fragments;

import com.qualemex.flashlight.TeslaLEDCallbacksStub;

final class TimedCallback extends TeslaLEDCallbacksStub {
	final TimedFragment fragment;

	TimedCallback(TimedFragment timedFragment) {
		fragment = timedFragment;
	}

	@Override
	public final void onLedStateChanged(boolean ledOn) {
		// it's better to be safe...
		if(fragment.host != null)
			fragment.host.handler.post(new TimedStateRunnable(this, ledOn));
	}

	@Override
	public final void onCharacterSent(char character, String morse) {}
}
