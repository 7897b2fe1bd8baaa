/*
 * Turns touch events into tap state: a down sets tapped, and an up or cancel clears it. Only an
 * actual change launches a TapTask, so repeated events don't resend. Returning false leaves the
 * event to the view.
 */
package com.qualemex.flashlight.fragments;

import android.view.MotionEvent;
import android.view.View;

final class TapTouchListener implements View.OnTouchListener {
	final TapFragment tapFragment;

	TapTouchListener(TapFragment fragment) {
		tapFragment = fragment;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent ev) {
		boolean changed = false;
		switch(ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if(!tapFragment.tapped) {
				tapFragment.tapped = true;
				changed = true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if(tapFragment.tapped) {
				tapFragment.tapped = false;
				changed = true;
			}
		}
		if(changed) {
			TeslaLEDServiceFragmentActivity svc = tapFragment.host;
			if(svc != null)
				new TapTask(this, svc).execute();
		}
		return false;
	}
}
