/*
 * On a send click, copies the input text into fragment.message, reads the continuous checkbox, and
 * disables the button before starting a MorseSendTask. The task reads the message from the
 * fragment.
 */
package com.qualemex.flashlight.fragments;

import android.view.View;

final class MorseSendListener implements View.OnClickListener {
	final MorseFragment fragment;

	MorseSendListener(MorseFragment morseFragment) {
		fragment = morseFragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.message = fragment.messageInput.getText().toString();
		boolean continuous = fragment.continuousBox.isChecked();
		fragment.morseButton.setEnabled(false);
		
		TeslaLEDServiceFragmentActivity svc = fragment.host;
		if(svc != null)
			new MorseSendTask(this, svc, continuous).execute();
	}
}
