/*
 * Lets the keyboard's Go action send the message by simulating a click on the Morse button.
 * Returning false leaves every action to default handling.
 */
package com.qualemex.flashlight.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class MorseEditorActionListener implements TextView.OnEditorActionListener {
	private MorseFragment fragment;

	MorseEditorActionListener(MorseFragment morseFragment) {
		fragment = morseFragment;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if(actionId == EditorInfo.IME_ACTION_GO) {
			fragment.morseButton.performClick();
		}
		return false;
	}
}
