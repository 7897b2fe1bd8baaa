/*
 * Applies the timed button's state off the UI thread. Checked turns the LED on for the fragment's
 * selectedDuration, and unchecked turns it off. onPostExecute then re-enables the button that the
 * click listener disabled.
 */
package com.qualemex.flashlight.fragments;

import android.os.AsyncTask;
import android.os.RemoteException;

// Fugly way of changing bulb state on a background thread
final class TimedToggleTask extends AsyncTask<Void, Void, Void> {
	private TimedClickListener clickListener;
	private TeslaLEDServiceFragmentActivity activity;

	TimedToggleTask(TimedClickListener listener, TeslaLEDServiceFragmentActivity svc) {
		clickListener = listener;
		activity = svc;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		return applyTimedState();
	}

	@Override
	protected final void onPostExecute(Void result) {
		clickListener.fragment.glowButton.setEnabled(true);
	}

	private Void applyTimedState() {
		// Before the service connects there is nothing to switch.
		if(activity.ledService == null)
			return null;
		if(clickListener.fragment.glowButton.isChecked())
			try {
				// selectedDuration comes from the spinner text through TimedItemSelectedListener,
				// and is 1 when that text couldn't be parsed.
				activity.ledService.turnOn(clickListener.fragment.selectedDuration);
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
