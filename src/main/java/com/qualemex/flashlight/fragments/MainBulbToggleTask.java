package com.qualemex.flashlight.fragments;

import android.os.AsyncTask;
import android.os.RemoteException;

// Fugly way of changing bulb state on a background thread
final class MainBulbToggleTask extends AsyncTask<Void, Void, Void> {
	private MainBulbClickListener clickListener;
	private TeslaLEDServiceFragmentActivity activity;

	MainBulbToggleTask(MainBulbClickListener listener, TeslaLEDServiceFragmentActivity svc) {
		clickListener = listener;
		activity = svc;
	}

	/**
	 * Checked turns the LED on with 0, unchecked turns it off; the button's state is read when the
	 * task runs.
	 */
	@Override
	protected final Void doInBackground(Void... params) {
		// Before the service connects there is nothing to switch.
		if(activity.ledService == null)
			return null;
		if(clickListener.fragment.glowButton.isChecked())
			try {
				activity.ledService.turnOn(0);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		else
			try {
				activity.ledService.turnOff();
			} catch (RemoteException e1) { }
		return null;
	}

	@Override
	protected final void onPostExecute(Void result) {
		// Re-enables the button the click listener disabled; both branches catch RemoteException,
		// so the task still completes.
		clickListener.fragment.glowButton.setEnabled(true);
	}
}
