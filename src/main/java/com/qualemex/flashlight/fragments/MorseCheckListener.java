/*
 * Makes a click flip the checked state of a CheckedTextView. Because of the cast, the listener
 * must only be attached to such views.
 */
package com.qualemex.flashlight.fragments;

import android.view.View;
import android.widget.CheckedTextView;

final class MorseCheckListener implements View.OnClickListener {
	private MorseFragment fragment;

	MorseCheckListener(MorseFragment morseFragment) {
		fragment = morseFragment;
	}

	@Override
	public final void onClick(View v) {
		CheckedTextView chk = (CheckedTextView) v;
		chk.toggle();
	}
}
