/*
 * Applies the strobe button's state off the UI thread. Checked starts the strobe with the
 * fragment's current rate, and unchecked turns the LED off. onPostExecute then re-enables the
 * button that the click listener disabled.
 */
package com.qualemex.flashlight.fragments;

import android.os.AsyncTask;
import android.os.RemoteException;

// Fugly way of changing bulb state on a background thread
final class StrobeToggleTask extends AsyncTask<Void, Void, Void> {
	private StrobeClickListener clickListener;
	private TeslaLEDServiceFragmentActivity activity;

	StrobeToggleTask(StrobeClickListener listener, TeslaLEDServiceFragmentActivity svc) {
		clickListener = listener;
		activity = svc;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		return applyStrobeState();
	}

	@Override
	protected final void onPostExecute(Void result) {
		clickListener.fragment.glowButton.setEnabled(true);
	}

	private Void applyStrobeState() {
		// Before the service connects there is nothing to switch.
		if(activity.ledService == null)
			return null;
		// isChecked is read when the task runs, so the state the click already flipped is the one
		// applied.
		if(clickListener.fragment.glowButton.isChecked())
			try {
				activity.ledService.setStrobeRate(clickListener.fragment.rate);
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
