/*
 * Toggles the screen light, choosing turnOff or turnOn from the fragment's lightOn flag, so the on
 * or off state lives on the fragment.
 */
package com.qualemex.flashlight.fragments;

import android.view.View;

final class WhiteScreenClickListener implements View.OnClickListener {
	private WhiteScreenFragment fragment;

	WhiteScreenClickListener(WhiteScreenFragment whiteScreenFragment) {
		fragment = whiteScreenFragment;
	}

	@Override
	public final void onClick(View v) {
		if(fragment.lightOn)
			fragment.turnOff();
		else
			fragment.turnOn();
	}
}
