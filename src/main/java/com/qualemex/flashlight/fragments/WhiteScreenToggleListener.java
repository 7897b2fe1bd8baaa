/*
 * On a click, flips the auto-brightness checkbox, then refreshes the brightness controls so they
 * follow the new setting.
 */
package com.qualemex.flashlight.fragments;

import android.view.View;

final class WhiteScreenToggleListener implements View.OnClickListener {
	private WhiteScreenFragment fragment;

	WhiteScreenToggleListener(WhiteScreenFragment whiteScreenFragment) {
		fragment = whiteScreenFragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.autoBrightnessBox.toggle();
		fragment.updateBrightnessControls();
	}
}
