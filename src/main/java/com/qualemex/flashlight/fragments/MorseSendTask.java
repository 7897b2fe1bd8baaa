/*
 * Runs the Morse send or stop request off the UI thread, then re-enables the Morse button in
 * onPostExecute. The button's checked state decides the call: checked sends the fragment's saved
 * message with the continuous flag, and unchecked turns the LED off.
 */
package com.qualemex.flashlight.fragments;

import android.os.AsyncTask;
import android.os.RemoteException;

// Fugly way of changing bulb state on a background thread
final class MorseSendTask extends AsyncTask<Void, Void, Void> {
	private MorseSendListener callback;
	private TeslaLEDServiceFragmentActivity activity;
	/**
	 * Captured at click time, so later checkbox changes don't affect this send.
	 */
	private boolean continuous;

	MorseSendTask(MorseSendListener sendListener, TeslaLEDServiceFragmentActivity svc, boolean continuous) {
		callback = sendListener;
		activity = svc;
		this.continuous = continuous;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		return applyMorseState();
	}

	@Override
	protected final void onPostExecute(Void result) {
		callback.fragment.morseButton.setEnabled(true);
	}

	private Void applyMorseState() {
		// Before the service connects there is nothing to switch.
		if(activity.ledService == null)
			return null;
		if(callback.fragment.morseButton.isChecked())
			try {
				activity.ledService.sendMorse(callback.fragment.message, continuous);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		else
			try {
				activity.ledService.turnOff();
			} catch (RemoteException e1) { }
		return null;
	}
}
