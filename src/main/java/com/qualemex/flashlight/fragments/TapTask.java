/*
 * Sends the hold-to-light state to the service in the background: startTap while the fragment's
 * tapped flag is set, stopTap otherwise. It does nothing if the service is not yet connected, and
 * remote errors are dropped.
 */
package com.qualemex.flashlight.fragments;

import android.os.AsyncTask;
import android.os.RemoteException;

final class TapTask extends AsyncTask<Void, Void, Void> {
	private TapTouchListener touchListener;
	private TeslaLEDServiceFragmentActivity activity;

	TapTask(TapTouchListener listener, TeslaLEDServiceFragmentActivity svc) {
		touchListener = listener;
		activity = svc;
	}

	@Override
	protected final Void doInBackground(Void... arg0) {
		return applyTapState();
	}

	private Void applyTapState() {
		// Before the service connects there is nothing to switch.
		if(activity.ledService == null)
			return null;
		try {
			if(touchListener.tapFragment.tapped)
				activity.ledService.startTap();
			else
				activity.ledService.stopTap();
		} catch(RemoteException e) {}
		return null;
	}
}
