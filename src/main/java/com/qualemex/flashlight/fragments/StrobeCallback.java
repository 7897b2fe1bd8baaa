/*
 * Forwards LED state changes for the strobe page to the host's handler as StrobeStateRunnable
 * posts, skipping them when the fragment has no host. Morse character events are ignored.
 */
package com.qualemex.flashlight.fragments;

import com.qualemex.flashlight.TeslaLEDCallbacksStub;

final class StrobeCallback extends TeslaLEDCallbacksStub {
	final StrobeFragment fragment;

	StrobeCallback(StrobeFragment strobeFragment) {
		fragment = strobeFragment;
	}

	@Override
	public final void onLedStateChanged(boolean ledOn) {
		// it's better to be safe...
		if(fragment.host != null)
			fragment.host.handler.post(new StrobeStateRunnable(this, ledOn));
	}

	@Override
	public final void onCharacterSent(char character, String morse) {}
}
