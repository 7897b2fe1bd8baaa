/*
 * Receives LED service callbacks for the main bulb page and posts each state change to the host's
 * handler as a MainBulbStateRunnable. Morse character events are ignored.
 */
package com.qualemex.flashlight.fragments;

import com.qualemex.flashlight.TeslaLEDCallbacksStub;

final class MainBulbCallback extends TeslaLEDCallbacksStub {
	final MainBulbFragment fragment;

	MainBulbCallback(MainBulbFragment mainBulbFragment) {
		fragment = mainBulbFragment;
	}

	@Override
	public final void onLedStateChanged(boolean ledOn) {
		// it's better to be safe...
		if(fragment.host != null)
			fragment.host.handler.post(new MainBulbStateRunnable(this, ledOn));
	}
	
	@Override
	public final void onCharacterSent(char character, String morse) {
		// For morse only. ignore.
	}
}
