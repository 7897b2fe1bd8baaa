/*
 * Dialog shown while Morse is sent. Pressing back turns the LED off, dismisses the dialog and
 * clears the fragment's reference, so the next character creates a new dialog.
 */
package com.qualemex.flashlight.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.RemoteException;

final class MorseDialog extends Dialog {
	private MorseFragment fragment;

	MorseDialog(MorseFragment morseFragment, Context ctx) {
		super(ctx);
		fragment = morseFragment;
	}

	@Override
	public final void onBackPressed() {
		try {
			fragment.host.ledService.turnOff();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		dismiss();
		fragment.dialog = null;
	}
}
