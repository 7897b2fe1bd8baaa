/*
 * Relays LED service events for the Morse page to the host's handler. State changes become
 * MorseStateRunnable posts, and each sent character becomes a MorseShowRunnable.
 */
package com.qualemex.flashlight.fragments;

import com.qualemex.flashlight.TeslaLEDCallbacksStub;

final class MorseCallback extends TeslaLEDCallbacksStub {
	final MorseFragment fragment;

	MorseCallback(MorseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLedStateChanged(boolean isOn) {
		if(fragment.host != null)
			fragment.host.handler.post(new MorseStateRunnable(this, isOn));
	}
	
	@Override
	public final void onCharacterSent(char character, String morse) {
		fragment.host.handler.post(new MorseShowRunnable(this, character, morse));
	}
}
