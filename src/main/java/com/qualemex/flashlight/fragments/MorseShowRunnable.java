/*
 * Shows the character just sent and its Morse pattern in a dialog. The dialog is created lazily
 * the first time and again whenever it has been cleared.
 */
package com.qualemex.flashlight.fragments;

import android.widget.TextView;

import com.qualemex.flashlight.R;

final class MorseShowRunnable implements Runnable {
	private MorseCallback callback;
	private char letter;
	private String morse;

	MorseShowRunnable(MorseCallback morseCallback, char charSent, String morseLetter) {
		callback = morseCallback;
		letter = charSent;
		morse = morseLetter;
	}

	@Override
	public final void run() {
		MorseFragment fragment = callback.fragment;
		// Creating the dialog also binds statusView and hintView, which the setText calls below
		// rely on.
		if(fragment.dialog == null) {
			fragment.dialog = new MorseDialog(fragment, fragment.host);
			fragment.dialog.setContentView(R.layout.morse_dialog);
			fragment.dialog.setOwnerActivity(fragment.host);
			fragment.statusView = (TextView) fragment.dialog.findViewById(R.id.letter);
			fragment.hintView = (TextView) fragment.dialog.findViewById(R.id.morse);
		}
		fragment.statusView.setText(String.valueOf(letter));
		fragment.hintView.setText(morse);
		if(!fragment.dialog.isShowing())
			fragment.dialog.show();
	}
}
